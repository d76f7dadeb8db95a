/*
 * Contract for a source that reports readiness, duration and buffered position, can be
 * repositioned, and can try to advance.
 */
package unnamed;

public interface PositionTracker {
    boolean isReady();

    long getDurationUs();

    boolean tryAdvance(LoadingInfo consumer);

    long getBufferedPosition();

    void setPosition(long timeUs);
}
