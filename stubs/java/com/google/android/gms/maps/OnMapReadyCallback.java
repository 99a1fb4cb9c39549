// Stand-in for Google Play services Maps: OnMapReadyCallback, told when a SupportMapFragment's GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
