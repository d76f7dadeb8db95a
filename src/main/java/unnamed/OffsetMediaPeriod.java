/*
 * Wraps a MediaPeriod whose timeline is shifted by offsetUs and presents it in the outer time
 * base. Positions passed in have offsetUs subtracted, and positions returned have it added, while
 * Long.MIN_VALUE and the unset-time value pass through unshifted where checked. The wrapper is
 * also the child's callback: prepare stores the outer callback and re-reports child events with
 * this wrapper as the source. selectTracks unwraps OffsetSampleStream wrappers before delegating
 * and rewraps the child's streams afterwards.
 */
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelection;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public MediaPeriodCallback callback;
    public final MediaPeriod mediaPeriod;
    /**
     * Outer position equals child position plus this; e.g. with 5,000,000 an outer 7,000,000 maps
     * to child 2,000,000.
     */
    public final long offsetUs;


    public OffsetMediaPeriod(MediaPeriod mediaPeriod, long positionOffsetUs) {
        this.mediaPeriod = mediaPeriod;
        this.offsetUs = positionOffsetUs;
    }

    @Override
    public final boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public final long g() {
        long result = this.mediaPeriod.g();
        // The Long.MIN_VALUE sentinel is returned as is, since adding the offset would turn it
        // into an ordinary position.
        if (result != Long.MIN_VALUE) {
            return this.offsetUs + result;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final long o() {
        long result = this.mediaPeriod.o();
        if (result != Long.MIN_VALUE) {
            return this.offsetUs + result;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        LoadingInfoBuilder loadingInfoBuilder = new LoadingInfoBuilder(0);
        loadingInfoBuilder.playbackSpeed = loadingInfo.b;
        loadingInfoBuilder.lastRebufferRealtimeMs = loadingInfo.c;
        // Only the playback position is shifted; speed and last rebuffer time are copied
        // unchanged.
        loadingInfoBuilder.playbackPositionUs = loadingInfo.playbackPositionUs - this.offsetUs;
        return this.mediaPeriod.continueLoading(new LoadingInfo(loadingInfoBuilder));
    }

    @Override
    public final void s(long positionUs) {
        this.mediaPeriod.s(positionUs - this.offsetUs);
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        this.callback = callback;
        // Passing this rather than the outer callback routes the child's events through onPrepared
        // and onContinueLoadingRequested below.
        this.mediaPeriod.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final void f() {
        String str = StringConstants.DEFAULT;
        this.mediaPeriod.f();
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The child must see its own streams, so each slot's OffsetSampleStream is unwrapped;
        // empty slots stay null.
        SampleStream[] childStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i];
            childStreams[i] = offsetSampleStream != null ? offsetSampleStream.sampleStream : null;
        }
        long offsetPositionUs = positionUs - this.offsetUs;
        long selectTracks = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, offsetPositionUs);
        for (int i2 = 0; i2 < streams.length; i2++) {
            SampleStream childStream = childStreams[i2];
            if (childStream == null) {
                streams[i2] = null;
            } else {
                SampleStream existingStream = streams[i2];
                // An existing wrapper around the same child stream is kept, so the caller's stream
                // object stays the same; otherwise a new wrapper replaces it.
                if (existingStream == null || ((OffsetSampleStream) existingStream).sampleStream != childStream) {
                    streams[i2] = new OffsetSampleStream(childStream, this.offsetUs);
                }
            }
        }
        return selectTracks + this.offsetUs;
    }

    @Override
    public final long readDiscontinuity() {
        long result = this.mediaPeriod.readDiscontinuity();
        // -9223372036854775807L marks an unset time.
        if (result != -9223372036854775807L) {
            return this.offsetUs + result;
        }
        return -9223372036854775807L;
    }

    @Override
    public final long c(long positionUs) {
        // Long.MIN_VALUE is forwarded unshifted, and a Long.MIN_VALUE result is returned unshifted
        // as well.
        long offsetPositionUs = positionUs == Long.MIN_VALUE ? Long.MIN_VALUE : positionUs - this.offsetUs;
        long result = this.mediaPeriod.c(offsetPositionUs);
        if (result != Long.MIN_VALUE) {
            return this.offsetUs + result;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final long r(long positionUs) {
        return this.offsetUs + this.mediaPeriod.r(positionUs - this.offsetUs);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters parameters) {
        return this.offsetUs + this.mediaPeriod.getAdjustedSeekPositionUs(positionUs - this.offsetUs, parameters);
    }

    @Override
    public final void v(long positionUs) {
        this.mediaPeriod.v(positionUs - this.offsetUs);
    }

    @Override
    public final void q() {
        this.mediaPeriod.q();
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        // The child period in the argument is ignored; the outer callback is told about this
        // wrapper instead.
        this.callback.onPrepared(this);
    }

    @Override
    public final void onContinueLoadingRequested(PositionTracker source) {
        this.callback.onContinueLoadingRequested(this);
    }
}
