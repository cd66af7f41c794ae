/*
 * Shows the pick-up and destination of a parcel order on a map, sets the delivery charge by
 * distance zone, and writes the order to Firebase when the user confirms. onViewCreated reads the
 * order strings from the fragment arguments and the user from the "Login" preferences, then
 * geocodes both addresses into pick and dest. onMapReady later uses those coordinates to place
 * markers, frame the camera and pick a charge of 50 or 100, or to disable confirming. The confirm
 * click builds an ORDER from the shared fields, stores it under "PARCEL" and closes the host
 * activity.
 */
package com.zenreria.codecompiler.delivery.Services.Parcel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.maps.android.SphericalUtil;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Global_Methods.ConvertToAddress;
import com.zenreria.codecompiler.delivery.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Parcel_Info_Fragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Parcel_Info_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Parcel_Info_Fragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    String receiverName;
    String receiverContact;
    String destnation;
    String catagory;
    /**
     * Fixed starting values written into every parcel order: cash on delivery, "N" for not taken
     * and not delivered, empty delivery fields and all view flags set to 1.
     */
    String paymentMethod="COD";
    String taaken="N";
    String delivered="N";
    String deliveryName = "";
    String deliveryCOntact = "";
    String vendorTime = "";
    String deliveryTime = "" ;
    String deliveryComplete = "";
    String currentDate ;
    Calendar calendar;
    String pickUp;
    String userAddress;
    int mainView = 1;
    int customerView = 1;
    int vendorView = 1;
    int deliveryView = 1;
    double amount = 0 ;
    /**
     * Starts at 50 and stays there unless onMapReady finds the destination in the outer ring,
     * where it becomes 100; a click before the map is ready sends 50.
     */
    double charge = 50 ;
    String instruction = "";

    GoogleMap mapFrom;
    SupportMapFragment fragment;
    GoogleMap map;
    GoogleMap mapTo;
    String userContact;
    String userName;

    /**
     * Order strings from the arguments: [0] category, [1] pick-up address, [2] destination, [3]
     * receiver name, [4] receiver contact.
     */
    String[] info;


    /**
     * Geocoded pick-up and destination; onMapReady treats null in either as an unknown address.
     */
    Double[] pick;
    Double[] dest;
    TextView tvInfo ,tvInfo2,tvInfo3,tvInfo4,tvOrderConfirm,tvCharge;

    public Parcel_Info_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Parcel_Info_Fragment.
     */
    public static Parcel_Info_Fragment newInstance(String param1, String param2) {
        Parcel_Info_Fragment fragment = new Parcel_Info_Fragment();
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
        return inflater.inflate(R.layout.fragment_parcel__info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvOrderConfirm = (TextView)view.findViewById(R.id.tv_parcel_info_confirmOrder);
        tvCharge = (TextView)view.findViewById(R.id.tv_parcel_info_charge);




        // onMapReady reads pick, dest and info, which are filled later in this method, so the code
        // relies on the map callback arriving after this method returns.
        fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_parcel_info);
        fragment.getMapAsync(this);

        //date and time



        calendar = Calendar.getInstance() ;
        // Pattern gives day, short month name, four-digit year and 12-hour time with an AM/PM
        // marker; the click handler reuses this formatter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        // Only a first value; the click handler formats the time again so the order carries the
        // moment of confirmation.
        currentDate = simpleDateFormat.format(calendar.getTime());


        Bundle mBundle = this.getArguments();
        if(mBundle != null){
            // The lines below index info directly, so the arguments must carry a string array
            // under "Order" with at least five entries.
            info = mBundle.getStringArray("Order") ;


        }


        // Missing keys come back as null, and those nulls go into the order unchanged.
        SharedPreferences preferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userName = preferences.getString("Name", null);
        userContact = preferences.getString("UserID", null);
        userAddress = preferences.getString("Home", null);


        //info

        receiverName = info[3];
        receiverContact = info[4];
        catagory = info[0];
        pickUp = info[1];
        destnation =info[2];



        // Each result is read as [0] latitude, [1] longitude, and is null when the address isn't
        // found.
        try {
            // On IOException the field keeps its earlier value (null on first run), which makes
            // onMapReady disable confirming.
            pick = ConvertToAddress.convertAddressToLatLong(getActivity(), pickUp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dest = ConvertToAddress.convertAddressToLatLong(getActivity(),destnation);
        } catch (IOException e) {
            e.printStackTrace();
        }



        tvOrderConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // push().getKey() creates a new unique child key on the client; the same key names
                // the database node and is also stored inside the order.
                final String key = FirebaseDatabase.getInstance().getReference().push().getKey();
                currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());

                // ORDER takes its values by position, so this argument order decides which field
                // each value lands in.
                ORDER order = new ORDER( receiverName ,receiverContact,destnation ,catagory,paymentMethod
                        ,taaken,delivered,key ,userContact, userName,pickUp,deliveryName,deliveryCOntact,
                        currentDate,vendorTime ,deliveryTime,deliveryComplete , instruction,mainView,customerView,vendorView,deliveryView,amount,charge);

                // setValue is not awaited; the toast and finish run at once, whatever the write
                // result is.
                FirebaseDatabase.getInstance().getReference().child("PARCEL")
                        .child(key)
                        .setValue(order);

                Toast.makeText(getActivity(),"Order placed successfully",Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });






    }

    /**
     * Passes the URI to the host only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity that does not implement the listener makes attaching fail with a
        // RuntimeException.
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Without both coordinates no markers or zone can be computed, so the confirm text shows
        // the reason and the button is disabled.
        if (pick == null || dest == null) {
            tvOrderConfirm.setText("Address isn't recognized by google map");
            tvOrderConfirm.setEnabled(false);
            return;
        }
        // The destination gets a green marker; the pick-up marker keeps the default colour, which
        // keeps the two apart.
        MarkerOptions toOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

        Marker mFrom = map.addMarker(new MarkerOptions().position(new LatLng(pick[0],pick[1])).title("From").snippet(pickUp));

        mFrom.showInfoWindow();


        // Snippet joins receiver name, receiver contact and destination with commas.
        Marker mTo = map.addMarker(toOptions.position(new LatLng(dest[0],dest[1])).title("Destination").snippet(info[3]+","+info[4]+","+destnation));
        mTo.showInfoWindow();


        Marker[] markerArray = {mFrom,mTo};

        // Bounds covering both markers, so the camera animation frames pick-up and destination
        // together.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : markerArray) {
            builder.include(marker.getPosition());
        }



        LatLngBounds bounds = builder.build();

        int padding = 200; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        googleMap.animateCamera(cu);

        //defining zone

        LatLng point = new LatLng(pick[0], pick[1]);

        //3km
        double distanceInMeters = 3000;
        // Headings 0, 90, 180 and 270 degrees give the points 3 km north, east, south and west of
        // the pick-up.
        LatLng n = SphericalUtil.computeOffset(point, distanceInMeters, 0);
        LatLng e = SphericalUtil.computeOffset(point, distanceInMeters, 90);
        LatLng s = SphericalUtil.computeOffset(point, distanceInMeters, 180);
        LatLng w = SphericalUtil.computeOffset(point, distanceInMeters, 270);



        //12km
        double distanceInMeters2 = 12000;
        LatLng n2 = SphericalUtil.computeOffset(point, distanceInMeters2, 0);
        LatLng e2 = SphericalUtil.computeOffset(point, distanceInMeters2, 90);
        LatLng s2 = SphericalUtil.computeOffset(point, distanceInMeters2, 180);
        LatLng w2 = SphericalUtil.computeOffset(point, distanceInMeters2, 270);

        // Each box is the smallest bounds around its four points, a square about 6 km (near) or 24
        // km (far) wide centred on the pick-up; its corners reach about 4.2 km or 17 km away
        // diagonally.
        LatLngBounds near = LatLngBounds.builder()
                .include(n)
                .include(s)
                .include(e)
                .include(w)
                .build();

        LatLngBounds far = LatLngBounds.builder()
                .include(n2)
                .include(s2)
                .include(e2)
                .include(w2)
                .build();

        //end defining zone

        //validating zone
        LatLng check = new LatLng(dest[0], dest[1]);

        // The near box lies inside the far one, so the first branch means "inside 3 km box".
        // Example: a destination 2 km north gives 50, one 5 km east gives 100, and one 15 km south
        // falls outside both and disables ordering.
        if (far.contains(check)  && near.contains(check)){
            tvCharge.setText("Delivery charge is 50 BDT");
            charge = 50 ;
        }else if (far.contains(check) && !near.contains(check)){
            tvCharge.setText("Delivery charge is 100 BDT");
            charge = 100 ;
        }else {
            // Charge keeps its previous value here; only the disabled button stops the order.
            tvOrderConfirm.setText("Out of delivery zone");
            tvOrderConfirm.setEnabled(false);
        }


    }
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returning false leaves the map's default marker click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from onButtonPressed with the URI that was passed in.
         */
        void onFragmentInteraction(Uri uri);
    }
}
