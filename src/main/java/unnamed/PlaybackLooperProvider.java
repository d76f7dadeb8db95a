package unnamed;

/** Gives a PlaybackController session the looper of its playback thread. */
public interface PlaybackLooperProvider {
}
