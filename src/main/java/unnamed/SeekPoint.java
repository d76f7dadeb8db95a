package unnamed;

/** Where a session's second phase starts: the position (ms) and the reference it was taken from. */
public final class SeekPoint {
    /**
     * In milliseconds, taken from reference.
     */
    public final long positionMs;
    public final Object reference;

    public SeekPoint(long positionMs, Object reference) {
        this.positionMs = positionMs;
        this.reference = reference;
    }
}
