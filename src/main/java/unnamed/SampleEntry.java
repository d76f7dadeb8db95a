package unnamed;

/** One subtitle sample: its time in microseconds and the encoded cues. */
public final class SampleEntry {
    public final long timeUs;
    /**
     * The array is stored as given, not copied.
     */
    public final byte[] data;

    public SampleEntry(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
