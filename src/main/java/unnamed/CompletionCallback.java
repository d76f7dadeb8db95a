package unnamed;

import kotlin.coroutines.Continuation;

/** The continuation a stage resumes with its result when it completes. */
public interface CompletionCallback extends Continuation {
}
