package unnamed;

import android.os.StrictMode;

/**
 * How a pool thread runs its tasks: its priority and its StrictMode policy (null keeps the
 * current one).
 */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    /**
     * Both values are stored as given, and nothing is checked here.
     */
    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
