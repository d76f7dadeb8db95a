package unnamed;

/** Collects a ViewConfig's version and flags before the config is built. */
public final class ViewConfigBuilder {
    /**
     * Stays null until set; every flag starts false.
     */
    public VersionTriple version;
    public boolean enableFlagOne;
    public boolean enableFlagTwo;
    public boolean enableFlagThree;
    public boolean enableFlagFour;
    public boolean enableFlagFive;
}
