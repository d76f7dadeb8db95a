package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * A media source that wraps a child source (mediaSource): the child is prepared through
 * prepareChildSource, its timelines arrive in onChildSourceInfoRefreshed, and the timeline this
 * source publishes through refreshSourceInfo reaches every listener it was prepared for.
 */
public abstract class BaseMediaSource {
    public final BaseMediaSource mediaSource;
    public final ArrayList<Consumer<Timeline>> listeners = new ArrayList<>();
    public Timeline timeline;
    private final Consumer<Timeline> childListener = this::onChildSourceInfoRefreshed;
    private boolean childPrepared;

    public BaseMediaSource(BaseMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** Whether the source has a single window; then its initial timeline may stand in until it is prepared. */
    public boolean isSingleWindow() {
        // No child counts as a single window; otherwise the child decides.
        return this.mediaSource == null || this.mediaSource.isSingleWindow();
    }

    /** The timeline known before preparation, or null. */
    public Timeline getInitialTimeline() {
        return this.mediaSource != null ? this.mediaSource.getInitialTimeline() : null;
    }

    public MediaItem getMediaItem() {
        // This needs a child: with mediaSource null it throws.
        return this.mediaSource.getMediaItem();
    }

    public void updateMediaItem(MediaItem mediaItem) {
        this.mediaSource.updateMediaItem(mediaItem);
    }

    public abstract MediaPeriod createPeriod(MediaPeriodId id, Fetcher allocator, long startPositionUs);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    /** Starts the source for the listener; the first listener prepares it, a later one gets the current timeline. */
    public final void prepareSource(Consumer<Timeline> listener) {
        this.listeners.add(listener);
        // Only the first listener starts preparation. Later ones get the cached timeline, or wait
        // for refreshSourceInfo when none has arrived yet.
        if (this.listeners.size() == 1) {
            prepareSourceInternal();
        } else if (this.timeline != null) {
            listener.accept(this.timeline);
        }
    }

    /** Stops the source for the listener; the last one releases it. */
    public final void releaseSource(Consumer<Timeline> listener) {
        // An unknown listener changes nothing, but an empty list still triggers release; the
        // childPrepared flag makes a repeat release do nothing to the child.
        this.listeners.remove(listener);
        if (this.listeners.isEmpty()) {
            releaseSourceInternal();
        }
    }

    public void prepareSourceInternal() {
        prepareChildSource();
    }

    public void releaseSourceInternal() {
        // The flag pairs each child release with the single prepare done in prepareChildSource.
        if (this.childPrepared) {
            this.childPrepared = false;
            this.mediaSource.releaseSource(this.childListener);
        }
        // Clearing the timeline means listeners of a later preparation wait for a fresh one
        // instead of the old.
        this.timeline = null;
    }

    /** Publishes the child's timeline unchanged. */
    public void onChildSourceInfoRefreshed(Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    /** The id of this source's period for a period id of the child. */
    public MediaPeriodId mapChildPeriodId(MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    public final void prepareChildSource() {
        if (!this.childPrepared) {
            // The flag is set before the child is prepared, so repeat calls and re-entrant ones
            // never register childListener twice.
            this.childPrepared = true;
            this.mediaSource.prepareSource(this.childListener);
        }
    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (Consumer<Timeline> listener : new ArrayList<>(this.listeners)) {
            listener.accept(timeline);
        }
    }
}
