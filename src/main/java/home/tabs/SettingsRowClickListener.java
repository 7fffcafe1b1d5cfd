/*
 * Dispatches taps on settings rows by the action code given at construction, and every code first
 * plays the view_scaler animation on the tapped view. Codes 0 and 2 do nothing more. Code 1
 * launches the review flow if SettingsFragment already holds a ReviewInfo, and 3 opens the
 * playlist sheet. Codes 4 and 5 show yes/no dialogs wired to ClearConfirmListener and
 * DismissListener, and 6 and 7 show privacy or terms text in a sheet. Any other code shows a
 * toast. The casts of appContext throw ClassCastException unless the host is a HomeActivity, or a
 * BaseActivity for codes 6 and 7.
 */
package home.tabs;

import android.content.Intent;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;

import java.util.Objects;

public final class SettingsRowClickListener implements View.OnClickListener {
    public final SettingsFragment settings;
    public final int action;

    public SettingsRowClickListener(SettingsFragment settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment;
        switch (action) {
            case 0:
                SettingsFragment settings = this.settings;
                int defaultValue = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                return;
            case 1:
                SettingsFragment settings2 = this.settings;
                int defaultValue2 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings2);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                ReviewInfo reviewInfo = settings2.reviewInfo;
                // Without a ReviewInfo the tap only animates, and nothing is requested or retried
                // here.
                if (reviewInfo != null) {
                    ReviewManager reviewManager = settings2.reviewManager;
                    HomeActivity homeActivity = (HomeActivity) settings2.appContext;
                    Objects.requireNonNull(reviewManager);
                    // requireNonNull throws if the fragment's onCreate has not yet created the
                    // manager.
                    Task<Void> reviewFlow = reviewManager.launchReviewFlow(homeActivity, reviewInfo);
                    reviewFlow.addOnCompleteListener(listeners.FlowListener.listener);
                    // The second listener is registered with the main-thread executor, so its
                    // callback runs on the UI thread. The first is added without an explicit
                    // executor.
                    reviewFlow.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listeners.FlowListener.executorListener);
                    return;
                }
                return;
            case 2:
                SettingsFragment settings3 = this.settings;
                int defaultValue3 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings3);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                return;
            case 3:
                BaseFragment baseFragment2 = (SettingsFragment)this.settings;
                int defaultValue4 = SettingsFragment.defaultValue;
                Objects.requireNonNull(baseFragment2);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                ((HomeActivity)baseFragment2.appContext).showPlaylistSheet();
                return;
            case 4:
                SettingsFragment settings4 = this.settings;
                int defaultValue5 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings4);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                // The ContextThemeWrapper applies AlertDialogCustom to this dialog only, leaving
                // the activity theme unchanged.
                AlertDialog.Builder historyDialog = new AlertDialog.Builder(new ContextThemeWrapper(settings4.appContext, R.style.AlertDialogCustom));
                historyDialog.setTitle(R.string.clear_all_history);
                historyDialog.setMessage(R.string.beware_clear_histories);
                // Mode 0 marks the history dialog; the playlists dialog below uses mode 1 and the
                // matching shared DismissListener.
                ClearConfirmListener clearConfirmListener = new ClearConfirmListener(settings4, 0);
                historyDialog.setPositiveButton(R.string.yes, clearConfirmListener);
                DismissListener dismissListener = DismissListener.dismissHistory;
                historyDialog.setNegativeButton(R.string.no, dismissListener);
                historyDialog.create().show();
                return;
            case 5:
                SettingsFragment settings5 = this.settings;
                int defaultValue6 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings5);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                AlertDialog.Builder playlistsDialog = new AlertDialog.Builder(new ContextThemeWrapper(settings5.appContext, R.style.AlertDialogCustom));
                playlistsDialog.setTitle(R.string.clear_all_playlists_question);
                playlistsDialog.setMessage(R.string.beware_clear_playlists);
                ClearConfirmListener clearConfirmListener2 = new ClearConfirmListener(settings5, 1);
                playlistsDialog.setPositiveButton(R.string.yes, clearConfirmListener2);
                DismissListener dismissListener2 = DismissListener.dismissPlaylists;
                playlistsDialog.setNegativeButton(R.string.no, dismissListener2);
                playlistsDialog.create().show();
                return;
            case 6:
                // The title and body both come from string resources. showAnyTextSheet is declared
                // on BaseActivity, so this cast needs only that supertype.
                BaseFragment baseFragment3 = (SettingsFragment)this.settings;
                int defaultValue7 = SettingsFragment.defaultValue;
                Objects.requireNonNull(baseFragment3);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                ((BaseActivity)baseFragment3.appContext).showAnyTextSheet(baseFragment3.appContext.getString(R.string.privacy_policy), baseFragment3.appContext.getString(R.string.iptv_privacy));
                return;
            case 7:
                baseFragment = (SettingsFragment)this.settings;
                int defaultValue8 = SettingsFragment.defaultValue;
                Objects.requireNonNull(baseFragment);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                ((BaseActivity)baseFragment.appContext).showAnyTextSheet(baseFragment.appContext.getString(R.string.terms_of_services), baseFragment.appContext.getString(R.string.iptv_terms));
                return;
            // Reached by code 8 from the non-premium row and by any code not listed above.
            default:
                baseFragment = (SettingsFragment)this.settings;
                Objects.requireNonNull(baseFragment);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                GlobalApp.showCenteredToast(baseFragment.appContext, baseFragment.appContext.getString(R.string.soon_available));
                return;
        }
    }

}
