/*
 * Stand-in for Firestore's BasePath (model): a path made of segments, from which paths are made by
 * appending.
 */
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePath {
    public final List<String> a;

    public BasePath(List<String> segments) {
        this.a = segments;
    }

    public abstract BasePath c(List<String> segments);

    /** Appends the segments of the given path. */
    public BasePath b(BasePath path) {
        List<String> segments = new ArrayList<>(this.a);
        segments.addAll(path.a);
        return c(segments);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BasePath) o).a.equals(this.a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
