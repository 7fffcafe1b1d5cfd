/*
 * Stand-in for Firestore's ObjectValue: the fields of a document as nested maps of plain values.
 */
package com.google.firebase.firestore.model;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.firestore.v1.Value;

public final class ObjectValue {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public ObjectValue() {
    }

    /** Sets the value at the path, making the maps on the way. */
    public void j(FieldPath path, Value value) {
        Map<String, Object> map = this.fields;
        for (String segment : path.segments.subList(0, path.segments.size() - 1)) {
            Object child = map.get(segment);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                map.put(segment, child);
            }
            map = (Map<String, Object>) child;
        }
        map.put(path.segments.get(path.segments.size() - 1), value.value);
    }
}
