/*
 * Stand-in for Crashlytics' report model BinaryImage: where a native library was loaded.
 */
package com.google.firebase.crashlytics.internal.model;

public final class BinaryImage {
    public final long a;
    public final long b;
    public final String c;
    public final String d;

    public BinaryImage(long baseAddress, long size, String name, String uuid, Object unused) {
        this.a = baseAddress;
        this.b = size;
        this.c = name;
        this.d = uuid;
    }
}
