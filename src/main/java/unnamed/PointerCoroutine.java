/*
 * Suspending handler run once per gesture job: invoke builds a fresh copy holding the receiver,
 * and invokeSuspend acts on the job's event action. Action 1 records and emits a press; action 2
 * emits the release of the pending press and reads the node's interaction source. Label 0 is the
 * first run, label 1 a resumption after emit suspended.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Handles a clickable node's pointer input: a press and its release make a click. */
public final class PointerCoroutine extends SuspendLambda implements SuspendFunction2 {
    public int label;
    public Object data;
    public final ClickableNode node;
    public PointerCoroutine(ClickableNode node, Continuation continuation) {
        super(2, continuation);
        this.node = node;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        PointerCoroutine copy = (PointerCoroutine) create((Continuation) continuation, receiver);
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        PointerCoroutine copy = new PointerCoroutine(node, continuation);
        copy.data = value;
        return copy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // Set before the emit below, so if it suspends, the resumption lands in the label 1
            // branch instead of handling the event again.
            label = 1;
            // The receiver is the gesture job; a press records and emits a press, a release emits
            // its release and clicks.
            TouchActionResolver event = ((GestureJob) data).event;
            InteractionScope scope = node.scope;
            if (event.action == 1) {
                PressInteraction press = new PressInteraction(node.pointerSize);
                node.pendingPress = press;
                // A null scope still records the press, so a later release finds it but emits
                // nothing.
                if (scope != null && scope.emit(press, this) == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                    return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
                }
            } else if (event.action == 2) {
                PressInteraction press = node.pendingPress;
                // Cleared first, so a second release without a new press sees null and emits no
                // release.
                node.pendingPress = null;
                if (press != null && scope != null) {
                    // tryEmit does not suspend, so this branch never returns the suspension
                    // marker.
                    scope.tryEmit(new PressRelease(press));
                }
                node.interactionSource.get();
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
