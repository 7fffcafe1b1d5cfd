// Stand-in for the password holder (no served package); written from ImageUtils' static block.
package fc;

public final class a_2 {
    public char[] a;
}
