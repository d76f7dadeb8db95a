package unnamed;

/** A track that may be selected: its renderer, group and index, and how it combines with others. */
public abstract class TrackCandidate {
    public final int rendererIndex;
    public final TrackGroup group;
    /**
     * The index of this track within group.
     */
    public final int trackIndex;

    protected TrackCandidate(int rendererIndex, TrackGroup group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
    }

    /** 0: not selectable, 1: selected alone, 2: may be selected with others it pairs with. */
    public abstract int getTrackCount();

    /**
     * Asked about another candidate when deciding which tracks may be selected together.
     */
    public abstract boolean canPairWith(TrackCandidate other);
}
