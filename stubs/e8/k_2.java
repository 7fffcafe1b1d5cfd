/*
 * Stand-in for Firestore's PatchMutation, and its SetMutation when the mask is null: applies the
 * data of one document to the in-memory store.
 */
package e8;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import d8.i_2;
import d8.m_2;
import d8.o_2;

public final class k_2 {
    public final i_2 a;
    public final o_2 b;
    public final d c;
    public final l d;
    public final List<e_2> e;

    public k_2(i_2 key, o_2 data, d mask, l precondition, List<e_2> transforms) {
        this.a = key;
        this.b = data;
        this.c = mask;
        this.d = precondition;
        this.e = transforms;
    }

    /** Writes the new fields of the document into the store. */
    public void a(Map<i_2, Map<String, Object>> documents) {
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
        for (m_2 path : this.c.a) {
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
