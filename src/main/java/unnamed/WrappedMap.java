package unnamed;

import java.util.Map;

/**
 * The store behind WrappedList views: each key maps to the collection of its values, and size
 * counts the values over all keys.
 */
public class WrappedMap {
    public final Map map;
    /**
     * Must equal the summed sizes of every key's collection. The iterators adjust it on add and
     * remove.
     */
    public int size;

    public WrappedMap(Map map) {
        this.map = map;
    }
}
