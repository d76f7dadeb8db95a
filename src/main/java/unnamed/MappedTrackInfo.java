package unnamed;

/** Per renderer, its track type and the track groups mapped to it; and the groups no renderer took. */
public final class MappedTrackInfo {
    public final int length;
    public final int[] rendererTypes;
    public final TrackGroupArray[] groups;
    public final TrackGroupArray unassigned;

    public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] groups, TrackGroupArray unassigned) {
        // length counts renderers from rendererTypes. All arrays are kept as given, not copied.
        this.length = rendererTypes.length;
        this.rendererTypes = rendererTypes;
        this.groups = groups;
        this.unassigned = unassigned;
    }
}
