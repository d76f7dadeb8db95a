package unnamed;

/** What an export produced: its duration in milliseconds and size in bytes. */
public final class TransformOutcome {
    /**
     * Also passed along with failures, describing whatever the export had produced.
     */
    public final long durationMs;
    public final long fileSizeBytes;

    public TransformOutcome(long durationMs, long fileSizeBytes) {
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
    }
}
