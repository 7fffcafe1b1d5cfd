/*
 * Stand-in for Crashlytics' analytics event receiver registration: takes the connector.
 */
package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public interface AnalyticsReceiverRegistrar {
    void registerReceiver(AnalyticsConnector connector);
}
