package unnamed;

import java.util.Map;

/** Registry of values saved under string keys and restored from them. */
public interface ValueRegistryContract {
    /**
     * Registers the provider whose value is saved under key.
     */
    Fetcher register(String key, Supplier valueProvider);

    boolean isValidValue(Object value);

    Map buildMap();

    Object take(String key);
}
