/*
 * Wraps a launched coroutine Job so it can be cancelled through CancellableJob and checked for
 * activity.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** A coroutine started by KtRuntime.launch. */
public final class LaunchedJob implements CancellableJob {
    public final Job job;

    public LaunchedJob(Job job) {
        this.job = job;
    }

    @Override
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }

    @Override
    public void cancelWithCause(Throwable cause) {
        // Any other Throwable becomes a CancellationException with the same message and the
        // original as its cause; an exception is never made its own cause.
        CancellationException cancellation = cause instanceof CancellationException
                ? (CancellationException) cause : new CancellationException(cause.getMessage());
        if (cancellation != cause) {
            cancellation.initCause(cause);
        }
        job.cancel(cancellation);
    }

    public boolean isActive() {
        return job.isActive();
    }
}
