/*
 * Stand-in for Firestore's BasePath (model): a path made of segments, from which paths are made by
 * appending.
 */
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePath {
    public final List<String> segments;

    public BasePath(List<String> segments) {
        this.segments = segments;
    }

    public abstract BasePath createPathWithSegments(List<String> segments);

    /** Appends the segments of the given path. */
    public BasePath append(BasePath path) {
        List<String> segments = new ArrayList<>(this.segments);
        segments.addAll(path.segments);
        return createPathWithSegments(segments);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BasePath) o).segments.equals(this.segments);
    }

    @Override
    public int hashCode() {
        return this.segments.hashCode();
    }
}
