/*
 * Stand-in for Firestore's DocumentSnapshot: a copy of one document as it was read.
 */
package com.google.firebase.firestore;

import java.util.Map;

import d8.i_2;
import e8.k_2;

public final class DocumentSnapshot {
    private final i_2 key;
    private final Map<String, Object> data;

    DocumentSnapshot(i_2 key, Map<String, Object> data) {
        this.key = key;
        this.data = k_2.copy(data);
    }

    public String getId() {
        return this.key.b;
    }

    public Map<String, Object> getData() {
        return k_2.copy(this.data);
    }

    public <T> T toObject(Class<T> valueType) {
        return (T) CustomClassMapper.b(getData(), valueType);
    }
}
