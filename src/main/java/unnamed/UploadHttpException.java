package unnamed;

/** The server refused a file upload with this HTTP status; only a new request can change that. */
public final class UploadHttpException extends Exception {
    /**
     * The refusing status, kept apart from the message text.
     */
    public final int statusCode;

    public UploadHttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
