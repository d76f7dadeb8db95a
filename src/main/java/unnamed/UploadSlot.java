package unnamed;

/**
 * Upload state of one file of a pending listing: the resumable session on the server while the
 * upload runs, and the file's URL once it is on the server.
 */
public final class UploadSlot {
    /**
     * Both fields are null until they are set.
     */
    public String sessionId;
    public String url;
}
