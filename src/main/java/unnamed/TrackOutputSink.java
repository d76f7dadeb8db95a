package unnamed;

/** A track output that queues the samples written to it; reset drops what it holds. */
public abstract class TrackOutputSink implements StreamTracker {
    /** Drops the queued samples, and the upstream format too when resetUpstreamFormat is set. */
    public abstract void reset(boolean resetUpstreamFormat);
}
