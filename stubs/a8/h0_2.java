/*
 * Stand-in for Firestore's UserData.Source: what kind of write the parsed data is for.
 */
package a8;

public enum h0_2 {
    Set,
    MergeSet,
    Update
}
