// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer. The stand-in map needs no
// setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static void initialize(Context context) {
    }
}
