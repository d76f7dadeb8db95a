package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending operation, run (or run on) with the continuation that holds its state. */
public interface SuspendingOperation {
    /**
     * Resuming goes through the same continuation, which keeps the state between suspensions.
     */
    Object execute(Continuation continuation);
}
