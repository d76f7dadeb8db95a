/*
 * Turns the add-product form into a new Product when save is tapped. Checks run in order: name,
 * category, price, MRP, then a pending video optimisation, and the first failure stops the save.
 * The product is filled from the form, the chosen category, the home screen's place and selected
 * media, and the user. It is then handed to ListingUploadHelper, and the dialog is closed before
 * My products opens on the new id.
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
 * Save of the home screen's add-product wizard: the form becomes a new listing (with the picked
 * photo, video and place) that is queued for upload (ListingUploadHelper.enqueueListingUpload),
 * and My products opens on it while it posts.
 */
public final class SaveProductHandler implements View.OnClickListener {
    public final HomeFragment fragment;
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

    public SaveProductHandler(HomeFragment fragment, EditText nameField, EditText descriptionField, EditText priceField,
                              EditText quantityField, EditText ageField, ProductFormController form, Spinner ageUnitSpinner,
                              User user, CategoryPicker categoryPicker, EditText specsField, Spinner quantityUnitSpinner,
                              AppDialog dialog, int kind) {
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
        HomeFragment home = fragment;
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            CharSequence hint = nameField.getHint();
            // The error text is formatted with the field's hint, using an empty string when the
            // field has none.
            nameField.setError(home.getString(R.string.catalog_err_required, hint != null ? hint : ""));
            return;
        }
        String categoryError = categoryPicker.validate();
        if (categoryError != null) {
            AppUtils.showToast(home.requireContext(), categoryError, 0);
            return;
        }
        double price = ProductFormController.parseAmount(priceField);
        // A zero or negative price gets the same required-field error as an empty name.
        if (price <= 0.0) {
            CharSequence hint = priceField.getHint();
            priceField.setError(home.getString(R.string.catalog_err_required, hint != null ? hint : ""));
            return;
        }
        // A non-null result means the MRP is invalid; the save stops without showing anything
        // itself.
        if (form.validateMrp() != null) {
            return;
        }
        // The video is still being optimised: saving waits for it (the button is disabled too).
        if (home.videoOptimizing) {
            return;
        }
        int quantity;
        try {
            String typed = quantityField.getText().toString().trim();
            // An empty field counts as 1, and text that parseQuantity rejects with
            // NumberFormatException also falls back to 1.
            quantity = form.parseQuantity(typed.isEmpty() ? "1" : typed);
        } catch (NumberFormatException e) {
            quantity = 1;
        }

        Product product = new Product();
        // A random UUID gives the listing its id before upload, which is the id My products is
        // opened on at the end.
        product.setId(UUID.randomUUID().toString());
        product.setName(name);
        product.setDescription(descriptionField.getText().toString().trim());
        product.setPrice(price);
        product.setOriginalPrice(form.effectiveMrp(price));
        // Quantity is raised to at least 1, so 0 or -3 become 1.
        product.setQuantity(Math.max(1, quantity));
        product.setQuantityUnit(form.unitForIndex(quantityUnitSpinner.getSelectedItemPosition()));
        categoryPicker.fillProduct(product);
        String specs = form.readSpecifications();
        // The free-text specs field is used only when the form's structured specifications are
        // null or empty.
        if (specs == null || specs.isEmpty()) {
            specs = specsField.getText().toString().trim();
        }
        product.setSpecifications(specs);
        String age = ageField.getText().toString().trim();
        if (!age.isEmpty()) {
            // No selection (a negative position) is treated as 0, and positions above 2 use index
            // 2, so the unit always comes from the first three entries.
            int unit = Math.max(0, ageUnitSpinner.getSelectedItemPosition());
            product.setAge(age + " " + AgeOptions.Companion.getAgeUnits()[Math.min(unit, 2)]);
        }
        form.applyExpiry(product);
        CoordinateFormatter place = home.searchHelper;
        product.setLatitude(place.latitude);
        product.setLongitude(place.longitude);
        // Location text is set only when an address input exists; latitude and longitude are
        // copied regardless.
        if (place.addressInput != null) {
            product.setLocation(place.addressInput.getText().toString().trim());
        }
        product.setOwnerId(user.getUserId());
        product.setOwnerName(user.getName());
        product.setOwnerMobile(user.getMobile());
        product.setShopName(user.getShopName());
        product.setCreatedDate(System.currentTimeMillis());
        String photo = home.selectedImageUrl;
        String video = home.selectedVideoUrl;
        product.setImageUrl(photo);
        // An empty video URL is stored as null; the photo is stored as-is but is passed to the
        // upload as null when empty.
        product.setVideoUrl(video == null || video.isEmpty() ? null : video);

        ListingUploadHelper.enqueueListingUpload(home.requireContext().getApplicationContext(), product,
                photo == null || photo.isEmpty() ? null : photo,
                video == null || video.isEmpty() ? null : video);
        dialog.dismiss();
        home.openMyProducts(product.getId(), true);
    }
}
