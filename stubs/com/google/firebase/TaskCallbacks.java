/*
 * Stand-in for the Firebase libraries' merged lambdas of this class: SET_DEFAULTS_TAIL is Remote
 * Config's tail of setDefaultsAsync (a Task of nothing once the defaults are stored),
 * WRITE_FAILURE_LOGGER the listener of a Firestore write that reports a failed write in the log.
 */
package com.google.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskCallbacks implements SuccessContinuation, OnCompleteListener {
    public static final TaskCallbacks SET_DEFAULTS_TAIL = new TaskCallbacks();
    public static final TaskCallbacks WRITE_FAILURE_LOGGER = new TaskCallbacks();

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("Firestore", "Write failed", task.getException());
        }
    }
}
