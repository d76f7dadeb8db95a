package unnamed;

/**
 * Counts position updates and tells its listener on each one, so progress can be redrawn.
 */
public final class ProgressTicker {
    public long ticks;
    public Runnable listener;

    /**
     * Counts even with no listener; the listener runs on the caller's thread.
     */
    public void tick() {
        ticks++;
        if (listener != null) {
            listener.run();
        }
    }
}
