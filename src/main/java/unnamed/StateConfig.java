package unnamed;

/**
 * Settings of a restored state: how many levels of it are kept.
 */
public final class StateConfig {
    /**
     * Stored as given. No range is checked here.
     */
    public final int depth;

    public StateConfig(int depth) {
        this.depth = depth;
    }
}
