/*
 * Stand-in for Crashlytics' report model constants: a is the charset of its texts.
 */
package i7;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a0_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
