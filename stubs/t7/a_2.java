/*
 * Stand-in for the JSON data encoder of Crashlytics' reports (nothing here encodes through it).
 */
package t7;

public final class a_2 {
}
