/*
 * Holds an immutable three-part version with value equality. hashCode combines the parts with 31
 * as multiplier, so 1.2.3 hashes to (1*31+2)*31+3 = 1026, and toString prints 1.2.3.
 */
package unnamed;

/** A version number of three parts: major.minor.patch. */
public final class VersionTriple {
    public final int major;
    public final int minor;
    public final int patch;

    public VersionTriple(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static VersionTriple of(int major, int minor, int patch) {
        return new VersionTriple(major, minor, patch);
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof fails on null.
        if (!(obj instanceof VersionTriple)) {
            return false;
        }
        VersionTriple other = (VersionTriple) obj;
        return major == other.major && minor == other.minor && patch == other.patch;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
