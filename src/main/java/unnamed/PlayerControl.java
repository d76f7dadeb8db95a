package unnamed;

/** A media session that is built first and started later, with a listener and a progress query. */
public interface PlayerControl {
    void setListener(PlaybackListener listener);

    /** The session's state; the progress (0 to 100) is written into the given holder. */
    int getState(Scheduler progressHolder);

    /**
     * Building the session does not start it; only this call does.
     */
    void start();
}
