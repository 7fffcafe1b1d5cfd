/*
 * Stand-in for a Firebase library's failure callback holder; FailureListener is told of a failure.
 */
package com.google.firebase;

public interface FailureCallbacks {
    interface FailureListener {
        void d(Exception e);
    }
}
