package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Runs jobs one after another on an executor: each job is chained onto the tail task, under the
 * lock, so jobs run in the order they were added.
 */
public final class SerialWorker {
    public final Executor executor;
    public final Object lock = new Object();
    /**
     * Starts as an already-finished task, so the first job runs at once; replaced under lock.
     */
    public Task tail = Tasks.forResult(null);

    public SerialWorker(Executor executor) {
        this.executor = executor;
    }
}
