package unnamed;

import java.util.List;

/** Cues over time: the event times, and the cues shown at a time. */
public interface Tracker {
    /** The index of the first event time after the given time, or -1 when there is none. */
    int indexFor(long timeUs);

    /** The event time at the index. */
    long getDurationUs(int index);

    /**
     * Unlike getDurationUs, this takes a time, not an event index.
     */
    List getCues(long timeUs);

    /** The number of event times. */
    int getWindowCount();
}
