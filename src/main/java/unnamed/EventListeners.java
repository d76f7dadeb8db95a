package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** The listeners registered with a PlaybackController. */
public final class EventListeners {
    /**
     * Copy-on-write: iteration sees a snapshot while listeners change, and a duplicate is kept
     * once.
     */
    public final CopyOnWriteArraySet<Object> entries = new CopyOnWriteArraySet<>();
}
