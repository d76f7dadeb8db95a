package unnamed;

/** One state update handed to the listeners of a ListenerHub: the new status and its details. */
public final class StateUpdate {
    /**
     * Both fields are final, so one update can be handed to every listener.
     */
    public final int status;
    public final Object details;

    public StateUpdate(int status, Object details) {
        this.status = status;
        this.details = details;
    }
}
