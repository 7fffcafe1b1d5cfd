/*
 * Stand-in for Firebase's ComponentFactory: makes a component's instance from its container.
 */
package b7;

public interface e_2 {
    Object b(c_2 container);
}
