package unnamed;

/** Told of each state update of a ListenerHub. */
public interface UpdateListener {
    /**
     * flag comes with each update, exactly as the hub passes it.
     */
    void onUpdate(StateUpdate update, boolean flag);
}
