package unnamed;

/** Takes the playback callback to notify. */
public interface CallbackTarget {
    void setCallback(PlaybackCallback playbackCallback);
}
