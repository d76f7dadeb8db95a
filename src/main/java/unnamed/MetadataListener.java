package unnamed;

/**
 * Receives metadata events on its own executor.
 */
public interface MetadataListener {
    /**
     * Runs on the listener's executor, not on the thread that produced the event.
     */
    void onMetadata(MetadataEvent event);
}
