package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Dispatches a media source's events for one window and media period to its listeners.
 */
public final class SourceEventDispatcher {
    public final int windowIndex;
    /**
     * This is null when the events concern the whole window, not one period.
     */
    public final MediaSource.MediaPeriodId mediaPeriodId;

    public SourceEventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
