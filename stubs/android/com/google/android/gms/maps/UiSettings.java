// Stand-in for the Google Maps SDK's UiSettings: keeps the switches it is given.
package com.google.android.gms.maps;

/**
 * The switches only record values here; in the Maps SDK they show or hide the map's controls and
 * gestures.
 */
public final class UiSettings {
    private boolean compass = true, mapToolbar = true, indoorLevelPicker = true;
    private boolean myLocationButton = true, tiltGestures = true, rotateGestures = true;

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
}
