/*
 * Stand-in for the Firebase libraries' byte counter: adds a delta.
 */
package ta;

public interface h1_2 {
    void a(long delta);
}
