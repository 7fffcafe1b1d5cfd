/*
 * Stand-in for Firestore's public FieldPath: made from a dotted path.
 */
package y7;

import java.util.Arrays;

import d8.m_2;

public final class g_2 {
    public final m_2 a;

    private g_2(m_2 path) {
        this.a = path;
    }

    public static g_2 a(String path) {
        if (path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new g_2(new m_2(Arrays.asList(path.split("\\."))));
    }
}
