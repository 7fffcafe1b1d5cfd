/*
 * Stand-in for Crashlytics' SettingsJsonTransform: settings from their JSON.
 */
package n7;

import org.json.JSONException;
import org.json.JSONObject;

public interface e_2 {
    b_2 a(t6.a_2 currentTimeProvider, JSONObject json) throws JSONException;
}
