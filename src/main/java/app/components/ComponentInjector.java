package app.components;

import b7.b_2;
import b7.f_2;

import com.google.firebase.components.ComponentRegistrar;

import crashlytics.libraries.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class ComponentInjector implements f_2 {
    @Override
    public List<b_2<?>> b(ComponentRegistrar componentRegistrar) {
        List<b_2<?>> components = new ArrayList<>();

        for (b_2<?> component : componentRegistrar.getComponents()) {
            String name = component.a;

            if (name != null) {
                AppInfoProvider appInfoProvider = new AppInfoProvider(name, component, 1);

                component =
                        new b_2<>(
                                name,
                                component.b,
                                component.c,
                                component.d,
                                component.e,
                                appInfoProvider,
                                component.g);
            }
            components.add(component);
        }
        return components;
    }
}
