package unnamed;

import java.util.LinkedHashMap;

/**
 * Debug trace of media processing events by component; empty unless tracing is enabled. Access is
 * synchronized on the class.
 */
public final class TraceLog {
    /**
     * Callers must hold the TraceLog class lock. Insertion order is kept.
     */
    public static final LinkedHashMap entries = new LinkedHashMap();

    private TraceLog() {
    }
}
