package unnamed;

/** The playback state a load is continued at: position, speed (b) and last rebuffer time (c). */
public final class LoadingInfo {
    public final long playbackPositionUs;
    public final float b;
    public final long c;

    /**
     * The builder's values are copied now, so later changes to the builder don't reach this
     * instance.
     */
    public LoadingInfo(LoadingInfoBuilder builder) {
        this.playbackPositionUs = builder.playbackPositionUs;
        this.b = builder.playbackSpeed;
        this.c = builder.lastRebufferRealtimeMs;
    }
}
