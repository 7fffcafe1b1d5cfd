/*
 * Stand-in for Firestore's CollectionReference: a query over one collection that also names its
 * documents.
 */
package y7;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Collections;

import d8.i_2;

public final class b_2 extends Query {
    public b_2(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, Collections.emptyList());
    }

    /** The document with this id in the collection. */
    public com.google.firebase.firestore.a_2 f(String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + id);
        }
        return new com.google.firebase.firestore.a_2(new i_2(this.b, id), this.a);
    }
}
