/*
 * Copies every field of a SessionStats at construction into final fields, so later reassignment of
 * the stats' fields does not show in this event. Referenced objects such as the format and event
 * time are shared, not copied.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * A snapshot of the statistics of one playback session.
 */
public final class StatsEvent {
    public final String sessionId;
    public final String clientName;
    public final AnalyticsListener.EventTime eventTime;
    public final SessionType sessionType;
    public final long position;
    public final long totalLength;
    public final int trackType;
    public final Format format;
    public final int formatFlags;
    public final int adaptationSetId;

    /**
     * A null stats throws a NullPointerException on the first field read.
     */
    public StatsEvent(SessionStats stats) {
        this.sessionId = stats.sessionId;
        this.clientName = stats.clientName;
        this.eventTime = stats.eventTime;
        this.sessionType = stats.sessionType;
        this.position = stats.position;
        this.totalLength = stats.totalLength;
        this.trackType = stats.trackType;
        this.format = stats.format;
        this.formatFlags = stats.formatFlags;
        this.adaptationSetId = stats.adaptationSetId;
    }
}
