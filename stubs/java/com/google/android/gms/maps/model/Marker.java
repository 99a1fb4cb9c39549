// Stand-in for Google Play services Maps: Marker, a pin on a GoogleMap; keeps its values after removal.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final String id;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private boolean visible;
    private Object tag;
    /** The map's marker list while this marker is on the map, null once removed. */
    private List<Marker> layer;

    /** Made by GoogleMap.addMarker, which adds it to its layer. */
    public Marker(String id, MarkerOptions options, List<Marker> layer) {
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.visible = options.isVisible();
        this.layer = layer;
        layer.add(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        if (layer != null) {
            layer.remove(this);
            layer = null;
        }
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + position + " " + icon + (layer == null ? " removed}" : "}");
    }
}
