package unnamed;

/** A track output that keeps nothing of what is written to it. */
public final class StreamTrackerImpl implements StreamTracker {
}
