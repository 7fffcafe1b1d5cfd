/*
 * Stand-in for Crashlytics' report model BinaryImage: where a native library was loaded.
 */
package com.google.firebase.crashlytics.internal.model;

public final class BinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid, Object unused) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
