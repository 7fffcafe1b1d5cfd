/*
 * Stand-in for FirebaseApp: the default app of the process, made on first use for the running
 * application (the library's start-up provider does not run here), with its components: the
 * application Context, the app, the Crashlytics component, the Remote Config component and the
 * Firestore database.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.firestore.FirebaseFirestore;


import java.util.ArrayList;
import java.util.List;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Dependency;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.RemoteConfigComponent;


public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    public final ComponentRuntime components;

    private FirebaseApp(Context context) {
        this.applicationContext = context;
        List<Component<?>> list = new ArrayList<>();
        list.add(component(Context.class, container -> context));
        list.add(component(FirebaseApp.class, container -> this));
        list.add(component(FirebaseCrashlytics.class, container -> new FirebaseCrashlytics()));
        Component.Builder remoteConfig = Component.builder(RemoteConfigComponent.class);
        remoteConfig.add(new Dependency(Context.class, 1, 0));
        remoteConfig.e = container -> new RemoteConfigComponent(container.b(Context.class));
        list.add(remoteConfig.b());
        list.add(component(FirebaseFirestore.class, container -> new FirebaseFirestore()));
        this.components = new ComponentRuntime(list);
    }

    private static Component<?> component(Class<?> anInterface, ComponentFactory factory) {
        Component.Builder builder = Component.builder(anInterface);
        builder.e = factory;
        return builder.b();
    }

    public static synchronized FirebaseApp getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process: no running application", e);
        }
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process: no running application");
        }
        // A different running application replaces the app, and with it every component instance
        // made so far. The library instead throws here until initializeApp has run, then keeps
        // that default app.
        if (instance == null || instance.applicationContext != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    /** An app here is never deleted, so it is always usable. */
    public void checkNotDeleted() {
    }
}
