package unnamed;

/** A renderer tracks are selected for. */
public interface TrackRenderer {
}
