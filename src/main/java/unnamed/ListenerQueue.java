package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of an export; an event is delivered to each of them in turn.
 */
public final class ListenerQueue {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /** Delivers event to every listener; eventFlag -1 means the event has no flag. */
    public void sendEvent(int eventFlag, TaskDispatcher event) {
        // A copy-on-write list iterates over a snapshot, so listeners added or removed during
        // delivery don't change this round.
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
