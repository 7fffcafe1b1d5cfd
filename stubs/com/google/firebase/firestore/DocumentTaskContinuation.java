/*
 * Stand-in for the Firebase libraries' merged lambdas of this class. Kind 15 is the tail of
 * Firestore's CollectionReference.add: once the write has succeeded, the task gives the document
 * reference; a failed write fails it.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DocumentTaskContinuation implements Continuation {
    public final Object a;
    public final int b;

    public DocumentTaskContinuation(Object captured, int kind) {
        this.a = captured;
        this.b = kind;
    }

    @Override
    public Object then(Task task) {
        switch (this.b) {
            case 15:
                task.getResult();
                return this.a;
            default:
                throw new IllegalStateException("No lambda of kind " + this.b);
        }
    }
}
