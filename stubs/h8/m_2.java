/*
 * Stand-in for Firestore's Util: the random source of document ids and the continuation that
 * turns a write's Task into a Task of nothing, failing with the write's error.
 */
package h8;

import com.google.android.gms.tasks.Continuation;

import java.security.SecureRandom;
import java.util.Random;

public final class m_2 {
    public static final Random a = new SecureRandom();

    public static final Continuation<Void, Void> b = task -> {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    };
}
