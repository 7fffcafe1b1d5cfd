/*
 * Stand-in for Firestore's SetOptions: c overwrites the whole document (no merge, no mask).
 */
package y7;

import e8.d;

public final class r_2 {
    public static final r_2 c = new r_2(false, null);

    public final boolean a;
    public final d b;

    private r_2(boolean merge, d mask) {
        this.a = merge;
        this.b = mask;
    }
}
