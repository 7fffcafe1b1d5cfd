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
    public final DocumentKey key;
    public final ObjectValue value;
    public final FieldMask mask;
    public final Precondition precondition;
    public final List<FieldTransform> fieldTransforms;

    public PatchMutation(DocumentKey key, ObjectValue data, FieldMask mask, Precondition precondition, List<FieldTransform> transforms) {
        this.key = key;
        this.value = data;
        this.mask = mask;
        this.precondition = precondition;
        this.fieldTransforms = transforms;
    }

    /** Writes the new fields of the document into the store. */
    public void applyTo(Map<DocumentKey, Map<String, Object>> documents) {
        // The fieldTransforms list is never read in this stub, unlike Firestore, which also
        // applies a patch's field transforms after writing its data.
        Map<String, Object> old = documents.get(this.key);
        if (this.precondition.exists != null && this.precondition.exists != (old != null)) {
            throw new IllegalStateException(old == null
                    ? "NOT_FOUND: No document to update: " + this.key
                    : "ALREADY_EXISTS: Document already exists: " + this.key);
        }
        if (this.mask == null) {
            documents.put(this.key, copy(this.value.fields));
            return;
        }
        Map<String, Object> doc = old == null ? new LinkedHashMap<>() : copy(old);
        for (FieldPath path : this.mask.fieldPaths) {
            Map<String, Object> source = this.value.fields;
            Map<String, Object> target = doc;
            List<String> parents = path.segments.subList(0, path.segments.size() - 1);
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
            String last = path.segments.get(path.segments.size() - 1);
            if (source != null && source.containsKey(last)) {
                target.put(last, copyValue(source.get(last)));
            } else {
                target.remove(last);
            }
        }
        documents.put(this.key, doc);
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
