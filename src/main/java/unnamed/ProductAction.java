package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.eltatro.R;

/**
 * A step of the product forms of the home and my-listings screens, posted to the UI thread; kind
 * picks the step. 9 and 25 take the local copy of a photo picked from the gallery (a file URI
 * string, null when it could not be read) for the add-product dialog of the home screen and of
 * my listings.
 */
public final class ProductAction implements Runnable {
    public final BaseFragment fragment;
    public final int kind;
    public final Object value;

    public ProductAction(BaseFragment fragment, int kind, Object value) {
        this.fragment = fragment;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        // Kinds 9 and 25 expect a String value or null. Kinds 10 and 24 ignore value.
        switch (kind) {
            case 9: {
                HomeFragment home = (HomeFragment) fragment;
                String path = (String) value;
                // The run is posted and can come after the fragment is detached; then nothing is
                // touched.
                if (!home.isAdded()) {
                    return;
                }
                // A null path means the pick could not be copied; the user sees a toast and the
                // selection is left as it was.
                if (path == null) {
                    AppUtils.showToast(home.requireContext(), R.string.msg_image_load_failed, 0);
                    return;
                }
                // Shown like a camera capture: the picked copy becomes the product's photo.
                home.selectedImageUrl = path;
                // The photo is kept even without preview views, so the product still gets it.
                if (home.photoPreviewImage != null) {
                    home.photoPreviewImage.setVisibility(View.VISIBLE);
                    if (home.photoConfirmText != null) {
                        home.photoConfirmText.setVisibility(View.VISIBLE);
                    }
                    Glide.with(home).load(path).placeholder(R.drawable.bg_image_placeholder).into(home.photoPreviewImage);
                }
                return;
            }
            case 25: {
                MyProductsFragment products = (MyProductsFragment) fragment;
                String path = (String) value;
                // Same rules as kind 9, for the add-product dialog of my listings.
                if (!products.isAdded()) {
                    return;
                }
                if (path == null) {
                    AppUtils.showToast(products.requireContext(), R.string.msg_image_load_failed, 0);
                    return;
                }
                products.photoUri = path;
                if (products.addPhotoPreview != null) {
                    products.addPhotoPreview.setVisibility(View.VISIBLE);
                    if (products.photoConfirmText != null) {
                        products.photoConfirmText.setVisibility(View.VISIBLE);
                    }
                    Glide.with(products).load(path).placeholder(R.drawable.bg_image_placeholder).into(products.addPhotoPreview);
                }
                return;
            }
            case 10: {
                // "Add contact" of the home screen's notify dialog: the phone's contacts are
                // offered for import (after the contacts permission when needed).
                HomeFragment home = (HomeFragment) fragment;
                if (home.isAdded()) {
                    // Only while attached, since launching needs a fragment that is added.
                    home.locationHelper.launch(null);
                }
                return;
            }
            case 24: {
                // "Add contact" of My products' notify dialog: the same contacts import as
                // ProductDialogListener kind 7 (MyProductsFragment.mediaPickHelper).
                MyProductsFragment products = (MyProductsFragment) fragment;
                if (products.isAdded()) {
                    products.mediaPickHelper.launch(null);
                }
                return;
            }
            default:
                // Any other kind is a caller error and fails loudly.
                throw new IllegalStateException("Unknown product action " + kind);
        }
    }
}
