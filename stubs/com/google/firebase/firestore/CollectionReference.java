/*
 * Stand-in for Firestore's CollectionReference: a query over one collection that also names its
 * documents.
 */
package com.google.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Collections;
import com.google.firebase.firestore.model.DocumentKey;


public final class CollectionReference extends Query {
    public CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, Collections.emptyList());
    }

    /** The document with this id in the collection. */
    public DocumentReference document(String id) {
        // Any "/" is refused here, while Firestore takes a slash-separated relative path that ends
        // at a document.
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + id);
        }
        return new DocumentReference(new DocumentKey(this.collectionPath, id), this.firestore);
    }
}
