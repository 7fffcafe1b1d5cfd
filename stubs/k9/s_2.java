/*
 * Stand-in for Firestore's Value: one parsed value, held as a plain Java value (String, Boolean, the
 * Number as given, List, Map or null).
 */
package k9;

public final class s_2 {
    public final Object a;

    public s_2(Object value) {
        this.a = value;
    }
}
