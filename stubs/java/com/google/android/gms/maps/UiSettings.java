// Stand-in for Google Play services Maps: UiSettings, which user gestures move the map.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    boolean allGesturesEnabled() {
        return allGesturesEnabled;
    }
}
