/*
 * Stand-in for Firestore's FieldMask: the field paths a write touches.
 */
package e8;

import java.util.Set;

import d8.m_2;

public final class d {
    public final Set<m_2> a;

    public d(Set<m_2> fieldPaths) {
        this.a = fieldPaths;
    }
}
