package unnamed;

/**
 * Delivers a rate change to the listener of a sink handler; kind 1 is the playback speed.
 */
public final class FloatPostRunnable implements Runnable {
    public final TrackingDataReader owner;
    public final float value;
    public final int kind;

    public FloatPostRunnable(TrackingDataReader owner, float value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    /**
     * kind is not read: every instance reports value as a rate change; owner.source must be a
     * SinkHandler, or the cast fails.
     */
    @Override
    public void run() {
        ((SinkHandler) owner.source).listener.onRateChanged(value);
    }
}
