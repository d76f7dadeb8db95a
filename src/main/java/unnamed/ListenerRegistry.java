package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Listeners kept under one lock. */
public class ListenerRegistry {
    public final Object lock = new Object();
    /**
     * A plain ArrayList: read or change it only while holding lock.
     */
    public final List<RegisteredListener> listeners = new ArrayList<>();
}
