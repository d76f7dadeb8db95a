/*
 * Callback bound to a ProductDetailsActivity, whose kind decides how onResult treats its argument.
 * Kind 0 takes a location-permission grant flag; any other kind takes an ActivityResult from a
 * location picker. The same object also handles products: a fetched product replaces the activity
 * with a new one, and a shown product updates the stock text and buy button in place. All work
 * writes straight into the activity's public fields.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

// kind selects which result this callback handles.
public final class ProductHost implements Callback, ProductSelectionCallback {

    public final int kind;
    public final ProductDetailsActivity activity;

    public ProductHost(ProductDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProductFetched(Product p) {
        // The current screen is replaced: a new details activity starts with the product extra,
        // and this one finishes.
        Intent i = new Intent(activity, ProductDetailsActivity.class);
        i.putExtra("product", p);
        activity.startActivity(i);
        activity.finish();
    }

    // Product host: Binds fetched product details.
    // Updates the displayed stock and availability state.
    public void showProduct(Product p) {
        // Products that arrive after the activity is finishing or destroyed are dropped, so no
        // views are written.
        if (activity.isFinishing() || activity.isDestroyed())
            return;

        activity.product = p;
        String unit = QuantityUnits.label(activity, activity.product.getQuantityUnit());
        activity.stockText.setText(activity.getString(R.string.detail_available_prefix,
                activity.product.getQuantity(), unit));

        // Buying is only possible while stock remains.
        activity.buyNowButton.setEnabled(activity.product.getQuantity() > 0);
    }

    @Override
    public void onResult(Object v) {
        switch (kind) {
            case 0 -> {
                Boolean granted = (Boolean) v;
                AgeOptions.Companion.runIfAllowed(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                    granted,
                    activity.getString(R.string.denied_location),
                        new ProductActionTask(activity, 6));
                // ProductActionTask kind 6 is handed to runIfAllowed; when permission is denied,
                // the distance label also falls back to unknown.
                if (!granted) activity.distanceText.setText(R.string.detail_distance_unknown);
            }
            default -> {
                ActivityResult result = (ActivityResult) v;
                // The pending request is cleared before the result is checked, so a cancelled or
                // failed pick still uses it up and a later result finds no helper.
                LocationPickRequest helper = activity.mapAdapterHelper;
                activity.mapAdapterHelper = null;
                Intent data = result.getData();
                if (helper == null || result.getResultCode() != Activity.RESULT_OK
                        || data == null) {
                    return;
                }
                // Missing coordinates default to 0.0.
                double lat = data.getDoubleExtra("resultLat", 0.0);
                double lng = data.getDoubleExtra("resultLng", 0.0);
                String addr = data.getStringExtra("resultAddress");
                // Only applies while the order sheet is still showing.
                PlaceOrderSheet sheet = (PlaceOrderSheet) helper.target;
                if (!sheet.isSheetShowing()) return;
                // Address text counts as real only if it is non-blank and not itself a coordinate
                // string; otherwise the contact's area is emptied.
                boolean realAddr = addr != null && !addr.trim().isEmpty()
                        && !AddressUtils.isCoordinate(addr);
                DeliveryContact contact = (DeliveryContact) helper.payload;
                Runnable onDone = (Runnable) helper.onDone;
                if (!realAddr) contact.area = "";
                contact.latitude = lat;
                contact.longitude = lng;
                String saved = addr != null ? addr.trim() : "";
                if (!saved.isEmpty() && !AddressUtils.isCoordinate(saved)) {
                    contact.area = saved;
                }
                // A contact that was the sheet's unresolved delivery stops being so once it
                // receives coordinates.
                if (sheet.unresolvedDelivery == contact) sheet.unresolvedDelivery = null;
                if (!realAddr) {
                    // No usable address text: resolve it from the coordinates in the background.
                    sheet.locatingDelivery = contact;
                    Context app = sheet.activity.getApplicationContext();
                    PlaceOrderSheet.executor.execute(
                            new LocationUpdateTask(sheet, app, lat, lng, contact, onDone));
                }
                // onDone runs at once in both cases, before any background lookup finishes.
                onDone.run();
            }
        }
    }
}
