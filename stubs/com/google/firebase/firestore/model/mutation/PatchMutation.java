/*
 * Stand-in for Firestore's PatchMutation, and its SetMutation when the mask is null: applies the
 * data of one document to the in-memory store.
 */
package com.google.firebase.firestore.model.mutation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.FieldPath;
import com.google.firebase.firestore.model.ObjectValue;


public final class PatchMutation {
    public final DocumentKey a;
    public final ObjectValue b;
    public final FieldMask c;
    public final Precondition d;
    public final List<FieldTransform> e;

    public PatchMutation(DocumentKey key, ObjectValue data, FieldMask mask, Precondition precondition, List<FieldTransform> transforms) {
        this.a = key;
        this.b = data;
        this.c = mask;
        this.d = precondition;
        this.e = transforms;
    }

    /** Writes the new fields of the document into the store. */
    public void a(Map<DocumentKey, Map<String, Object>> documents) {
        Map<String, Object> old = documents.get(this.a);
        if (this.d.a != null && this.d.a != (old != null)) {
            throw new IllegalStateException(old == null
                    ? "NOT_FOUND: No document to update: " + this.a
                    : "ALREADY_EXISTS: Document already exists: " + this.a);
        }
        if (this.c == null) {
            documents.put(this.a, copy(this.b.a));
            return;
        }
        Map<String, Object> doc = old == null ? new LinkedHashMap<>() : copy(old);
        for (FieldPath path : this.c.a) {
            Map<String, Object> source = this.b.a;
            Map<String, Object> target = doc;
            List<String> parents = path.a.subList(0, path.a.size() - 1);
            for (String segment : parents) {
                Object s = source == null ? null : source.get(segment);
                source = s instanceof Map ? (Map<String, Object>) s : null;
                Object t = target.get(segment);
                if (!(t instanceof Map)) {
                    t = new LinkedHashMap<String, Object>();
                    target.put(segment, t);
                }
                target = (Map<String, Object>) t;
            }
            String last = path.a.get(path.a.size() - 1);
            if (source != null && source.containsKey(last)) {
                target.put(last, copyValue(source.get(last)));
            } else {
                target.remove(last);
            }
        }
        documents.put(this.a, doc);
    }

    public static Map<String, Object> copy(Map<String, Object> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return result;
    }

    public static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copy((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new java.util.ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }
}
