/*
 * Stand-in for Crashlytics' CurrentTimeProvider: the current time in milliseconds.
 */
package t6;

public interface a_2 {
    long a();
}
