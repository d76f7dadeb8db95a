// Stand-in for the map host (see ../SupportMapFragment): marker images, kept as given.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    public static BitmapDescriptor defaultMarker() {
        // This holds no image, unlike the real red default pin.
        return new BitmapDescriptor(null);
    }
}
