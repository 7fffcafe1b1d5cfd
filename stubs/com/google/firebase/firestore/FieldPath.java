/*
 * Stand-in for Firestore's public FieldPath: made from a dotted path.
 */
package com.google.firebase.firestore;

import java.util.Arrays;


public final class FieldPath {
    public final com.google.firebase.firestore.model.FieldPath internalPath;

    private FieldPath(com.google.firebase.firestore.model.FieldPath path) {
        this.internalPath = path;
    }

    public static FieldPath fromDotSeparatedPath(String path) {
        // Firestore also refuses paths holding any of ~ * / [ ], which this stub lets through.
        if (path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new FieldPath(new com.google.firebase.firestore.model.FieldPath(Arrays.asList(path.split("\\."))));
    }
}
