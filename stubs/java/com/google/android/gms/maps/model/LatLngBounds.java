// Stand-in for Google Play services Maps: LatLngBounds, a latitude/longitude rectangle (may cross the 180th meridian).
package com.google.android.gms.maps.model;

/**
 * There is no equals or hashCode here, so two bounds with the same corners are unequal, unlike
 * Play services, which compares the corners.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Takes a southwest that lies north of the northeast without complaint, where the Play
     * services constructor throws IllegalArgumentException.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double east = northeast.longitude;
        if (southwest.longitude > east) {
            // crosses the 180th meridian
            east += 360;
        }
        return new LatLng(lat, (southwest.longitude + east) / 2);
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && inLongitudes(southwest.longitude, northeast.longitude, point.longitude);
    }

    private static boolean inLongitudes(double west, double east, double lng) {
        return west <= east ? (lng >= west && lng <= east) : (lng >= west || lng <= east);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder() {
        }

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!inLongitudes(west, east, lng)) {
                // widen on the side that needs the smaller step, going round the globe if shorter
                double stepWest = ((west - lng) % 360 + 360) % 360;
                double stepEast = ((lng - east) % 360 + 360) % 360;
                if (stepWest < stepEast) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
