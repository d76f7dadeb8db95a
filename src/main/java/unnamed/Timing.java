package unnamed;

/** Where a representation starts in its period and how long it runs, in ms. */
public final class Timing {
    public final long startMs;
    public final long durationMs;

    /**
     * The end is startMs + durationMs, e.g. 2000 + 500 = 2500.
     */
    public Timing(long startMs, long durationMs) {
        this.startMs = startMs;
        this.durationMs = durationMs;
    }
}
