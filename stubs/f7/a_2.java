/*
 * Stand-in for the Analytics connector that Crashlytics takes breadcrumb events from (none here).
 */
package f7;

public interface a_2 {
}
