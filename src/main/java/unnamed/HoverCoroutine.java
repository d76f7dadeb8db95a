package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Emits a hover enter when a pointer enters a clickable node. */
public final class HoverCoroutine extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public Object data;
    public final ClickableNode node;
    public HoverCoroutine(ClickableNode node, Continuation continuation) {
        super(2, continuation);
        this.node = node;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        HoverCoroutine copy = (HoverCoroutine) create((Continuation) continuation, receiver);
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        HoverCoroutine copy = new HoverCoroutine(node, continuation);
        copy.data = value;
        return copy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            // A pointer that entered is recorded before the emit, so a second enter emits nothing.
            if (node.focusInteraction == null && node.scope != null) {
                FocusInteraction enter = new FocusInteraction();
                node.focusInteraction = enter;
                if (node.scope.emit(enter, this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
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
