/*
 * Holds a readiness flag and an optional cancellation cause. When FutureBase.causesEnabled is
 * false, the static block builds one shared not-ready instance and one shared ready instance, both
 * with no cause; otherwise both statics stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelResult {

    public static CancelResult emptyInstance;
    public static CancelResult valueInstance;
    public final boolean ready;
    public final Throwable cancellation;

    public CancelResult(boolean ready, CancellationException cancellationException) {
        this.ready = ready;
        this.cancellation = cancellationException;
    }


    static {
        if (FutureBase.causesEnabled) {
            emptyInstance = null;
            valueInstance = null;
        } else {
            CancelResult task = new CancelResult(false, null);
            emptyInstance = task;
            valueInstance = new CancelResult(true, null);
        }
    }
}
