// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker placed on a map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    // Nothing is drawn here, so there is no info window to show.
    public void showInfoWindow() {
    }
}
