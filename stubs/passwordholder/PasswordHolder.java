// Stand-in for the password holder (no served package); written from ImageUtils' static block.
package passwordholder;

public final class PasswordHolder {
    public char[] a;
}
