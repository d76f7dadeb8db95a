package unnamed;

/** Told of each request a DRM session makes. */
public interface LoadEventSink {
    /**
     * Called once for each request the session makes.
     */
    void onRequestEvent(RequestEventInfo eventInfo);
}
