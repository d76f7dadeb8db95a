package unnamed;

/**
 * A media session that loads a manifest in up to two phases (phase 2 from a seek point), with
 * its stats, its progress view and its listener. requestFactory makes the load requests.
 */
public final class StreamSession {
    public final StreamStats stats = new StreamStats();
    public final StreamListener listener;
    public final java.util.function.Supplier<StreamRequest> requestFactory;
    public ProgressWatcher progressWatcher;
    public StreamRequest activeRequest;
    public int phase;
    public Manifest manifest;
    public SeekPoint seekPoint;

    public StreamSession(StreamListener listener, java.util.function.Supplier<StreamRequest> requestFactory) {
        this.listener = listener;
        this.requestFactory = requestFactory;
    }

    /**
     * The request is recorded as active before start runs, so it stays recorded even if start
     * throws.
     */
    public void startLoad(Manifest manifest, StreamRequest request, long startOffsetMs) {
        this.activeRequest = request;
        request.start(manifest, startOffsetMs);
    }

    /** Loads the whole manifest again from its start with a new request (phase 1). */
    public static void restart(StreamSession session) {
        session.phase = 1;
        // Phase 1 always starts at offset 0 with a fresh request from the factory; the previous
        // active request is only replaced here, nothing is called on it.
        session.startLoad(session.manifest, session.requestFactory.get(), 0L);
    }
}
