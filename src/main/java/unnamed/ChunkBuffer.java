package unnamed;

/** The buffer of a buffered decode stream: its bytes and how far a mark may reach. */
public final class ChunkBuffer {
    public byte[] data;
    public int limit;

    public ChunkBuffer(int size) {
        this.data = new byte[size];
        // A new buffer lets a mark reach its whole size.
        this.limit = size;
    }
}
