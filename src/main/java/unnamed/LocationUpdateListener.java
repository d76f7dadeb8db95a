package unnamed;

import android.location.Location;
import android.location.LocationListener;

/**
 * Kind 3: a fresh location fix for an address form with no last-known fix
 * (CoordinateFormatter.detectCurrentLocation): the address is resolved from it.
 */
public final class LocationUpdateListener implements LocationListener {
    public final int kind;
    public final Object target;

    public LocationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLocationChanged(Location location) {
        CoordinateFormatter formatter = (CoordinateFormatter) target;
        if (formatter.addressInput != null) {
            // The hint is cleared before the address is resolved; a form without an input skips
            // this.
            formatter.addressInput.setHint(null);
        }
        // Every fix resolves again; this listener never stops the updates.
        formatter.resolveAddress(location.getLatitude(), location.getLongitude());
    }

    // Declared for devices before API 30, where these were not default methods.
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }
}
