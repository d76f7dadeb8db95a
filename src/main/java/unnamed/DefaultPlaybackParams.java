/*
 * Reports normal playback: speed and pitch are both fixed at 1.0.
 */
package unnamed;

public final class DefaultPlaybackParams implements PlaybackParamsSource {
    @Override
    public final float getSpeed() {
        return 1.0f;
    }

    @Override
    public final float getPitch() {
        return 1.0f;
    }
}
