/*
 * Stand-in for Firestore's Util: the random source of document ids and the continuation that
 * turns a write's Task into a Task of nothing, failing with the write's error.
 */
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Continuation;

import java.security.SecureRandom;
import java.util.Random;

public final class Util {
    public static final Random random = new SecureRandom();

    public static final Continuation<Void, Void> VOID_ERROR_TRANSFORMER = task -> {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    };
}
