/*
 * Stand-in for Firestore's Precondition: none, or whether the document must (not) exist.
 */
package com.google.firebase.firestore.model.mutation;

public final class Precondition {
    public static final Precondition NONE = new Precondition(null);

    /**
     * Only the existence case is held here; Firestore's Precondition can instead require a given
     * update time.
     */
    public final Boolean exists;

    private Precondition(Boolean exists) {
        this.exists = exists;
    }

    public static Precondition exists(boolean exists) {
        return new Precondition(exists);
    }
}
