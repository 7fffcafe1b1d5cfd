/*
 * Stand-in for Cloud Firestore (FirebaseFirestore): one database per app (a component of
 * FirebaseApp), held in memory by its client, which starts on first use.
 */
package com.google.firebase.firestore;

import firebase.FirebaseApp;

import a8.o_2;
import y7.b_2;
import y7.u;

public class FirebaseFirestore {
    public final Object b = new Object();
    public final u g = new u();
    public FirebaseFirestoreSettings h = new FirebaseFirestoreSettings.Builder().build();
    public o_2 i;

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().components.get(FirebaseFirestore.class);
    }

    public b_2 collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection path: " + collectionPath);
        }
        synchronized (this.b) {
            if (this.i == null) {
                this.i = new o_2();
            }
        }
        return new b_2(this, collectionPath);
    }
}
