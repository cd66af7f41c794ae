// Stand-in for im.delight.android.location.SimpleLocation (the device's position): the newest
// last-known location that Android's LocationManager holds, 0 when it holds none.
package im.delight.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class SimpleLocation {

    private final LocationManager locationManager;

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public double getLatitude() {
        Location location = newest();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = newest();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Reads every provider's last fix on each call; the library caches one provider's fix and
     * refreshes it via beginUpdates.
     */
    private Location newest() {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
