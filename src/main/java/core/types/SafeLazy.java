/*
 * Thread-safe lazy value: the first getValue runs the initializer once under a lock and caches the
 * result for all threads.
 */
package core.types;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import sentinel.Uninitialized;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    /**
     * Parameters obj and i are ignored; the lock is always this object.
     */
    public SafeLazy(Function0 initializer, Object obj, int i) {
        this.initializer = initializer;
        this.value = Uninitialized.VALUE;
        this.lock = this;
    }

    @Override
    public T getValue() {
        Object _v1 = this.value;
        // The fast path reads the volatile field without locking; after initialization, reads
        // never synchronize.
        if (_v1 != Uninitialized.VALUE) {
            return (T) _v1;
        } else {
            synchronized (this.lock) {
                Object _v2 = this.value;
                // Checking again inside the lock stops a second thread from running the
                // initializer twice. If the initializer throws, value stays uninitialized and the
                // next call retries.
                if (_v2 == Uninitialized.VALUE) {
                    Function0<? extends T> init = this.initializer;
                    _v2 = init.invoke();
                    this.value = _v2;
                    // Cleared after success so that whatever the initializer references can be
                    // garbage-collected.
                    this.initializer = null;
                }

                return (T) _v2;
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return this.value != Uninitialized.VALUE;
    }

    @Override
    public String toString() {
        // Never triggers initialization, so printing does not run the initializer.
        return (this.value != Uninitialized.VALUE) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
