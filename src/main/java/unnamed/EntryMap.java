package unnamed;

import java.util.LinkedHashMap;

/** Keys to values, in the order they were added. */
public final class EntryMap extends LinkedHashMap<Object, Object> {
}
