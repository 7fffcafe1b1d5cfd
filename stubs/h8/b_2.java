/*
 * Stand-in for Firestore's AsyncQueue: runs the work handed to it one piece at a time, in order.
 */
package h8;

public final class b_2 {
    public synchronized void c(Runnable work) {
        work.run();
    }
}
