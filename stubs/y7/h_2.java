/*
 * Stand-in for Firestore's FieldValue; c_2 is its "delete this field" marker.
 */
package y7;

public abstract class h_2 {
    public static final class c_2 extends h_2 {
    }
}
