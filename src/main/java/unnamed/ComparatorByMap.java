package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders items by the number a map holds for them. Kinds 2 and 8 (distances) sort ascending;
 * every other kind sorts descending: 0, 5, 7 counts per key, 1 popularity, 3 score, 4 the size
 * of the list kept per key, 6 catalog groups by the count of their key.
 */
public final class ComparatorByMap implements Comparator<Object> {
    public final Map map;
    public final int kind;

    public ComparatorByMap(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    public final double valueOf(Object item) {
        // For kind 6 the items must be CategoryGroup, otherwise a ClassCastException is thrown.
        Object key = kind == 6 ? ((CategoryGroup) item).key : item;
        Object value = map.get(key);
        // A key that is absent or maps to null counts as 0.
        if (value == null) {
            return 0.0;
        }
        if (value instanceof List) {
            return ((List) value).size();
        }
        // Any other value must be a Number, otherwise a ClassCastException is thrown.
        return ((Number) value).doubleValue();
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 2 || kind == 8) {
            return Double.compare(valueOf(a), valueOf(b));
        }
        // The arguments are swapped to sort descending.
        return Double.compare(valueOf(b), valueOf(a));
    }
}
