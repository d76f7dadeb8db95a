package unnamed;

/** Told when a media period is prepared and when it wants to continue loading. */
public interface MediaPeriodCallback {
    void onPrepared(MediaPeriod mediaPeriod);

    /**
     * Takes a PositionTracker, so any tracker, not only a period, can ask.
     */
    void onContinueLoadingRequested(PositionTracker source);
}
