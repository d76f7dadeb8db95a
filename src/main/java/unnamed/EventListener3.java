package unnamed;

/** Receives events with the roles they apply to. */
public interface EventListener3 {
    /**
     * Gets each event together with the int roles value it applies to.
     */
    void dispatch(ViewEvent event, int roles);
}
