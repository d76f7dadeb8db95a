package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Holds the listeners that are told of each state update; lock guards the set. */
public final class ListenerHub {
    public final Object lock = new Object();
    /**
     * A HashSet, so registering an equal listener twice keeps one entry. Read it only while
     * holding lock.
     */
    public final Set listeners = new HashSet();

    public final void register(UpdateListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public final void unregister(UpdateListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
