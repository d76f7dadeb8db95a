package unnamed;

/** Holds a progress value (0 to 100) that a progress query fills in. */
public final class Scheduler {
    /**
     * Progress from 0 to 100. It stays 0 until a query fills it in.
     */
    public int value;

    /**
     * Each call returns a new holder, so callers never share a value.
     */
    public static Scheduler get() {
        return new Scheduler();
    }
}
