package unnamed;

import java.util.List;

/** A media manifest: its periods in order, starting at startMs of the source. */
public final class Manifest {
    public final List periods;
    public final long startMs;
    /**
     * trim clamps the end only when this is above 0; 0 leaves the end open.
     */
    public final long durationMs;

    public Manifest(List periods, long startMs, long durationMs) {
        this.periods = periods;
        this.startMs = startMs;
        this.durationMs = durationMs;
    }
}
