package unnamed;

/** A playback listener that a WakeLockManager notifies on its handler. */
public interface PlaybackEventListener {
}
