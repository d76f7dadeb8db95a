/*
 * Iterates a TrieMap's entries by delegating to a TrieMapIterator, which is handed eight
 * EntryNodeImpl slots that each refer back to this iterator. hasNext reads the delegate's flag,
 * next casts its result to Map.Entry, and remove passes straight through.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, ClosableIterator
{
    public final TrieMapIterator iterator;

    public EntryIterator(final TrieMap trieMap) {
        IteratorSlot[] array = new IteratorSlot[8];
        for (int i = 0;i < 8;++i) {
            array[i] = new EntryNodeImpl(this);
        }
        this.iterator = new TrieMapIterator(trieMap, array);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext;
    }

    @Override
    public final Object next() {
        return (Map.Entry) this.iterator.next();
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
