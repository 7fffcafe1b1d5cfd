/*
 * Immutable three-part version number, packed into one integer used for ordering, equality and
 * hashing.
 */
package core.types;

import kotlin.ranges.IntRange;

/**
 * A version made of major, minor and patch components, each between 0 and 255.
 */
public final class Version implements Comparable<Version> {

    /**
     * Packs to code 67338 (65536 + 1792 + 10).
     */
    public static final Version CURRENT = new Version(1, 7, 10);

    public final int major;
    public final int minor;
    public final int patch;
    public final int code;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        // The fields are already assigned, but the exception stops the half-built object from
        // being returned.
        if (!(new IntRange(0, 255).contains(major)
                && new IntRange(0, 255).contains(minor)
                && new IntRange(0, 255).contains(patch))) {
            String s = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(s.toString());
        }
        // Each part gets its own byte: major in bits 16 to 23, minor in 8 to 15, patch in 0 to 7,
        // so numeric order equals version order.
        code = (major << 16) + (minor << 8) + patch;
    }


    @Override
    public int compareTo(Version other) {
        // Subtraction cannot overflow because both codes lie between 0 and 16,777,215.
        return code - other.code;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Version)) return false;
        return code == ((Version) other).code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
