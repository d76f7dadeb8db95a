package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.models.Product;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Map;

/**
 * The nearby map's event listener: the location permission answer, marker taps, and camera
 * movement.
 */
public final class MapEventListener implements ActivityResultCallback<Object>,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {
    public final NearbyMapActivity activity;

    public MapEventListener(NearbyMapActivity activity) {
        this.activity = activity;
    }

    /** Location permission answered: granted asks for a fix; refused re-renders (Anywhere + hint). */
    @Override
    public void onActivityResult(Object answer) {
        // RequestMultiplePermissions (ContractType 3) answers permission -> granted.
        Map<String, Boolean> result = (Map<String, Boolean>) answer;
        boolean granted = false;
        // A null answer counts as refused.
        if (result != null) {
            for (Boolean value : result.values()) {
                // One granted permission, fine or coarse, is enough.
                if (Boolean.TRUE.equals(value)) {
                    granted = true;
                    break;
                }
            }
        }
        if (granted) {
            activity.requestLocation();
        } else {
            activity.renderState(false, true);
        }
    }

    /**
     * A cluster zooms in to its items; a pin selects its (first) product and centres it. The tap is
     * always consumed, so the default info window never shows.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        ItemsWithFlag group = activity.markerGroups.get(marker);
        if (group == null || group.items == null || group.items.isEmpty()) {
            // An unknown marker or an empty group still consumes the tap.
            return true;
        }
        List<Product> items = (List<Product>) group.items;
        // enabled marks a cluster: the camera fits all its items.
        if (group.enabled) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Product product : items) {
                builder.include(new LatLng(product.getLatitude(), product.getLongitude()));
            }
            // 56 dp of padding keeps the outer items off the map's edge.
            activity.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), activity.dp(56)));
            return true;
        }
        Product first = items.get(0);
        // A second tap on the selected single pin opens the product.
        if (items.size() == 1 && first.getId().equals(activity.selectedProductId)) {
            NearbyMapActivity.onCardClicked(activity, first);
            return true;
        }
        // A first tap, or a pin holding several products, selects rather than opens.
        activity.selectAndCenter(first, true, true);
        return true;
    }

    /** Clusters depend on the zoom, so markers are rebuilt; "search this area" may now apply. */
    @Override
    public void onCameraIdle() {
        activity.refreshMarkers();
        activity.updateSearchAreaButton();
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only gestures count; camera moves made by the app never set userPannedMap, and nothing
        // here clears it.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            activity.userPannedMap = true;
        }
    }
}
