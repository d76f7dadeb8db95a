package unnamed;

/** A provider's registration in a SaveableRegistry. */
public interface RegistryEntry {
    void unregister();
}
