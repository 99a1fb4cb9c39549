// Stand-in for Google Play services Maps: CameraUpdateFactory, makes camera moves (centre, zoom, fit bounds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((c, w, h, d) -> cameraPosition);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
    }

    /**
     * Centres the bounds and takes the highest zoom at which they fit inside the map view less
     * padding pixels on each side. A single point gives an unbounded zoom, which the map clamps to
     * its maximum. Before the view has a size the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, width, height, density) -> {
            double west = Projection.unitX(bounds.southwest.longitude);
            double east = Projection.unitX(bounds.northeast.longitude);
            if (east < west) {
                // crosses the 180th meridian
                east += 1;
            }
            double north = Projection.unitY(bounds.northeast.latitude);
            double south = Projection.unitY(bounds.southwest.latitude);
            LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2), Projection.longitudeOf((west + east) / 2));
            int w = width - 2 * padding;
            int h = height - 2 * padding;
            if (w <= 0 || h <= 0) {
                return new CameraPosition(centre, c.zoom, 0, 0);
            }
            double zoomX = Math.log(w / (256.0 * density * (east - west))) / Math.log(2);
            double zoomY = Math.log(h / (256.0 * density * (south - north))) / Math.log(2);
            return new CameraPosition(centre, (float) Math.min(zoomX, zoomY), 0, 0);
        });
    }
}
