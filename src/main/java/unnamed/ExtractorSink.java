package unnamed;

/** Receives what an extractor finds in a stream (its tracks and samples). */
public interface ExtractorSink {
    /**
     * Signals that no more tracks will be reported.
     */
    void endTracks();
}
