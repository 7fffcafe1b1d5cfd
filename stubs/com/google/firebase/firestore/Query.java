/*
 * Stand-in for Firestore's Query: the documents of one collection whose fields equal given
 * values, read from the in-memory store in document-id order.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.model.DocumentKey;


public class Query {
    public final FirebaseFirestore firestore;
    public final String collectionPath;
    public final List<Object[]> filters;

    public Query(FirebaseFirestore firestore, String collection, List<Object[]> filters) {
        this.firestore = firestore;
        this.collectionPath = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> filters = new ArrayList<>(this.filters);
        filters.add(new Object[]{com.google.firebase.firestore.FieldPath.fromDotSeparatedPath(field).internalPath, CustomClassMapper.convertToPlainJavaTypes(value)});
        return new Query(this.firestore, this.collectionPath, filters);
    }

    public Task<QuerySnapshot> get() {
        FirestoreClient client = this.firestore.i;
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        client.asyncQueue.enqueueAndForget(() -> {
            List<DocumentSnapshot> documents = new ArrayList<>();
            for (Map.Entry<DocumentKey, Map<String, Object>> entry : client.documents.entrySet()) {
                if (entry.getKey().collectionPath.equals(this.collectionPath) && matches(entry.getValue())) {
                    documents.add(new DocumentSnapshot(entry.getKey(), entry.getValue()));
                }
            }
            source.setResult(new QuerySnapshot(documents));
        });
        return source.getTask();
    }

    private boolean matches(Map<String, Object> document) {
        for (Object[] filter : this.filters) {
            Object value = document;
            for (String segment : ((com.google.firebase.firestore.model.FieldPath) filter[0]).segments) {
                if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(segment)) {
                    return false;
                }
                value = ((Map<?, ?>) value).get(segment);
            }
            // Numbers are compared by value only at the top level here; inside lists and maps
            // Objects.equals tells 1L from 1.0, while Firestore compares nested numbers by value
            // too.
            boolean equal = value instanceof Number && filter[1] instanceof Number
                    ? ((Number) value).doubleValue() == ((Number) filter[1]).doubleValue()
                    : Objects.equals(value, filter[1]);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
