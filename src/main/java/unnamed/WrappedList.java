/*
 * A live List view of the values stored under one key of a WrappedMap's backing map. Each change
 * also adjusts the map's total size field and adds or removes the key entry: when the view goes
 * from empty to non-empty its list is put into the map under the key, and when it becomes empty
 * the key is removed. Sublists are views too; they keep the top-level view as parent and hand
 * linking, unlinking and comodification checks up to it. Most operations first call
 * checkComodification, which lets an empty top-level view pick up the map's current list and makes
 * a sublist fail fast if its parent's list was replaced.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList extends AbstractCollection implements List {
    /**
     * root and owner are set to the same map in the constructor, so the size updates through
     * either field reach one counter.
     */
    public final WrappedMap root;
    public final WrappedList parent;
    /**
     * The parent's list object as it was when this sublist was made; checkComodification compares
     * against it.
     */
    public final Collection expected;
    public Collection wrapped;
    public final Object key;
    public final WrappedMap owner;

    @Override
    public final boolean add(Object obj) {
        checkComodification();
        // Emptiness is read before adding, so only the first element triggers linkToParent and the
        // map entry.
        boolean isEmpty = this.wrapped.isEmpty();
        boolean add = this.wrapped.add(obj);
        if (add) {
            WrappedMap wrappedMap = this.owner;
            wrappedMap.size++;
            if (isEmpty) {
                linkToParent();
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = this.wrapped.addAll(collection);
        if (addAll) {
            int size2 = this.wrapped.size();
            WrappedMap wrappedMap = this.owner;
            // Adds the actual growth rather than collection.size(), so the total matches what the
            // list gained: 2 growing to 5 adds 3.
            wrappedMap.size = (size2 - size) + wrappedMap.size;
            if (size == 0) {
                linkToParent();
            }
        }
        return addAll;
    }

    @Override
    public final ListIterator listIterator() {
        checkComodification();
        return new WrappedListIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        // Removing the last element makes removeIfEmpty drop the key from the map.
        checkComodification();
        boolean remove = this.wrapped.remove(obj);
        if (remove) {
            this.owner.size--;
            removeIfEmpty();
        }
        return remove;
    }


    @Override
    public final ListIterator listIterator(int i) {
        checkComodification();
        return new WrappedListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        checkComodification();
        // An invalid index throws from the list before the size counter is touched.
        Object remove = ((List) this.wrapped).remove(i);
        this.root.size--;
        removeIfEmpty();
        return remove;
    }


    @Override
    public final void add(int i, Object obj) {
        checkComodification();
        boolean isEmpty = this.wrapped.isEmpty();
        ((List) this.wrapped).add(i, obj);
        // List.add at an index returns nothing, so every completed call counts one element.
        this.root.size++;
        if (isEmpty) {
            linkToParent();
        }
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.wrapped).addAll(i, collection);
        if (addAll) {
            int size2 = this.wrapped.size();
            WrappedMap wrappedMap = this.root;
            wrappedMap.size = (size2 - size) + wrappedMap.size;
            if (size == 0) {
                linkToParent();
            }
        }
        return addAll;
    }

    /**
     * A top-level view has a null parent and no expected list.
     */
    public WrappedList(WrappedMap wrappedMap, Object obj, List list, WrappedList wrappedList) {
        this.root = wrappedMap;
        this.owner = wrappedMap;
        this.key = obj;
        this.wrapped = list;
        this.parent = wrappedList;
        this.expected = wrappedList == null ? null : wrappedList.wrapped;
    }

    /**
     * Recurses to the top-level view, which puts its whole list, not a sublist, into the map under
     * key.
     */
    public final void linkToParent() {
        WrappedList wrappedList = this.parent;
        if (wrappedList != null) {
            wrappedList.linkToParent();
        } else {
            this.owner.map.put(this.key, this.wrapped);
        }
    }

    /**
     * The parent chain is validated from the top down; a sublist throws
     * ConcurrentModificationException if its parent now holds a different list object than at
     * creation.
     */
    public final void checkComodification() {
        WrappedList wrappedList = this.parent;
        if (wrappedList != null) {
            wrappedList.checkComodification();
            if (wrappedList.wrapped != this.expected) {
                throw new ConcurrentModificationException();
            }
            return;
        }
        // When empty, a top-level view adopts whatever collection the map now holds for the key,
        // so an older empty view sees values added through another view.
        if (this.wrapped.isEmpty()) {
            Collection collection = (Collection) this.owner.map.get(this.key);
            if (collection != null) {
                this.wrapped = collection;
            }
        }
    }

    @Override
    public final void clear() {
        // size() also runs the comodification check; an already empty view returns without
        // touching the map.
        int size = size();
        if (size == 0) {
            return;
        }
        this.wrapped.clear();
        this.owner.size -= size;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object obj) {
        checkComodification();
        return this.wrapped.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        checkComodification();
        return this.wrapped.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        checkComodification();
        // Compares the backing list directly, so this view equals any list holding the same
        // elements in the same order.
        return this.wrapped.equals(obj);
    }

    public final void removeIfEmpty() {
        WrappedList wrappedList = this.parent;
        if (wrappedList != null) {
            // Only the top-level view removes the key, and only when its whole list is empty;
            // emptying a sublist while the parent still holds elements keeps the key.
            wrappedList.removeIfEmpty();
        } else if (this.wrapped.isEmpty()) {
            this.owner.map.remove(this.key);
        }
    }

    @Override
    public final Object get(int i) {
        checkComodification();
        return ((List) this.wrapped).get(i);
    }


    @Override
    public final int hashCode() {
        checkComodification();
        return this.wrapped.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        checkComodification();
        return ((List) this.wrapped).indexOf(obj);
    }

    @Override
    public final Iterator iterator() {
        checkComodification();
        return new WrappedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        checkComodification();
        return ((List) this.wrapped).lastIndexOf(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.wrapped.removeAll(collection);
        if (removeAll) {
            int size2 = this.wrapped.size();
            WrappedMap wrappedMap = this.owner;
            // The difference is negative here and lowers the total: 5 shrinking to 3 subtracts 2.
            wrappedMap.size = (size2 - size) + wrappedMap.size;
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // A null collection throws up front; unlike removeAll, an empty collection is passed on
        // and empties the list.
        if (collection == null) throw null;
        int size = size();
        boolean retainAll = this.wrapped.retainAll(collection);
        if (retainAll) {
            int size2 = this.wrapped.size();
            WrappedMap wrappedMap = this.owner;
            wrappedMap.size = (size2 - size) + wrappedMap.size;
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override
    public final Object set(int i, Object obj) {
        checkComodification();
        // Replacing an element keeps the count, so the map's size is not touched.
        return ((List) this.wrapped).set(i, obj);
    }

    @Override
    public final int size() {
        checkComodification();
        return this.wrapped.size();
    }

    @Override
    public final List subList(int i, int i2) {
        checkComodification();
        List list = ((List) this.wrapped).subList(i, i2);
        // The new sublist always gets the top-level view as parent, so every sublist sits one
        // level below the view that owns the map entry.
        WrappedList wrappedList = this.parent;
        if (wrappedList == null) {
            wrappedList = this;
        }
        WrappedMap wrappedMap = this.root;
        wrappedMap.getClass();
        // Backing lists that implement RandomAccess get the RandomAccess view type; others get a
        // plain WrappedList.
        return list instanceof RandomAccess ? new WrappedRandomAccessList(wrappedMap, this.key, list, wrappedList) : new WrappedList(wrappedMap, this.key, list, wrappedList);
    }


    @Override
    public final String toString() {
        checkComodification();
        return this.wrapped.toString();
    }


}
