package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an ordered set from its first element, following each element's link to the next. */
public final class PersistentSetIterator implements Iterator {
    public Object nextElement;
    public final IntCountMap map;
    public int index;

    public PersistentSetIterator(Object firstElement, IntCountMap map) {
        this.nextElement = firstElement;
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        // Ends by count, not by link: exactly map.size elements are returned.
        return index < map.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = nextElement;
        index++;
        // Every returned element needs a MapValue entry in map. The last element's link is read
        // even though it is never followed.
        nextElement = ((MapValue) map.get(element)).next;
        return element;
    }
}
