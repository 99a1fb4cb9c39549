// Stand-in for the Google-Directions-Android library's RoutingListener (library not served here).
package com.directions.route;

import java.util.ArrayList;

/** Receives the outcome of a {@link Routing} request, always on the main thread. */
public interface RoutingListener {
    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex);

    void onRoutingCancelled();
}
