/*
 * Stand-in for Crashlytics' report model File: a file name and its contents.
 */
package i7;

public final class f_2 {
    public final String a;
    public final byte[] b;

    public f_2(String filename, byte[] contents, Object unused) {
        this.a = filename;
        this.b = contents;
    }
}
