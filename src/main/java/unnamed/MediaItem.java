package unnamed;

/** One page of a product's media pager: a photo or a video, by URL. */
public final class MediaItem {
    public final String url;
    /**
     * True for a video, whose page also shows a play badge.
     */
    public final boolean isVideo;

    public MediaItem(String url, boolean isVideo) {
        this.url = url;
        this.isVideo = isVideo;
    }
}
