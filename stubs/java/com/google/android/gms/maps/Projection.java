// Stand-in for the map host (see SupportMapFragment in this package): screen points of the
// stand-in map's camera, in the Web Mercator projection of 256-dp tiles that Google Maps uses.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double targetX;
    private final double targetY;
    private final int width;
    private final int height;

    /** The camera's target sits at the centre of the map less its padding {left, top, right, bottom}. */
    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.width = width;
        this.height = height;
        // Bearing and tilt are ignored; the real projection accounts for them.
        worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        targetX = worldX(camera.target.longitude) * worldSize;
        targetY = worldY(camera.target.latitude) * worldSize;
    }

    /** 0..1 across the world from longitude -180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0..1 down the world from the top (latitude about 85). */
    static double worldY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double worldY) {
        double n = Math.PI - 2.0 * Math.PI * worldY;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toScreenLocation(LatLng location) {
        double x = worldX(location.longitude) * worldSize - targetX + centerX;
        double y = worldY(location.latitude) * worldSize - targetY + centerY;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x - centerX + targetX) / worldSize;
        double y = (point.y - centerY + targetY) / worldSize;
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, y))), x * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
