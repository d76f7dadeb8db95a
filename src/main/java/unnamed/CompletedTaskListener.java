package unnamed;

/** Told when a task has ended, so its listener can be taken off the registry. */
public interface CompletedTaskListener {
    /**
     * The argument is the ended task whose listener entry gets dropped.
     */
    void removeListener(CompletedTask listener);
}
