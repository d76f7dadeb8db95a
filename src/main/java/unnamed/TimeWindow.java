/*
 * Immutable time window holding a copied item list, a start, a duration and a derived end.
 */
package unnamed;

import java.util.List;

public final class TimeWindow {
    public final ItemList items;
    public final long startMs;
    public final long durationMs;
    public final long endMs;

    public TimeWindow(long startMs, long durationMs, List items) {
        this.items = ItemList.copyOf(items);
        this.startMs = startMs;
        this.durationMs = durationMs;
        // The end is unknown (the minimum-long marker) when either input is unknown. Otherwise a
        // start of 1000 and a duration of 500 give 1500.
        this.endMs = (startMs == -9223372036854775807L || durationMs == -9223372036854775807L) ? -9223372036854775807L : startMs + durationMs;
    }
}
