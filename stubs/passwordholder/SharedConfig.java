// Stand-in for the password holder's shared configuration (no served package); written from
// ImageUtils' static block.
package passwordholder;

public final class SharedConfig {
    public static final SharedConfig SHARED = new SharedConfig();

    public final PasswordHolder passwordHolder = new PasswordHolder();
}
