/*
 * Stand-in for Firestore's UserData.ParseContext: where in the document the value being parsed
 * goes, and the accumulator that collects the field mask.
 */
package a3;

import androidx.fragment.app.h0_2;

import d8.m_2;

public final class n_2 {
    public final h0_2 c;
    public final m_2 d;
    public final boolean e;

    public n_2(h0_2 accumulator, m_2 path, boolean arrayElement) {
        this.c = accumulator;
        this.d = path;
        this.e = arrayElement;
    }

    /** Adds the path to the field mask of the write. */
    public void a(m_2 path) {
        this.c.g.add(path);
    }

    /** Every source here is a write, whose field names may not begin and end with "__". */
    public void i() {
        if (this.d == null) {
            return;
        }
        for (String segment : this.d.a) {
            if (segment.startsWith("__") && segment.endsWith("__")) {
                throw new IllegalArgumentException("Invalid data. Document fields cannot begin and end with \"__\" (found in field " + this.d.e() + ")");
            }
        }
    }
}
