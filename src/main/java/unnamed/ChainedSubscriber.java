/*
 * Continuation frame that stores the value it is resumed with and re-enters
 * ChainOwner.resumeChain, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainedSubscriber extends ContinuationImpl {
    public int flags;
    public Object input;
    public final ChainOwner owner;
    public ChainOwner result;

    public ChainedSubscriber(ChainOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.input = value;
        // Sets the sign bit of flags and keeps the lower bits before re-entering resumeChain.
        this.flags |= Integer.MIN_VALUE;
        return ChainOwner.resumeChain(this.owner, this);
    }
}
