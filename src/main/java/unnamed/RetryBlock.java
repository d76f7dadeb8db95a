package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending retry block; run starts it or, given its RetryContinuation, resumes it. */
public interface RetryBlock {
    /**
     * If it suspends, continuation is resumed with the result later.
     */
    Object run(Continuation continuation);
}
