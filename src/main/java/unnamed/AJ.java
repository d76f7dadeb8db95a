package unnamed;

/** Thrown when a media session can't be prepared or opened. */
public class AJ extends Exception {
    /**
     * The underlying failure is kept as the cause so callers can inspect what went wrong.
     */
    public AJ(String message, Throwable cause) {
        super(message, cause);
    }
}
