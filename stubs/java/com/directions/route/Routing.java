// Stand-in for the Google-Directions-Android library's Routing (library not served here).
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

/** A route request through the given waypoints: first is the origin, last the destination. */
public class Routing extends AbstractRouting {
    private final TravelMode travelMode;
    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        super(builder.listener);
        this.travelMode = builder.travelMode;
        this.waypoints = builder.waypoints;
    }

    @Override
    protected String constructURL() {
        StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/directions/json?origin=")
                .append(format(waypoints.get(0)))
                .append("&destination=").append(format(waypoints.get(waypoints.size() - 1)));
        if (waypoints.size() > 2) {
            url.append("&waypoints=");
            for (int i = 1; i < waypoints.size() - 1; i++) {
                url.append(i > 1 ? "%7C" : "").append(format(waypoints.get(i)));
            }
        }
        // The library's Builder can also ask for alternative routes, avoidances and a language.
        // This stub's URL carries only the endpoints, the middle waypoints, the mode and the key
        // parameter.
        return url.append("&mode=").append(travelMode.value).append("&key=").toString();
    }

    private static String format(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            this.waypoints = Arrays.asList(points);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
