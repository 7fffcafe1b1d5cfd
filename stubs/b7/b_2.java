/*
 * Stand-in for Firebase's Component: what a component provides, what it needs and the factory
 * that makes it; b_3 is its builder.
 */
package b7;

import java.util.HashSet;
import java.util.Set;

public final class b_2<T> {
    public final String a;
    public final Set<Class<?>> b;
    public final Set<j_2> c;
    public final int d;
    public final int e;
    public final e_2 f;
    public final Set<Class<?>> g;

    /** instantiation: 0 lazy, 1 eager; type: 0 a value, 1 one of a set. */
    public b_2(String name, Set<Class<?>> providedInterfaces, Set<j_2> dependencies, int instantiation, int type, e_2 factory, Set<Class<?>> publishedEvents) {
        this.a = name;
        this.b = providedInterfaces;
        this.c = dependencies;
        this.d = instantiation;
        this.e = type;
        this.f = factory;
        this.g = publishedEvents;
    }

    public static b_3 a(Class<?> anInterface) {
        return new b_3(anInterface);
    }

    public static final class b_3 {
        public final Set<Class<?>> b = new HashSet<>();
        public final Set<j_2> c = new HashSet<>();
        /** The type: 0 a value, 1 one of a set. */
        public int d;
        public e_2 e;

        b_3(Class<?> anInterface) {
            this.b.add(anInterface);
        }

        public void a(j_2 dependency) {
            if (this.b.contains(dependency.a)) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            this.c.add(dependency);
        }

        public b_2<?> b() {
            if (this.e == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new b_2<>(null, this.b, this.c, 0, this.d, this.e, new HashSet<>());
        }
    }
}
