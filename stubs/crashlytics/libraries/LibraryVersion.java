/*
 * Stand-in for Firebase's LibraryVersion (platform info): a library's name and version.
 */
package crashlytics.libraries;

public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
