/*
 * Stand-in for FirebaseRemoteConfig: the defaults it is given are its active values. There is no
 * Remote Config server here, so a fetch fails and the defaults stay active.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;


public final class FirebaseRemoteConfig {
    public final Context a;
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public FirebaseRemoteConfigSettings configSettings;

    public FirebaseRemoteConfig(Context context) {
        this.a = context;
    }

    /** Fetches the server's values and activates them. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("The fetch failed: there is no Remote Config server to reach"));
    }
}
