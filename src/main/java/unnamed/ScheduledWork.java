package unnamed;

import java.util.concurrent.Executor;

/**
 * Work that is due: it is run on executor.
 */
public final class ScheduledWork {
    /**
     * Due work always runs on this executor, which is fixed at construction.
     */
    public final Executor executor;

    public ScheduledWork(Executor executor) {
        this.executor = executor;
    }
}
