package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map helpers. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A new mutable copy of the map that keeps its iteration order. */
    public static LinkedHashMap toLinkedMap(Map map) {
        // Keys and values are shared with the given map, not copied. A null map throws.
        return new LinkedHashMap(map);
    }
}
