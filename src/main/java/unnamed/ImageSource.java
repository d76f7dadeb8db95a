package unnamed;

/**
 * One pending listing upload, stored by PendingListingStore: the listing's product (as JSON for a
 * new listing, by id for an edit), its staged photo and video and their upload progress.
 * The id is the listing's product id; it names the upload work and the staging folder.
 */
public final class ImageSource {
    public String id;
    public String userId;
    /** "ADD" for a new listing, otherwise an edit of productId. */
    public String action;
    public String productId;
    public String productJson;
    public String title;
    public String photoPath;
    public String videoPath;
    public UploadSlot photoSlot = new UploadSlot();
    public UploadSlot videoSlot = new UploadSlot();
    /** WAITING, UPLOADING or FAILED. */
    public String status;
    public String error;
    /** "photo", "video" or "publish". */
    public String stage;
    public long totalBytes;
    public long uploadedBytes;
    public boolean skipProduct;
    /** Set once the product step ran, so a rerun never publishes the listing twice. */
    public boolean claimed;

    /** Bytes sent so far as a percentage of the total, 0 to 100. */
    public int progressPercent() {
        if (totalBytes <= 0L) return 0;
        return (int) Math.max(0L, Math.min(100L, uploadedBytes * 100L / totalBytes));
    }
}
