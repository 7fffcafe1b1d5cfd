/*
 * Stand-in for Crashlytics' analytics event receiver registration: takes the connector.
 */
package f7;

public interface b_2 {
    void c(a_2 connector);
}
