package unnamed;

import java.util.concurrent.CancellationException;

/** A running job that can be cancelled. */
public interface CancellableJob {
    void cancel(CancellationException cause);

    /**
     * Takes any Throwable, unlike cancel, which needs a CancellationException.
     */
    void cancelWithCause(Throwable cause);
}
