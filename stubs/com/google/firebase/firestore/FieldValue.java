/*
 * Stand-in for Firestore's FieldValue; DeleteFieldValue is its "delete this field" marker.
 */
package com.google.firebase.firestore;

public abstract class FieldValue {
    public static final class DeleteFieldValue extends FieldValue {
    }
}
