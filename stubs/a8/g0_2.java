/*
 * Stand-in for Firestore's ParsedSetData (kind 0): the parsed data of a set, turned into the
 * mutation of one document.
 */
package a8;

import java.util.List;

import d8.i_2;
import d8.o_2;
import e8.d;
import e8.e_2;
import e8.k_2;
import e8.l;

public final class g0_2 {
    public final o_2 a;
    public final d b;
    public final List<e_2> c;
    public final int d;

    public g0_2(o_2 data, d mask, List<e_2> transforms, int kind) {
        this.a = data;
        this.b = mask;
        this.c = transforms;
        this.d = kind;
    }

    /** A merge (mask given) patches the fields of the mask; otherwise the document is replaced. */
    public k_2 a(i_2 key, l precondition) {
        return new k_2(key, this.a, this.b, precondition, this.c);
    }
}
