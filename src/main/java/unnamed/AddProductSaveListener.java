/*
 * Checks the add-product form in order (name, category, price, MRP, a video still being optimised,
 * quantity) and stops at the first failure. It then builds a Product from the fields, the form
 * controller, the picked place and the signed-in user. The product gets a fresh random UUID as its
 * id and the current time as its created date, and is handed with its photo and video to the
 * upload queue. After that the dialog is closed and the fragment's add state is cleared and
 * pointed at the new id before its list is refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.models.User;

import java.util.UUID;

/**
 * Save of My Products' add-product wizard: the form becomes a new listing (with the picked photo,
 * video and place) that is queued for upload (ListingUploadHelper.enqueueListingUpload); the list
 * then shows it as posting.
 */
public final class AddProductSaveListener implements View.OnClickListener {
    public final MyProductsFragment fragment;
    public final EditText nameField;
    public final EditText descriptionField;
    public final EditText priceField;
    public final EditText quantityField;
    public final EditText ageField;
    public final ProductFormController form;
    public final Spinner ageUnitSpinner;
    public final User user;
    public final CategoryPicker categoryPicker;
    public final EditText specsField;
    public final Spinner quantityUnitSpinner;
    public final AppDialog dialog;
    public final int kind;

    public AddProductSaveListener(MyProductsFragment fragment, EditText nameField, EditText descriptionField,
            EditText priceField, EditText quantityField, EditText ageField, ProductFormController form, Spinner ageUnitSpinner,
            User user, CategoryPicker categoryPicker, EditText specsField, Spinner quantityUnitSpinner, AppDialog dialog, int kind) {
        this.fragment = fragment;
        this.nameField = nameField;
        this.descriptionField = descriptionField;
        this.priceField = priceField;
        this.quantityField = quantityField;
        this.ageField = ageField;
        this.form = form;
        this.ageUnitSpinner = ageUnitSpinner;
        this.user = user;
        this.categoryPicker = categoryPicker;
        this.specsField = specsField;
        this.quantityUnitSpinner = quantityUnitSpinner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MyProductsFragment host = fragment;
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            nameField.setError(host.getString(R.string.sell_err_name_required));
            return;
        }
        String categoryError = categoryPicker.validate();
        if (categoryError != null) {
            AppUtils.showToast(host.requireContext(), categoryError, 0);
            return;
        }
        double price = ProductFormController.parseAmount(priceField);
        if (price <= 0.0) {
            priceField.setError(host.getString(R.string.sell_err_price_required));
            return;
        }
        if (form.validateMrp() != null) {
            return;
        }
        // A video still being optimised is waited for (the save button is disabled meanwhile).
        if (host.isOptimizingVideo) {
            return;
        }
        int quantity;
        try {
            String typed = quantityField.getText().toString().trim();
            // An empty quantity counts as 1. Text that parseQuantity can't read throws
            // NumberFormatException, which shows the quantity error.
            quantity = form.parseQuantity(typed.isEmpty() ? "1" : typed);
        } catch (NumberFormatException e) {
            quantityField.setError(host.getString(R.string.sell_err_quantity_invalid));
            return;
        }

        Product product = new Product();
        product.setId(UUID.randomUUID().toString());
        product.setName(name);
        product.setDescription(descriptionField.getText().toString().trim());
        product.setPrice(price);
        // The saved original price is what effectiveMrp gives for the sale price.
        product.setOriginalPrice(form.effectiveMrp(price));
        // Quantities below 1 become 1, so 0 or -3 are saved as 1.
        product.setQuantity(Math.max(1, quantity));
        product.setQuantityUnit(form.unitForIndex(quantityUnitSpinner.getSelectedItemPosition()));
        categoryPicker.fillProduct(product);
        String specs = form.readSpecifications();
        // Specifications come from the form first. Only a null or empty result falls back to the
        // free-text specs field.
        if (specs == null || specs.isEmpty()) {
            specs = specsField.getText().toString().trim();
        }
        product.setSpecifications(specs);
        product.setAge(form.formatWithUnit(ageField.getText().toString(), null, ageUnitSpinner.getSelectedItemPosition()));
        form.applyExpiry(product);
        CoordinateFormatter place = host.locationHelper;
        product.setLatitude(place.latitude);
        product.setLongitude(place.longitude);
        // The address is read from the location helper's input when it has one, otherwise from the
        // fragment's field. With neither, no location text is set.
        EditText placeField = place.addressInput != null ? place.addressInput : host.addLocationEdit;
        if (placeField != null) {
            product.setLocation(placeField.getText().toString().trim());
        }
        product.setOwnerId(user.getUserId());
        product.setOwnerName(user.getName());
        product.setOwnerMobile(user.getMobile());
        product.setShopName(user.getShopName());
        product.setCreatedDate(System.currentTimeMillis());
        MediaSet media = form.mediaSet;
        String photo = media != null ? media.getPhotoUri() : null;
        String video = media != null ? media.getVideoUri() : null;
        product.setImageUrl(photo);
        // An empty video string is stored as null. Empty photo and video strings are also passed
        // as null to the upload, while the image URL keeps the photo as it was read.
        product.setVideoUrl(video == null || video.isEmpty() ? null : video);

        ListingUploadHelper.enqueueListingUpload(host.requireContext().getApplicationContext(), product,
                photo == null || photo.isEmpty() ? null : photo,
                video == null || video.isEmpty() ? null : video);
        // The close is flagged before the dismiss. The fragment's add fields are then cleared so
        // the next add starts empty.
        FormController.flagCloseRequested(dialog);
        dialog.dismiss();
        host.photoUri = null;
        host.addImageUrl = "";
        host.addVideoUrl = "";
        // The new product's id is kept as pending and isPendingAdded is set before the refresh;
        // showPostedResult runs last.
        host.pendingProductId = product.getId();
        host.isPendingAdded = true;
        host.refreshProducts();
        host.showPostedResult();
    }
}
