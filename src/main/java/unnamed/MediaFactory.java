package unnamed;

/** Makes the media source a PlaybackController session reads from. */
public interface MediaFactory {
}
