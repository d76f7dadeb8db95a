package unnamed;

/** Something loaded in the background (e.g. the emoji font metadata); callback hears when it is ready or failed. */
public interface ResourceLifecycle {
    /**
     * callback receives the outcome, ready or failed, when loading ends.
     */
    void initializeAsync(NameFormatter callback);
}
