/*
 * Holds the mutable fields of the current playback session, which callers fill through the setters
 * or directly. build() wraps this object in a StatsEvent for reporting.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The running statistics of the current playback session; build() takes a snapshot to report.
 */
public final class SessionStats {
    public String sessionId;
    public String clientName;
    public AnalyticsListener.EventTime eventTime;
    public SessionType sessionType;
    public long position;
    public long totalLength;
    public int trackType;
    public Format format;
    public int formatFlags;
    public int adaptationSetId;

    public void setPosition(long position) {
        this.position = position;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * The event is built from this object itself, so fields changed afterwards may show in it.
     */
    public StatsEvent build() {
        return new StatsEvent(this);
    }
}
