/*
 * Stand-in for Firestore's DocumentSnapshot: a copy of one document as it was read.
 */
package com.google.firebase.firestore;

import java.util.Map;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.PatchMutation;


public final class DocumentSnapshot {
    private final DocumentKey key;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentKey key, Map<String, Object> data) {
        this.key = key;
        this.data = PatchMutation.copy(data);
    }

    public String getId() {
        return this.key.documentId;
    }

    public Map<String, Object> getData() {
        return PatchMutation.copy(this.data);
    }

    public <T> T toObject(Class<T> valueType) {
        return (T) CustomClassMapper.deserializeToType(getData(), valueType);
    }
}
