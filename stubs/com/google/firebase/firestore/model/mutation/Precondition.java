/*
 * Stand-in for Firestore's Precondition: none, or whether the document must (not) exist.
 */
package com.google.firebase.firestore.model.mutation;

public final class Precondition {
    public static final Precondition c = new Precondition(null);

    public final Boolean a;

    private Precondition(Boolean exists) {
        this.a = exists;
    }

    public static Precondition a(boolean exists) {
        return new Precondition(exists);
    }
}
