/*
 * Stand-in for Crashlytics' Settings: its settings version, how long they stay valid and when they
 * expire.
 */
package com.google.firebase.crashlytics.internal.settings;

public final class Settings {
    public final int a;
    public final int b;
    public final long c;

    public Settings(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis) {
        this.a = settingsVersion;
        this.b = cacheDurationSeconds;
        this.c = expiresAtMillis;
    }
}
