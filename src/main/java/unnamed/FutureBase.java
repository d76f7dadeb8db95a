package unnamed;

/** Settings of the futures: whether a cancellation records its cause (a stack trace), read once. */
public final class FutureBase {
    /**
     * Read once when the class loads, and false by default. Setting the property later has no
     * effect.
     */
    public static final boolean causesEnabled =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private FutureBase() {
    }
}
