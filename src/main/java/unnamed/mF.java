package unnamed;

/** Manages DRM sessions: d sets the player, e prepares, a releases. */
public interface mF {
    void d(android.os.Looper playbackLooper, Mk0 playerId);

    void e();

    /**
     * Each prepare with e is matched by a release with a.
     */
    void a();
}
