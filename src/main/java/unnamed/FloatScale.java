package unnamed;

import kotlin.coroutines.Continuation;

/** A scale that moves over time; await suspends until it has settled, or the time runs out. */
public abstract class FloatScale {
    /**
     * A Kotlin suspend function seen from Java: it may return COROUTINE_SUSPENDED and resume
     * continuation later.
     */
    public abstract Object await(long timeoutMillis, Continuation continuation);
}
