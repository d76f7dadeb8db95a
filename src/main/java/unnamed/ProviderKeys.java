package unnamed;

/** The key of the value a LocalProvider provides. */
public final class ProviderKeys {
    /**
     * One shared static key, so every LocalProvider lookup uses this instance.
     */
    public static final LocalKey key = new LocalKey("LocalProvider");

    private ProviderKeys() {
    }
}
