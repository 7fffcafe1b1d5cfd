/*
 * Stand-in for Firebase's Provider of a component instance (nothing here asks it for one).
 */
package k8;

public interface b_2 {
}
