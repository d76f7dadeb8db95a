package unnamed;

/** The tracks selected from one group. */
public final class SelectionOverride {
    public final TrackGroup group;
    /**
     * The indices of the chosen tracks within group.
     */
    public final int[] tracks;

    public SelectionOverride(TrackGroup group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }
}
