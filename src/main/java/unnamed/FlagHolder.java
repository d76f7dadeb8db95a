package unnamed;

/**
 * A value carrying one flag, which a mapper reads out.
 */
public final class FlagHolder {
    /**
     * Set once in the constructor and never changed.
     */
    public final boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
