package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** A WrappedList over a list with fast random access. */
public class WrappedRandomAccessList extends WrappedList implements RandomAccess {
    /**
     * Differs from WrappedList only by the RandomAccess marker. Use it when list has fast indexed
     * access.
     */
    public WrappedRandomAccessList(WrappedMap wrappedMap, Object key, List list, WrappedList parent) {
        super(wrappedMap, key, list, parent);
    }
}
