/*
 * Flattens an iterator of iterators: outerIterator yields inner iterators, currentIterator is the
 * one being drained, and pendingStack holds outer iterators to resume when the current outer one
 * runs dry. hasNext does all the advancing, and next and remove rely on it. currentIterator must
 * be set before the first hasNext call, because it is dereferenced without a null check.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates over a sequence of iterators, splicing in the state of nested FlatIterators
public final class FlatIterator implements Iterator {
    public ArrayDeque pendingStack;
    public Iterator outerIterator;
    public Iterator currentIterator;
    public Iterator lastReturned;

    @Override
    public final boolean hasNext() {
        while (!this.currentIterator.hasNext()) {
            Iterator iterator;
            // Finds an outer iterator with elements left, popping saved ones from the front of
            // pendingStack; null means every source is used up.
            while (true) {
                Iterator outer = this.outerIterator;
                if (outer != null && outer.hasNext()) {
                    iterator = this.outerIterator;
                    break;
                }
                ArrayDeque pending = this.pendingStack;
                if (pending == null || pending.isEmpty()) {
                    iterator = null;
                    break;
                }
                this.outerIterator = (Iterator) this.pendingStack.removeFirst();
            }
            this.outerIterator = iterator;
            if (iterator == null) {
                return false;
            }
            Iterator it = (Iterator) iterator.next();
            this.currentIterator = it;
            // A nested FlatIterator is absorbed rather than drained: this outer iterator is saved,
            // then the nested stack is moved over in order, e.g. nested [a, b] on top of [outer]
            // gives [a, b, outer], and the nested outer becomes ours. The nested stack is left
            // empty.
            if (it instanceof FlatIterator) {
                FlatIterator nested = (FlatIterator) it;
                this.currentIterator = nested.currentIterator;
                if (this.pendingStack == null) {
                    this.pendingStack = new ArrayDeque();
                }
                this.pendingStack.addFirst(this.outerIterator);
                if (nested.pendingStack != null) {
                    while (!nested.pendingStack.isEmpty()) {
                        this.pendingStack.addFirst(nested.pendingStack.removeLast());
                    }
                }
                this.outerIterator = nested.outerIterator;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Iterator it = this.currentIterator;
        this.lastReturned = it;
        return it.next();
    }

    @Override
    public final void remove() {
        // lastReturned names the inner iterator that produced the last element; clearing it makes
        // a second remove without next throw.
        Iterator iterator = this.lastReturned;
        if (iterator != null) {
            iterator.remove();
            this.lastReturned = null;
            return;
        }
        throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
}
