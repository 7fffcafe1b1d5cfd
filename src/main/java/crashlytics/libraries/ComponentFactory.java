/*
 * Builds a Component that provides a LibraryVersion and depends on Context. Its factory is an
 * AppInfoProvider of type 0, so the version text is computed from the supplier's kind when the
 * component is requested.
 */
package crashlytics.libraries;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;


public class ComponentFactory {

    public interface ContextSupplier<T> {
    }

    public static Component<?> createComponent(String name, ContextSupplier<Context> contextSupplier) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.d = 1;
        builder.add(new Dependency(Context.class, 1, 0));
        builder.e = new AppInfoProvider(name, contextSupplier, 0);
        return builder.b();
    }
}
