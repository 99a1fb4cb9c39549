// Stand-in for the Google-Directions-Android library's Route (library not served here).
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** One route of a Directions answer: the vertices of its overview polyline, in order. */
public class Route {
    private final List<LatLng> points;
    private final long distanceValue;

    Route(List<LatLng> points, long distanceValue) {
        this.points = points;
        this.distanceValue = distanceValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Metres over all legs; picks the shortest route. */
    long getDistanceValue() {
        return distanceValue;
    }
}
