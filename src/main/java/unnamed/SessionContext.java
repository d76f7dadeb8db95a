package unnamed;

/** A session together with the state it is handed on under. */
public interface SessionContext extends Session {
    /**
     * This state decides whether this session is handed on.
     */
    SessionState getState();
}
