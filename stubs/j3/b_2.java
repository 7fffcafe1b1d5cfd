/*
 * Stand-in for Firebase transport's Encoding: the name of an event payload's encoding.
 */
package j3;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
