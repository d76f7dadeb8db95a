package unnamed;

/** Told when a tracked sync operation has finished, so it leaves the queue. */
public interface TrackingCallback {
    /**
     * Carries no result; it only signals that the operation is done.
     */
    void trackOperation();
}
