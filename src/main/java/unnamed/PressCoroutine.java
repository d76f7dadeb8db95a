/*
 * Runs as a two-argument suspend lambda that emits one press interaction through the clickable
 * node's scope. invoke builds a fresh copy through create, which stores the receiver in data, and
 * then runs that copy with Unit as its result. invokeSuspend is a state machine driven by label:
 * state 0 starts the emit, and state 1 is where a suspended emit resumes.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Emits a key press of a clickable node. */
public final class PressCoroutine extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public Object data;
    public final ClickableNode node;
    public final PressInteraction press;
    public PressCoroutine(ClickableNode node, PressInteraction press, Continuation continuation) {
        super(2, continuation);
        this.node = node;
        this.press = press;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        PressCoroutine copy = (PressCoroutine) create((Continuation) continuation, receiver);
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        PressCoroutine copy = new PressCoroutine(node, press, continuation);
        copy.data = value;
        return copy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // label is set before the emit so that a resume after suspension enters the state-1
            // branch.
            label = 1;
            if (node.scope.emit(press, this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
            }
        } else if (label == 1) {
            // On resume only a failed result matters; it is rethrown here.
            ResultKt.throwOnFailure(result);
        } else {
            // Any other label means resume was called on an instance that invoke never started.
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
