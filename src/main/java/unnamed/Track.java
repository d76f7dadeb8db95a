package unnamed;

/** A track that a TrackSource adds and updates. */
public interface Track {
}
