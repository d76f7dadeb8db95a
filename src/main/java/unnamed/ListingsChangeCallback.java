package unnamed;

import android.content.Intent;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

/**
 * The home screen as listener of its listing parts. For the add-product form it is the media
 * set (the photo and video picked so far, kept with a draft). For the hero banner it hears taps:
 * a banner or its explore button opens its category (or subcategory), a pill that subcategory,
 * a product tile that product.
 */
public final class ListingsChangeCallback implements MediaSet {
    public final HomeFragment fragment;

    public ListingsChangeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getPhotoUri() {
        // Empty, never null, once a draft has been restored through restorePhoto.
        return fragment.selectedImageUrl;
    }

    @Override
    public String getVideoUri() {
        return fragment.selectedVideoUrl;
    }

    /** A draft is restored: its photo becomes the form's photo and shows in the preview. */
    @Override
    public void restorePhoto(String uri) {
        // Null is stored as empty, so getPhotoUri never returns null after a restore.
        fragment.selectedImageUrl = uri == null ? "" : uri;
        // The uri is stored before these checks, so it survives when the view is gone or the
        // fragment is detached; only the preview is skipped.
        if (uri == null || uri.isEmpty() || fragment.photoPreviewImage == null || !fragment.isAdded()) {
            return;
        }
        fragment.photoPreviewImage.setVisibility(android.view.View.VISIBLE);
        if (fragment.photoConfirmText != null) {
            // The confirm text is optional; the preview shows without it.
            fragment.photoConfirmText.setVisibility(android.view.View.VISIBLE);
        }
        // Glide.with(fragment) needs an attached fragment, which the isAdded check above ensures.
        com.bumptech.glide.Glide.with(fragment).load(uri).centerCrop()
                .placeholder(com.eltatro.R.drawable.bg_image_placeholder).into(fragment.photoPreviewImage);
    }

    /** A draft is restored: its video becomes the form's video and its frame shows in the card. */
    @Override
    public void restoreVideo(String uri) {
        // Null is stored as empty, so getVideoUri never returns null after a restore.
        fragment.selectedVideoUrl = uri == null ? "" : uri;
        // As with the photo, the uri is kept even when the card can't be shown.
        if (uri == null || uri.isEmpty() || fragment.videoPreviewCard == null || !fragment.isAdded()) {
            return;
        }
        fragment.videoPreviewCard.setVisibility(android.view.View.VISIBLE);
        // The card shows even without a frame view; only the image load needs that view.
        if (fragment.videoPreviewImage != null) {
            com.bumptech.glide.Glide.with(fragment).load(uri).centerCrop()
                    .placeholder(com.eltatro.R.drawable.bg_image_placeholder).into(fragment.videoPreviewImage);
        }
    }

    public void onBannerSelected(HeroBannerData banner) {
        // An empty subcategory key is passed as null, the same as having none.
        String sub = banner.subcategoryKey == null || banner.subcategoryKey.isEmpty() ? null : banner.subcategoryKey;
        fragment.openCategory(banner.categoryKey, sub);
    }

    public void onPillSelected(HeroBannerData banner, CategoryLink pill) {
        // The pill's key is used in place of the banner's own subcategory.
        fragment.openCategory(banner.categoryKey, pill.key);
    }

    public void onProductSelected(HeroStat tile) {
        // A tile whose product isn't found does nothing.
        Product product = DataManager.getInstance().getProductById(tile.productId);
        // requireContext throws on a detached fragment, so a tap arriving after the fragment is
        // detached stops here.
        if (product == null || !fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), ProductDetailsActivity.class);
        // Sent as an extra, so Product must be a type an Intent can carry, such as Parcelable or
        // Serializable.
        intent.putExtra("product", product);
        fragment.startActivity(intent);
    }
}
