/*
 * Immutable record of whether a future was cancelled and the CancellationException behind it, if
 * any; the cause field is typed Throwable, but the constructor only accepts a
 * CancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelState {
    public static CancelState UNCANCELLED;
    public static CancelState CANCELLED;
    public final boolean cancelled;
    public final Throwable cause;

    // Shared instances exist only when cancellation causes are not generated.
    static {
        if (FutureBase.causesEnabled) {
            // Reading either constant in this mode gives null, so states must be constructed
            // directly.
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new CancelState(false, null);
            CANCELLED = new CancelState(true, null);
        }
    }

    public CancelState(boolean cancelled, CancellationException cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
