package unnamed;

/** The track groups of a renderer or a source. */
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        // An index outside 0 to length - 1 throws.
        return groups[index];
    }

    /** The index of the group, or -1. */
    public int indexOf(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            // Identity, not equals: an equal but distinct group gives -1.
            if (groups[i] == group) {
                return i;
            }
        }
        return -1;
    }
}
