/*
 * Stand-in for the Firebase libraries' merged lambdas of this class. Kind 15 is the tail of
 * Firestore's CollectionReference.add: once the write has succeeded, the task gives the document
 * reference; a failed write fails it.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DocumentTaskContinuation implements Continuation {
    public final Object captured;
    public final int kind;

    public DocumentTaskContinuation(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 15:
                task.getResult();
                return this.captured;
            default:
                throw new IllegalStateException("No lambda of kind " + this.kind);
        }
    }
}
