/*
 * Stand-in for Firestore's UserData.ParseContext: where in the document the value being parsed
 * goes, and the accumulator that collects the field mask.
 */
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.FieldPath;



public final class ParseContext {
    public final ParseAccumulator accumulator;
    public final FieldPath path;
    public final boolean arrayElement;

    public ParseContext(ParseAccumulator accumulator, FieldPath path, boolean arrayElement) {
        this.accumulator = accumulator;
        this.path = path;
        this.arrayElement = arrayElement;
    }

    /** Adds the path to the field mask of the write. */
    public void a(FieldPath path) {
        this.accumulator.g.add(path);
    }

    /** Every source here is a write, whose field names may not begin and end with "__". */
    public void i() {
        if (this.path == null) {
            return;
        }
        for (String segment : this.path.segments) {
            if (segment.startsWith("__") && segment.endsWith("__")) {
                throw new IllegalArgumentException("Invalid data. Document fields cannot begin and end with \"__\" (found in field " + this.path.e() + ")");
            }
        }
    }
}
