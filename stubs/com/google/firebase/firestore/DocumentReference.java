/*
 * Stand-in for Firestore's DocumentReference: the key of one document and its database.
 */
package com.google.firebase.firestore;

import d8.i_2;

public class DocumentReference {
    public final i_2 a;
    public final FirebaseFirestore b;

    public DocumentReference(i_2 key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }
}
