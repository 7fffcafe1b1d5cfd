/*
 * Stand-in for Crashlytics' SettingsV3JsonTransform: reads the cache duration (seconds, one hour by
 * default) and dates the expiry from now.
 */
package n7;

import org.json.JSONException;
import org.json.JSONObject;

public final class h_2 implements e_2 {
    @Override
    public b_2 a(t6.a_2 currentTimeProvider, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : currentTimeProvider.a() + cacheDuration * 1000L;
        return new b_2(json.getInt("settings_version"), cacheDuration, expiresAt);
    }
}
