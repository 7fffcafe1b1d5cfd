package crashlytics.libraries;

import android.content.Context;

import b7.j_2;

public class ComponentFactory {

    public interface ContextSupplier<T> {
    }

    /**
     * The name and supplier go into an AppInfoProvider of type 0, which yields a
     * LibraryVersionImpl.
     */
    public static b7.b_2<?> createComponent(String name, ContextSupplier<Context> contextSupplier) {
        b7.b_2.b_3 builder = b7.b_2.a(LibraryVersion.class);
        builder.d = 1;
        builder.a(new j_2(Context.class, 1, 0));
        builder.e = new AppInfoProvider(name, contextSupplier, 0);
        return builder.b();
    }
}
