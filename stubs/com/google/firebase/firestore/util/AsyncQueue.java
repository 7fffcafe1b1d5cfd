/*
 * Stand-in for Firestore's AsyncQueue: runs the work handed to it one piece at a time, in order.
 */
package com.google.firebase.firestore.util;

public final class AsyncQueue {
    public synchronized void enqueueAndForget(Runnable work) {
        // Runs the work at once on the calling thread, whereas Firestore queues it for its own
        // worker thread.
        work.run();
    }
}
