package unnamed;

import java.util.HashMap;

/** Holds a cache that is dropped whenever the configuration changes or memory runs low. */
public final class ConfigOwner {
    /**
     * A plain HashMap, so concurrent access needs outside locking.
     */
    public final HashMap<Object, Object> cache = new HashMap<>();
}
