package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Work that runs only while its constraints are met: the wrapped work's result is followed into
 * future, unless the constraints became unmet, when it is retried later. Both are decided under
 * lock.
 */
public final class ConstraintWork {
    public final Object lock = new Object();
    /**
     * Volatile, so a flag set on another thread is seen without taking the lock.
     */
    public volatile boolean constraintsUnmet;
    public final ResultFuture future = new ResultFuture();
    /**
     * The wrapped work's future, whose result is followed into future.
     */
    public ListenableFuture innerFuture;
}
