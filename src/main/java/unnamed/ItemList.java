package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** A list of items; copyOf/sortedCopyOf take a snapshot, EMPTY is a shared empty list. */
public final class ItemList extends ArrayList<Object> {
    /**
     * One shared instance for all users, so it must stay empty.
     */
    public static final ItemList EMPTY = new ItemList();

    public ItemList() {
    }

    public ItemList(Collection<?> items) {
        super(items);
    }

    public static ItemList copyOf(List<?> items) {
        return new ItemList(items);
    }

    public static ItemList sortedCopyOf(Iterable<?> items, Comparator comparator) {
        ItemList copy = new ItemList();
        // Copies any Iterable element by element, so the sort below never reorders the source.
        for (Object item : items) copy.add(item);
        copy.sort(comparator);
        return copy;
    }
}
