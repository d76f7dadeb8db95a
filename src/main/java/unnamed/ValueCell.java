package unnamed;

/**
 * A value changed by transforms; each change is announced through dispatcher to listener.
 */
public final class ValueCell {
    /**
     * Not final: each transform replaces it.
     */
    public Object value;
    public final UpdateDispatcher dispatcher;
    /**
     * May be null; ValueUpdate then skips delivery.
     */
    public final ValueTransform listener;

    public ValueCell(Object value, UpdateDispatcher dispatcher, ValueTransform listener) {
        this.value = value;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }
}
