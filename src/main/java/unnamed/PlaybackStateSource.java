package unnamed;

import androidx.media3.common.PlaybackParameters;

/**
 * Playback state and position source; not live unless an implementation says so.
 */
public interface PlaybackStateSource {
    public PlaybackParameters getParameters();

    public void setParameters(PlaybackParameters state);

    public long getPositionUs();

    /** The video size changed. */
    public void onSizeChanged(int width, int height);

    /** The playback position changed (0 after a reset). */
    public void onPositionChanged(long position, boolean flag);

    /** The playback speed changed. */
    public void onRateChanged(float rate);

    /** Playback reached the end. */
    public void onEnded();

    default public boolean isLive() {
        return false;
    }
}
