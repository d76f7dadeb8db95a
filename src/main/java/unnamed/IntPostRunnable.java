package unnamed;

/**
 * Delivers a size change to the listener of a sink handler; kind 1 is the video size.
 */
public final class IntPostRunnable implements Runnable {
    public final TrackingDataReader owner;
    public final int width;
    public final int height;
    public final int kind;

    public IntPostRunnable(TrackingDataReader owner, int width, int height, int kind) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    /**
     * kind is not read, so every run reports width and height as a size change; owner.source must
     * be a SinkHandler or the cast throws.
     */
    @Override
    public void run() {
        ((SinkHandler) owner.source).listener.onSizeChanged(width, height);
    }
}
