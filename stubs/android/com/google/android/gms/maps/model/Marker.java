// Stand-in for the Google Maps SDK's Marker: one marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    public final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
