package unnamed;

/** The log level of the constraint checks' messages. */
public final class Metrics {
    /**
     * An android.util.Log priority; constraint-check messages are logged at this level.
     */
    public static final int LEVEL = android.util.Log.DEBUG;

    private Metrics() {
    }
}
