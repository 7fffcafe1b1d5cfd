/*
 * Stand-in for Firestore's FieldTransform: the field a server-side transform applies to. Nothing
 * here makes transforms, so the lists of them stay empty.
 */
package e8;

import d8.m_2;

public final class e_2 {
    public final m_2 a;

    public e_2(m_2 field) {
        this.a = field;
    }
}
