// Stand-in for the password holder library's shared random source (no served package); written
// from ImageUtils.randomString.
package passwordholder;

import java.util.Random;

public final class SharedRandom {
    public static final Random RANDOM = new Random();
}
