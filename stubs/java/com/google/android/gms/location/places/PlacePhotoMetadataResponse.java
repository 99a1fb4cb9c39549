// Stand-in for Google Play services Places: PlacePhotoMetadataResponse, the answer to GeoDataClient.getPlacePhotos.
package com.google.android.gms.location.places;

public final class PlacePhotoMetadataResponse {

    private final PlacePhotoMetadataBuffer photoMetadata;

    PlacePhotoMetadataResponse(PlacePhotoMetadataBuffer photoMetadata) {
        this.photoMetadata = photoMetadata;
    }

    public PlacePhotoMetadataBuffer getPhotoMetadata() {
        return photoMetadata;
    }
}
