// Stand-in for the password holder library's shared random source (no served package); written
// from ImageUtils.randomString.
package cc;

import java.util.Random;

public final class a_2 {
    public static final Random a = new Random();
}
