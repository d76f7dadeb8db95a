package unnamed;

import com.google.common.collect.ImmutableList;

/** An override asked for in the parameters: a group and the indices of its tracks to play. */
public final class TrackOverrideCandidate {
    public final TrackGroup group;
    public final ImmutableList<Integer> trackIndices;

    public TrackOverrideCandidate(TrackGroup group, ImmutableList<Integer> trackIndices) {
        this.group = group;
        // Both are kept as given; nothing here checks the indices against the group's track count.
        this.trackIndices = trackIndices;
    }
}
