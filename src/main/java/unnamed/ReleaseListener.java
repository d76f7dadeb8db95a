package unnamed;

/**
 * Told on its own thread once an audio track has been released.
 */
public interface ReleaseListener {
    void onReleased();
}
