package unnamed;

/** What MessageChannel.trySend returns once the channel is closed; cause is why, or null. */
public final class ClosedResult {
    /**
     * Null when the channel was closed without an error.
     */
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
