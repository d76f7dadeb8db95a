/*
 * Suspend lambda that takes the node's pending hover-enter interaction, clears it and emits a
 * FocusRelease for it through the node's scope. label records whether that emit has been passed,
 * so a resume after suspension only checks the result and finishes.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Emits the hover exit when the pointer leaves a clickable node. */
public final class FocusCoroutine extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public Object data;
    public final ClickableNode node;
    public FocusCoroutine(ClickableNode node, Continuation continuation) {
        super(2, continuation);
        this.node = node;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        // Each invoke builds a fresh copy, so every run starts at label 0.
        FocusCoroutine copy = (FocusCoroutine) create((Continuation) continuation, receiver);
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        FocusCoroutine copy = new FocusCoroutine(node, continuation);
        copy.data = value;
        return copy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            FocusInteraction enter = node.focusInteraction;
            if (enter != null && node.scope != null) {
                // Cleared before emitting, so a second exit arriving while this emit is suspended
                // finds nothing and sends no duplicate release.
                node.focusInteraction = null;
                if (node.scope.emit(new FocusRelease(enter), this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                    return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
                }
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
