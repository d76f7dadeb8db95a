package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** A continuation that can be cancelled while suspended, in the given resume mode. */
public class CancellableContinuation extends CancellableContinuationImpl {
    public CancellableContinuation(int resumeMode, Continuation delegate) {
        // The superclass takes the delegate first, then the resume mode.
        super(delegate, resumeMode);
    }

    /** Resumes with a value or a failure made by kotlin.ResultKt.createFailure. */
    public final void resume(Object result) {
        resumeWith(result);
    }
}
