/*
 * Stand-in for Firestore's FieldPath (model): the path of a field inside a document.
 */
package d8;

import java.util.Collections;
import java.util.List;

public final class m_2 extends e_2 {
    public static final m_2 f = new m_2(Collections.emptyList());

    public m_2(List<String> segments) {
        super(segments);
    }

    @Override
    public e_2 c(List<String> segments) {
        return new m_2(segments);
    }

    /** True when this path is a prefix of (or equal to) the given one. */
    public boolean o(m_2 path) {
        return this.a.size() <= path.a.size() && path.a.subList(0, this.a.size()).equals(this.a);
    }

    /** The dotted form of the path. */
    public String e() {
        return String.join(".", this.a);
    }

    @Override
    public String toString() {
        return e();
    }
}
