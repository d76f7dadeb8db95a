package unnamed;

/**
 * Forwards the callback receiver to the handler without keeping it.
 */
public final class EventForwarder extends NodeBase implements StateListener {
    public final ChildLayoutFunction handler;

    public EventForwarder(ChildLayoutFunction childLayoutFunction) {
        super();
        this.handler = childLayoutFunction;
    }

    @Override
    public final void setCallback(PropertyReceiver receiver) {
        handler.invoke(receiver);
    }
}
