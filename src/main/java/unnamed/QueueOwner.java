package unnamed;

/**
 * Owns a work queue and the worker that feeds it; the worker is drained before new work runs.
 */
public final class QueueOwner {
    public final Worker worker;
    public final QueueState queue;

    public QueueOwner(Worker worker, QueueState queue) {
        this.worker = worker;
        this.queue = queue;
    }

    /** Finishes whatever it still holds. */
    public interface Worker {
        /**
         * Runs before new work, so it must finish everything it holds.
         */
        void drain();
    }
}
