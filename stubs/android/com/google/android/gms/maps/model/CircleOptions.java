// Stand-in for the Google Maps SDK's CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Fields are public here; the Maps SDK exposes them through getCenter() and getRadius().
 */
public final class CircleOptions {
    public LatLng center;
    public double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
