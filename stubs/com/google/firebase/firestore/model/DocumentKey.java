/*
 * Stand-in for Firestore's DocumentKey: the collection and the id of one document.
 */
package com.google.firebase.firestore.model;

public final class DocumentKey implements Comparable<DocumentKey> {
    public final String collectionPath;
    public final String documentId;

    public DocumentKey(String collection, String id) {
        this.collectionPath = collection;
        this.documentId = id;
    }

    @Override
    public int compareTo(DocumentKey other) {
        int c = this.collectionPath.compareTo(other.collectionPath);
        return c != 0 ? c : this.documentId.compareTo(other.documentId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && compareTo((DocumentKey) o) == 0;
    }

    @Override
    public int hashCode() {
        return this.collectionPath.hashCode() * 31 + this.documentId.hashCode();
    }

    @Override
    public String toString() {
        return this.collectionPath + "/" + this.documentId;
    }
}
