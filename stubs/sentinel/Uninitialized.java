// Stand-in for the Kotlin runtime's internal "not yet initialized" marker, which the Kotlin
// standard library does not expose: one unique object that no initializer can return.
package sentinel;

public final class Uninitialized {
    public static final Object VALUE = new Object();
}
