package unnamed;

/** Told when a segment of a line has moved, so whatever shows it can follow. */
public interface LineUpdater {
    /**
     * Called with the moved segment's index and the index of its line.
     */
    void update(int segmentIndex, int lineIndex);
}
