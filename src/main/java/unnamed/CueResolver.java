package unnamed;

import com.google.common.collect.ImmutableList;

/** Keeps timed cue windows and answers which cues are active at a time. */
public interface CueResolver {
    /** Adds a window; returns whether the time lies inside it. */
    boolean addCue(TimeWindow timeWindow, long timeUs);

    /**
     * The cues whose kept windows contain timeUs.
     */
    ImmutableList getCuesAt(long timeUs);

    void removeCuesBefore(long timeUs);

    long getPreviousCueEnd(long timeUs);

    long getNextCueTime(long timeUs);

    void clear();
}
