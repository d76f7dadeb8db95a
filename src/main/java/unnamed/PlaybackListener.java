package unnamed;

/**
 * Receives a player's progress: position and length updates, retries and requests to read its
 * state again.
 */
public interface PlaybackListener {
    void onPositionChange(long position);

    void onProgressUpdate(long totalLength);

    /**
     * Carries no data; the listener reads the player's state again by itself.
     */
    void refresh();

    void onRetry(int retryCount);

    void onScrollChanged(int scrollY);
}
