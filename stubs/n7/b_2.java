/*
 * Stand-in for Crashlytics' Settings: its settings version, how long they stay valid and when they
 * expire.
 */
package n7;

public final class b_2 {
    public final int a;
    public final int b;
    public final long c;

    public b_2(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis) {
        this.a = settingsVersion;
        this.b = cacheDurationSeconds;
        this.c = expiresAtMillis;
    }
}
