/*
 * Two-stage runnable that resolves coordinates to an address off the view and then applies the
 * result on the sheet's view. Mode 0, built with a Context, reverse-geocodes and posts a mode 1
 * task to the sheet's content view. Mode 1 updates the delivery contact only if its coordinates
 * still equal the geocoded ones. payload holds the Context in mode 0 and the address string in
 * mode 1.
 */
package unnamed;

import android.content.Context;

public final class LocationUpdateTask implements Runnable {
    public final int mode;
    public final PlaceOrderSheet owner;
    public final Object payload;
    public final double latitude;
    public final double longitude;
    public final DeliveryContact place;
    public final Runnable onDone;

    public LocationUpdateTask(PlaceOrderSheet placeOrderSheet, Context context, double latitude, double longitude, DeliveryContact deliveryContact, Runnable runnable) {
        this.mode = 0;
        this.owner = placeOrderSheet;
        this.payload = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = deliveryContact;
        this.onDone = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PlaceOrderSheet placeOrderSheet = this.owner;
                // getClass on owner fails fast with a NullPointerException if the sheet is null.
                placeOrderSheet.getClass();
                Context context = (Context) this.payload;
                double lat = this.latitude;
                double lng = this.longitude;
                DeliveryContact deliveryContact = this.place;
                Runnable runnable = this.onDone;
                // Runs on whatever thread executes this task; the address may come back null.
                String address = CoordinateFormatter.reverseGeocode(lat, lng, context);
                // Posting to the content view moves the result handling onto that view's message
                // thread.
                placeOrderSheet.contentView.post(new LocationUpdateTask(placeOrderSheet, deliveryContact, lat, lng, address, runnable));
                break;
            default:
                PlaceOrderSheet sheet = this.owner;
                sheet.getClass();
                // If the contact moved while geocoding ran, the result is dropped entirely and
                // onDone is not run.
                if (this.place.latitude == this.latitude && this.place.longitude == this.longitude) {
                    // Clears the pending-lookup marker only when it still points at this contact.
                    if (sheet.locatingDelivery == this.place) {
                        sheet.locatingDelivery = null;
                    }
                    String resolved = (String) this.payload;
                    if (resolved != null) {
                        this.place.latitude = this.latitude;
                        this.place.longitude = this.longitude;
                        String trimmed = resolved.trim();
                        // The area is replaced only by a non-blank address that is not just a
                        // coordinate string; otherwise the previous area stays.
                        if (!trimmed.isEmpty() && !AddressUtils.isCoordinate(trimmed)) {
                            this.place.area = trimmed;
                        }
                    } else {
                        // Records a failed lookup so the sheet can tell this contact has no
                        // resolved address.
                        sheet.unresolvedDelivery = this.place;
                    }
                    // onDone runs only while the sheet is showing, and the delivery views are
                    // refreshed only when this contact is the sheet's current delivery.
                    if (sheet.isSheetShowing()) {
                        this.onDone.run();
                        if (this.place == sheet.delivery) {
                            sheet.updateDeliveryViews();
                            break;
                        }
                    }
                }
                break;
        }
    }

    public LocationUpdateTask(PlaceOrderSheet placeOrderSheet, DeliveryContact deliveryContact, double latitude, double longitude, String address, Runnable runnable) {
        this.mode = 1;
        this.owner = placeOrderSheet;
        this.place = deliveryContact;
        this.latitude = latitude;
        this.longitude = longitude;
        this.payload = address;
        this.onDone = runnable;
    }
}
