package unnamed;

/**
 * Hears about a playback's sessions and when its state should be read again.
 */
public interface PlaybackEvents {
    void onRefresh();

    /**
     * Only the start carries the session type; the end carries just the stats.
     */
    void onSessionStarted(StatsEvent stats, SessionType type);

    void onSessionEnded(StatsEvent stats);
}
