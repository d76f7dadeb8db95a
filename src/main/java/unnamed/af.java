package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a media source: the event dispatchers handed to its periods, the player it was prepared
 * for and the timeline it last reported.
 */
public abstract class af {
    /** Media source events; u holds the listeners. */
    public final oP c = new oP(new CopyOnWriteArrayList(), 0, null, 0);
    /** DRM session events; c holds the listeners. */
    public final iF d = new iF(new CopyOnWriteArrayList(), 0, null);
    /** The player this source is prepared for. */
    public Mk0 g;
    /** The timeline last reported through l. */
    public yK0 timeline;

    /** Creates the period for periodId. */
    public abstract r70 a(w70 periodId, cA allocator, long startPositionUs);

    /** The media item. */
    public abstract i70 g();

    /** Throws a pending error of the source. */
    public abstract void i();

    /** Prepares the source. */
    public abstract void k(IL0 transferListener);

    /** Releases a period made by a. */
    public abstract void m(r70 period);

    /** Releases the source. */
    public abstract void o();

    /** Replaces the media item. */
    public abstract void r(i70 mediaItem);

    /** Reports a new timeline. */
    public final void l(yK0 timeline) {
        // Only records the timeline for later reads. Nothing is dispatched here, so each new
        // timeline must be passed to l.
        this.timeline = timeline;
    }
}
