package unnamed;

import java.util.HashMap;

/**
 * The custom attributes of a crash-report session (flags by key) and the manager that writes
 * the session's user metadata.
 */
public final class AttributeHolder {
    public final AttributeFieldManager fieldManager;
    public final HashMap<String, Boolean> values = new HashMap<>();

    public AttributeHolder(AttributeFieldManager fieldManager) {
        this.fieldManager = fieldManager;
    }

    /**
     * Synchronized, so puts from several threads don't corrupt the map; a later put for a key
     * replaces its flag.
     */
    public synchronized void put(String key, Boolean value) {
        values.put(key, value);
    }
}
