package unnamed;

import java.util.AbstractMap;

/** A trie iterator slot of an EntryIterator: it yields each entry as a map entry. */
public final class EntryNodeImpl extends IteratorSlot {
    public final EntryIterator owner;

    public EntryNodeImpl(EntryIterator owner) {
        this.owner = owner;
    }

    @Override
    public Object next() {
        // buffer holds keys and values alternately: the key at index and its value at index + 1;
        // index then steps past both.
        Object key = buffer[index];
        Object value = buffer[index + 1];
        index += 2;
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
