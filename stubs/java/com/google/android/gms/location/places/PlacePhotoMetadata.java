// Stand-in for Google Play services Places: PlacePhotoMetadata, describes one photo of a place.
package com.google.android.gms.location.places;

public interface PlacePhotoMetadata {
    CharSequence getAttributions();
}
