package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * Iterator over a WrappedList's values that fails once the view's collection has been swapped,
 * and keeps the map's size count in step on remove. Made from a plain iterator it only forwards.
 */
public class WrappedIterator implements Iterator {
    public final WrappedList list;
    public final Iterator delegate;
    public final Collection original;

    public WrappedIterator(WrappedList list) {
        // A List is walked with its list iterator, anything else with a plain iterator.
        this(list, list.wrapped instanceof List ? ((List) list.wrapped).listIterator() : list.wrapped.iterator());
    }

    public WrappedIterator(Iterator delegate) {
        this.list = null;
        this.delegate = delegate;
        this.original = null;
    }

    public WrappedIterator(WrappedList list, Iterator delegate) {
        this.list = list;
        this.delegate = delegate;
        this.original = list.wrapped;
    }

    /**
     * Throws once the view's collection has been replaced since this iterator was made. An
     * iterator made from a plain iterator skips every check.
     */
    public final void validate() {
        if (list != null) {
            list.checkComodification();
            if (list.wrapped != original) {
                throw new ConcurrentModificationException();
            }
        }
    }

    @Override
    public boolean hasNext() {
        validate();
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        validate();
        return delegate.next();
    }

    @Override
    public void remove() {
        // Doesn't validate first. After the removal it lowers the count over all keys by one and
        // calls removeIfEmpty.
        delegate.remove();
        if (list != null) {
            list.owner.size--;
            list.removeIfEmpty();
        }
    }
}
