package unnamed;

/** Posted work with a captured state; kind 3 tells a NetworkMonitor listener the online state. */
public final class StateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    public StateTask(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Only kind 3 does anything, and target must then be a TrackingData. Other kinds do
        // nothing.
        if (kind == 3) {
            ((TrackingData) target).listener.accept(value);
        }
    }
}
