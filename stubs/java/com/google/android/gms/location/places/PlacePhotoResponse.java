// Stand-in for Google Play services Places: PlacePhotoResponse, the answer to GeoDataClient.getPhoto (never made here).
package com.google.android.gms.location.places;

public final class PlacePhotoResponse {

    private PlacePhotoResponse() {
    }
}
