package unnamed;

/** A session that may still be running. */
public interface Session {
    /**
     * True while the session is still running.
     */
    boolean isActive();
}
