package unnamed;

/** The photo and video picked for a listing form (local file URIs, or null). */
public interface MediaSet {
    /**
     * Either URI may be null when the form has nothing picked.
     */
    String getPhotoUri();

    String getVideoUri();

    /** A draft's photo (a local file URI) is shown in the form again. */
    void restorePhoto(String uri);

    /** A draft's video (a local file URI) is attached to the form again. */
    void restoreVideo(String uri);
}
