/*
 * Compose modifier node that passes each semantics receiver given to setCallback straight to the
 * stored ChildLayoutFunction.
 */
package unnamed;

public final class EventForwarder extends androidx.compose.ui.Modifier.Node implements StateListener {
    public final ChildLayoutFunction handler;

    public EventForwarder(ChildLayoutFunction childLayoutFunction) {
        super();
        this.handler = childLayoutFunction;
    }

    @Override
    public final void setCallback(androidx.compose.ui.semantics.SemanticsPropertyReceiver receiver) {
        handler.invoke(receiver);
    }
}
