/*
 * Wraps a child media source and shows its timeline through a PlaceholderTimeline, so periods can
 * be created before the real timeline is known. Until the child reports a timeline, createPeriod
 * parks one pending period and starts preparing the child. When onChildSourceInfoRefreshed
 * arrives, the pending period's start is resolved in the new timeline and the period is created
 * with its real uid. Period uids are translated both ways between MASKED_PERIOD_UID and the
 * child's uid stored as replacedPeriodUid. hasTimeline, seeking and pendingSeek record whether a
 * timeline exists, whether the first refresh has happened and whether preparation has begun.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.Timeline.Window;
import androidx.media3.exoplayer.source.MaskingMediaSource;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class TimelineMediaSource
extends BaseMediaSource {
    /**
     * True only when it was requested and the child has a single window. A seekable source waits
     * to prepare the child until the first period is requested.
     */
    public final boolean seekable;
    /**
     * Scratch Window and Period objects that lookups reuse. Each call overwrites their contents,
     * so values needed later must be copied out first.
     */
    public final Window window;
    public final Period period;
    /**
     * The current placeholder view. It is replaced, not changed in place, whenever the timeline or
     * the media item changes.
     */
    public PlaceholderTimeline timeline;
    /**
     * The period created before the child's first refresh. It is null when there is none or after
     * that period is released.
     */
    public PendingMediaPeriod pendingPeriod;
    public boolean hasTimeline;
    public boolean seeking;
    public boolean pendingSeek;

    public TimelineMediaSource(BaseMediaSource sourceHolder, boolean bl) {
        super(sourceHolder);
        this.seekable = bl && sourceHolder.isSingleWindow();
        this.window = new Window();
        this.period = new Period();
        Timeline initialTimeline = sourceHolder.getInitialTimeline();
        // An initial timeline from the child is used as it is, with no uid replacement. Otherwise
        // a single-window placeholder built from the media item takes its place, marked with the
        // placeholder window and period uids.
        if (initialTimeline != null) {
            this.timeline = new PlaceholderTimeline(initialTimeline, null, null);
            this.hasTimeline = true;
        } else {
            MediaItem mediaItem = sourceHolder.getMediaItem();
            this.timeline = new PlaceholderTimeline(new MaskingMediaSource.PlaceholderTimeline(mediaItem), Window.SINGLE_WINDOW_UID, PlaceholderTimeline.MASKED_PERIOD_UID);
        }
    }

    @Override
    public final PendingMediaPeriod createPeriod(MediaPeriodId mediaPeriodId, Fetcher allocator, long l) {
        PendingMediaPeriod pendingMediaPeriod = new PendingMediaPeriod(mediaPeriodId, allocator, l);
        // A new period must not already be bound to a source.
        Assertions.checkState(pendingMediaPeriod.mediaSource == null);
        pendingMediaPeriod.mediaSource = this.mediaSource;
        // After the first refresh the period is created at once, with a masked uid mapped back to
        // the child's uid. For example, MASKED_PERIOD_UID with replacedPeriodUid X becomes X.
        // Before the first refresh the period is parked instead.
        if (this.seeking) {
            Object replacedPeriodUid = this.timeline.replacedPeriodUid;
            Object periodUid = mediaPeriodId.periodUid;
            pendingMediaPeriod.createPeriod(mediaPeriodId.copyWithPeriodUid(replacedPeriodUid != null && periodUid.equals(PlaceholderTimeline.MASKED_PERIOD_UID) ? this.timeline.replacedPeriodUid : periodUid));
        } else {
            this.pendingPeriod = pendingMediaPeriod;
            // pendingSeek makes sure prepareChildSource runs only once. A second early period
            // replaces the parked one in pendingPeriod and does not prepare the child again.
            if (!this.pendingSeek) {
                this.pendingSeek = true;
                this.prepareChildSource();
            }
        }
        return pendingMediaPeriod;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        ((PendingMediaPeriod)mediaPeriod).release();
        // Clears the slot only if the released period is the parked one, so a later refresh does
        // not try to position a released period.
        if (mediaPeriod == this.pendingPeriod) {
            this.pendingPeriod = null;
        }
    }

    @Override
    public final void releaseSourceInternal() {
        // Resets both flags so that preparing again starts as if no period had been created.
        // hasTimeline and the last timeline are kept.
        this.seeking = false;
        this.pendingSeek = false;
        super.releaseSourceInternal();
    }

    @Override
    public final void updateMediaItem(MediaItem mediaItem) {
        // Once a real timeline exists, it is rewrapped in a ClippedTimeline together with the new
        // item. An existing ClippedTimeline is unwrapped first so that wrappers do not nest, and
        // the uid mapping is kept. Without a real timeline, a fresh placeholder is built from the
        // new item.
        if (this.hasTimeline) {
            PlaceholderTimeline placeholderTimeline = this.timeline;
            Timeline timeline = placeholderTimeline.timeline;
            int n = ClippedTimeline.INDEX_UNSET;
            ClippedTimeline clippedTimeline = timeline instanceof ClippedTimeline ? new ClippedTimeline(((ClippedTimeline)timeline).timeline, mediaItem) : new ClippedTimeline(timeline, mediaItem);
            this.timeline = new PlaceholderTimeline(clippedTimeline, placeholderTimeline.replacedWindowUid, placeholderTimeline.replacedPeriodUid);
        } else {
            this.timeline = new PlaceholderTimeline(new MaskingMediaSource.PlaceholderTimeline(mediaItem), Window.SINGLE_WINDOW_UID, PlaceholderTimeline.MASKED_PERIOD_UID);
        }
        // The child is told about the new item as well, after the local placeholder has been
        // updated.
        this.mediaSource.updateMediaItem(mediaItem);
    }

    @Override
    public final void onChildSourceInfoRefreshed(Timeline timeline) {
        MediaPeriodId mediaPeriodId;
        // After the first refresh, only the underlying timeline is swapped and the uid mapping is
        // kept. A parked period's position is then clamped again against its new duration.
        if (this.seeking) {
            PlaceholderTimeline placeholderTimeline = this.timeline;
            this.timeline = new PlaceholderTimeline(timeline, placeholderTimeline.replacedWindowUid, placeholderTimeline.replacedPeriodUid);
            PendingMediaPeriod pendingMediaPeriod = this.pendingPeriod;
            if (pendingMediaPeriod != null) {
                this.seekToPeriod(pendingMediaPeriod.preparePositionOverrideUs);
            }
            mediaPeriodId = null;
        } else if (timeline.isEmpty()) {
            PlaceholderTimeline placeholderTimeline;
            if (this.hasTimeline) {
                PlaceholderTimeline current = this.timeline;
                placeholderTimeline = new PlaceholderTimeline(timeline, current.replacedWindowUid, current.replacedPeriodUid);
            } else {
                placeholderTimeline = new PlaceholderTimeline(timeline, Window.SINGLE_WINDOW_UID, PlaceholderTimeline.MASKED_PERIOD_UID);
            }
            this.timeline = placeholderTimeline;
            mediaPeriodId = null;
        } else {
            // Works out where the parked period should start. It uses the new window's default
            // position unless the period asked for a window-time position different from the
            // placeholder's default.
            Window window = this.window;
            timeline.getWindow(0, window);
            // The default position and window uid are saved here because the scratch window is
            // refilled from the old placeholder further down.
            long l = window.defaultPositionUs;
            Object windowUid = window.uid;
            PendingMediaPeriod pendingMediaPeriod = this.pendingPeriod;
            long l2;
            if (pendingMediaPeriod != null) {
                Timeline current = this.timeline;
                Object periodUid = pendingMediaPeriod.id.periodUid;
                Period period = this.period;
                current.getPeriodByUid(periodUid, period);
                // Example: an offset of 0 plus a requested 0 equals the placeholder default of 0,
                // so the new default, say 5,000,000 µs, is used. A request of 2,000,000 stays
                // 2,000,000.
                l2 = period.positionInWindowUs + pendingMediaPeriod.preparePositionUs;
                this.timeline.fillWindow(0, window, 0L);
                if (l2 == window.defaultPositionUs) {
                    l2 = l;
                }
            } else {
                l2 = l;
            }
            // Converts the window position into a period uid and a position within that period.
            Pair pair = timeline.getPeriodPosition(this.window, this.period, 0, l2);
            Object first = pair.first;
            long longValue = (Long)pair.second;
            PlaceholderTimeline placeholderTimeline;
            // If there was no real timeline before, the child's first window uid and resolved
            // period uid become the ones that the placeholder uids stand for.
            if (this.hasTimeline) {
                PlaceholderTimeline current = this.timeline;
                placeholderTimeline = new PlaceholderTimeline(timeline, current.replacedWindowUid, current.replacedPeriodUid);
            } else {
                placeholderTimeline = new PlaceholderTimeline(timeline, windowUid, first);
            }
            this.timeline = placeholderTimeline;
            PendingMediaPeriod pending = this.pendingPeriod;
            // The period is created only if its uid exists in the new timeline. seekToPeriod also
            // stores its clamped start position.
            if (pending != null && this.seekToPeriod(longValue)) {
                MediaPeriodId id = pending.id;
                Object periodUid = id.periodUid;
                mediaPeriodId = id.copyWithPeriodUid(this.timeline.replacedPeriodUid != null && periodUid.equals(PlaceholderTimeline.MASKED_PERIOD_UID) ? this.timeline.replacedPeriodUid : periodUid);
            } else {
                mediaPeriodId = null;
            }
        }
        // From this point on, createPeriod creates periods at once instead of parking them.
        this.hasTimeline = true;
        this.seeking = true;
        // Listeners get the updated timeline before the parked period is created.
        this.refreshSourceInfo(this.timeline);
        if (mediaPeriodId != null) {
            PendingMediaPeriod pendingMediaPeriod = this.pendingPeriod;
            pendingMediaPeriod.getClass();
            pendingMediaPeriod.createPeriod(mediaPeriodId);
        }
    }

    @Override
    public final MediaPeriodId mapChildPeriodId(MediaPeriodId mediaPeriodId) {
        Object object = mediaPeriodId.periodUid;
        Object object2 = this.timeline.replacedPeriodUid;
        // This is the reverse mapping: the child's real period uid is reported as
        // MASKED_PERIOD_UID so that ids seen outside stay stable. Other uids pass through
        // unchanged.
        return mediaPeriodId.copyWithPeriodUid(object2 != null && object2.equals(object) ? PlaceholderTimeline.MASKED_PERIOD_UID : object);
    }

    @Override
    public final void prepareSourceInternal() {
        // A non-seekable source prepares the child right away, while a seekable one waits for
        // createPeriod.
        if (!this.seekable) {
            this.pendingSeek = true;
            this.prepareChildSource();
        }
    }

    public final boolean seekToPeriod(long l) {
        PendingMediaPeriod pendingMediaPeriod = this.pendingPeriod;
        // Expects pendingPeriod to be non-null. Returns false, leaving the position untouched,
        // when that period's uid is not in the current timeline.
        int n = this.timeline.getIndexOfPeriod(pendingMediaPeriod.id.periodUid);
        if (n == -1) {
            return false;
        }
        PlaceholderTimeline placeholderTimeline = this.timeline;
        Period period = this.period;
        placeholderTimeline.getPeriod(n, period, false);
        long l3 = period.durationUs;
        // A start at or past a known duration is clamped to one microsecond before the end, and
        // never below 0. A duration equal to the sentinel leaves the start unchanged. Example: a
        // duration of 10,000,000 and a request of 12,000,000 give 9,999,999.
        pendingMediaPeriod.preparePositionOverrideUs = l3 != -9223372036854775807L && l >= l3 ? Math.max(0L, l3 - 1L) : l;
        return true;
    }
}
