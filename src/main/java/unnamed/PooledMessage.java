package unnamed;

/**
 * A reusable message of a handler's message pool.
 */
public final class PooledMessage {
    /**
     * Both fields are untyped, so readers cast them to whatever the sender stored.
     */
    public Object payload;
    public Object extra;
}
