package unnamed;

/** The state a ResourceKey carries: its value and flags. */
public final class KeyState {
    public final int value;
    /**
     * Stored as one int next to value. No bits are interpreted here.
     */
    public final int flags;

    public KeyState(int value, int flags) {
        this.value = value;
        this.flags = flags;
    }
}
