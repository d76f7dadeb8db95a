package unnamed;

import kotlin.coroutines.Continuation;

/** Owns a suspending call; resume runs it on with the continuation that holds its state. */
public interface SuspendDelegate {
    /**
     * The continuation carries the call's state, so resuming it carries on where the call stopped.
     */
    Object resume(Continuation continuation);
}
