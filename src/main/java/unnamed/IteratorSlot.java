package unnamed;

/**
 * The place an iterator has reached in one node of a hash trie: the node's buffer, how much of it
 * holds entries (key and value pairs) and the index of the next entry or child node.
 */
public abstract class IteratorSlot {
    public static final Object[] EMPTY_BUFFER = new Object[0];

    /**
     * Starts empty, so both hasNext checks are false before the first reset.
     */
    public Object[] buffer = EMPTY_BUFFER;
    public int dataSize;
    public int index;

    public final void reset(int dataSize, int index, Object[] buffer) {
        this.buffer = buffer;
        this.dataSize = dataSize;
        this.index = index;
    }

    public final boolean hasNextKey() {
        return index < dataSize;
    }

    public final boolean hasNextNode() {
        // Child nodes sit after the entry slots, from dataSize up to the buffer's end.
        return index >= dataSize && index < buffer.length;
    }

    public final MapNode currentNode() {
        // Valid only while hasNextNode() is true; otherwise the index or the cast fails.
        return (MapNode) buffer[index];
    }

    public final void moveToNextNode() {
        index++;
    }

    /** What the iterator yields for the entry at index (its key, value or the entry); then moves on. */
    public abstract Object next();
}
