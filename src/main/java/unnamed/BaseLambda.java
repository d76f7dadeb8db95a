package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** A suspend lambda's continuation; completion is the continuation it resumes when done. */
public abstract class BaseLambda extends ContinuationImpl {
    public final Continuation completion;

    public BaseLambda(Continuation completion) {
        super(completion);
        // This is the same continuation given to ContinuationImpl, kept here for direct reads.
        this.completion = completion;
    }
}
