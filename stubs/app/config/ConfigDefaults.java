// Stand-in for the defaults holder of a library that is not served here; BufferHolder only reads
// DEFAULT.
package app.config;

public final class ConfigDefaults {
    public static final ConfigDefaults DEFAULT = new ConfigDefaults();
}
