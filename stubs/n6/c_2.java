/*
 * Stand-in for the Firebase libraries' one-value consumer (takes the list of open session ids).
 */
package n6;

public interface c_2 {
    void b(Object value);
}
