/*
 * Registry of keyed values. Restored values arrive as a map of lists and are handed out one by one
 * through take. Suppliers registered per key are polled by buildMap, which merges their current
 * values over the restored entries still left. Every non-null supplied value must pass the source
 * function's check, or buildMap throws IllegalStateException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ValueRegistry implements ValueRegistryContract {
    public final ChildLayoutFunction source;
    public final LinkedHashMap providers;
    public final LinkedHashMap pendingValues;

    public ValueRegistry(Map map, ChildLayoutFunction sourceProvider) {
        this.source = sourceProvider;
        // A null map starts the registry with no restored values.
        this.providers = map != null ? MapUtils.toLinkedMap(map) : new LinkedHashMap();
        this.pendingValues = new LinkedHashMap();
    }

    @Override
    public final Fetcher register(String key, Supplier valueProvider) {
        // Scans for the first non-blank character. A key that is empty or made only of blank
        // characters is rejected.
        boolean blank = true;
        int i = 0;
        while (true) {
            if (!blank || i >= key.length()) {
                break;
            }
            char c = key.charAt(i);
            if (!ScreenSetup.isBlankChar(c)) {
                blank = false;
                break;
            }
            i++;
        }
        if (blank) {
            throw new IllegalArgumentException("Registered key is empty or blank".toString());
        }
        LinkedHashMap linkedHashMap = this.pendingValues;
        Object obj = linkedHashMap.get(key);
        if (obj == null) {
            obj = new ArrayList();
            linkedHashMap.put(key, obj);
        }
        ((List) obj).add(valueProvider);
        return new Fetcher(this, key, valueProvider, 26);
    }

    @Override
    public final boolean isValidValue(Object obj) {
        return (Boolean) this.source.apply(obj);
    }

    @Override
    public final Map buildMap() {
        Map result = MapUtils.toLinkedMap(this.providers);
        for (Map.Entry entry : (Set<Map.Entry>) this.pendingValues.entrySet()) {
            String str = (String) entry.getKey();
            List<Supplier> list = (List) entry.getValue();
            // A single supplier that yields null adds nothing, so the key keeps any restored entry
            // the result already holds.
            if (list.size() == 1) {
                Object value = ((Supplier) list.get(0)).get();
                if (value == null) {
                    continue;
                } else if (!isValidValue(value)) {
                    throw new IllegalStateException(ErrorMessages.describeInvalidValue(value).toString());
                } else {
                    // A single value is still wrapped in a list, matching the list shape the
                    // restored entries have.
                    result.put(str, ListFactory.listOf(value));
                }
            } else {
                // With several suppliers, nulls are kept as elements so positions follow
                // registration order. For example, suppliers returning 5 and null give [5, null].
                ArrayList arrayList = new ArrayList(list.size());
                for (Supplier supplier : list) {
                    Object value = supplier.get();
                    if (value != null && !isValidValue(value)) {
                        throw new IllegalStateException(ErrorMessages.describeInvalidValue(value).toString());
                    }
                    arrayList.add(value);
                }
                result.put(str, arrayList);
            }
        }
        return result;
    }

    @Override
    public final Object take(String str) {
        // Removes the head of the key's list and puts back the rest, so repeated calls return
        // values in order. For [a, b] the first call returns a and leaves [b], and the next
        // returns b and leaves no entry.
        List list = (List) this.providers.remove(str);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            this.providers.put(str, list.subList(1, list.size()));
        }
        return list.get(0);
    }
}
