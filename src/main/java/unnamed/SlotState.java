package unnamed;

import java.util.AbstractMap;

/** A trie iterator slot that yields each entry's key (kind 0), the entry (kind 1) or its value (kind 2). */
public final class SlotState extends IteratorSlot {
    public final int kind;

    public SlotState(int kind) {
        this.kind = kind;
    }

    @Override
    public Object next() {
        // The buffer holds key and value pairs side by side, so each call consumes two slots.
        Object key = buffer[index];
        Object value = buffer[index + 1];
        index += 2;
        switch (kind) {
            case 0:
                return key;
            case 1:
                // The entry is immutable, and setValue on it throws UnsupportedOperationException.
                return new AbstractMap.SimpleImmutableEntry<>(key, value);
            default:
                return value;
        }
    }
}
