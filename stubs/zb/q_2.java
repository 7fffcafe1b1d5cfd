/*
 * Stand-in for the Firebase libraries' Preconditions.checkArgument (shrunk into this class).
 */
package zb;

public final class q_2 {
    public static void p(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
