package unnamed;

/**
 * Passes a failed connection to the listener registered with the client, if any.
 */
public final class ConnectionFailedRelay {
    /**
     * Public and mutable, so it can be set or replaced after the relay is made.
     */
    public Object listener;
}
