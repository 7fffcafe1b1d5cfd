// Stand-in for the password holder's shared configuration (no served package); written from
// ImageUtils' static block.
package fc;

public final class b_2 {
    public static final b_2 SHARED = new b_2();

    public final a_2 a = new a_2();
}
