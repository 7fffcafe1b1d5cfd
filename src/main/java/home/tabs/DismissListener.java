/*
 * Serves as the No button of the two clear-data dialogs. The static block builds one shared
 * instance per dialog: mode 0 for history and mode 1 for playlists. SettingsRowClickListener
 * reuses these instances rather than creating new ones. Both modes just dismiss the dialog, and an
 * instance holds no fragment reference, so the shared instances tie no screen to their static
 * lifetime.
 */
package home.tabs;

import android.content.DialogInterface;

public final class DismissListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissListener dismissHistory;
    public static final DismissListener dismissPlaylists;
    public final int mode;

    static {
        DismissListener dismissListener = new DismissListener(0);
        dismissHistory = dismissListener;
        DismissListener dismissListener2 = new DismissListener(1);
        dismissPlaylists = dismissListener2;
    }

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                int defaultValue = SettingsFragment.defaultValue;
                dialogInterface.dismiss();
                return;
            default:
                int defaultValue2 = SettingsFragment.defaultValue;
                dialogInterface.dismiss();
                return;
        }
    }

}
