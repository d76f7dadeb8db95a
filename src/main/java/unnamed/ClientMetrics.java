package unnamed;

import java.util.List;

/** Metrics a client reports for a time window: per log source, global, and its app namespace. */
public final class ClientMetrics {
    public final TimeWindow window;
    /**
     * Raw list of per-log-source entries; neither it nor globalMetrics is copied or checked for
     * null here.
     */
    public final List logSourceMetrics;
    public final Object globalMetrics;
    public final String appNamespace;

    public ClientMetrics(TimeWindow window, List logSourceMetrics, Object globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
