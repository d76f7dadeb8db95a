package unnamed;

import androidx.media3.common.PlaybackParameters;

/**
 * Playback state and position source; not live unless an implementation says so.
 */
public interface PlaybackStateSource {
    public PlaybackParameters getParameters();

    public void setParameters(PlaybackParameters state);

    public long getPositionUs();

    default public boolean isLive() {
        return false;
    }
}
