package unnamed;

/** The shared default that scoped functions name as their factory. */
public final class DefaultScope {
    public static final DefaultScope INSTANCE = new DefaultScope();

    /**
     * Private, so INSTANCE is the only one.
     */
    private DefaultScope() {
    }
}
