package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the runners of the work in progress by work id, and tells its listeners when a run ends.
 */
public final class WorkProcessor {
    /**
     * HashMap and ArrayList don't guard themselves. lock is the object callers share around
     * runners and listeners.
     */
    public final Object lock = new Object();
    public final HashMap<String, WorkRunner> runners = new HashMap<>();
    public final ArrayList<CompletionListener> listeners = new ArrayList<>();

    /**
     * Null when no runner is kept for id.
     */
    public WorkRunner getRunner(String id) {
        return runners.get(id);
    }

    /**
     * Returns the removed runner, or null when none was kept.
     */
    public WorkRunner removeRunner(String id) {
        return runners.remove(id);
    }
}
