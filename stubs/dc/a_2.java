// Stand-in for the password holder's argument check (no served package); written from
// ImageUtils' static block.
package dc;

public final class a_2 {
    public static void a(String value, String message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(message);
    }
}
