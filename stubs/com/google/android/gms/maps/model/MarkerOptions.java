// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions: what a new marker is
// made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;
    private boolean draggable;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Only the position can be read back, while the library's MarkerOptions also has getTitle,
     * getSnippet, isDraggable and getIcon.
     */
    public LatLng getPosition() {
        return position;
    }
}
