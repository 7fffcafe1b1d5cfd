/*
 * Stand-in for Firestore's SetOptions: OVERWRITE overwrites the whole document (no merge, no mask).
 */
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.mutation.FieldMask;


public final class SetOptions {
    public static final SetOptions OVERWRITE = new SetOptions(false, null);

    public final boolean a;
    public final FieldMask fieldMask;

    private SetOptions(boolean merge, FieldMask mask) {
        this.a = merge;
        this.fieldMask = mask;
    }
}
