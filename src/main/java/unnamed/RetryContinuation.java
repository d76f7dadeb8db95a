/*
 * Continuation state for a suspending RetryBlock, keeping the collector, the parent and the label
 * across suspensions. On resumption it stores the incoming result, sets the sign bit of label and
 * enters the block's run again with itself as the argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class RetryContinuation
extends ContinuationImpl {
    public RetryBlock parent;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final RetryBlock body;

    public RetryContinuation(RetryBlock retryBlock, Continuation continuation) {
        super(continuation);
        this.body = retryBlock;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.body.run(this);
    }
}
