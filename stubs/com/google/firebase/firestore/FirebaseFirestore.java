/*
 * Stand-in for Cloud Firestore (FirebaseFirestore): one database per app (a component of
 * FirebaseApp), held in memory by its client, which starts on first use.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.core.FirestoreClient;



public class FirebaseFirestore {
    public final Object b = new Object();
    public final UserDataReader userDataReader = new UserDataReader();
    public FirebaseFirestoreSettings h = new FirebaseFirestoreSettings.Builder().build();
    public FirestoreClient i;

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().components.get(FirebaseFirestore.class);
    }

    public CollectionReference collection(String collectionPath) {
        // Firestore accepts a slash-separated path with an odd number of segments, for a
        // subcollection; here any "/" is refused.
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection path: " + collectionPath);
        }
        synchronized (this.b) {
            if (this.i == null) {
                this.i = new FirestoreClient();
            }
        }
        return new CollectionReference(this, collectionPath);
    }
}
