package unnamed;

/** A chunked upload failed because the server holds a different offset for the upload (HTTP 409). */
public final class UploadConflictException extends Exception {
    /**
     * Checked, and not an IOException, so IOException handlers don't catch it.
     */
    public UploadConflictException(String message) {
        super(message);
    }
}
