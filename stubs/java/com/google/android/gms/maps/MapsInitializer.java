// Stand-in for the map host (see SupportMapFragment in this package): there is no Google Play
// services module to load, so initializing always succeeds and does nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
