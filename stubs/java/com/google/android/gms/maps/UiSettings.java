// Stand-in for the map host (see SupportMapFragment in this package): the map's control switches,
// kept as set.
package com.google.android.gms.maps;

/**
 * Each switch is only stored and read back, starting from the library's defaults; unlike the real
 * settings, changing one alters no controls on any map.
 */
public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean zoomControlsEnabled;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
}
