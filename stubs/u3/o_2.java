/*
 * Stand-in for Firebase transport's SQLiteEventStore: j is the encoding of its events, d0 reads a
 * cursor with a function and closes it.
 */
package u3;

import android.database.Cursor;

public final class o_2 {
    public static final j3.b_2 j = new j3.b_2("proto");

    public interface b_2 {
        Object apply(Object input);
    }

    public static Object d0(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
