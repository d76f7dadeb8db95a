package unnamed;

/** Sending to a channel that was closed without a cause. */
public final class ChannelClosedException extends IllegalStateException {
    /**
     * Extends IllegalStateException, so a caller catching that type also catches this.
     */
    public ChannelClosedException(String message) {
        super(message);
    }
}
