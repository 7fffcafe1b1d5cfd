/*
 * Rebuilds the list of components a Firebase registrar supplies, in the same order. Each component
 * with a non-null name a is recreated around an AppInfoProvider built from that name and the
 * original component, and its other fields are copied. Unnamed components pass through unchanged.
 */
package app.components;


import com.google.firebase.components.ComponentRegistrar;

import crashlytics.libraries.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

public class ComponentInjector implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> b(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = new ArrayList<>();

        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.a;

            // Only named components are wrapped, because the provider is built from the name.
            if (name != null) {
                AppInfoProvider appInfoProvider = new AppInfoProvider(name, component, 1);

                component =
                        new Component<>(
                                name,
                                component.b,
                                component.c,
                                component.d,
                                component.e,
                                appInfoProvider,
                                component.g);
            }
            // Each input component, original or rebuilt, is added exactly once, so the output has
            // the same size as the input.
            components.add(component);
        }
        return components;
    }
}
