/*
 * Stand-in for Crashlytics' SettingsV3JsonTransform: reads the cache duration (seconds, one hour by
 * default) and dates the expiry from now.
 */
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

public final class SettingsV3JsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException {
        // Only these three fields are read here, while the Crashlytics transform also parses the
        // session and feature-flag settings.
        int cacheDuration = json.optInt("cache_duration", 3600);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : currentTimeProvider.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new Settings(json.getInt("settings_version"), cacheDuration, expiresAt);
    }
}
