/*
 * Stand-in for the Firebase libraries' merged lambdas of this class. Kind 4 is Remote Config's
 * setConfigSettingsAsync: it stores the settings.
 */
package com.google.firebase;

import java.util.concurrent.Callable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class TaskCallables implements Callable<Object> {
    public final Object a;
    public final Object b;
    public final int c;

    public TaskCallables(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.c = kind;
    }

    @Override
    public Object call() {
        switch (this.c) {
            case 4:
                ((FirebaseRemoteConfig) this.a).g = (FirebaseRemoteConfigSettings) this.b;
                return null;
            default:
                throw new IllegalStateException("No lambda of kind " + this.c);
        }
    }
}
