/*
 * Stand-in for Firebase's ComponentRuntime: the components of an app, each made once, on first
 * request, by its factory. A required dependency that no component provides is refused.
 */
package com.google.firebase.components;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b7.b_2;
import b7.c_2;
import b7.j_2;

public final class ComponentRuntime implements c_2 {
    private final List<b_2<?>> components;
    private final Map<b_2<?>, Object> instances = new HashMap<>();

    public ComponentRuntime(List<b_2<?>> components) {
        this.components = components;
        for (b_2<?> component : components) {
            for (j_2 dependency : component.c) {
                if (dependency.b == 1 && find(dependency.a) == null) {
                    throw new IllegalArgumentException("Unsatisfied dependency for component " + component.b + ": " + dependency.a);
                }
            }
        }
    }

    private b_2<?> find(Class<?> anInterface) {
        for (b_2<?> component : this.components) {
            if (component.b.contains(anInterface)) {
                return component;
            }
        }
        return null;
    }

    public synchronized <T> T get(Class<T> anInterface) {
        b_2<?> component = find(anInterface);
        if (component == null) {
            return null;
        }
        if (!this.instances.containsKey(component)) {
            this.instances.put(component, component.f.b(this));
        }
        return (T) this.instances.get(component);
    }

    @Override
    public <T> T b(Class<T> anInterface) {
        return get(anInterface);
    }
}
