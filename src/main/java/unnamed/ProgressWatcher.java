package unnamed;

/** Redraws a load's progress from its session's stats. */
public interface ProgressWatcher {
    /**
     * Redraws from the stats as they stand at the time of the call.
     */
    void refresh();
}
