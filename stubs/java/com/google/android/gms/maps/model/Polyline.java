// Stand-in for Google Play services Maps: Polyline, a line drawn on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final String id;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    /** The map's polyline list while this line is on the map, null once removed. */
    private List<Polyline> layer;

    /** Made by GoogleMap.addPolyline, which adds it to its layer. */
    public Polyline(String id, PolylineOptions options, List<Polyline> layer) {
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.layer = layer;
        layer.add(this);
    }

    public void remove() {
        if (layer != null) {
            layer.remove(this);
            layer = null;
        }
    }

    @Override
    public String toString() {
        return "Polyline{" + id + " " + points.size() + " points, width " + width + ", color #"
                + Integer.toHexString(color) + (layer == null ? " removed}" : "}");
    }
}
