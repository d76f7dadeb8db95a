/*
 * Holds the suspension state (label and last result) for one suspended call of the owner's resume
 * method, so the owner can continue where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public int label;
    public final Machine owner;
    public Object result;

    public SuspendContinuation4(Machine machine, Continuation continuation) {
        super(continuation);
        this.owner = machine;
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its other bits, marking this as a resumption;
        // resume receives this object with the result stored just before.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
