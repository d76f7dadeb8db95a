/*
 * Immutable settings snapshot with value equality: a version and five boolean flags, copied from a
 * builder. DEFAULT is built once at class load with VersionTriple.of(2, 1, 5) and every flag true.
 */
package unnamed;

import java.util.Objects;

public final class ViewConfig {

    public static final ViewConfig DEFAULT;
    public final boolean enableFlagThree;
    public final boolean enableFlagFive;
    public final VersionTriple version;
    public final boolean enableFlagTwo;
    public final boolean enableFlagOne;
    public final boolean enableFlagFour;

    static {
        ViewConfigBuilder builder = new ViewConfigBuilder();
        builder.version = VersionTriple.of(2, 1, 5);
        builder.enableFlagOne = true;
        builder.enableFlagTwo = true;
        builder.enableFlagFour = true;
        builder.enableFlagFive = true;
        builder.enableFlagThree = true;
        // Builder fields are read only once, so later changes to this builder never reach DEFAULT.
        DEFAULT = new ViewConfig(builder);
    }

    public ViewConfig(ViewConfigBuilder builder) {
        this.version = builder.version;
        this.enableFlagOne = builder.enableFlagOne;
        this.enableFlagTwo = builder.enableFlagTwo;
        this.enableFlagThree = builder.enableFlagThree;
        this.enableFlagFour = builder.enableFlagFour;
        this.enableFlagFive = builder.enableFlagFive;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and other types are unequal because the instanceof check fails.
        if (!(obj instanceof ViewConfig)) {
            return false;
        }
        ViewConfig other = (ViewConfig) obj;
        VersionTriple otherVersion = other.version;
        return this.version.equals(otherVersion)
                && this.enableFlagTwo == other.enableFlagTwo
                && this.enableFlagThree == other.enableFlagThree
                && this.enableFlagOne == other.enableFlagOne
                && this.enableFlagFour == other.enableFlagFour
                && this.enableFlagFive == other.enableFlagFive;
    }

    @Override
    public final int hashCode() {
        // Hashes the version, two null slots and the five flags, the same fields that equals
        // compares, so equal configs hash alike; the nulls shift positions but add no data.
        return Objects.hash(this.version, null, null, this.enableFlagOne, this.enableFlagTwo, this.enableFlagThree,
                this.enableFlagFour, this.enableFlagFive);
    }
}
