/*
 * Stand-in for Crashlytics' report model File: a file name and its contents.
 */
package com.google.firebase.crashlytics.internal.model;

public final class ReportFile {
    public final String filename;
    public final byte[] contents;

    public ReportFile(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
