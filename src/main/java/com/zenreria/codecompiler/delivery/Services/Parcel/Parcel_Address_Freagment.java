/*
 * Lets the user choose an address on a map and writes it back into the host activity's pick-up or
 * destination text view. When the view is created, it reads a device location, requests the map
 * asynchronously and reads a "MarkerName" argument. Once the map is ready, the camera moves to
 * that location and the reverse-geocoded address is shown. After that, each camera move
 * re-geocodes the new centre, and the search icon forward-geocodes typed text and moves the camera
 * to it. The done button copies the shown address into one of two activity-owned views, chosen by
 * the marker name, and then pops the back stack; any failed lookup disables that button until a
 * later lookup succeeds.
 */
package com.zenreria.codecompiler.delivery.Services.Parcel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenreria.codecompiler.delivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.delivery.R;

import im.delight.android.location.SimpleLocation;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Parcel_Address_Freagment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Parcel_Address_Freagment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Parcel_Address_Freagment extends Fragment implements OnMapReadyCallback,GoogleMap.OnMarkerClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set to the host in onAttach and cleared in onDetach, so onButtonPressed forwards only while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    GoogleMap map;
    SimpleLocation location;
    /**
     * Seeded once from SimpleLocation in onViewCreated, then overwritten with the camera target on
     * every camera change, so after the first move it holds the map centre rather than the device
     * position.
     */
    Double longitude,latitude;
    Marker marker;
    /**
     * Filled from the "MarkerName" argument; only the exact value "Destination" routes the result
     * to the destination view, and any other value routes it to the pick-up view.
     */
    String markerTitle;

    Double latFrom,longFrom;

    SupportMapFragment fragment;

    Button btnDone;
    TextView tvaddress,tvDestination,tvPick,tvFoodAddress;
    String search;
    EditText etSearch;
    LatLng searchlatLng;
    String address;
    ImageView ivSearch;



    public Parcel_Address_Freagment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Parcel_Address_Freagment.
     */
    public static Parcel_Address_Freagment newInstance(String param1, String param2) {
        Parcel_Address_Freagment fragment = new Parcel_Address_Freagment();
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
        View view = inflater.inflate(R.layout.fragment_parcel__address, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnDone=(Button)view.findViewById(R.id.btn_fragment_parcel);

        // The coordinates are read once here, before the map exists; they are the point onMapReady
        // first geocodes and centres on.
        location=new SimpleLocation(getActivity());
        latitude=location.getLatitude();
        longitude=location.getLongitude();

        //Map fragment
        fragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_parcel_address);
        // The map arrives later in onMapReady, which is where the camera listener and the
        // search-icon listener are registered, so neither works before the map is ready.
        fragment.getMapAsync(this);

        // These two views live in the host activity's layout, not in this fragment's, so they are
        // looked up through getActivity(); the done handler writes into them.
        tvPick=(TextView)getActivity().findViewById(R.id.tv_activity_parcel_home_pickUp);
        tvDestination=(TextView)getActivity().findViewById(R.id.tv_activity_parcel_home_destination);

        tvaddress=(TextView)view.findViewById(R.id.tv_fragment_parcel);
        ivSearch=(ImageView)view.findViewById(R.id.iV_fragment_parcel_search);
        etSearch=(EditText)view.findViewById(R.id.et_fragment_parcel_text);

        //get bundle
        Bundle bundle=getArguments();
        if (bundle!=null){
            markerTitle=bundle.getString("MarkerName");
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the search box before the fragment is popped.
                etSearch.setText(null);

                // Parcel_Home passes either "Destination" or "Pick up", so this comparison decides
                // which activity view receives the chosen address.
                if (markerTitle.equals("Destination")) {
                    tvDestination.setText(tvaddress.getText().toString());
                }
                else {
                    tvPick.setText(tvaddress.getText().toString());
                }
                // Returns to whatever screen was showing before the transaction that added this
                // fragment with addToBackStack.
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
            // A host without the listener fails at attach time, before any view or map work
            // starts.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map=googleMap;

        try {
            // Reverse-geocodes the starting coordinates; if this throws, the catch disables done
            // so that an unresolved location cannot be submitted.
            tvaddress.setText(ConvertToAddress.convertLatLongToAddress(getActivity(),
                    latitude,longitude));

            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),17));
            btnDone.setEnabled(true);

        }
        catch (Exception e){
            Toast.makeText(getActivity(),
                    "GPS is unable to take location due to service unavailablity. Please try again later",
                    Toast.LENGTH_SHORT)
                    .show();
            btnDone.setEnabled(false);
        }

        //Camera Changing Listener
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                latitude = position.target.latitude;
                longitude = position.target.longitude;

                try {

                    tvaddress.setText(ConvertToAddress.convertLatLongToAddress(getActivity(),
                            latitude,longitude));

                    // Re-enabled here because an earlier failed lookup may have disabled the
                    // button.
                    btnDone.setEnabled(true);
                }

                catch (Exception e){
                    Toast.makeText(getActivity(),
                            "Address isn't recognized by " +
                                    "google map. Drag the map to point your location.",
                            Toast.LENGTH_SHORT)
                            .show();
                    btnDone.setEnabled(false);
                }

            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears any error left from a previous search before the new input is checked.
                etSearch.setError(null);
                search=etSearch.getText().toString();
                // Empty input only sets an error on the field; no geocoding or camera move
                // happens.
                if (search.isEmpty()){
                    etSearch.setError("Enter your address");
                }
                else {

                    try {
                        HideKeyBoard.hideKeyboard(getActivity());
                        // Forward geocoding; text it cannot resolve throws, and the catch puts a
                        // message into tvaddress and disables done, so that message is never
                        // copied back.
                        searchlatLng=ConvertToAddress.convertAddressToLatLongs(getActivity(),search);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(searchlatLng,17));
                        // Shows the typed text rather than a geocoded address; the camera-change
                        // listener may replace it once the animation moves the map.
                        tvaddress.setText(search);
                        btnDone.setEnabled(true);

                    }
                    catch (Exception e){
                        tvaddress.setText("Address isn't recognized by google map. Drag the map to point your location.");
                        btnDone.setEnabled(false);
                        Toast.makeText(getActivity(),"Address isn't recognized by " +
                                        "google map. Drag the map to point your location.",
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        });

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click behaviour in place.
        return false;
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
}
