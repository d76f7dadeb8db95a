package unnamed;

/**
 * Live playback speed control: the speed to play at for a live offset, and the target live
 * offset (C.TIME_UNSET when there is none).
 */
public interface ResourceUpdater {
    /**
     * liveOffsetUs is in microseconds; the result is a playback speed factor.
     */
    float getVolume(long liveOffsetUs);

    long getUnsetTime(long liveOffsetUs);
}
