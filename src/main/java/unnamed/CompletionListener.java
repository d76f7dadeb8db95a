package unnamed;

/** Told when a run of a piece of work has ended, and whether the work must be scheduled again. */
public interface CompletionListener {
    /**
     * needsReschedule true asks for the work under key to be scheduled again.
     */
    void onExecuted(WorkKey key, boolean needsReschedule);
}
