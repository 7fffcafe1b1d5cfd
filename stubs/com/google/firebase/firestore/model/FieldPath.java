/*
 * Stand-in for Firestore's FieldPath (model): the path of a field inside a document.
 */
package com.google.firebase.firestore.model;

import java.util.Collections;
import java.util.List;

public final class FieldPath extends BasePath {
    public static final FieldPath EMPTY_PATH = new FieldPath(Collections.emptyList());

    public FieldPath(List<String> segments) {
        super(segments);
    }

    @Override
    public BasePath createPathWithSegments(List<String> segments) {
        return new FieldPath(segments);
    }

    /** True when this path is a prefix of (or equal to) the given one. */
    public boolean o(FieldPath path) {
        return this.segments.size() <= path.segments.size() && path.segments.subList(0, this.segments.size()).equals(this.segments);
    }

    /** The dotted form of the path. */
    public String e() {
        return String.join(".", this.segments);
    }

    @Override
    public String toString() {
        return e();
    }
}
