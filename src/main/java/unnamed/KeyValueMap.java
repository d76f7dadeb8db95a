package unnamed;

import java.util.HashMap;

/**
 * A map of custom keys and values; callers synchronize on it.
 */
public final class KeyValueMap {
    /**
     * HashMap is unsynchronized, so every access must hold the shared lock.
     */
    public final HashMap entries = new HashMap();
}
