package unnamed;

/** Reads samples out of a queue's data blocks; state is the block reading is at. */
public final class SampleDataReader {
    public Object state;
    public Object bitReader = new BitReader();

    /**
     * Copies the sample extras describes (size bytes from offset) into the buffer's data and
     * returns the block that holds its last byte.
     */
    public static ReaderState readSample(ReaderState node, SampleBuffer buffer, SampleExtras extras, BitReader scratch) {
        long position = extras.offset;
        int remaining = extras.size;
        buffer.ensureSpace(remaining);
        // Skips blocks wholly before offset but never past the last block.
        while (position >= node.endPosition && node.next != null) {
            node = node.next;
        }
        while (remaining > 0) {
            // The blocks from offset on must hold all size bytes; each step moves to the next
            // block.
            while (position >= node.endPosition) {
                node = node.next;
            }
            int count = (int) Math.min(remaining, node.endPosition - position);
            // Index within the block's data: position minus the block's start.
            buffer.data.put(node.data, (int) (position - node.startPosition), count);
            position += count;
            remaining -= count;
        }
        return node;
    }
}
