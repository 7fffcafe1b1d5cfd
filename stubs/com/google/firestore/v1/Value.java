/*
 * Stand-in for Firestore's Value: one parsed value, held as a plain Java value (String, Boolean, the
 * Number as given, List, Map or null).
 */
package com.google.firestore.v1;

public final class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }
}
