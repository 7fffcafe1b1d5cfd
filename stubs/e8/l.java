/*
 * Stand-in for Firestore's Precondition: none, or whether the document must (not) exist.
 */
package e8;

public final class l {
    public static final l c = new l(null);

    public final Boolean a;

    private l(Boolean exists) {
        this.a = exists;
    }

    public static l a(boolean exists) {
        return new l(exists);
    }
}
