// Stand-in for Google Play services Places: PlaceAutocomplete, reads the result of the place search screen, which needs Google Play services.
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public final class PlaceAutocomplete {

    public static final int RESULT_ERROR = 2;

    private PlaceAutocomplete() {
    }

    /** No search screen runs here, so no result carries a place: the place has no name. */
    public static Place getPlace(Context context, Intent intent) {
        return () -> null;
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(RESULT_ERROR, "Place search needs Google Play services");
    }
}
