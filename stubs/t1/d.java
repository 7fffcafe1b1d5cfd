/*
 * Stand-in for the Firebase libraries' merged lambdas of this class. Kind 4 is Remote Config's
 * setConfigSettingsAsync: it stores the settings.
 */
package t1;

import java.util.concurrent.Callable;

public final class d implements Callable<Object> {
    public final Object a;
    public final Object b;
    public final int c;

    public d(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.c = kind;
    }

    @Override
    public Object call() {
        switch (this.c) {
            case 4:
                ((g9.b_2) this.a).g = (g9.g_2) this.b;
                return null;
            default:
                throw new IllegalStateException("No lambda of kind " + this.c);
        }
    }
}
