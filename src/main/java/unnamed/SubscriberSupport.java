package unnamed;

import java.util.concurrent.CancellationException;

/** A job: it fails with the first failure it is given, by a child or by its parent. */
public class SubscriberSupport implements ParentSubscriber {
    public Throwable failure;

    /** A child's cancellation is not a failure of this job; any other failure is. */
    public boolean childFailed(Throwable cause) {
        // Always reports the child's failure as handled, including cancellations it ignores.
        if (!(cause instanceof CancellationException)) {
            fail(cause);
        }
        return true;
    }

    @Override
    public void parentFailed(SubscriberSupport parent) {
        // A parent that is failing with no recorded cause passes a CancellationException.
        fail(parent.failure != null ? parent.failure : new CancellationException("Parent job is cancelled"));
    }

    public void fail(Throwable cause) {
        // The first failure wins; later causes are dropped.
        if (failure == null) {
            failure = cause;
        }
    }

    public boolean isFailed() {
        return failure != null;
    }
}
