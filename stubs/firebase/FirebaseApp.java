/*
 * Stand-in for FirebaseApp: the default app of the process, made on first use for the running
 * application (the library's start-up provider does not run here), with its components: the
 * application Context, the app, the Crashlytics component, the Remote Config component and the
 * Firestore database.
 */
package firebase;

import android.content.Context;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.firestore.FirebaseFirestore;

import crashlytics.CrashlyticsComponent;

import java.util.ArrayList;
import java.util.List;

import b7.b_2;
import b7.e_2;
import b7.j_2;

public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context a;
    public final ComponentRuntime components;

    private FirebaseApp(Context context) {
        this.a = context;
        List<b_2<?>> list = new ArrayList<>();
        list.add(component(Context.class, container -> context));
        list.add(component(FirebaseApp.class, container -> this));
        list.add(component(CrashlyticsComponent.class, container -> new CrashlyticsComponent()));
        b_2.b_3 remoteConfig = b_2.a(g9.j_2.class);
        remoteConfig.a(new j_2(Context.class, 1, 0));
        remoteConfig.e = container -> new g9.j_2(container.b(Context.class));
        list.add(remoteConfig.b());
        list.add(component(FirebaseFirestore.class, container -> new FirebaseFirestore()));
        this.components = new ComponentRuntime(list);
    }

    private static b_2<?> component(Class<?> anInterface, e_2 factory) {
        b_2.b_3 builder = b_2.a(anInterface);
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
        if (instance == null || instance.a != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    /** An app here is never deleted, so it is always usable. */
    public void checkNotDeleted() {
    }
}
