package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Told when a playback session starts and ends.
 */
public interface SessionListener {
    /**
     * The same sessionId is passed to endSession, which pairs each end with its start.
     */
    void startSession(AnalyticsListener.EventTime eventTime, String sessionId, String clientName, SessionType type);

    void endSession(AnalyticsListener.EventTime eventTime, String sessionId, String clientName);
}
