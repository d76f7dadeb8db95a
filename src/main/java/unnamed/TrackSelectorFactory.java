package unnamed;

/** Picks the tracks a PlaybackController session uses. */
public interface TrackSelectorFactory {
}
