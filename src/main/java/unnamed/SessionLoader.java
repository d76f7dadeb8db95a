package unnamed;

/**
 * A DRM session acquired ahead of playback: the manager it comes from, what it is for (kind), the
 * session once created, and whether it was given up meanwhile.
 */
public final class SessionLoader {
    public final DrmConfig config;
    public final int kind;
    public Object session;
    /**
     * Set when the session is given up. The session may still be null if it was never created.
     */
    public boolean cancelled;

    public SessionLoader(DrmConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }
}
