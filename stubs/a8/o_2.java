/*
 * Stand-in for the Firestore client: the documents live in this process, in memory, and work runs
 * in order through its queue. Standing in for the backend, it stamps each new document of "users"
 * with "createdAt", a Double of epoch seconds.
 */
package a8;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import d8.i_2;
import e8.k_2;
import h8.b_2;

public final class o_2 {
    public final b_2 d = new b_2();
    public final Map<i_2, Map<String, Object>> e = new TreeMap<>();

    /** The in-process client is never terminated, so it is always usable. */
    public void b() {
    }

    /** Applies the mutations together: all of them or, when one fails, none. */
    public void a(List<k_2> mutations) {
        Map<i_2, Map<String, Object>> documents = new TreeMap<>(this.e);
        for (k_2 mutation : mutations) {
            boolean created = !documents.containsKey(mutation.a);
            mutation.a(documents);
            if (created && mutation.a.a.equals("users")) {
                documents.get(mutation.a).put("createdAt", System.currentTimeMillis() / 1000.0);
            }
        }
        this.e.clear();
        this.e.putAll(documents);
    }
}
