/*
 * Collects a parcel order through three collapsible cards (category, pick-up and destination
 * points, receiver details), then hands the collected values to an info fragment. Tapping a card's
 * header shows that card and hides the other two, or hides it if it is already visible. The
 * location card requires a chosen category, and the receiver card requires both address views to
 * have moved off their placeholder text. Tapping the pick-up or destination view shows one shared
 * address fragment, whose done button writes the chosen address back into the same view. Done
 * checks the name and contact and then replaces the container with Parcel_Info_Fragment, which
 * receives a six-string "Order" array.
 */
package com.zenreria.codecompiler.delivery.Services.Parcel;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zenreria.codecompiler.delivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.delivery.R;

public class Parcel_Home extends AppCompatActivity implements
        Parcel_Address_Freagment.OnFragmentInteractionListener,
        Parcel_Info_Fragment.OnFragmentInteractionListener
        ,OnMapReadyCallback{

    Button btnDone;
    RadioButton rbDocument,rbParcel,rbTransfer;
    RadioGroup rgCatagory;
    TextView tvCatagory,tvAddress,tvInfo;
    CardView cardReceiverInfo,cardLocation,cardCatagory;
    EditText etName,etContact,etHouse;
    /**
     * Refilled on every done tap; when no radio button is checked, catagory keeps its previous
     * value, which is null on the first tap.
     */
    String catagory,pickup,destination;
    String receiverName,receiverContact,receiverHouseNo;

    /*Location fields*/
    TextView tvPick,tvDestination;
    /**
     * Both fragments are created once in onCreate and reused on every tap, so each tap rewrites
     * the same argument bundle instead of building a new one.
     */
    Fragment fragment,fragmentInfo;
    Bundle bundle,bundleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parcel__home);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Enter animation; onBackPressed applies the matching push_left pair on exit.
        overridePendingTransition(R.anim.push_right, R.anim.push_right_t);

        /*info fragment initialize*/
        fragmentInfo=new Parcel_Info_Fragment();
        bundleInfo=new Bundle();

        btnDone=(Button)findViewById(R.id.btn_parcel_home_done);
        rbDocument=(RadioButton)findViewById(R.id.rb_parcel_home_document);
        rbParcel=(RadioButton)findViewById(R.id.rb_parcel_home_parcel);
        rbTransfer=(RadioButton)findViewById(R.id.rb_parcel_home_transfer);
        rgCatagory=(RadioGroup)findViewById(R.id.rg_parcel_home_catagory);
        tvCatagory=(TextView)findViewById(R.id.tv_parcel_home_catagory);
        tvAddress=(TextView)findViewById(R.id.tv_parcel_home_location);
        tvInfo=(TextView)findViewById(R.id.tv_parcel_home_receiverInfo);
        cardReceiverInfo=(CardView)findViewById(R.id.card_parcel_home_receiverInfo);
        cardLocation=(CardView)findViewById(R.id.card_parcel_home_location);
        cardCatagory=(CardView)findViewById(R.id.card_parcel_home_catagory);
        etName=(EditText)findViewById(R.id.et_parcel_home_receiverName);
        etContact=(EditText)findViewById(R.id.et_parcel_home_receiverContact);
        etHouse=(EditText)findViewById(R.id.et_parcel_home_receiverHouseNo);



        tvCatagory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening any card through these handlers hides the other two, so at most one card
                // is shown at a time.
                if (cardCatagory.getVisibility()==View.GONE){
                    cardCatagory.setVisibility(View.VISIBLE);
                    cardLocation.setVisibility(View.GONE);
                    cardReceiverInfo.setVisibility(View.GONE);
                }
                else {
                    cardCatagory.setVisibility(View.GONE);
                }
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RadioGroup reports -1 when nothing is checked, so the location card stays shut
                // until a category is picked.
                if (rgCatagory.getCheckedRadioButtonId()==-1){
                    Toast.makeText(Parcel_Home.this, "Please select catagory first", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (cardLocation.getVisibility()==View.GONE){
                        cardLocation.setVisibility(View.VISIBLE);
                        cardCatagory.setVisibility(View.GONE);
                        cardReceiverInfo.setVisibility(View.GONE);
                    }
                    else {
                        cardLocation.setVisibility(View.GONE);
                    }
                }
            }
        });

        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // tvPick and tvDestination are assigned further down in onCreate, but this handler
                // only runs on a later tap, so both are set by then.
                pickup=tvPick.getText().toString();
                destination=tvDestination.getText().toString();

                // This check relies on these literals matching the views' initial text exactly;
                // once the address fragment writes a real address, the receiver card unlocks.
                if (pickup.equals("Tap to set pick up point on map")){
                    Toast.makeText(Parcel_Home.this,"Select pick up location",Toast.LENGTH_SHORT).show();
                }
                else if (destination.equals("Tap to set destination point on map")) {
                    Toast.makeText(Parcel_Home.this,"Select destination location",Toast.LENGTH_SHORT).show();
                }

                else {
                    if (cardReceiverInfo.getVisibility()==View.GONE){
                        cardReceiverInfo.setVisibility(View.VISIBLE);
                        cardCatagory.setVisibility(View.GONE);
                        cardLocation.setVisibility(View.GONE);
                    }
                    else {
                        cardReceiverInfo.setVisibility(View.GONE);
                    }
                }

            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HideKeyBoard.hideKeyboard(Parcel_Home.this);

                /*Get catagory value*/
                if (rbDocument.isChecked()){
                    catagory="Document";
                }
                else if (rbParcel.isChecked()){
                    catagory="Parcel";
                }

                else if (rbTransfer.isChecked()){
                    catagory="Transfer";
                }

                /*get info value*/
                etName.setError(null);
                etContact.setError(null);
                etHouse.setError(null);

                receiverName=etName.getText().toString();
                // The "+88" prefix adds three characters, so the length check below needs at least
                // 11 typed characters: 11 typed give 14 and pass, 10 give 13 and fail, and an
                // empty field gives just "+88", length 3.
                receiverContact="+88"+etContact.getText().toString();
                receiverHouseNo=etHouse.getText().toString();
                pickup=tvPick.getText().toString();
                destination=tvDestination.getText().toString();

                /*Error handling*/
                if (receiverName.isEmpty()){
                    etName.setError("Receiver's name is required");
                }
                else if (receiverContact.length()<14){
                    etContact.setError("Enter a valid number");
                }
                else {

                    // These positions (category, pick-up, destination, name, contact, house
                    // number) are the order a reader of "Order" must index by.
                    String str[]=new String[]{catagory,pickup,destination,receiverName,receiverContact,receiverHouseNo};
                    bundleInfo.putStringArray("Order", str);
                    fragmentInfo.setArguments(bundleInfo);
                    // Added to the back stack as "Info", so pressing back returns to this form
                    // with its fields intact.
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack("Info")
                            .replace(R.id.fragment_container_parcel,fragmentInfo)
                            .commit();

                }
            }
        });


        /*Locations work*/
        tvPick=(TextView)findViewById(R.id.tv_activity_parcel_home_pickUp);
        tvDestination=(TextView)findViewById(R.id.tv_activity_parcel_home_destination);

        // One address fragment serves both points; the "MarkerName" value put into the shared
        // bundle before each transaction tells it which view to fill.
        fragment=new Parcel_Address_Freagment();
        bundle=new Bundle();

        tvPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Pick up" is not "Destination", so the address fragment's done button writes
                // into tvPick.
                bundle.putString("MarkerName","Pick up");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("PickUp")
                        .replace(R.id.fragment_container_parcel,fragment)
                        .commit();
            }
        });

        tvDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The exact string "Destination" is what the address fragment compares against to
                // write into tvDestination.
                bundle.putString("MarkerName","Destination");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("Destination")
                        .replace(R.id.fragment_container_parcel,fragment)
                        .commit();
            }
        });

    }

    /**
     * Required by both fragments' listener interfaces; no fragment interaction is handled here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // super first pops a back-stack fragment if one is present, otherwise it finishes the
        // activity; either way the exit animation below follows.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left, R.anim.push_left_t);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }
}
