/*
 * Handles the Yes button of the two clear-data dialogs built by SettingsRowClickListener, which
 * passes mode 0 for the history dialog and 1 for the playlists dialog. Both modes first require
 * the fragment's appContext to be a non-null HomeActivity. Only a non-zero mode then queues
 * background work.
 */
package home.tabs;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.ui.BaseFragment;
import com.valnetia.iptv.home.HomeActivity;
import actions.ClickActions;

import java.util.Objects;

public final class ClearConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final SettingsFragment settings;
    public final int mode;

    public ClearConfirmListener(SettingsFragment settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                BaseFragment fragment = this.settings;
                // The cast throws ClassCastException if the host is not a HomeActivity, and
                // requireNonNull throws on a null appContext.
                Objects.requireNonNull((HomeActivity) fragment.appContext);
                return;
            default:
                BaseFragment fragment2 = this.settings;
                Objects.requireNonNull((HomeActivity) fragment2.appContext);
                // AsyncTask.execute runs the runnable on the shared serial background executor, so
                // the clear never blocks the UI thread and waits behind any earlier queued
                // AsyncTask work.
                AsyncTask.execute(ClickActions.clearAllData);
                return;
        }
    }

}
