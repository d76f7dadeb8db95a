package unnamed;

import java.util.Comparator;

/** A stretch of media time, from startTime to endTime, played slower by speedFactor. */
public final class SpeedSegment {
    /** By start time, then end time, then speed factor. */
    public static final Comparator ORDER = (a, b) -> {
        SpeedSegment first = (SpeedSegment) a;
        SpeedSegment second = (SpeedSegment) b;
        // Long.compare avoids the overflow that subtracting two longs could cause.
        int result = Long.compare(first.startTime, second.startTime);
        if (result == 0) {
            result = Long.compare(first.endTime, second.endTime);
        }
        // Segments that match in every field compare as 0, so a sorted set keeps only one of them.
        return result != 0 ? result : Integer.compare(first.speedFactor, second.speedFactor);
    };

    public final long startTime;
    public final long endTime;
    public final int speedFactor;

    public SpeedSegment(long startTime, long endTime, int speedFactor) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.speedFactor = speedFactor;
    }
}
