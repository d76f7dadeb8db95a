package unnamed;

/** Whether sessions are being handed on. */
public final class SessionState {
    /**
     * Fixed at construction. A different setting needs a new state.
     */
    public final boolean enabled;

    public SessionState(boolean enabled) {
        this.enabled = enabled;
    }
}
