/*
 * Stand-in for Remote Config's ConfigCacheClient: holds one config container.
 */
package h9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class b_2 {
    public c_2 a;

    public synchronized Task<c_2> c(c_2 container) {
        this.a = container;
        return Tasks.forResult(container);
    }
}
