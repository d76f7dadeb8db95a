package unnamed;

/**
 * Delivers a position change to the listener of a sink handler; kind 1 is a playback position.
 */
public final class SeekPostRunnable implements Runnable {
    public final TrackingDataReader owner;
    public final long position;
    public final boolean flag;
    public final int kind;

    public SeekPostRunnable(TrackingDataReader owner, long position, boolean flag, int kind) {
        this.owner = owner;
        this.position = position;
        this.flag = flag;
        this.kind = kind;
    }

    /**
     * Every kind goes to onPositionChanged. owner.source must be a SinkHandler or the cast fails.
     */
    @Override
    public void run() {
        ((SinkHandler) owner.source).listener.onPositionChanged(position, flag);
    }
}
