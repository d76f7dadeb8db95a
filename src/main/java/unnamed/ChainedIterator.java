package unnamed;

/**
 * Iterates over every element of every group in turn, opening the next group only once the current
 * one runs out.
 */
public final class ChainedIterator extends ReadOnlyIterator {
    public final ReadOnlyIterator baseIterator;
    public ReadOnlyIterator currentIterator;

    public ChainedIterator(GroupedCollection collection) {
        this.baseIterator = collection.groups.values().iterator();
        this.currentIterator = Iterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return this.currentIterator.hasNext() || this.baseIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.currentIterator.hasNext()) {
            // Empty groups are not skipped here, so next can fail while a later group still has
            // elements.
            this.currentIterator = ((GroupCollection) this.baseIterator.next()).iterator();
        }
        return this.currentIterator.next();
    }
}
