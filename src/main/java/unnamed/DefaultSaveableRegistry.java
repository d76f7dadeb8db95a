/*
 * Hands out restored values by key and collects the current values of registered providers for
 * saving. consumeRestored claims one value per call, provideEntry registers a provider, and
 * performSave merges the two maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry over a restored map (key to list of values): consumeRestored hands the restored values
 * out in order, performSave collects the current value of every registered provider.
 */
public final class DefaultSaveableRegistry implements SaveableRegistry {
    public final ChildLayoutFunction canBeSavedCheck;
    public final Map restored;
    public final Map providers = new LinkedHashMap();

    public DefaultSaveableRegistry(Map restored, ChildLayoutFunction canBeSavedCheck) {
        this.canBeSavedCheck = canBeSavedCheck;
        // Copies the given map so that claiming values never changes the caller's map; a null map
        // starts empty.
        this.restored = restored != null ? new LinkedHashMap(restored) : new LinkedHashMap();
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return ((Boolean) this.canBeSavedCheck.invoke(value)).booleanValue();
    }

    @Override
    public final Object consumeRestored(String key) {
        List list = (List) this.restored.remove(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The rest of the list is put back for later calls. For example, restored [a, b, c]
        // returns a and leaves [b, c]; a one-item list leaves no key behind.
        if (list.size() > 1) {
            this.restored.put(key, new ArrayList(list.subList(1, list.size())));
        }
        return list.get(0);
    }

    @Override
    public final RegistryEntry provideEntry(String key, ValueSupplier valueProvider) {
        // Keys made only of spaces, such as " ", are rejected as well, because trim leaves them
        // empty.
        if (key.trim().isEmpty()) {
            throw new IllegalArgumentException("Registered key is empty or blank");
        }
        List list = (List) this.providers.get(key);
        if (list == null) {
            list = new ArrayList();
            this.providers.put(key, list);
        }
        list.add(valueProvider);
        List registered = list;
        return () -> {
            // The returned entry removes this provider, and removes the key once no provider is
            // left, so performSave stops reading it.
            registered.remove(valueProvider);
            if (registered.isEmpty()) {
                this.providers.remove(key);
            }
        };
    }

    @Override
    public final Map performSave() {
        // Starts from the restored values nobody claimed, so they survive another save; a key that
        // has providers replaces its restored list.
        Map saved = new LinkedHashMap(this.restored);
        for (Object entry : this.providers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            List values = new ArrayList();
            for (Object provider : (List) e.getValue()) {
                Object value = ((ValueSupplier) provider).invoke();
                // Null values skip the canBeSaved check and are saved as null.
                if (value != null && !canBeSaved(value)) {
                    throw new IllegalArgumentException("item can't be saved");
                }
                values.add(value);
            }
            saved.put(e.getKey(), values);
        }
        return saved;
    }
}
