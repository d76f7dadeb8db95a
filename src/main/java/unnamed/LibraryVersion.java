/*
 * Immutable pair of library name and version with value equality; the version must be non-null at
 * construction.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion)obj;
            // Equal only when both the name and the version strings match exactly, case included.
            return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003, so this computes (nameHash ^ 1000003) * 1000003 ^ versionHash, and
        // int overflow simply wraps.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        String ver = this.version;
        return "LibraryVersion{libraryName=" + name + ", version=" + ver + "}";
    }
}
