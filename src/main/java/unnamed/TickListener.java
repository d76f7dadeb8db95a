package unnamed;

/** Told of each frame tick, and when the ticks stop. */
public interface TickListener {
    void onTick(long frameTimeMillis);

    /**
     * Marks the end of ticks. Do not expect onTick calls after it.
     */
    void onStop();
}
