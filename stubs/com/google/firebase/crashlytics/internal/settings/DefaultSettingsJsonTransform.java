/*
 * Stand-in for Crashlytics' DefaultSettingsJsonTransform: the default settings (valid one hour),
 * for a settings version it cannot read.
 */
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONObject;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

public final class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) {
        return new Settings(json.optInt("settings_version", 0), 3600, currentTimeProvider.getCurrentTimeMillis() + 3600 * 1000L);
    }
}
