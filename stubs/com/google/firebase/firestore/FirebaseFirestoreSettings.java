/*
 * Stand-in for FirebaseFirestoreSettings: local persistence on or off and the cache size. The
 * in-memory stand-in keeps them as given.
 */
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    public final boolean persistenceEnabled;
    public final long cacheSizeBytes;

    private FirebaseFirestoreSettings(Builder builder) {
        this.persistenceEnabled = builder.c;
        this.cacheSizeBytes = builder.d;
    }

    @Override
    public boolean equals(Object o) {
        // Only these two fields are compared in this stub, while Firestore's equals also compares
        // the host and the SSL setting.
        return o instanceof FirebaseFirestoreSettings && ((FirebaseFirestoreSettings) o).persistenceEnabled == this.persistenceEnabled && ((FirebaseFirestoreSettings) o).cacheSizeBytes == this.cacheSizeBytes;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.persistenceEnabled) * 31 + Long.hashCode(this.cacheSizeBytes);
    }

    public static final class Builder {
        public boolean c = true;
        public long d = 104857600L;

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
