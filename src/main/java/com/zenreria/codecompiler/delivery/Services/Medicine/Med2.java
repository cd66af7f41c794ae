/*
 * Collects a medicine name and a delivery address and writes them as one ORDER record under
 * MEDICINE_ORDERS, stored at a freshly pushed key. Tapping the address while it still shows its
 * placeholder opens Fragment_map in frame_medicine_home with MarkerName "Medicine". The Next
 * button checks that the name is not empty, builds the order from Login preferences and fixed
 * defaults, shows a toast and finishes the host activity. The host must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.zenreria.codecompiler.delivery.Services.Medicine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Cart;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_map;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Med2 extends Fragment {
  Button btnNext;
  /**
   * The four view flags start at 1 and are passed unchanged into every ORDER this fragment writes.
   */
  int vendorView = 1,customerView = 1,mainView = 1,deliveryView = 1;
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  TextView tvAddress;
  EditText etMedicine;
  Calendar calendar;
  String currentDate;
  Fragment fragment;
  private String mParam1;
  private String mParam2;

  /**
   * Except for medicine, these strings keep their initial values and go into the ORDER as they
   * are, with payment fixed to "COD".
   */
  String medicine, items = "", paymentMethod = "COD", shopId = "", shopName = "", shopAddress = "", deliveryName = "", deliveryContact = "", vendorTime = "", deliveryTime = "",deliveryComplete="",instruction = "";
  /**
   * Every order is written with a charge of 50 and a total of 0.
   */
  double charge = 50,total = 0;
  Bundle bundle;
  FrameLayout frameLayout;
  String key;
  private OnFragmentInteractionListener mListener;

  public Med2() {

  }

  /**
   * Stores the two strings as arguments, which onCreate reads back into mParam1 and mParam2.
   */
  public static Med2 newInstance(String param1, String param2) {
    Med2 fragment = new Med2();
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
    return inflater.inflate(R.layout.fragment_med2, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //Setting value
    calendar = Calendar.getInstance();
    // The timestamp is taken once, when the view is created, so an order records when the form
    // opened rather than when Next was tapped. The pattern gives day, short month name, four-digit
    // year and 12-hour time with an AM/PM marker.
    currentDate = new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(calendar.getTime());
    tvAddress = view.findViewById(R.id.tv_medicine_add_location);
    etMedicine = view.findViewById(R.id.et_medicine_medicineName);
    btnNext = view.findViewById(R.id.btn_medicine_next);
    bundle = new Bundle();
    fragment = new Fragment_Food_Cart();
    tvAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The map opens only while the placeholder text is shown, so once an address appears, taps
        // do nothing.
        if (tvAddress.getText().equals("Select delivery location")){
          Bundle bundle = new Bundle();
          Fragment fragment = new Fragment_map();
          bundle.putString("MarkerName","Medicine");
          fragment.setArguments(bundle);
          // Adding to the back stack lets the back button return from the map to this form.
          getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_medicine_home,fragment).commit();
        }

      }
    });
    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clears any earlier error so that only the current check can set one.
        etMedicine.setError(null);
        medicine = etMedicine.getText().toString();
        if (medicine.isEmpty()){
          etMedicine.setError("Please enter medicine name");
        }
        else {
          // push().getKey() makes a unique key on the client without writing anything. The same
          // key is stored inside the ORDER and used as its path.
          key = FirebaseDatabase.getInstance().getReference().push().getKey();
          // The customer name and UserID are read from the Login preferences, and the address is
          // taken from whatever tvAddress currently shows.
          ORDER order = new ORDER(getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", null), getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null), tvAddress.getText().toString(), medicine, paymentMethod, "N", "N", key, shopId, shopName, shopAddress, deliveryName, deliveryContact, currentDate, vendorTime, deliveryTime, deliveryComplete, instruction, mainView, customerView, vendorView, deliveryView, total,charge);
          // setValue runs asynchronously, so the toast and finish below happen without waiting for
          // the write to complete.
          FirebaseDatabase.getInstance().getReference().child("MEDICINE_ORDERS").child(key).setValue(order);
          Toast.makeText(getActivity(), "Order placed successfully", Toast.LENGTH_SHORT).show();
          // Finishing the host activity closes the whole medicine flow, not just this fragment.
          getActivity().finish();
        }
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
    // The host context must implement the listener, or attaching this fragment throws a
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
    // The listener is dropped on detach so the fragment stops holding the activity.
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
}
