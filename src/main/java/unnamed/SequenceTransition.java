package unnamed;

/**
 * Moves a sequence on to its next item; totalDuration sums the items already played.
 */
public final class SequenceTransition {
    public final SequenceLoader loader;
    /**
     * Sum of played item durations, in the units of MediaEntry.durationUs.
     */
    public long totalDuration;

    public SequenceTransition(SequenceLoader loader) {
        this.loader = loader;
    }
}
