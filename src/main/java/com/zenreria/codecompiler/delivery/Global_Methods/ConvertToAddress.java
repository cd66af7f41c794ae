/*
 * Wraps Android's Geocoder to turn coordinates into a single address line and a place name into
 * coordinates, either as a Double pair or as a LatLng. The methods are static, and each stores its
 * result in a static field that the next call overwrites. The instance constructor only keeps a
 * context that the static methods do not use.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConvertToAddress {
    static String address;
    Context context;
    static Double[] cordinate,longitude;
    static LatLng latLng;

    public ConvertToAddress(Context context) {
        this.context = context;
    }

    /**
     * Requests one address for the point and returns its first address line, in the device's
     * default locale.
     */
    public static String convertLatLongToAddress(Context context, final Double latitude,Double longitude) {
        List<Address> addresses = null;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Only a single address is requested.
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1);
        } catch (IOException e) {

            // Catch network or other I/O problems.
           e.printStackTrace();

        }

        // Only the first line of the first result is used, and it is also kept in the static
        // address field.
        address=  addresses.get(0).getAddressLine(0);
        return address;
    }
    /**
     * The result is ordered as index 0 = latitude, index 1 = longitude.
     */
    public static Double[] convertAddressToLatLong(Context context, String locationName) throws IOException {
        Geocoder coder = new Geocoder(context);
        // Reset first so that a failed or empty lookup returns null rather than the previous
        // call's result.
        cordinate = null;
        try {
            // Up to 50 matches are requested and the first, best one is kept. With no match, or
            // after an IOException, null is returned.
            ArrayList<Address> address = (ArrayList<Address>) coder.getFromLocationName(locationName,50);
            for(Address add : address){
                double longitude = add.getLongitude();
                double latitude = add.getLatitude();

                cordinate= new Double[]{latitude,longitude};
                break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cordinate;
    }
    /**
     * Same lookup as convertAddressToLatLong, but the first match is returned as a LatLng; the
     * result is null when nothing matches or the lookup throws an IOException.
     */
    public static LatLng convertAddressToLatLongs(Context context, String locationName) throws IOException {
        Geocoder coder = new Geocoder(context);
        // Reset so that a failed lookup returns null rather than the previous result.
        latLng = null;
        try {
            ArrayList<Address> address = (ArrayList<Address>) coder.getFromLocationName(locationName,50);
            for(Address add : address){
                double longitude = add.getLongitude();
                double latitude = add.getLatitude();

                latLng= new LatLng(latitude,longitude);
                break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return latLng;
    }

}
