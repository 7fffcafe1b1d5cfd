/*
 * Stand-in for the Firebase libraries' merged lambdas that read a library version from the
 * Context; AppInfoProvider switches on the kind b (18 target SDK, 19 minimum SDK, 20 device form
 * factor, otherwise the installer).
 */
package g1;

import android.content.Context;

import crashlytics.libraries.ComponentFactory;

public final class b_2 implements ComponentFactory.ContextSupplier<Context> {
    public final int b;

    public b_2(int kind) {
        this.b = kind;
    }
}
