/*
 * Stand-in for Crashlytics' Settings: its settings version, how long they stay valid and when they
 * expire.
 */
package com.google.firebase.crashlytics.internal.settings;

public final class Settings {
    public final int settingsVersion;
    public final int cacheDuration;
    public final long expiresAtMillis;

    public Settings(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis) {
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDurationSeconds;
        this.expiresAtMillis = expiresAtMillis;
    }
}
