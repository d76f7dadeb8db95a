package unnamed;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Picks the element at index out of a list or array value; any other value is kept as it is.
 * source records where the values come from.
 */
public final class IndexedTransform implements ValueTransform {
    public final int index;
    public final Object source;

    public IndexedTransform(int index, Object source) {
        this.index = index;
        this.source = source;
    }

    @Override
    public Object apply(Object value) {
        if (value instanceof List) {
            List list = (List) value;
            // An index at or past the end gives null instead of an exception.
            return index < list.size() ? list.get(index) : null;
        }
        if (value != null && value.getClass().isArray()) {
            // Array.get also covers primitive arrays and boxes the element, e.g. an int[] yields
            // an Integer.
            return index < Array.getLength(value) ? Array.get(value, index) : null;
        }
        // null and values that are neither list nor array pass through unchanged.
        return value;
    }
}
