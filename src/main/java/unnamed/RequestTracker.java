package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests running per key, so that one key has at most one pending task; a task removes its
 * key when it is done (TaskDispatcher's then). Guarded by the tracker itself.
 */
public final class RequestTracker {
    /**
     * Callers lock the tracker before reading or changing this map, since HashMap is not
     * thread-safe.
     */
    public final Map<String, Task> pending = new HashMap<>();
}
