package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Dispatches media source events to the listeners in u, for one window and period. */
public final class oP {
    public final Object u;
    public final int windowIndex;
    public final w70 periodId;
    public final int kind;

    public oP(CopyOnWriteArrayList listeners, int windowIndex, w70 periodId, int kind) {
        // Stored as Object, so readers must cast u back to CopyOnWriteArrayList.
        this.u = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.kind = kind;
    }
}
