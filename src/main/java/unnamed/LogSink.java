package unnamed;

/**
 * Receives log events by name.
 */
public interface LogSink {
    /**
     * Only the event name is passed.
     */
    void onLogEvent(String event);
}
