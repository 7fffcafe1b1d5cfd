/*
 * Stand-in for the Analytics connector that Crashlytics takes breadcrumb events from (none here).
 */
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
