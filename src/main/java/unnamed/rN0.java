package unnamed;

/** Argument checks. */
public final class rN0 {
    private rN0() {
    }

    /** IllegalArgumentException when the condition is false. */
    public static void t(boolean condition) {
        if (!condition) {
            // The exception has no message, only the stack trace.
            throw new IllegalArgumentException();
        }
    }

    /** A task that has already failed with the exception. */
    public static PlayTask K(Exception exception) {
        // The returned task has already failed with exception when it is handed back.
        return new PlayTask(com.google.android.gms.tasks.Tasks.forException(exception));
    }
}
