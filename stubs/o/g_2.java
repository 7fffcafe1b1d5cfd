/*
 * Stand-in for the shrinker's outlined "append two texts, then toString" used by the Firebase
 * code.
 */
package o;

public final class g_2 {
    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
