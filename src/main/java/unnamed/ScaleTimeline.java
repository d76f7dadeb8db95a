package unnamed;

/** A playback scale that changes over media time. */
public interface ScaleTimeline {
    /** The scale in effect at the given media time. */
    float getScaleAt(long mediaTimeMs);

    /** The next time after the given one at which the scale changes. */
    long nextTimeAfter(long mediaTimeMs);
}
