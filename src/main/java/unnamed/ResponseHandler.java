package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Collects a stream of events in a coroutine until it is cancelled.
 */
public interface ResponseHandler {
    /**
     * Follows Kotlin's suspend convention: it may return COROUTINE_SUSPENDED and resume the
     * continuation later.
     */
    Object fetchSuspend(Continuation continuation);
}
