package unnamed;

/** A codec could not be created or configured. */
public final class CodecInitException extends Exception {
    /**
     * Keeps cause so the underlying codec failure stays in the stack trace.
     */
    public CodecInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
