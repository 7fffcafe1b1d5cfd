/*
 * Produces a header value listing libraries as "name/version" pairs separated by single spaces.
 * The constructor formats its set once, and each call appends the current contents of the holder's
 * set.
 */
package crashlytics.libraries;

import java.util.Iterator;
import java.util.Set;

public class LibraryHeader implements HeaderSource {
    public final String libraryList;
    public final MultiTypeHolder provider;

    public LibraryHeader(Set<LibraryVersion> set, MultiTypeHolder multiTypeHolder) {
        this.libraryList = formatLibraries(set);
        this.provider = multiTypeHolder;
    }

    /**
     * Pairs follow the set's iteration order with no trailing space: {a/1, b/2} gives "a/1 b/2",
     * and an empty set gives an empty string.
     */
    public static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getHeaderValue() {
        // An empty holder set returns the fixed list alone, avoiding a trailing space.
        if (this.provider.snapshot().isEmpty()) {
            return this.libraryList;
        }
        return this.libraryList + " " + formatLibraries(this.provider.snapshot());
    }
}
