// Stand-in for the password holder's argument check (no served package); written from
// ImageUtils' static block.
package passwordholder;

public final class Arguments {
    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(message);
    }
}
