package unnamed;

/** Rates the tracks of a group for a renderer, given each track's support flags. */
public interface CandidateFinder {
    /**
     * formatSupport holds one entry per track of the group.
     */
    CandidateList findCandidates(int rendererIndex, TrackGroup group, int[] formatSupport);
}
