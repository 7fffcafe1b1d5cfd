/*
 * Stand-in for Firebase's OptionalProvider: c is its handler for a deferred provider that nobody
 * waits for, which leaves the provider as it is.
 */
package b7;

public final class q_2 {
    public static final k8.a_2.a_3<Object> c = provider -> {
    };
}
