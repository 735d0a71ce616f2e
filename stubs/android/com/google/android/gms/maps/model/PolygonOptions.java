// Stand-in for the Google Maps SDK's PolygonOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    /**
     * Stroke colour and width start at 0 here, not at the Maps SDK's black and 10.
     */
    public int fillColor, strokeColor, strokeJointType;
    public float strokeWidth;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeJointType(int jointType) {
        strokeJointType = jointType;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
