package unnamed;

/**
 * Playback state and position source; not live unless an implementation says so.
 */
public interface PlaybackStateSource {
    public ReadState getState();

    public void setState(ReadState state);

    public long getPosition();

    default public boolean isLive() {
        return false;
    }
}
