// Stand-in for the Google Maps SDK's GoogleMap (the real renderer needs Google Play services). It
// draws nothing: it keeps the markers, shapes, padding, style and camera it is given, so a run can
// read them, and calls the listeners that are set on it as the real map would.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    public final List<Marker> markers = new ArrayList<>();
    public final List<PolygonOptions> polygons = new ArrayList<>();
    public final List<CircleOptions> circles = new ArrayList<>();
    public final int[] padding = new int[4];
    public MapStyleOptions style;
    public CameraUpdate lastCameraUpdate;
    private CameraPosition cameraPosition = new CameraPosition(null);
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return cameraPosition; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setMapStyle(MapStyleOptions style) { this.style = style; }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void addPolygon(PolygonOptions options) { polygons.add(options); }
    public void addCircle(CircleOptions options) { circles.add(options); }

    public void clear() {
        markers.clear();
        polygons.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        lastCameraUpdate = update;
        cameraPosition = new CameraPosition(update.target != null ? update.target : update.bounds.getCenter());
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The animation ends at once: move started, the camera moved, idle. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        moveCamera(update);
        if (callback != null) callback.onFinish();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    /** The map has nothing to render, so it is loaded as soon as the main thread runs again. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** A tap on a marker, as the user would make it: true when the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
