package home.tabs;

import android.content.Intent;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.k_2;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import review.ReviewResultReceiver;
import tasks.TaskExecutors;
import tasks.TaskSource;

import java.util.Objects;

/**
 * One click handler for every settings row. action follows SettingsFragment.onViewCreated: 0
 * contact, 1 rate, 2 follow, 3 playlists, 4 clear history, 5 clear playlists, 6 privacy, 7 terms,
 * anything else the premium row.
 */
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
                // Every case plays the same press animation first; cases 0 and 2 do nothing more.
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                return;
            case 1:
                SettingsFragment settings2 = this.settings;
                int defaultValue2 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings2);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                ReviewInfo reviewInfo = settings2.reviewInfo;
                // reviewInfo stays null until something sets it after the request in
                // SettingsFragment.onCreate. Until then a tap only animates.
                if (reviewInfo != null) {
                    k_2 reviewManager = settings2.reviewManager;
                    HomeActivity homeActivity = (HomeActivity) settings2.appContext;
                    Objects.requireNonNull(reviewManager);
                    tasks.PendingTask<Void> reviewFlow;
                    // When c() is true the flow completes at once with a null result and no
                    // activity is started.
                    if (reviewInfo.c()) {
                        reviewFlow = new tasks.PendingTask<>();
                        reviewFlow.setResult(null);
                    } else {
                        // Otherwise the wrapper activity is launched with the confirmation intent,
                        // the host window's current system UI visibility flags and a receiver that
                        // completes taskSource.
                        Intent intent = new Intent(homeActivity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewInfo.a());
                        intent.putExtra("window_flags", homeActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskSource taskSource = new TaskSource();
                        // reviewManager.g is cast to Handler; anything else there throws
                        // ClassCastException.
                        intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) reviewManager.g, taskSource));
                        homeActivity.startActivity(intent);
                        reviewFlow = taskSource.task;
                    }
                    // Both branches yield a task, so the same listeners attach either way; the
                    // second runs on listenerExecutor.
                    reviewFlow.addListener(listeners.FlowListener.listener);
                    reviewFlow.addListenerOnExecutor(TaskExecutors.listenerExecutor, listeners.FlowListener.executorListener);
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
                // appContext is cast to HomeActivity, so this row needs that host.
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
                // ContextThemeWrapper applies AlertDialogCustom to this dialog only. The fields
                // below take the title, warning, yes and no texts and the two listeners.
                b_2.a_2 historyDialog = new b_2.a_2(new ContextThemeWrapper(settings4.appContext, R.style.AlertDialogCustom));
                AlertController.b_2 historyTitle = historyDialog.a;
                historyTitle.d = historyTitle.a.getText(R.string.clear_all_history);
                AlertController.b_2 historyMessage = historyDialog.a;
                historyMessage.f = historyMessage.a.getText(R.string.beware_clear_histories);
                // Mode 0 sends Yes to the history branch of ClearConfirmListener.
                ClearConfirmListener clearConfirmListener = new ClearConfirmListener(settings4, 0);
                AlertController.b_2 historyPositive = historyDialog.a;
                historyPositive.g = historyPositive.a.getText(R.string.yes);
                historyDialog.a.h = clearConfirmListener;
                DismissListener dismissListener = DismissListener.dismissHistory;
                AlertController.b_2 historyNegative = historyDialog.a;
                historyNegative.i = historyNegative.a.getText(R.string.no);
                historyDialog.a.j = dismissListener;
                historyDialog.a().show();
                return;
            case 5:
                SettingsFragment settings5 = this.settings;
                int defaultValue6 = SettingsFragment.defaultValue;
                Objects.requireNonNull(settings5);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                b_2.a_2 playlistsDialog = new b_2.a_2(new ContextThemeWrapper(settings5.appContext, R.style.AlertDialogCustom));
                AlertController.b_2 playlistsTitle = playlistsDialog.a;
                playlistsTitle.d = playlistsTitle.a.getText(R.string.clear_all_playlists_question);
                AlertController.b_2 playlistsMessage = playlistsDialog.a;
                playlistsMessage.f = playlistsMessage.a.getText(R.string.beware_clear_playlists);
                // Mode 1 reaches the default branch, which queues clearAllData.
                ClearConfirmListener clearConfirmListener2 = new ClearConfirmListener(settings5, 1);
                AlertController.b_2 playlistsPositive = playlistsDialog.a;
                playlistsPositive.g = playlistsPositive.a.getText(R.string.yes);
                playlistsDialog.a.h = clearConfirmListener2;
                DismissListener dismissListener2 = DismissListener.dismissPlaylists;
                AlertController.b_2 playlistsNegative = playlistsDialog.a;
                playlistsNegative.i = playlistsNegative.a.getText(R.string.no);
                playlistsDialog.a.j = dismissListener2;
                playlistsDialog.a().show();
                return;
            case 6:
                // Privacy and terms both open a text sheet with a title and body string, and
                // appContext must be a BaseActivity.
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
            // Any unlisted action, including 8 from the premium row, only shows a centred
            // coming-soon toast.
            default:
                baseFragment = (SettingsFragment)this.settings;
                Objects.requireNonNull(baseFragment);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                GlobalApp.showCenteredToast(baseFragment.appContext, baseFragment.appContext.getString(R.string.soon_available));
                return;
        }
    }

}
