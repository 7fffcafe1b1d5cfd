/*
 * Stand-in for Firestore's UserData.ParseAccumulator: the kind of write, its field mask and its
 * field transforms.
 */
package com.google.firebase.firestore.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import com.google.firebase.firestore.model.FieldPath;
import com.google.firebase.firestore.model.mutation.FieldTransform;


public final class ParseAccumulator {
    public final UserDataSource dataSource;
    public final ArrayList<FieldTransform> b = new ArrayList<>();
    public final Set<FieldPath> g = new HashSet<>();

    public ParseAccumulator(UserDataSource source) {
        this.dataSource = source;
    }

    /** The context of the whole document. */
    public ParseContext M() {
        return new ParseContext(this, FieldPath.EMPTY_PATH, false);
    }
}
