package unnamed;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

/** The metadata entries of a media item, looked up by type. */
public final class MetadataContainer {
    public final List entries;

    public MetadataContainer(List entries) {
        this.entries = entries;
    }

    /** The first entry of the given type that the filter accepts, or null. */
    public Object findFirst(Class type, Predicate filter) {
        for (Object entry : entries) {
            // The type is checked first, so the filter only ever sees entries of that type.
            if (type.isInstance(entry) && filter.apply(entry)) {
                return entry;
            }
        }
        return null;
    }

    /** All entries of the given type, in order. */
    public List findAll(Class type) {
        // A new list is made on each call, so changing it leaves entries untouched; it is empty,
        // never null, when nothing matches.
        List found = new ArrayList();
        for (Object entry : entries) {
            if (type.isInstance(entry)) {
                found.add(entry);
            }
        }
        return found;
    }
}
