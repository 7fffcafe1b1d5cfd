/*
 * Stand-in for Firestore's DocumentKey: the collection and the id of one document.
 */
package d8;

public final class i_2 implements Comparable<i_2> {
    public final String a;
    public final String b;

    public i_2(String collection, String id) {
        this.a = collection;
        this.b = id;
    }

    @Override
    public int compareTo(i_2 other) {
        int c = this.a.compareTo(other.a);
        return c != 0 ? c : this.b.compareTo(other.b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && compareTo((i_2) o) == 0;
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
