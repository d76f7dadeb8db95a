package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.eltatro.activities.NearbyMapActivity;

/**
 * Kind 0: the nearby map's location fix. The fix becomes the user location; a screen that was in
 * Anywhere only for want of a fix switches to the default radius (10 km) around it, and the
 * results are fetched again. {@code automatic} is true for the request made when the map opened:
 * then the camera is not moved if the user has already panned.
 */
public final class LocationCallback implements LocationListener {
    public final int kind;
    public final NearbyMapActivity activity;
    public final boolean automatic;

    public LocationCallback(int kind, NearbyMapActivity activity, boolean automatic) {
        this.kind = kind;
        this.activity = activity;
        this.automatic = automatic;
    }

    @Override
    public void onLocationChanged(Location location) {
        NearbyMapActivity a = activity;
        // Cleared before the closing check, so a late fix on a closing screen still ends the wait.
        a.locationRequested = false;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        a.updateProgress();
        // Read before the fix is stored: only the first fix may turn Anywhere (0) into 10 km.
        boolean hadFix = a.userLocation != null;
        a.userLocation = new double[] {location.getLatitude(), location.getLongitude()};
        if (!hadFix && a.searchRadiusKm == 0) {
            a.searchRadiusKm = 10;
        }
        // A fix replaces a "search this area" centre: the radius is measured from the user.
        if (a.searchRadiusKm > 0) {
            a.searchAreaCenter = null;
        }
        // The argument is false only for the automatic request once the user has panned.
        a.refreshResults(!(automatic && a.userPannedMap));
        // The location layer can show now that permission is known to be granted.
        if (a.map != null) {
            // If the call throws SecurityException, the layer stays off and nothing else changes.
            try {
                a.map.setMyLocationEnabled(true);
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The provider went off before a fix: stop waiting.
        activity.locationRequested = false;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateProgress();
        }
    }

    // Declared for devices before API 30, where these were not default methods.
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }
}
