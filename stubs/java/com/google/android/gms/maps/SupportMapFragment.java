// Stand-in for the map host: Google Play services' map fragment of play-services-maps. The real
// fragment draws nothing and never calls getMapAsync's callback on a machine without the Google
// Play services app, which these machines (and Robolectric) lack. This plain replacement, on the
// test class path only and ahead of the library's class of the same name, hands the app's
// activities a working stand-in GoogleMap (camera, projection, markers, circles, listeners) so
// their own code runs: pins computed, markers placed, a tapped marker opens its product.
// It draws no map. The other stand-ins of this package and of .model say the same.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A fragment with an empty view whose getMapAsync answers on the main thread with one map. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** As the real fragment: the callback runs later, on the main thread, once the map exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) callback.onMapReady(map());
        });
    }

    /** The map of this fragment (the same one every time). */
    public GoogleMap map() {
        if (map == null) map = new GoogleMap(this);
        return map;
    }
}
