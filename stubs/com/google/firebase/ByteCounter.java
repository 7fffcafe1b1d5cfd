/*
 * Stand-in for the Firebase libraries' byte counter: adds a delta.
 */
package com.google.firebase;

public interface ByteCounter {
    void a(long delta);
}
