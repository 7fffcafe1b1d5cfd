/*
 * Immutable, serializable holder for two values, either of which may be null, with value-based
 * equality.
 */
package core.types;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof Pair)) {
            return false;
        }
        // Compares null-safely, so two pairs holding null in the same slots are equal.
        if (!Intrinsics.areEqual(first, ((Pair) that).first)) {
            return false;
        }
        if (!Intrinsics.areEqual(second, ((Pair) that).second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A a = first;
        // Hash is 31 * hash(first) + hash(second), with null counting as 0; for example, (null,
        // null) hashes to 0.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = second;
        return hashCode + (b != null ? b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
