package unnamed;

import kotlin.coroutines.Continuation;

/** Owns a suspending call, run (or run on) with the continuation that holds its state. */
public interface SuspendOwner {
    /**
     * The continuation holds the call's state; a suspended call is run on through it.
     */
    Object execute(Object input, int flags, long time, Continuation continuation);
}
