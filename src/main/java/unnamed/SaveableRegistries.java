package unnamed;

/** Holds the composition local of the current SaveableRegistry. */
public final class SaveableRegistries {
    /**
     * Shared by every provider and reader of the registry.
     */
    public static final RegistryLocal local = new RegistryLocal();
}
