/*
 * Timeline with a single period and window, whose duration, seekability, live flag and media item
 * are fixed when it is built.
 */
package unnamed;

/** A timeline of one period and one window. */
public final class lA0 extends yK0 {
    public final long durationUs;
    public final boolean isSeekable;
    public final boolean isLive;
    public final i70 mediaItem;

    public lA0(long durationUs, boolean isSeekable, boolean isLive, i70 mediaItem) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isLive = isLive;
        this.mediaItem = mediaItem;
    }
}
