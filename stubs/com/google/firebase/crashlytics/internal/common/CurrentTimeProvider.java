/*
 * Stand-in for Crashlytics' CurrentTimeProvider: the current time in milliseconds.
 */
package com.google.firebase.crashlytics.internal.common;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
