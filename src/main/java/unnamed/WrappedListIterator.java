/*
 * Iterates a WrappedList through the wrapped list's own ListIterator, and validate() from
 * WrappedIterator runs before every delegated call. Reading calls and set pass straight through.
 * add also raises the owning map's total value count and calls linkToParent when the list had been
 * empty.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/** List iterator over a WrappedList; an add keeps the map's size count and key in step. */
public class WrappedListIterator extends WrappedIterator implements ListIterator {
    public WrappedListIterator(WrappedList list) {
        super(list, ((List) list.wrapped).listIterator());
    }

    public WrappedListIterator(WrappedList list, int index) {
        super(list, ((List) list.wrapped).listIterator(index));
    }

    /**
     * Each delegated call goes through this method, so validate() runs before the cast delegate is
     * used.
     */
    private ListIterator listDelegate() {
        validate();
        return (ListIterator) delegate;
    }

    @Override
    public boolean hasPrevious() {
        return listDelegate().hasPrevious();
    }

    @Override
    public Object previous() {
        return listDelegate().previous();
    }

    @Override
    public int nextIndex() {
        return listDelegate().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listDelegate().previousIndex();
    }

    @Override
    public void set(Object value) {
        listDelegate().set(value);
    }

    @Override
    public void add(Object value) {
        // Emptiness is read before the add, so a change from empty to one value can be told apart
        // afterwards.
        boolean wasEmpty = list.isEmpty();
        listDelegate().add(value);
        list.owner.size++;
        if (wasEmpty) {
            list.linkToParent();
        }
    }
}
