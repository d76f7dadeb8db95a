package unnamed;

import java.util.Map;

/** Saves and restores values by key: providers registered under a key are read on save. */
public interface SaveableRegistry {
    boolean canBeSaved(Object value);

    Object consumeRestored(String key);

    /**
     * The valueProvider is read at each save, not when registered.
     */
    RegistryEntry provideEntry(String key, ValueSupplier valueProvider);

    Map performSave();
}
