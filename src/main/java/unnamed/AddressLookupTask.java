package unnamed;

import com.eltatro.activities.LocationPickerActivity;
import com.google.android.gms.maps.model.LatLng;

/**
 * Address of a picked point. Kind 5 looks it up off the main thread and hands the result to a
 * kind 6 task posted to the screen, which shows it only if no newer pick was made since.
 */
public final class AddressLookupTask implements Runnable {
    public final LocationPickerActivity activity;
    public final LatLng latLng;
    public final int requestId;
    public final int kind;
    public final String address;

    public AddressLookupTask(LocationPickerActivity activity, LatLng latLng, int requestId, int kind) {
        this(activity, latLng, requestId, kind, null);
    }

    public AddressLookupTask(LocationPickerActivity activity, LatLng latLng, int requestId, int kind, String address) {
        this.activity = activity;
        this.latLng = latLng;
        this.requestId = requestId;
        this.kind = kind;
        this.address = address;
    }

    @Override
    public final void run() {
        // reverseGeocode blocks, which is why kind 5 runs off the main thread.
        if (kind == 5) {
            String found = CoordinateFormatter.reverseGeocode(latLng.latitude, latLng.longitude, activity.getApplicationContext());
            // The same requestId goes along so the screen can tell whether this answer is stale.
            activity.runOnUiThread(new AddressLookupTask(activity, latLng, requestId, 6, found));
            return;
        }
        // A stale answer, a closed screen or no address leaves the coordinates on screen.
        if (requestId != activity.requestCounter || activity.isFinishing() || activity.isDestroyed()) return;
        if (address != null && !address.trim().isEmpty()) {
            // Only a non-blank address replaces the coordinates, and it is trimmed.
            activity.addressView.setText(address.trim());
        }
    }
}
