/*
 * A suspend lambda with one suspension point. On its first run it builds a NodeLambda of kind 0
 * over the node, the child coordinates and the bounds provider, and passes it to the node job's
 * bringChildIntoView. If that call suspends, the marker is returned, and the later resume enters
 * with label 1.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Has the node's responder bring the child's bounds into view within the node. */
public final class ConnectJob extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public final AttachedNode node;
    public final RequestData childCoordinates;
    public final Supplier boundsProvider;

    public ConnectJob(AttachedNode node, RequestData childCoordinates, Supplier boundsProvider, Continuation continuation) {
        super(2, continuation);
        this.node = node;
        this.childCoordinates = childCoordinates;
        this.boundsProvider = boundsProvider;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // create makes a fresh copy, so every invoke starts at label 0.
        return ((ConnectJob) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new ConnectJob(node, childCoordinates, boundsProvider, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // label moves to 1 before the call, so a resume after suspension takes the second
            // branch instead of starting again.
            label = 1;
            Supplier localBounds = new NodeLambda(node, (NodeCoordinates) childCoordinates, boundsProvider, 0);
            if (node.job.bringChildIntoView(localBounds, this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            // Any label other than 0 or 1 means the coroutine was resumed without first being
            // invoked.
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
