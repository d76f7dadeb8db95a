/*
 * Holds off creating the real media period until mediaSource is set and createPeriod runs. It then
 * forwards the player's calls to that period and relays the period's callbacks under this wrapper.
 * prepare may come before or after createPeriod; whichever runs second starts the real
 * preparation, once both the callback and the period exist. An override of the prepare position is
 * used for creation and preparation, and it moves the first track selection made at the original
 * position.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelection;

/**
 * Stands for a period of mediaSource before that source can create it: createPeriod makes the
 * real period (at preparePositionOverrideUs if set, else preparePositionUs), and every call is
 * passed on to it.
 */
public final class PendingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final MediaPeriodId id;
    public final Fetcher allocator;
    public final long preparePositionUs;
    /**
     * C.TIME_UNSET means no override; selectTracks clears it once it has been used.
     */
    public long preparePositionOverrideUs = C.TIME_UNSET;
    /**
     * Must be assigned before createPeriod, which calls it without a null check.
     */
    public BaseMediaSource mediaSource;
    public MediaPeriod mediaPeriod;
    public MediaPeriodCallback callback;

    public PendingMediaPeriod(MediaPeriodId id, Fetcher allocator, long preparePositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.preparePositionUs = preparePositionUs;
    }

    /**
     * The override wins when set: with preparePositionUs 0 and an override of 5_000_000, the
     * period is created and prepared at 5_000_000.
     */
    private long preparePosition() {
        return this.preparePositionOverrideUs != C.TIME_UNSET ? this.preparePositionOverrideUs : this.preparePositionUs;
    }

    /**
     * The id argument goes to the source as given; the stored id field is not used here.
     */
    public void createPeriod(MediaPeriodId id) {
        long positionUs = preparePosition();
        this.mediaPeriod = this.mediaSource.createPeriod(id, this.allocator, positionUs);
        // A callback stored by an earlier prepare means preparation starts now; otherwise prepare
        // starts it later.
        if (this.callback != null) {
            this.mediaPeriod.prepare(this, positionUs);
        }
    }

    /**
     * Only a created period is handed back to the source, so calling this before createPeriod does
     * nothing.
     */
    public void release() {
        if (this.mediaPeriod != null) {
            this.mediaSource.releasePeriod(this.mediaPeriod);
        }
    }

    @Override
    public void prepare(MediaPeriodCallback callback, long positionUs) {
        // Kept so onPrepared and onContinueLoadingRequested can relay to it; the positionUs
        // argument is ignored in favour of preparePosition().
        this.callback = callback;
        if (this.mediaPeriod != null) {
            // Registers this wrapper rather than the caller's callback, so the real period's
            // events return through onPrepared below.
            this.mediaPeriod.prepare(this, preparePosition());
        }
    }

    /**
     * Before the period exists the call returns without effect.
     */
    @Override
    public void f() {
        if (this.mediaPeriod != null) {
            this.mediaPeriod.f();
        }
    }

    /**
     * Requires createPeriod to have run: this and the forwarding calls below read mediaPeriod
     * without a null check.
     */
    @Override
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The first selection at the prepare position starts at the overriding position instead.
        if (this.preparePositionOverrideUs != C.TIME_UNSET && positionUs == this.preparePositionUs) {
            // With preparePositionUs 0 and an override of 5_000_000, a selection at 0 runs at
            // 5_000_000.
            positionUs = this.preparePositionOverrideUs;
            // Cleared so only this one selection is moved; a later selection at preparePositionUs
            // passes through unchanged.
            this.preparePositionOverrideUs = C.TIME_UNSET;
        }
        return this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void v(long positionUs) {
        this.mediaPeriod.v(positionUs);
    }

    @Override
    public long readDiscontinuity() {
        return this.mediaPeriod.readDiscontinuity();
    }

    @Override
    public long g() {
        return this.mediaPeriod.g();
    }

    @Override
    public long c(long positionUs) {
        return this.mediaPeriod.c(positionUs);
    }

    @Override
    public long r(long positionUs) {
        return this.mediaPeriod.r(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public long o() {
        return this.mediaPeriod.o();
    }

    @Override
    public void s(long positionUs) {
        this.mediaPeriod.s(positionUs);
    }

    @Override
    public void q() {
        this.mediaPeriod.q();
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        // Before creation it reports false instead of failing.
        return this.mediaPeriod != null && this.mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod != null && this.mediaPeriod.isLoading();
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Reports this wrapper as the prepared period, so the player sees the object it holds; the
        // argument is unused.
        this.callback.onPrepared(this);
    }

    @Override
    public void onContinueLoadingRequested(PositionTracker source) {
        // As in onPrepared, the source argument is replaced by this wrapper.
        this.callback.onContinueLoadingRequested(this);
    }
}
