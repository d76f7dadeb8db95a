package unnamed;

import androidx.media3.common.Format;

public abstract class SessionMetrics {
    /** Counts one finished load of a session. */
    public static void recordFinish(StreamStats stats, Object request, String first, String second) {
        // The request and both strings are ignored. Only the count changes.
        stats.finishedLoads++;
    }

    /** Keeps the latest format seen for a track. */
    public static void recordEvent(StreamStats stats, int trackType, Format format, int reason, int extra) {
        // Reason and extra are not kept. A later call overwrites both fields.
        stats.lastTrackType = trackType;
        stats.lastFormat = format;
    }
}
