/*
 * Immutable pair of a library name and version. The constructor rejects null for either with a
 * NullPointerException naming the field.
 */
package crashlytics.libraries;

import java.util.Objects;

public final class LibraryVersionImpl extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionImpl(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any LibraryVersion and compares through its getters, so an instance of
        // another subclass with the same two strings is equal.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both string hashes by XOR and multiplication with 1000003, wrapping on int
        // overflow. Equal pairs always produce equal hashes, keeping hashCode consistent with
        // equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder y = new StringBuilder("LibraryVersion{libraryName=");
        y.append(this.libraryName);
        y.append(", version=");
        return y.append(this.version).append("}").toString();
    }
}
