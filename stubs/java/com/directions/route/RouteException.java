// Stand-in for the Google-Directions-Android library's RouteException (library not served here).
package com.directions.route;

/** Why a route could not be had: a network failure or a Directions status other than OK. */
public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }

    public RouteException(String message, Throwable cause) {
        super(message, cause);
    }
}
