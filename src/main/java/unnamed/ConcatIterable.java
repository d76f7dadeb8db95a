/*
 * Each iterator call opens a fresh iterator on every part, then hands them in order to a
 * FlatIterator as its outer iterator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/** The elements of several iterables one after the other (kind 1: in the order given). */
public final class ConcatIterable implements Iterable {
    public final int kind;
    public final Iterable[] parts;

    public ConcatIterable(int kind, Iterable[] parts) {
        this.kind = kind;
        this.parts = parts;
    }

    @Override
    public Iterator iterator() {
        // All parts' iterators are created eagerly at this call, even those reached much later.
        Iterator[] iterators = new Iterator[this.parts.length];
        for (int i = 0; i < iterators.length; i++) {
            iterators[i] = this.parts[i].iterator();
        }
        FlatIterator iterator = new FlatIterator();
        iterator.outerIterator = Arrays.asList(iterators).iterator();
        // The current iterator starts as an empty iterator rather than null.
        iterator.currentIterator = Collections.emptyIterator();
        return iterator;
    }
}
