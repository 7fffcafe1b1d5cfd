/*
 * Stand-in for Crashlytics' report model Thread: its name, importance and frames.
 */
package com.google.firebase.crashlytics.internal.model;

public final class ReportThread {
    public final String name;
    public final int importance;
    public final ImmutableList<?> frames;

    public ReportThread(String name, int importance, ImmutableList<?> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
