/*
 * Stand-in for the Firebase libraries' merged lambdas of this class. Kind 4 is Remote Config's
 * setConfigSettingsAsync: it stores the settings.
 */
package com.google.firebase;

import java.util.concurrent.Callable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class TaskCallables implements Callable<Object> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public TaskCallables(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 4:
                ((FirebaseRemoteConfig) this.target).configSettings = (FirebaseRemoteConfigSettings) this.argument;
                return null;
            default:
                throw new IllegalStateException("No lambda of kind " + this.kind);
        }
    }
}
