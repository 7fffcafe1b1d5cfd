/*
 * Stand-in for Remote Config's ConfigCacheClient: holds one config container.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    public ConfigContainer cachedContainer;

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        // Kept in memory only, and the Task is already complete; Remote Config's client first
        // writes the container to a file, asynchronously.
        this.cachedContainer = container;
        return Tasks.forResult(container);
    }
}
