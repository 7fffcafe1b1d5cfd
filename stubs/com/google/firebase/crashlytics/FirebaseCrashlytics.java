/*
 * Stand-in for the Crashlytics component (FirebaseCrashlytics) that the app requires among its
 * Firebase components. There is no crash-report server here, so it sends nothing.
 */
package com.google.firebase.crashlytics;

/**
 * An empty class: none of the library's methods, such as recordException, exist in this stub.
 */
public final class FirebaseCrashlytics {
}
