/*
 * Reads and restores the picked photo and video straight from a MyProductsFragment's fields and
 * keeps no state of its own. Restoring sets the field first, then updates the preview views only
 * when they exist.
 */
package unnamed;

/** The My Products add form's picked media (kind 2): the photo and the video, as local URIs. */
public final class MediaSetListener implements MediaSet {
    public final MyProductsFragment fragment;
    public final int kind;

    public MediaSetListener(MyProductsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public String getPhotoUri() {
        // An empty photoUri counts as unset, so addImageUrl is returned instead, and it may be
        // null.
        return fragment.photoUri != null && !fragment.photoUri.isEmpty() ? fragment.photoUri : fragment.addImageUrl;
    }

    @Override
    public String getVideoUri() {
        return fragment.addVideoUrl;
    }

    @Override
    public void restorePhoto(String uri) {
        fragment.photoUri = uri;
        // The URI is stored before this check, so it is kept even when the preview view does not
        // exist yet.
        if (fragment.addPhotoPreview == null) return;
        fragment.addPhotoPreview.setVisibility(android.view.View.VISIBLE);
        if (fragment.photoConfirmText != null) fragment.photoConfirmText.setVisibility(android.view.View.VISIBLE);
        com.bumptech.glide.Glide.with(fragment.addPhotoPreview).load(uri).centerCrop()
                .placeholder(com.eltatro.R.drawable.bg_image_placeholder).into(fragment.addPhotoPreview);
    }

    @Override
    public void restoreVideo(String uri) {
        fragment.addVideoUrl = uri;
        if (fragment.addVideoStatus != null) fragment.addVideoStatus.setText(com.eltatro.R.string.video_attached);
        // The card and the preview are updated only together. Without both, only the field and the
        // status text change.
        if (fragment.addVideoCard != null && fragment.addVideoPreview != null) {
            fragment.addVideoCard.setVisibility(android.view.View.VISIBLE);
            com.bumptech.glide.Glide.with(fragment.addVideoPreview).load(uri).into(fragment.addVideoPreview);
        }
    }
}
