/*
 * Stand-in for Firestore's UserData.ParseAccumulator (the shrinker put it in this package): the
 * kind of write, its field mask and its field transforms.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import a3.n_2;
import d8.m_2;
import e8.e_2;

public final class h0_2 {
    public final a8.h0_2 a;
    public final ArrayList<e_2> b = new ArrayList<>();
    public final Set<m_2> g = new HashSet<>();

    public h0_2(a8.h0_2 source) {
        this.a = source;
    }

    /** The context of the whole document. */
    public n_2 M() {
        return new n_2(this, m_2.f, false);
    }
}
