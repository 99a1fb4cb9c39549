// Stand-in for Google Play services Maps: Projection, converts between map-view pixels and points (Web Mercator).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** A snapshot for one camera position and view size; north is up (tilt and bearing are not drawn). */
public final class Projection {

    /** The latitude at which the square Mercator world ends. */
    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    /** Width of the whole world in pixels at the camera's zoom. */
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** 0 at 180° west, 1 at 180° east. */
    static double unitX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the north edge of the Mercator world, 1 at the south edge. */
    static double unitY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double unitX) {
        return unitX * 360.0 - 180.0;
    }

    static double latitudeOf(double unitY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * unitY))));
    }

    public Point toScreenLocation(LatLng location) {
        double dx = unitX(location.longitude) - unitX(camera.target.longitude);
        // the copy of the world nearest the centre
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = unitY(location.latitude) - unitY(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx * worldSize), (int) Math.round(height / 2.0 + dy * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    LatLng at(double x, double y) {
        double unitX = unitX(camera.target.longitude) + (x - width / 2.0) / worldSize;
        double unitY = unitY(camera.target.latitude) + (y - height / 2.0) / worldSize;
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, unitY))), longitudeOf(unitX));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = at(0, 0);
        LatLng farRight = at(width, 0);
        LatLng nearLeft = at(0, height);
        LatLng nearRight = at(width, height);
        LatLngBounds bounds;
        if (width >= worldSize) {
            // the whole width of the world is in view
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180), new LatLng(farRight.latitude, Math.nextDown(180.0)));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
