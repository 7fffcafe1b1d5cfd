/*
 * Stand-in for the Firebase libraries' one-value consumer (takes the list of open session ids).
 */
package com.google.firebase;

public interface ValueConsumer {
    void b(Object value);
}
