package unnamed;

/** Takes the events a forwarding task hands on from an EventSource. */
public interface EventSink {
    /**
     * Gets each forwarded event as a plain Object.
     */
    void send(Object event);
}
