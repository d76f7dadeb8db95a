package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelection;

/**
 * A period of a media source: it is prepared, its tracks are selected, and it loads and seeks.
 * As a PositionTracker it reports loading through isLoading, o, g and s.
 */
public interface MediaPeriod extends PositionTracker {
    boolean isLoading();

    /** The buffered position, or Long.MIN_VALUE at the end of the source. */
    long g();

    /** The position of the next load, or Long.MIN_VALUE when loading has finished. */
    long o();

    boolean continueLoading(LoadingInfo loadingInfo);

    /** Re-evaluates the buffer at the playback position. */
    void s(long positionUs);

    /**
     * Preparation ends with callback.onPrepared; f rethrows whatever stopped it.
     */
    void prepare(MediaPeriodCallback callback, long positionUs);

    /** Throws an error that stopped preparation, if there is one. */
    void f();

    TrackGroupArray getTrackGroups();

    /**
     * The arrays are parallel, one slot per selection; streams and streamResetFlags are written
     * back.
     */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long readDiscontinuity();

    long c(long positionUs);

    /** Seeks to the position; returns the position actually seeked to. */
    long r(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    /** Discards buffered media before the position. */
    void v(long positionUs);

    void q();

    /**
     * The PositionTracker methods map onto the period's own: readiness is isLoading, and advancing
     * is continueLoading.
     */
    @Override
    default boolean isReady() {
        return isLoading();
    }

    @Override
    default long getDurationUs() {
        return o();
    }

    @Override
    default boolean tryAdvance(LoadingInfo loadingInfo) {
        return continueLoading(loadingInfo);
    }

    /**
     * Long.MIN_VALUE here means the end of the source, as g documents.
     */
    @Override
    default long getBufferedPosition() {
        return g();
    }

    /**
     * Setting the position re-evaluates the buffer through s.
     */
    @Override
    default void setPosition(long timeUs) {
        s(timeUs);
    }
}
