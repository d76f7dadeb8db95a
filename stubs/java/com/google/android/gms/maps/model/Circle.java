// Stand-in for the map host (see ../SupportMapFragment): a circle on the stand-in GoogleMap, made
// from its CircleOptions.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public LatLng getCenter() { return center; }

    /** In metres. */
    public double getRadius() { return radius; }

    public void remove() {
        owner.remove(this);
    }
}
