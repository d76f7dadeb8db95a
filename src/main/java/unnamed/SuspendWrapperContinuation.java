/*
 * Keeps a dispatcher owner next to the continuation state held by the base class. copy builds a
 * new instance with the same dispatcher and upstream but new params, capacity and scope.
 * collectInto runs a SuspendCallback for the message through withScope.
 */
package unnamed;

public final class SuspendWrapperContinuation extends ByteSignatureBase {
    public final CoroutineDispatcherOwner dispatcher;

    public SuspendWrapperContinuation(CoroutineDispatcherOwner coroutineDispatcherOwner, ContinuationContext continuationContext, CoroutineParams coroutineParams, int capacity, ContinuationScope continuationScope) {
        super(continuationContext, coroutineParams, capacity, continuationScope);
        this.dispatcher = coroutineDispatcherOwner;
    }

    @Override
    public final ContinuationCopy copy(CoroutineParams coroutineParams, int capacity, ContinuationScope continuationScope) {
        return new SuspendWrapperContinuation(this.dispatcher, this.upstream, coroutineParams, capacity, continuationScope);
    }

    @Override
    public final Object collectInto(ContinuationMessage continuationMessage, Continuation continuation) {
        Object result = NestedTracingBase.withScope(new SuspendCallback(this, continuationMessage, null), continuation);
        // The suspension marker is passed back so the caller suspends; any other result is
        // replaced by Unit.
        return result == CoroutineSuspendMarker.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
