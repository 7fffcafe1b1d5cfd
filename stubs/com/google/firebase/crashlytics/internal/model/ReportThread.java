/*
 * Stand-in for Crashlytics' report model Thread: its name, importance and frames.
 */
package com.google.firebase.crashlytics.internal.model;

public final class ReportThread {
    public final String a;
    public final int b;
    public final ImmutableList<?> c;

    public ReportThread(String name, int importance, ImmutableList<?> frames, Object unused) {
        this.a = name;
        this.b = importance;
        this.c = frames;
    }
}
