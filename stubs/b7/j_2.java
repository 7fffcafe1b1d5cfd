/*
 * Stand-in for Firebase's Dependency: an interface a component needs; type 1 is required,
 * injection 0 direct.
 */
package b7;

public final class j_2 {
    public final Class<?> a;
    public final int b;
    public final int c;

    public j_2(Class<?> anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c = injection;
    }
}
