package unnamed;

/** Handles events with the roles they apply to. */
public interface EventHandler {
    /**
     * Gets each event together with the int roles value it applies to.
     */
    void handle(ViewEvent event, int roles);
}
