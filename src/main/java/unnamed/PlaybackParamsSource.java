package unnamed;

/** Gives the playback speed and pitch. */
public interface PlaybackParamsSource {
    /**
     * Speed and pitch are read separately, so one can change without the other.
     */
    float getSpeed();

    float getPitch();
}
