package unnamed;

/** Told when an operation was cancelled. */
public interface CanceledListener {
    /**
     * Takes no arguments, so which operation was cancelled is known from context.
     */
    void onCancel();
}
