package unnamed;

/** A failure that carries a numeric error code beside its message and cause. */
public class ApiException extends java.io.IOException {
    /**
     * Kept apart from the message so callers can branch on it.
     */
    public final int errorCode;

    public ApiException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
