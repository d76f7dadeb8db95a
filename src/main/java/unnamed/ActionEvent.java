package unnamed;

/**
 * What triggered an action, and when (uptime milliseconds).
 */
public final class ActionEvent {
    public final String name;
    /**
     * Uptime rather than wall-clock time, so clock changes don't shift it.
     */
    public final long timeMillis;

    public ActionEvent(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }
}
