package unnamed;

/** Holds the listener that a session's request events go to. */
public final class EventListenerHolder {
    /**
     * Typed as Object, so the holder puts no type on the listener.
     */
    public final Object target;

    public EventListenerHolder(Object target) {
        this.target = target;
    }
}
