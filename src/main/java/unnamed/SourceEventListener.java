package unnamed;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Receives the events of a media source, each tagged with the window index and the media period
 * it concerns (null when it concerns the whole window).
 */
public interface SourceEventListener {
    /**
     * mediaPeriodId may be null. windowIndex alone then identifies the source.
     */
    void onSourceError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error);

    /**
     * This carries the pool itself, not a count or a copy.
     */
    void onPoolEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, androidx.core.util.Pools.SynchronizedPool pool);

    void onFormatEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData loadData);
}
