// Stand-in for Google Play services Places: PlacesOptions, options for the Places clients (none are read).
package com.google.android.gms.location.places;

public final class PlacesOptions {

    private PlacesOptions() {
    }
}
