package unnamed;

/**
 * A callback from a service's worker thread, tied to the service it reports for.
 */
public final class ServiceCallback {
    /**
     * The service this callback reports for, held for the callback's life.
     */
    public final Object service;

    public ServiceCallback(Object service) {
        this.service = service;
    }
}
