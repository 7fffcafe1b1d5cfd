/*
 * Stand-in for Firebase's Deferred: a provider that may come later; a_3 is told when it comes.
 */
package k8;

public interface a_2 {
    interface a_3<T> {
        void a(b_2 provider);
    }
}
