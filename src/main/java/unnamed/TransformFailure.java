package unnamed;

/** Why an export failed, with the error code of the failing step. */
public final class TransformFailure extends Exception {
    /**
     * The code of the failing step; message and cause go to Exception.
     */
    public final int errorCode;

    public TransformFailure(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
