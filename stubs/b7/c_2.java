/*
 * Stand-in for Firebase's ComponentContainer: gives the instance that provides an interface.
 */
package b7;

public interface c_2 {
    <T> T b(Class<T> anInterface);
}
