// Stand-in for the map host (see SupportMapFragment in this package): the map object the app's
// activities drive. It keeps the camera, padding, markers, circles and listeners, answers the
// projection from the fragment's size, and reports camera moves (move started, then idle on the
// main thread) as the real map does. It draws nothing. For what a user does on the map there are
// two host calls: clickMarker (a tap on a pin) and panTo (a drag to another place).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final SupportMapFragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height(), padding, density());
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public final void clear() {
        markers.clear();
        circles.clear();
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        // The move is immediate, onFinish is posted to the main thread, and onCancel is never
        // called.
        if (callback != null) mainHandler.post(callback::onFinish);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The duration is ignored.
        animateCamera(update, callback);
    }

    // ── The host's side: what the user does on the map ──

    /** The markers on the map now, in the order they were added. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** A tap on a marker: the click listener decides; as on a device, unhandled taps centre it. */
    public final boolean clickMarker(Marker marker) {
        if (!markers.contains(marker)) return false;
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        // The real map reports REASON_API_ANIMATION for centring on a marker click; this stub
        // reports REASON_DEVELOPER_ANIMATION.
        move(new CameraUpdate(marker.getPosition(), Float.NaN, null, 0),
                OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        return false;
    }

    /** The user drags the map until this place is at its centre. */
    public final void panTo(LatLng target) {
        move(new CameraUpdate(target, Float.NaN, null, 0), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    private void move(CameraUpdate update, int reason) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = !Float.isNaN(update.zoom) ? update.zoom : camera.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.boundsPadding);
        }
        // Bearing and tilt always reset to 0 and zoom is clamped to 2..21; the real map keeps
        // bearing and tilt.
        camera = new CameraPosition(target, Math.max(2f, Math.min(21f, zoom)), 0f, 0f);
        if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
        mainHandler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** The largest zoom at which the bounds fit the map less its padding and the given padding. */
    private float fitZoom(LatLngBounds bounds, int boundsPadding) {
        double availableWidth = Math.max(1, width() - padding[0] - padding[2] - 2 * boundsPadding);
        double availableHeight = Math.max(1, height() - padding[1] - padding[3] - 2 * boundsPadding);
        double world = 256.0 * density();
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        if (spanLng < 0) spanLng += 360;
        double spanX = spanLng / 360.0 * world;
        double spanY = (Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude)) * world;
        double zoomX = spanX > 0 ? Math.log(availableWidth / spanX) / Math.log(2) : 21;
        double zoomY = spanY > 0 ? Math.log(availableHeight / spanY) / Math.log(2) : 21;
        return (float) Math.min(zoomX, zoomY);
    }

    private int width() {
        View view = fragment.getView();
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        View view = fragment.getView();
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return fragment.requireContext().getResources().getDisplayMetrics();
    }
}
