/*
 * Stand-in for FirebaseRemoteConfigSettings: the minimum interval between fetches, in seconds.
 */
package g9;

public final class g_2 {
    public final long a;

    public g_2(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    public static final class b_2 {
        public long a = 43200L;

        public void a(long minimumFetchIntervalInSeconds) {
            this.a = minimumFetchIntervalInSeconds;
        }
    }
}
