/*
 * Wraps a timeline and leaves its periods and window count unchanged, replacing only the media
 * item and tag of each window it returns.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

/** The windows of a timeline, each showing mediaItem as its media item. */
public final class ClippedTimeline extends ForwardingTimeline {
    public static final int INDEX_UNSET = C.INDEX_UNSET;
    public final Timeline timeline;
    public final MediaItem mediaItem;

    public ClippedTimeline(Timeline timeline, MediaItem mediaItem) {
        super(timeline);
        this.timeline = timeline;
        this.mediaItem = mediaItem;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // The wrapped timeline fills in every other window field first; the next two lines then
        // overwrite what it set.
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        window.mediaItem = this.mediaItem;
        // The tag is null when mediaItem has no local configuration.
        window.tag = this.mediaItem.localConfiguration != null ? this.mediaItem.localConfiguration.tag : null;
        return window;
    }
}
