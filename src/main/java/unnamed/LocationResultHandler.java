/*
 * Acts as a LocationListener whose only working callback stores each fix on the home fragment and
 * reloads its nearby products; the other callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** A fresh location fix for the home screen: its Nearby section is rebuilt around it. */
public final class LocationResultHandler implements LocationListener {
    public final int kind;
    public final BaseFragment fragment;

    public LocationResultHandler(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Requires the held BaseFragment to be a HomeFragment, since any other type makes this
        // cast throw.
        HomeFragment home = (HomeFragment) fragment;
        home.lastLocation = location;
        // The fix is kept even while the fragment is detached or has no view, so later loads can
        // use it; only the reload needs a live view.
        if (home.isAdded() && home.getView() != null) {
            home.loadNearbyProducts(System.currentTimeMillis());
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
