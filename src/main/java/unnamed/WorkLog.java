package unnamed;

/**
 * The work library's logger, shared by everything that schedules or runs work.
 */
public class WorkLog {
    private static WorkLog instance;

    /**
     * Creates the one shared logger on first use. Being synchronized, concurrent first calls all
     * get the same instance.
     */
    public static synchronized WorkLog get() {
        if (instance == null) {
            instance = new WorkLog();
        }
        return instance;
    }
}
