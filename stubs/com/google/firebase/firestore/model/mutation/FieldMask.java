/*
 * Stand-in for Firestore's FieldMask: the field paths a write touches.
 */
package com.google.firebase.firestore.model.mutation;

import java.util.Set;
import com.google.firebase.firestore.model.FieldPath;


public final class FieldMask {
    public final Set<FieldPath> fieldPaths;

    public FieldMask(Set<FieldPath> fieldPaths) {
        this.fieldPaths = fieldPaths;
    }
}
