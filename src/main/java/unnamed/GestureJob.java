package unnamed;

/**
 * Runs a node's pointer handler for each pointer event of the main pass, with itself (holding the
 * event) as the handler's receiver.
 */
public final class GestureJob {
    public final Object key1;
    public final Object key2;
    public final Object[] keys;
    public final PointerCoroutine handler;
    public TouchActionResolver event;

    public GestureJob(Object key1, Object key2, Object[] keys, PointerCoroutine handler) {
        this.key1 = key1;
        this.key2 = key2;
        this.keys = keys;
        this.handler = handler;
    }

    public void onPointerInput(TouchActionResolver event, PointerPass pass, long size) {
        // Pointer passes other than Main are ignored.
        if (pass != PointerPass.Main) {
            return;
        }
        // The event is stored before the launch, so the handler reads it through this receiver.
        this.event = event;
        // Started undispatched, so the handler reads this event before the next one comes.
        AppUtils.launch(handler.node.getCoroutineScope(), null, kotlinx.coroutines.CoroutineStart.UNDISPATCHED,
                (kotlin.jvm.functions.Function2) (scope, continuation) -> handler.invoke(this, continuation), 1);
    }

    /** The pending press ends without a click. */
    public void onCancelPointerInput() {
        PressInteraction press = handler.node.pendingPress;
        // The press is cleared before the release is emitted, so it is released once. With no
        // scope, the press is still cleared but nothing is emitted.
        handler.node.pendingPress = null;
        if (press != null && handler.node.scope != null) {
            handler.node.scope.tryEmit(new PressRelease(press));
        }
    }
}
