/*
 * Checks the edit form in a fixed order (name, category, price, MRP, no video optimization
 * running, quantity) and stops at the first failure with the dialog left open. Once every check
 * passes, it fills an edited copy of the product from the form, the category picker and the
 * fragment's location helper, saves it, closes the dialog and refreshes the list.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.R;
import com.eltatro.models.Product;

/**
 * Save of My Products' edit form: the listing's fields are updated at once (updateProduct, with
 * the price it had before the edit); a newly picked photo or video is uploaded afterwards by the
 * listing upload worker, which then updates the listing's media.
 */
public final class EditProductSaveListener implements View.OnClickListener {
    public final MyProductsFragment fragment;
    public final EditText nameField;
    public final EditText descriptionField;
    public final EditText priceField;
    public final EditText quantityField;
    public final EditText ageField;
    public final ProductFormController form;
    public final CategoryPicker categoryPicker;
    public final EditText specsField;
    public final Product product;
    public final double previousPrice;
    public final Spinner ageUnitSpinner;
    public final Spinner quantityUnitSpinner;
    public final AppDialog dialog;

    public EditProductSaveListener(MyProductsFragment fragment, EditText nameField, EditText descriptionField,
            EditText priceField, EditText quantityField, EditText ageField, ProductFormController form,
            CategoryPicker categoryPicker, EditText specsField, Product product, double previousPrice,
            Spinner ageUnitSpinner, Spinner quantityUnitSpinner, AppDialog dialog) {
        this.fragment = fragment;
        this.nameField = nameField;
        this.descriptionField = descriptionField;
        this.priceField = priceField;
        this.quantityField = quantityField;
        this.ageField = ageField;
        this.form = form;
        this.categoryPicker = categoryPicker;
        this.specsField = specsField;
        this.product = product;
        this.previousPrice = previousPrice;
        this.ageUnitSpinner = ageUnitSpinner;
        this.quantityUnitSpinner = quantityUnitSpinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MyProductsFragment host = fragment;
        String name = nameField.getText().toString().trim();
        // Only the first failing check is reported, so an empty name hides any later errors.
        if (name.isEmpty()) {
            nameField.setError(host.getString(R.string.sell_err_name_required));
            return;
        }
        String categoryError = categoryPicker.validate();
        // validate returns a message for an invalid category or null when it is fine; a message is
        // shown as a toast, not on a field.
        if (categoryError != null) {
            AppUtils.showToast(host.requireContext(), categoryError, 0);
            return;
        }
        double price = ProductFormController.parseAmount(priceField);
        // Any parsed price that is not above zero is rejected, for example 0.0 shows the
        // price-required error.
        if (price <= 0.0) {
            priceField.setError(host.getString(R.string.sell_err_price_required));
            return;
        }
        // Returns here without setting a field error of its own, both for an MRP problem and while
        // a video is still being optimized.
        if (form.validateMrp() != null || host.isOptimizingVideo) {
            return;
        }
        int quantity;
        try {
            String typed = quantityField.getText().toString().trim();
            // Empty text is turned into "0" so it parses instead of throwing; only text that
            // parseQuantity rejects shows the quantity error.
            quantity = form.parseQuantity(typed.isEmpty() ? "0" : typed);
        } catch (NumberFormatException e) {
            quantityField.setError(host.getString(R.string.sell_err_quantity_invalid));
            return;
        }

        // The edit goes on a copy, so that the list, which still holds the shown product, sees the change.
        com.google.gson.Gson json = com.eltatro.utils.DataManager.getInstance().json;
        Product product = json.fromJson(json.toJson(this.product), Product.class);
        product.setName(name);
        product.setDescription(descriptionField.getText().toString().trim());
        product.setPrice(price);
        product.setOriginalPrice(form.effectiveMrp(price));
        // A negative parsed quantity is stored as 0, for example -3 becomes 0.
        product.setQuantity(Math.max(0, quantity));
        product.setQuantityUnit(form.unitForIndex(quantityUnitSpinner.getSelectedItemPosition()));
        categoryPicker.fillProduct(product);
        String specs = form.readSpecifications();
        // The text of the specs field is used only when readSpecifications returns null.
        product.setSpecifications(specs != null ? specs : specsField.getText().toString().trim());
        // formatWithUnit receives the typed age, the age the copy already has, and the selected
        // unit index.
        product.setAge(form.formatWithUnit(ageField.getText().toString(), product.getAge(), ageUnitSpinner.getSelectedItemPosition()));
        form.applyExpiry(product);
        CoordinateFormatter place = host.locationHelper;
        product.setLatitude(place.latitude);
        product.setLongitude(place.longitude);
        // The address text comes from the location helper's own input if it has one, otherwise
        // from the fragment's field; with neither, the copy keeps its earlier location.
        EditText placeField = place.addressInput != null ? place.addressInput : host.editLocationEdit;
        if (placeField != null) {
            product.setLocation(placeField.getText().toString().trim());
        }
        // Only local paths count as newly picked media; a value that is not local is left out of
        // the upload.
        String newPhoto = ListingUploadHelper.isLocalPath(host.photoUri) ? host.photoUri : null;
        String newVideo = ListingUploadHelper.isLocalPath(host.videoUrl) ? host.videoUrl : null;
        // The listing is updated before any upload is queued, with the price captured when the
        // edit form was opened.
        com.eltatro.utils.DataManager.getInstance().updateProduct(product, previousPrice);
        if (newPhoto != null || newVideo != null) {
            ListingUploadHelper.enqueueListingEdit(host.requireContext().getApplicationContext(), product, newPhoto, newVideo);
        }
        host.photoUri = null;
        FormController.flagCloseRequested(dialog);
        dialog.dismiss();
        // requireContext throws when the fragment is no longer attached, so the toast and refresh
        // are skipped in that case.
        if (!host.isAdded()) return;
        AppUtils.showToast(host.requireContext(), R.string.msg_product_updated, 0);
        host.refreshProducts();
    }
}
