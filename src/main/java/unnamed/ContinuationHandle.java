package unnamed;

import kotlin.coroutines.Continuation;

/** The continuation a suspending operation resumes when it is done. */
public interface ContinuationHandle extends Continuation {
}
