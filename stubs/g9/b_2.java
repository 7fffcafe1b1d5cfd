/*
 * Stand-in for FirebaseRemoteConfig: the defaults it is given are its active values. There is no
 * Remote Config server here, so a fetch fails and the defaults stay active.
 */
package g9;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;


public final class b_2 {
    public final Context a;
    public final Executor c = Runnable::run;
    public final h9.b_2 f = new h9.b_2();
    public g_2 g;

    public b_2(Context context) {
        this.a = context;
    }

    /** Fetches the server's values and activates them. */
    public Task<Boolean> a() {
        return Tasks.forException(new IOException("The fetch failed: there is no Remote Config server to reach"));
    }
}
