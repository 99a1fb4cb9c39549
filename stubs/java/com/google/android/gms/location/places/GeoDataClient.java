// Stand-in for Google Play services Places: GeoDataClient, place photo look-ups, which fail without Google Play services.
package com.google.android.gms.location.places;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GeoDataClient {

    GeoDataClient() {
    }

    public Task<PlacePhotoMetadataResponse> getPlacePhotos(String placeId) {
        return Tasks.forException(new Exception("Place photos for " + placeId + " need Google Play services"));
    }

    public Task<PlacePhotoResponse> getPhoto(PlacePhotoMetadata photoMetadata) {
        return Tasks.forException(new Exception("Place photos need Google Play services"));
    }
}
