package unnamed;

/** A node that takes the session of the nodes below it. */
public interface SessionProvider extends ObserverNode {
    /** The traverse key providers are found by. */
    Object PROVIDER_KEY = new Object();

    void setSession(Session session);

    @Override
    default Object traverseKey() {
        // All providers share one key, so traversing by it finds any provider.
        return PROVIDER_KEY;
    }
}
