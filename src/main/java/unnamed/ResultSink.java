package unnamed;

/** Where results are delivered. */
public interface ResultSink {
    /**
     * Receives each result; ResultItem declares no members of its own.
     */
    void deliver(ResultItem item);
}
