/*
 * Stand-in for Firebase transport's SQLiteEventStore: d0 reads a cursor with a function and closes
 * it.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class SQLiteEventStore {
    public interface Function {
        Object apply(Object input);
    }

    public static Object d0(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
