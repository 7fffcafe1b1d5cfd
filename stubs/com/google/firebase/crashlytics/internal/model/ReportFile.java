/*
 * Stand-in for Crashlytics' report model File: a file name and its contents.
 */
package com.google.firebase.crashlytics.internal.model;

public final class ReportFile {
    public final String a;
    public final byte[] b;

    public ReportFile(String filename, byte[] contents, Object unused) {
        this.a = filename;
        this.b = contents;
    }
}
