package unnamed;

/** One load of a media session: started on a manifest from an offset; restartable from scratch. */
public interface StreamRequest {
    /**
     * Loading begins startOffsetMs milliseconds into the manifest; restart loads again from
     * scratch.
     */
    void start(Manifest manifest, long startOffsetMs);

    void restart();
}
