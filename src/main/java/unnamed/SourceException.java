package unnamed;

/** Thrown when a TrackSource fails to poll or stop. */
public class SourceException extends Exception {
    /**
     * The message should say whether polling or stopping failed.
     */
    public SourceException(String message) {
        super(message);
    }
}
