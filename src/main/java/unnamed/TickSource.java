package unnamed;

/** What a TickAdapter forwards ticks to: its timer, while one is set. */
public class TickSource {
    /**
     * Null while no timer is set, and forwarding then has no target.
     */
    public TickTimer timer;
}
