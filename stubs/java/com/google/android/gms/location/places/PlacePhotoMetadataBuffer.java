// Stand-in for Google Play services Places: PlacePhotoMetadataBuffer, the photos listed for a place.
package com.google.android.gms.location.places;

import java.util.List;

public final class PlacePhotoMetadataBuffer {

    private final List<PlacePhotoMetadata> photos;

    PlacePhotoMetadataBuffer(List<PlacePhotoMetadata> photos) {
        this.photos = photos;
    }

    public PlacePhotoMetadata get(int index) {
        return photos.get(index);
    }
}
