package unnamed;

/** Marks a track selector that listens to the renderers it selects for. */
public interface TrackSelectorListener {
}
