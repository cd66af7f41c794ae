package com.zenreria.codecompiler.delivery;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoder, knowing a few places: the places within about 100 m of a point, or those
 * of a name. Robolectric's ShadowGeocoder answers only through the Geocoder object a test holds,
 * and on SDK 35 not for a name, while the app makes a new Geocoder for each look-up.
 */
@Implements(Geocoder.class)
public class Places {
    static final List<Address> PLACES = new ArrayList<>();

    static void add(String line, double latitude, double longitude) {
        Address place = new Address(Locale.US);
        place.setAddressLine(0, line);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        PLACES.add(place);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (Math.abs(place.getLatitude() - latitude) + Math.abs(place.getLongitude() - longitude) < 0.001) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (place.getAddressLine(0).equals(name)) {
                found.add(place);
            }
        }
        return found;
    }
}
