/*
 * Persists the picture-in-picture switch: every toggle writes the new state under the "pip" key.
 * SettingsFragment reads that key back the next time it builds its view, to set the switch.
 */
package home.tabs;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valnetia.iptv.GlobalApp;

import java.util.Objects;

public final class PipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settings;

    public PipCheckListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsFragment settings = this.settings;
        int defaultValue = SettingsFragment.defaultValue;
        Objects.requireNonNull(settings);
        SharedPreferences sharedPreferences = GlobalApp.preferences;
        // When the shared preferences are not available the toggle is dropped without being
        // stored. apply() writes to disk asynchronously while the in-memory value changes at once.
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("pip", isChecked).apply();
        }
    }

}
