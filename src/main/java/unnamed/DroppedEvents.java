package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.List;
import java.util.Map;

/** The dropped-event counts of the event store, per log source. */
public final class DroppedEvents {
    /** The most dropped-event rows read at once. */
    public static final int LIMIT = 1000;

    /**
     * Keyed by log source name; each list holds that source's dropped-event counts.
     */
    public final Map<String, List<LogEventDropped>> bySource;

    public DroppedEvents(Map<String, List<LogEventDropped>> bySource) {
        this.bySource = bySource;
    }
}
