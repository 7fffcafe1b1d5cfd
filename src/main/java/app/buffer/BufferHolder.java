/*
 * Owns a single CharHolder, created once in the constructor and exposed through a final field.
 */
package app.buffer;

import app.config.ConfigDefaults;

public final class BufferHolder {
    public final CharHolder buffer;

    public BufferHolder() {
        buffer = new CharHolder();
        final Object defaults = ConfigDefaults.DEFAULT;
    }
}
