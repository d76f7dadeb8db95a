package unnamed;

/** The state of a session at the moment it is handed on to be closed. */
public final class SessionSnapshot {
    /**
     * The handle to close, fixed when the snapshot is taken.
     */
    public final SessionHandle session;

    public SessionSnapshot(SessionHandle session) {
        this.session = session;
    }
}
