/*
 * Stand-in for FirebaseRemoteConfigSettings: the minimum interval between fetches, in seconds.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    public final long a;

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        this.a = builder.a;
    }

    public static final class Builder {
        public long a = 43200L;

        public void a(long minimumFetchIntervalInSeconds) {
            this.a = minimumFetchIntervalInSeconds;
        }
    }
}
