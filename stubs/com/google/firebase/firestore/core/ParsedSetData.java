/*
 * Stand-in for Firestore's ParsedSetData (kind 0): the parsed data of a set, turned into the
 * mutation of one document.
 */
package com.google.firebase.firestore.core;

import java.util.List;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firebase.firestore.model.mutation.FieldMask;
import com.google.firebase.firestore.model.mutation.FieldTransform;
import com.google.firebase.firestore.model.mutation.PatchMutation;
import com.google.firebase.firestore.model.mutation.Precondition;


public final class ParsedSetData {
    public final ObjectValue data;
    public final FieldMask fieldMask;
    public final List<FieldTransform> fieldTransforms;
    public final int kind;

    public ParsedSetData(ObjectValue data, FieldMask mask, List<FieldTransform> transforms, int kind) {
        this.data = data;
        this.fieldMask = mask;
        this.fieldTransforms = transforms;
        this.kind = kind;
    }

    /** A merge (mask given) patches the fields of the mask; otherwise the document is replaced. */
    public PatchMutation toMutation(DocumentKey key, Precondition precondition) {
        // Both cases build a PatchMutation here, while Firestore builds a SetMutation when there
        // is no mask.
        return new PatchMutation(key, this.data, this.fieldMask, precondition, this.fieldTransforms);
    }
}
