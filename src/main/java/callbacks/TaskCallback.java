/*
 * Completion listener whose behaviour is chosen by kind. For kind 27 it copies a successful
 * review-info result onto the owning SettingsFragment; any other kind, or a failed task, changes
 * nothing.
 */
package callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import home.tabs.SettingsFragment;

/**
 * Completion callback of a task; kind 27 is the in-app review request of SettingsFragment.
 */
public final class TaskCallback implements OnCompleteListener {
    /**
     * The owner is a plain Object and is cast to SettingsFragment only for kind 27.
     */
    public final Object owner;
    public final int kind;

    /**
     * The arguments are given as owner first and kind second.
     */
    public TaskCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // Kind 27 keeps the ReviewInfo; a failed request (no Play Store) leaves it null, so the
        // rate row only animates.
        if (kind == 27 && task.isSuccessful()) {
            ((SettingsFragment) owner).reviewInfo = (ReviewInfo) task.getResult();
        }
    }

}
