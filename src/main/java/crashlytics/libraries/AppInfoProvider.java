/*
 * Acts as a component factory in one of two modes chosen by type. Type 0, which
 * ComponentFactory.createComponent uses, fetches the Context from the container. It returns a
 * LibraryVersionImpl whose version string comes from the app or device, chosen by the supplier's
 * kind. Any other type delegates to the wrapped Component's factory inside an android.os.Trace
 * section named by name.
 */
package crashlytics.libraries;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.platforminfo.LibraryVersionExtractor;

public final class AppInfoProvider implements com.google.firebase.components.ComponentFactory {
    public final int type;
    public final String name;
    /**
     * Holds a ContextSupplier that is cast to LibraryVersionExtractor for type 0, and a Component
     * for every other type.
     */
    public final Object provider;

    public AppInfoProvider(String name, Object provider, int type) {
        this.type = type;
        this.name = name;
        this.provider = provider;
    }

    @Override
    public final Object b(ComponentContainer container) {
        switch (this.type) {
            case 0: {
                String libraryName = this.name;
                ComponentFactory.ContextSupplier supplier = (ComponentFactory.ContextSupplier) this.provider;
                Context context = container.b(Context.class);
                String value = "";
                // Kind 18 gives targetSdkVersion and 19 gives minSdkVersion, both as decimal text,
                // and 20 gives a form-factor word. Any other kind gives the installer package name
                // passed through FirebaseCommonRegistrar.a. The value stays empty when
                // ApplicationInfo is null, no listed feature is present, or no installer is
                // recorded.
                switch (((LibraryVersionExtractor) supplier).kind) {
                    case 18:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 19:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            value = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        }
                        break;
                    case 20:
                        // Features are tested in this order and the first match wins, so a device
                        // reporting both television and watch gets "tv".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                            break;
                        }
                        break;
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersionImpl(libraryName, value);
            }
            default: {
                String sectionName = this.name;
                Component component = (Component) this.provider;
                try {
                    // endSection sits in finally, so the section is closed even when the wrapped
                    // factory throws.
                    Trace.beginSection(sectionName);
                    return component.f.b(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }
}
