/*
 * Stand-in for Firebase's ComponentRuntime: the components of an app, each made once, on first
 * request, by its factory. A required dependency that no component provides is refused.
 */
package com.google.firebase.components;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public final class ComponentRuntime implements ComponentContainer {
    private final List<Component<?>> components;
    private final Map<Component<?>, Object> instances = new HashMap<>();

    public ComponentRuntime(List<Component<?>> components) {
        this.components = components;
        for (Component<?> component : components) {
            for (Dependency dependency : component.c) {
                // Only missing required dependencies are refused here. Cycles between components
                // are not looked for, unlike the library's runtime, which rejects them.
                if (dependency.type == 1 && find(dependency.anInterface) == null) {
                    throw new IllegalArgumentException("Unsatisfied dependency for component " + component.b + ": " + dependency.anInterface);
                }
            }
        }
    }

    private Component<?> find(Class<?> anInterface) {
        for (Component<?> component : this.components) {
            if (component.b.contains(anInterface)) {
                return component;
            }
        }
        return null;
    }

    public synchronized <T> T get(Class<T> anInterface) {
        Component<?> component = find(anInterface);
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
