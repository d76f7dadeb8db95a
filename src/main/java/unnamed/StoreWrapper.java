package unnamed;

/** Gives a job the event store it works on. */
public final class StoreWrapper {
    /**
     * Final, so a job keeps one store for its lifetime.
     */
    public final EventStore store;

    public StoreWrapper(EventStore store) {
        this.store = store;
    }
}
