package core.types;

/**
 * The type with only one value: the Unit object.
 */

public final class Unit {
    /**
     * The only instance, so identity comparison is enough.
     */
    public static final Unit instance = new Unit();

    @Override
    public String toString() {
        // Prints "kotlin.Unit".
        return "kotlin.Unit";
    }
}
