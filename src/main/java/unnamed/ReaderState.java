package unnamed;

/** One block of a sample queue's data: the bytes from startPosition up to endPosition. */
public final class ReaderState {
    public final long startPosition;
    public final long endPosition;
    public final byte[] data;
    public ReaderState next;

    public ReaderState(long startPosition, byte[] data) {
        this.startPosition = startPosition;
        // endPosition is exclusive: start 100 with 50 bytes gives 150, where the next block
        // starts.
        this.endPosition = startPosition + data.length;
        this.data = data;
    }
}
