/*
 * Stand-in for the shrinker's outlined "new StringBuilder(text)" used by the Firebase code.
 */
package a2;

public final class g_2 {
    public static StringBuilder y(String text) {
        return new StringBuilder(text);
    }
}
