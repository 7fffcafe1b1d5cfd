/*
 * Stand-in for Firestore's DocumentReference under the shrunk name PlaylistFragment uses.
 */
package com.google.firebase.firestore;

import d8.i_2;

public final class a_2 extends DocumentReference {
    public a_2(i_2 key, FirebaseFirestore firestore) {
        super(key, firestore);
    }
}
