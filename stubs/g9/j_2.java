/*
 * Stand-in for Firebase's RemoteConfigComponent: one Remote Config per namespace.
 */
package g9;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    private final Context context;
    private final Map<String, b_2> configs = new HashMap<>();

    public j_2(Context context) {
        this.context = context;
    }

    public synchronized b_2 a(String namespace) {
        b_2 config = this.configs.get(namespace);
        if (config == null) {
            config = new b_2(this.context);
            this.configs.put(namespace, config);
        }
        return config;
    }
}
