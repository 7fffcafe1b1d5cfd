/*
 * Stand-in for Firestore's DocumentKey: the collection and the id of one document.
 */
package com.google.firebase.firestore.model;

public final class DocumentKey implements Comparable<DocumentKey> {
    public final String a;
    public final String b;

    public DocumentKey(String collection, String id) {
        this.a = collection;
        this.b = id;
    }

    @Override
    public int compareTo(DocumentKey other) {
        int c = this.a.compareTo(other.a);
        return c != 0 ? c : this.b.compareTo(other.b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && compareTo((DocumentKey) o) == 0;
    }

    @Override
    public int hashCode() {
        return this.a.hashCode() * 31 + this.b.hashCode();
    }

    @Override
    public String toString() {
        return this.a + "/" + this.b;
    }
}
