/*
 * Stand-in for Firestore's BasePath (model): a path made of segments, from which paths are made by
 * appending.
 */
package d8;

import java.util.ArrayList;
import java.util.List;

public abstract class e_2 {
    public final List<String> a;

    public e_2(List<String> segments) {
        this.a = segments;
    }

    public abstract e_2 c(List<String> segments);

    /** Appends the segments of the given path. */
    public e_2 b(e_2 path) {
        List<String> segments = new ArrayList<>(this.a);
        segments.addAll(path.a);
        return c(segments);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((e_2) o).a.equals(this.a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
