/*
 * Turns a stored enum int back into an ordinal.
 */
package enums;

/**
 * An enum kept as an int holds its ordinal plus one, so 0 stands for no value.
 */
public final class EnumOrdinal {

    public static int ordinal(int value) {
        // A stored 3 gives ordinal 2; a stored 0 throws.
        if (value == 0) throw new NullPointerException();
        return value - 1;
    }
}
