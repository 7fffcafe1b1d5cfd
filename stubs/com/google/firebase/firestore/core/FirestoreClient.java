/*
 * Stand-in for the Firestore client: the documents live in this process, in memory, and work runs
 * in order through its queue. Standing in for the backend, it stamps each new document of "users"
 * with "createdAt", a Double of epoch seconds.
 */
package com.google.firebase.firestore.core;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.PatchMutation;
import com.google.firebase.firestore.util.AsyncQueue;


public final class FirestoreClient {
    public final AsyncQueue asyncQueue = new AsyncQueue();
    public final Map<DocumentKey, Map<String, Object>> documents = new TreeMap<>();

    /** The in-process client is never terminated, so it is always usable. */
    public void b() {
    }

    /** Applies the mutations together: all of them or, when one fails, none. */
    public void write(List<PatchMutation> mutations) {
        Map<DocumentKey, Map<String, Object>> documents = new TreeMap<>(this.documents);
        for (PatchMutation mutation : mutations) {
            boolean created = !documents.containsKey(mutation.key);
            mutation.applyTo(documents);
            if (created && mutation.key.collectionPath.equals("users")) {
                documents.get(mutation.key).put("createdAt", System.currentTimeMillis() / 1000.0);
            }
        }
        this.documents.clear();
        this.documents.putAll(documents);
    }
}
