/*
 * Stand-in for Crashlytics' DefaultSettingsJsonTransform: the default settings (valid one hour),
 * for a settings version it cannot read.
 */
package n7;

import org.json.JSONObject;

public final class a_2 implements e_2 {
    @Override
    public b_2 a(t6.a_2 currentTimeProvider, JSONObject json) {
        return new b_2(json.optInt("settings_version", 0), 3600, currentTimeProvider.a() + 3600 * 1000L);
    }
}
