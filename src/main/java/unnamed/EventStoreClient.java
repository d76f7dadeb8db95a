package unnamed;

/** Uploads stored events: the event store and the store of client health metrics it updates. */
public final class EventStoreClient {
    public final EventStore store;
    public final EventStore metricsStore;

    /**
     * Both have the same type and are kept exactly as given.
     */
    public EventStoreClient(EventStore store, EventStore metricsStore) {
        this.store = store;
        this.metricsStore = metricsStore;
    }
}
