/*
 * Flattens the collections held as values in a GroupedCollection's groups map into one read-only
 * iterator, draining each group before taking the next one from the values iterator.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

public final class ChainedIterator extends UnmodifiableIterator {
    public final UnmodifiableIterator baseIterator;
    public UnmodifiableIterator currentIterator;

    public ChainedIterator(GroupedCollection collection) {
        this.baseIterator = collection.groups.values().iterator();
        // An empty starting iterator makes the first next call pull in the first group.
        this.currentIterator = Iterators.forArray();
    }

    @Override
    public final boolean hasNext() {
        return this.currentIterator.hasNext() || this.baseIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.currentIterator.hasNext()) {
            this.currentIterator = ((ImmutableCollection) this.baseIterator.next()).iterator();
        }
        return this.currentIterator.next();
    }
}
