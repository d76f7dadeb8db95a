package unnamed;

/** The input position an Extractor asks to continue reading from. */
public final class SeekPosition {
    /**
     * Filled in by the Extractor when it asks for reading to resume elsewhere.
     */
    public long position;
}
