/*
 * Continuation for a SuspendCallable: on resumption it stores the result, sets the top bit of
 * resultState while keeping its lower bits, and calls owner.invoke again with itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final SuspendCallable owner;

    public int resultState;
    public Object result;
    public SuspendCallable delegate;
    public Object tempValue;

    public SuspendContinuation(SuspendCallable owner, CoroutineContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
