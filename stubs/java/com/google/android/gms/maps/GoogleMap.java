// Stand-in for Google Play services Maps: GoogleMap, keeps markers, lines, camera and listeners for a plain map view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn. Taps, long presses and drags on the map view arrive through PlainMapView;
 * with the my-location layer on, fixes come from the device's LocationManager.
 */
public final class GoogleMap {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Half the width and the height of the touch area above a marker's point, in dp. */
    private static final float MARKER_HALF_WIDTH_DP = 20f;
    private static final float MARKER_HEIGHT_DP = 40f;
    private static final float MY_LOCATION_RADIUS_DP = 20f;

    private final PlainMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationClickListener myLocationClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;

    private boolean myLocationEnabled;
    private Location myLocation;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    GoogleMap(PlainMapView view) {
        this.view = view;
        view.map = this;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker("m" + nextId++, options, markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline("pl" + nextId++, options, polylines);
    }

    /** Removes every marker and line; the my-location layer stays. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        cameraMoved();
    }

    /** Nothing is drawn, so the camera gets there at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Turns the my-location layer on or off: it listens to the GPS and network providers on the main thread. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        LocationManager locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!enabled) {
            locationManager.removeUpdates(locationListener);
            return;
        }
        Location lastKnown = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) {
                    lastKnown = last;
                }
                locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
            } catch (IllegalArgumentException e) {
                // this device has no such provider
            }
        }
        if (lastKnown != null) {
            final Location first = lastKnown;
            handler.post(() -> {
                if (myLocationEnabled && myLocation == null) {
                    onLocationFix(first);
                }
            });
        }
    }

    private void onLocationFix(Location location) {
        myLocation = location;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private void cameraMoved() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** A tap at view pixel (x, y): the topmost marker there, else the my-location dot, else the map. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float density = density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            // The Maps SDK hit-tests a tap against each marker icon's own bounds. This stub uses
            // the same fixed box for every marker: 40 by 40 dp above the point, plus one dp below
            // it.
            if (Math.abs(x - p.x) <= MARKER_HALF_WIDTH_DP * density
                    && y <= p.y + density && y >= p.y - MARKER_HEIGHT_DP * density) {
                // In the Maps SDK, a false return also opens the marker's info window. Here the
                // camera is only centred on the marker, and no info window exists.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (myLocationEnabled && myLocation != null && myLocationClickListener != null) {
            Point p = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            if (Math.hypot(x - p.x, y - p.y) <= MY_LOCATION_RADIUS_DP * density) {
                myLocationClickListener.onMyLocationClick(myLocation);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.at(x, y));
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().at(x, y));
        }
    }

    /** A drag by (dx, dy) pixels moves the point under the finger with it. */
    void onDrag(float dx, float dy) {
        if (!uiSettings.allGesturesEnabled()) {
            return;
        }
        double worldSize = Projection.worldSize(camera.zoom, density());
        double unitX = Projection.unitX(camera.target.longitude) - dx / worldSize;
        double unitY = Math.max(0, Math.min(1, Projection.unitY(camera.target.latitude) - dy / worldSize));
        camera = new CameraPosition(new LatLng(Projection.latitudeOf(unitY), Projection.longitudeOf(unitX)),
                camera.zoom, camera.tilt, camera.bearing);
        cameraMoved();
    }

    /** The view's size sets what the camera sees, so a new size is a camera change. */
    void onViewSizeChanged() {
        handler.post(this::cameraMoved);
    }

    /** The map view is gone: stop listening to the device's location. */
    void release() {
        setMyLocationEnabled(false);
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /**
     * This stub declares the move and idle listener types but has no setter for either, so unlike
     * the Maps SDK, neither listener is ever called.
     */
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
