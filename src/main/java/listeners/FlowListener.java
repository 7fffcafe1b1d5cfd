/*
 * Two shared instances of a completion listener whose onComplete does nothing, whatever the task's
 * result.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The two listeners of the in-app review flow that the rate row launches, one added plainly, one
 * on an executor. The flow's end does not tell whether a review was given, so the app goes on as
 * before either way.
 */
public final class FlowListener implements OnCompleteListener<Void> {
    /**
     * Shared static instances, so no new listener object is made for each launch.
     */
    public static final FlowListener listener = new FlowListener();
    public static final FlowListener executorListener = new FlowListener();

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
    }

}
