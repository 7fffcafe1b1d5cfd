/*
 * Stand-in for Crashlytics' report model BinaryImage: where a native library was loaded.
 */
package i7;

public final class n_2 {
    public final long a;
    public final long b;
    public final String c;
    public final String d;

    public n_2(long baseAddress, long size, String name, String uuid, Object unused) {
        this.a = baseAddress;
        this.b = size;
        this.c = name;
        this.d = uuid;
    }
}
