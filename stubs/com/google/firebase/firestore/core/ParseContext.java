/*
 * Stand-in for Firestore's UserData.ParseContext: where in the document the value being parsed
 * goes, and the accumulator that collects the field mask.
 */
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.FieldPath;



public final class ParseContext {
    public final ParseAccumulator c;
    public final FieldPath d;
    public final boolean e;

    public ParseContext(ParseAccumulator accumulator, FieldPath path, boolean arrayElement) {
        this.c = accumulator;
        this.d = path;
        this.e = arrayElement;
    }

    /** Adds the path to the field mask of the write. */
    public void a(FieldPath path) {
        this.c.g.add(path);
    }

    /** Every source here is a write, whose field names may not begin and end with "__". */
    public void i() {
        if (this.d == null) {
            return;
        }
        for (String segment : this.d.segments) {
            if (segment.startsWith("__") && segment.endsWith("__")) {
                throw new IllegalArgumentException("Invalid data. Document fields cannot begin and end with \"__\" (found in field " + this.d.e() + ")");
            }
        }
    }
}
