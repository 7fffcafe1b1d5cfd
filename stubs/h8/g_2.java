/*
 * Stand-in for Firestore's Executors: the direct executor, running work on the calling thread.
 */
package h8;

import java.util.concurrent.Executor;

public final class g_2 {
    public static final Executor a = Runnable::run;
}
