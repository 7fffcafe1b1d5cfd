/*
 * Stand-in for FirebaseFirestoreSettings: local persistence on or off and the cache size. The
 * in-memory stand-in keeps them as given.
 */
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    public final boolean a;
    public final long b;

    private FirebaseFirestoreSettings(Builder builder) {
        this.a = builder.c;
        this.b = builder.d;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseFirestoreSettings && ((FirebaseFirestoreSettings) o).a == this.a && ((FirebaseFirestoreSettings) o).b == this.b;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.a) * 31 + Long.hashCode(this.b);
    }

    public static final class Builder {
        public boolean c = true;
        public long d = 104857600L;

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
