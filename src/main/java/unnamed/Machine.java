package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending state machine; resume runs it on with the continuation that holds its state. */
public interface Machine {
    /**
     * The state lives in the continuation, not in the machine.
     */
    Object resume(Object input, Continuation continuation);
}
