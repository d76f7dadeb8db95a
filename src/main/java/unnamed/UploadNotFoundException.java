package unnamed;

/** A chunked upload failed because the server has no such upload session (HTTP 404). */
public final class UploadNotFoundException extends Exception {
    /**
     * Checked, outside IOException, so it has to be caught separately.
     */
    public UploadNotFoundException(String message) {
        super(message);
    }
}
