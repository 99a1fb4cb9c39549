// Stand-in for Google Play services Places: PlaceDetectionClient, the client for the device's current place (nothing is called on it).
package com.google.android.gms.location.places;

public final class PlaceDetectionClient {

    PlaceDetectionClient() {
    }
}
