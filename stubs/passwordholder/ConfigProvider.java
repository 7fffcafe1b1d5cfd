// Stand-in for the provider of the password holder's shared configuration (no served package);
// written from ImageUtils' static block.
package passwordholder;

public final class ConfigProvider {
    public final Object config;

    public ConfigProvider(int kind) {
        this.config = SharedConfig.SHARED;
    }
}
