/*
 * Shows a full-screen dialog with a map, a draggable marker at the device's last known location
 * and a label holding the address for that point. The constructor builds everything in order:
 * first the layout, then the map with its lifecycle calls, then the location, then the first
 * address. The map callback later places the marker, and each drag end rewrites the shared
 * latitude, longitude and address fields. getAddress() therefore returns the address for wherever
 * the marker was last dropped.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenreria.codecompiler.delivery.R;

import im.delight.android.location.SimpleLocation;

public class Map_Dialog {

    /**
     * Label for the address; both the constructor and the drag handler write to it.
     */
    TextView tvMapAddress;
    Button takeAddress;
    SimpleLocation location;
    /**
     * Boxed doubles, read by the map callback and overwritten when a drag ends.
     */
    Double latitude, longitude;
    Dialog mapDialog;
    String address;
    String finalAddress;

    public Map_Dialog(final Context context) {
        // The full-screen theme with no action bar makes the map fill the screen.
        mapDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mapDialog.setContentView(R.layout.map_dialog);

        tvMapAddress = (TextView) mapDialog.findViewById(R.id.tv_map_dialog_address);
        takeAddress = (Button) mapDialog.findViewById(R.id.btn_map_dialog_address);

        // Maps must be initialized before the MapView is created or used.
        MapsInitializer.initialize(context);
        MapView map = (MapView) mapDialog.findViewById(R.id.mapView);

        // A MapView inside a dialog gets no lifecycle calls on its own, so onCreate and onResume
        // are forwarded here by hand; without them the map does not render.
        map.onCreate(mapDialog.onSaveInstanceState());

        map.onResume();

        // SimpleLocation supplies the last known position; this is read once, when the dialog is
        // built.
        location = new SimpleLocation(context);
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = ConvertToAddress.convertLatLongToAddress(context, latitude, longitude);

        tvMapAddress.setText(address);


        // The map loads asynchronously, so the marker and camera are set only once it is ready.
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LatLng mylocation = new LatLng(latitude, longitude);
                googleMap.addMarker(new MarkerOptions().position(mylocation).title("Yout title").draggable(true));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(mylocation));
                // Zoom in, animating the camera.
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                // Animates to zoom level 15 over 2000 ms, with no completion callback.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker) {
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {
                        // Only the end of a drag updates the fields, so the address is looked up
                        // once per drop, not on every move.
                        latitude = marker.getPosition().latitude;
                        longitude = marker.getPosition().longitude;
                        address = ConvertToAddress.convertLatLongToAddress(context, latitude, longitude);
                        tvMapAddress.setText(address);

                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {
                    }
                });

            }
        });

    }

    public void show() {
        mapDialog.show();
    }

    public void dismiss() {
        mapDialog.dismiss();
    }

    /**
     * No click handling is set here; the button is returned as is.
     */
    public Button getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(Button takeAddress) {
        this.takeAddress = takeAddress;
    }

    /**
     * Holds the initial lookup until a drag ends, then the address for the dropped marker.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
