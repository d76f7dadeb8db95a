package unnamed;

/** Limits of the event store: events loaded per batch and how long an event is kept (ms). */
public final class StoreConfig {
    /**
     * Stored as given. No bounds are checked.
     */
    public final int batchSize;
    public final long retentionMs;

    public StoreConfig(int batchSize, long retentionMs) {
        this.batchSize = batchSize;
        this.retentionMs = retentionMs;
    }
}
