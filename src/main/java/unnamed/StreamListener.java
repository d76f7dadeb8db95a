package unnamed;

/** Hears how a media session ends. */
public interface StreamListener {
    void notifyCompleted(StreamStats snapshot);

    void notifyFailed(StreamStats snapshot, LoadError error);

    /**
     * No snapshot: a cancelled session reports no statistics.
     */
    void notifyCancelled();
}
