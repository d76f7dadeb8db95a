package unnamed;

/**
 * Delayed work of NetworkMonitor; kind 5: the server has not answered for a while although a
 * network is up, so the monitor is suspended (reported offline) until a probe answers again.
 */
public final class SwitchTask implements Runnable {
    public final int kind;
    public final NetworkMonitor monitor;

    public SwitchTask(int kind, NetworkMonitor monitor) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Only kind 5 acts. The suspended check keeps a repeated run from dispatching the offline
        // state twice.
        if (kind == 5 && !monitor.suspended) {
            monitor.suspended = true;
            monitor.dispatchOnlineState();
        }
    }
}
