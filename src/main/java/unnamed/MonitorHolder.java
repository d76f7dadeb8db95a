package unnamed;

/** The NetworkMonitor whose reachability probe a callback answers. */
public final class MonitorHolder {
    /**
     * Holds the monitor so the probe callback can reach it later.
     */
    public final Object monitor;

    public MonitorHolder(Object monitor) {
        this.monitor = monitor;
    }
}
