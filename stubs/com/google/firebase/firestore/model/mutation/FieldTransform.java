/*
 * Stand-in for Firestore's FieldTransform: the field a server-side transform applies to. Nothing
 * here makes transforms, so the lists of them stay empty.
 */
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.FieldPath;


public final class FieldTransform {
    public final FieldPath a;

    public FieldTransform(FieldPath field) {
        this.a = field;
    }
}
