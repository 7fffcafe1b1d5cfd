/*
 * Stand-in for Firebase's Component: what a component provides, what it needs and the factory
 * that makes it; Builder is its builder.
 */
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    public final String a;
    public final Set<Class<?>> b;
    public final Set<Dependency> c;
    public final int d;
    public final int e;
    public final ComponentFactory f;
    public final Set<Class<?>> g;

    /** instantiation: 0 lazy, 1 eager; type: 0 a value, 1 one of a set. */
    public Component(String name, Set<Class<?>> providedInterfaces, Set<Dependency> dependencies, int instantiation, int type, ComponentFactory factory, Set<Class<?>> publishedEvents) {
        this.a = name;
        this.b = providedInterfaces;
        this.c = dependencies;
        this.d = instantiation;
        this.e = type;
        this.f = factory;
        this.g = publishedEvents;
    }

    public static Builder builder(Class<?> anInterface) {
        return new Builder(anInterface);
    }

    public static final class Builder {
        public final Set<Class<?>> providedInterfaces = new HashSet<>();
        public final Set<Dependency> dependencies = new HashSet<>();
        /** The type: 0 a value, 1 one of a set. */
        public int d;
        public ComponentFactory e;

        Builder(Class<?> anInterface) {
            this.providedInterfaces.add(anInterface);
        }

        public void add(Dependency dependency) {
            if (this.providedInterfaces.contains(dependency.anInterface)) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            this.dependencies.add(dependency);
        }

        public Component<?> b() {
            if (this.e == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            // Every built component is lazy, has no name and publishes no events. The library's
            // builder can also make eager components, name them and declare published events.
            return new Component<>(null, this.providedInterfaces, this.dependencies, 0, this.d, this.e, new HashSet<>());
        }
    }
}
