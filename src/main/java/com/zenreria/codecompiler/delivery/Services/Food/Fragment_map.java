/*
 * Lets the user pick a delivery address on a map, starting from the device's position, and hands
 * it back to the screen that opened the map. onViewCreated reads the position and requests the map
 * asynchronously. onMapReady then shows the reverse-geocoded address, wires the address search and
 * geocodes again on every camera move. The address label is the shared state: search and camera
 * moves write it, and Done copies it into the caller's layout, chosen by the MarkerName argument,
 * before popping the back stack. Done is disabled whenever geocoding fails, so only a recognised
 * address can be returned.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenreria.codecompiler.delivery.Global_Methods.ConvertToAddress;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.delivery.R;

import im.delight.android.location.SimpleLocation;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment_map.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_map#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_map extends Fragment implements OnMapReadyCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tvAddress, tvOrder, textView;
    LinearLayout lyPayment;
    CardView cardView;
    SupportMapFragment fragment;
    EditText etLocation;
    ImageView ivLocation;
    Button btnDone;
    String locationSearch, markerTitle;
    SwipeRefreshLayout swipe;

    GoogleMap map;
    Marker marker;
    Double latFrom, longFrom;

    /**
     * Read once when the view is created; latitude and longitude then follow the camera target, so
     * they hold the point under the map centre rather than the device's.
     */
    SimpleLocation location;
    Double latitude, longitude;

    String address;

    Demo demos;

    private OnFragmentInteractionListener mListener;

    public Fragment_map() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_map.
     */
    public static Fragment_map newInstance(String param1, String param2) {
        Fragment_map fragment = new Fragment_map();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_food_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Demo section
        android.content.SharedPreferences preferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        if (!preferences.contains("mapSelect")){
            demos = new Demo(getActivity(), getResources().getString(R.string.mapDirection), "mapSelect");
        }

        etLocation = view.findViewById(R.id.et_fragment_food_map_text);
        ivLocation = view.findViewById(R.id.iV_fragment_food_map_search);
        btnDone = view.findViewById(R.id.btn_fragment_food_map);

        location = new SimpleLocation(getActivity());

        latitude = location.getLatitude();
        longitude = location.getLongitude();

        fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_food_map);
        // The map arrives later through onMapReady, so the search and camera listeners are not
        // installed until then.
        fragment.getMapAsync(this);

        textView = view.findViewById(R.id.tv_fragment_food_map);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // MarkerName selects where Done writes the address; only Food and Medicine are
            // handled.
            markerTitle = bundle.getString("MarkerName");
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Food writes the address into the cart's location label and reveals the payment
                // section, while Medicine writes only the location label; any other MarkerName
                // just closes the map. The views are looked up through the activity, so they must
                // exist in its current view tree.
                if (markerTitle.equals("Food")) {
                    tvAddress = getActivity().findViewById(R.id.tv_food_cart_add_location);
                    tvOrder = getActivity().findViewById(R.id.tv_food_cart_order);
                    lyPayment = getActivity().findViewById(R.id.lay_food_cart_payment);
                    tvAddress.setText(textView.getText().toString());
                    lyPayment.setVisibility(View.VISIBLE);
                } else if (markerTitle.equals("Medicine")) {
                    tvAddress = getActivity().findViewById(R.id.tv_medicine_add_location);
                    tvAddress.setText(textView.getText().toString());
                }
                // Popping the back stack returns to the screen that opened the map.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        try {
            textView.setText(ConvertToAddress.convertLatLongToAddress(getActivity(), latitude, longitude));
            // Zoom 17 gives a street-level view centred on the starting point.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
            btnDone.setEnabled(true);
        } catch (Exception e) {
            // Any failure in geocoding or camera setup disables Done, so the user must move the
            // map to a point that resolves.
            Toast.makeText(getActivity(), "GPS is unable to take location due to service unavailablity. Drag the map to set address", Toast.LENGTH_SHORT).show();
            btnDone.setEnabled(false);
        }

        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyBoard.hideKeyboard(getActivity());
                etLocation.setError(null);
                locationSearch = etLocation.getText().toString();

                // An empty query only shows an error; no lookup is made.
                if (locationSearch.isEmpty()) {
                    etLocation.setError("Enter your address");
                } else {
                    try {
                        LatLng latLng = ConvertToAddress.convertAddressToLatLongs(getActivity(), locationSearch);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        // The label first shows the typed text; when the camera listener fires for
                        // the new centre, it replaces that text with the geocoded address there.
                        textView.setText(locationSearch);
                        btnDone.setEnabled(true);
                    } catch (Exception e) {
                        // The message goes into the label itself, and Done is disabled so that
                        // text cannot be returned as an address.
                        textView.setText("Address isn't recognized by google map. Drag the map to point your location.");
                        btnDone.setEnabled(false);
                    }
                }
            }
        });

        // On every camera change, whether from a drag or an animation, latitude and longitude move
        // to the new centre and are reverse-geocoded. Done is then enabled only if that lookup
        // succeeded.
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                try {
                    textView.setText(ConvertToAddress.convertLatLongToAddress(getActivity(), latitude, longitude));
                    btnDone.setEnabled(true);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Address isn't recognized by google map. Drag the map to point your location.", Toast.LENGTH_SHORT).show();
                    btnDone.setEnabled(false);
                }
            }
        });
    }
}
