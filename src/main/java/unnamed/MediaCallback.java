package unnamed;

/** Result of a media upload: the URL the server serves the file at, or why it failed. */
public interface MediaCallback {
    void onUploaded(String url);

    /**
     * Called in place of onUploaded when the upload did not succeed.
     */
    void onUploadFailed(String error);
}
