package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Dispatches DRM session events to the listeners in c, for one window and period. */
public final class iF {
    public final CopyOnWriteArrayList c;
    public final int windowIndex;
    public final w70 periodId;

    public iF(CopyOnWriteArrayList c, int windowIndex, w70 periodId) {
        // The list is shared as given, so listeners added to it later also get events.
        this.c = c;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
