/*
 * Presents the range [offset, end) of a backing list as a mutable List, and every read and write
 * is translated by offset into the backing list. offset stays fixed while end moves with each add
 * or remove made through this view, so size is always end minus offset. Changes made to the
 * backing list directly do not move end. Iterators come from SubListIterator, and nested views
 * wrap this one.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class SubList implements List, KMutableList {
    public final List backing;
    public final int offset;
    /**
     * end is exclusive and changes only through this view's own add, addAll, remove, removeAll,
     * retainAll and clear.
     */
    public int end;

    @Override // java.util.List
    public final void add(int index, Object element) {
        // The view index is shifted by offset, and end grows by one so the view takes in the new
        // element.
        this.backing.add(index + this.offset, element);
        this.end++;
    }

    @Override // java.util.List, java.util.Collection
    public final void clear() {
        // Removing from the highest index down keeps the positions still to be removed from
        // shifting.
        for (int i = this.end - 1; i >= this.offset; i--) {
            this.backing.remove(i);
        }
        this.end = this.offset;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object element) {
        int i = this.end;
        for (int i2 = this.offset; i2 < i; i2++) {
            if (AppUtils.areEqual(this.backing.get(i2), element)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // The index is checked against this view's size before it is shifted by offset; with
        // backing [a,b,c,d,e], offset 1 and end 4, get(0) returns b.
        MathUtils.checkElementIndex(index, this);
        return this.backing.get(index + this.offset);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean isEmpty() {
        return this.end == this.offset;
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return new SubListIterator(0, this);
    }

    @Override // java.util.List
    public final Object remove(int index) {
        MathUtils.checkElementIndex(index, this);
        Object objRemove = this.backing.remove(index + this.offset);
        this.end--;
        return objRemove;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.end - this.offset;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean add(Object element) {
        // Appending means inserting at the backing position end, just after the view's last
        // element.
        this.backing.add(this.end, element);
        this.end++;
        return true;
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection elements) {
        this.backing.addAll(index + this.offset, elements);
        // end grows by the collection's size, and the method reports true whenever that collection
        // is non-empty.
        this.end = elements.size() + this.end;
        return elements.size() > 0;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean remove(Object element) {
        int i = this.end;
        for (int i2 = this.offset; i2 < i; i2++) {
            if (AppUtils.areEqual(this.backing.get(i2), element)) {
                this.backing.remove(i2);
                this.end--;
                return true;
            }
        }
        return false;
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        return ListFactory.copyToArray(this);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] array) {
        return ListFactory.copyToTypedArray(this, array);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(Collection elements) {
        this.backing.addAll(this.end, elements);
        this.end = elements.size() + this.end;
        return elements.size() > 0;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.List
    public final int indexOf(Object element) {
        int i = this.offset;
        int i2 = this.end;
        for (int i3 = i; i3 < i2; i3++) {
            if (AppUtils.areEqual(this.backing.get(i3), element)) {
                // Positions are converted back to view indexes: with offset 1, a match at backing
                // index 3 returns 2.
                return i3 - i;
            }
        }
        return -1;
    }

    @Override // java.util.List, java.util.Collection
    public final Iterator iterator() {
        return new SubListIterator(0, this);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object element) {
        for (int i = this.end - 1; i >= this.offset; i--) {
            if (AppUtils.areEqual(this.backing.get(i), element)) {
                return i - this.offset;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final ListIterator listIterator(int index) {
        return new SubListIterator(index, this);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean removeAll(Collection elements) {
        int previousEnd = this.end;
        for (Object element : elements) {
            // Each element is removed repeatedly until no copy is left, and the change in end
            // shows whether anything went.
            while (remove(element)) {
            }
        }
        return previousEnd != this.end;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean retainAll(Collection elements) {
        int previousEnd = this.end;
        // The walk runs backwards so removals do not shift the indexes not yet visited.
        for (int i = this.end - 1; i >= this.offset; i--) {
            if (!elements.contains(this.backing.get(i))) {
                this.backing.remove(i);
                this.end--;
            }
        }
        return previousEnd != this.end;
    }

    @Override // java.util.List
    public final Object set(int index, Object element) {
        MathUtils.checkElementIndex(index, this);
        return this.backing.set(index + this.offset, element);
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        // The new view's indexes are relative to this view, so its reads pass through both offsets
        // and its size changes reach the backing list through this view's methods.
        MathUtils.checkRangeIndexes(fromIndex, toIndex, this);
        return new SubList(fromIndex, toIndex, this);
    }

    /**
     * The view covers backing positions offset up to end, exclusive, of the given list.
     */
    public SubList(int offset, int end, List list) {
        this.backing = list;
        this.offset = offset;
        this.end = end;
    }
}
