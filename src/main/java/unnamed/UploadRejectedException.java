package unnamed;

/** The server refused the upload for good (a 4xx other than 404/408/409/429); retrying won't help. */
public final class UploadRejectedException extends Exception {
    /**
     * The 4xx status the server answered with.
     */
    public final int code;

    public UploadRejectedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
