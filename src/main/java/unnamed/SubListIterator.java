/*
 * A ListIterator that walks any List by calling size, get, set, add and remove at a cursor. last
 * records the index of the element most recently returned, which set and remove act on.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** List iterator over a list through its index methods, starting at index. */
public final class SubListIterator implements ListIterator {
    public final List list;
    public int index;
    /**
     * -1 when no element may be set or removed: before the first next or previous, and after a
     * remove or add.
     */
    private int last = -1;

    public SubListIterator(int index, List list) {
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // After next returns index 2, last is 2 and the cursor is 3. previous instead sets both to
        // the decremented index.
        this.last = this.index;
        return this.list.get(this.index++);
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.last = --this.index;
        return this.list.get(this.index);
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        return this.index - 1;
    }

    @Override
    public void remove() {
        if (this.last < 0) {
            throw new IllegalStateException();
        }
        this.list.remove(this.last);
        // Moving the cursor to the removed index keeps it in step. After next returned index 2
        // (cursor 3), the later items shift down and the cursor becomes 2. After previous, the
        // cursor was already there.
        this.index = this.last;
        this.last = -1;
    }

    @Override
    public void set(Object element) {
        if (this.last < 0) {
            throw new IllegalStateException();
        }
        this.list.set(this.last, element);
    }

    @Override
    public void add(Object element) {
        // Inserting at the cursor and advancing it means the following next() returns the same
        // element it would have before the add.
        this.list.add(this.index++, element);
        this.last = -1;
    }
}
