package unnamed;

/** An unchecked failure wrapping the one that stopped an operation. */
public class SuspendException extends RuntimeException {
    /**
     * The failure that stopped the operation stays reachable through getCause.
     */
    public SuspendException(Throwable cause) {
        super(cause);
    }
}
