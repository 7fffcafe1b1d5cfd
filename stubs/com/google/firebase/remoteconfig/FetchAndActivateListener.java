/*
 * Stand-in for the listener of BaseActivity's fetch-and-activate: it logs whether fresh values
 * were activated or the defaults stay active.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchAndActivateListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public FetchAndActivateListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("FirebaseRemoteConfig", "Config params updated: " + task.getResult());
        } else {
            Log.w("FirebaseRemoteConfig", "Fetch failed, the defaults stay active: " + this.remoteConfig.defaultConfigsCache.cachedContainer, task.getException());
        }
    }
}
