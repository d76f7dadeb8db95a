/*
 * A two-argument suspend lambda that emits a PressRelease for the given press into the node's
 * scope, suspending if the emit does; its state machine has one resume point.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Emits the release of a clickable node's key press. */
public final class ReleaseCoroutine extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public Object data;
    public final ClickableNode node;
    public final PressInteraction press;
    public ReleaseCoroutine(ClickableNode node, PressInteraction press, Continuation continuation) {
        super(2, continuation);
        this.node = node;
        this.press = press;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        // Each call builds a fresh copy bound to the new continuation and runs it from label 0, so
        // one instance can be invoked repeatedly.
        ReleaseCoroutine copy = (ReleaseCoroutine) create((Continuation) continuation, receiver);
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        ReleaseCoroutine copy = new ReleaseCoroutine(node, press, continuation);
        copy.data = value;
        return copy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // Label is set before emitting so that a resume after suspension lands in the label 1
            // branch, which only rethrows a failed result.
            label = 1;
            if (node.scope.emit(new PressRelease(press), this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
