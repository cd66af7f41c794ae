// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: a camera move. Only the
// target is kept: nothing is drawn, so zoom and padding change nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    // Null when the move keeps the target (a zoom).
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
