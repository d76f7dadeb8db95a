package unnamed;

/** State checks. */
public final class StateChecks {
    private StateChecks() {
    }

    /** IllegalStateException when the condition is false. */
    public static void checkState(boolean condition) {
        if (!condition) {
            // Thrown without a message.
            throw new IllegalStateException();
        }
    }
}
