/*
 * Stand-in for Firestore's UserData.Source: what kind of write the parsed data is for.
 */
package com.google.firebase.firestore.core;

public enum UserDataSource {
    Set,
    MergeSet,
    Update
}
