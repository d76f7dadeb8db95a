package unnamed;

/** The option used when none is chosen. */
public enum DefaultOption {
    /**
     * The only constant, so any value of this type is the default.
     */
    DEFAULT
}
