package unnamed;

/** One queued offline change, stored as JSON in SyncQueue's "pending_ops". */
public final class SyncOperation {
    /**
     * Identifies the queued op itself; recordId names the record it changes.
     */
    public String opId;
    public SyncEntity entity;
    public SyncAction action;
    public String recordId;
    public String payloadJson;
    public long timestamp;
}
