/*
 * Mutable holder for a char array, which stays null until a caller assigns one.
 */
package app.buffer;

public final class CharHolder {
    public char[] chars = null;
}
