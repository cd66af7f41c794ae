/*
 * Screen for requesting a vehicle: the user picks a travel date, types origin and destination, and
 * chooses a vehicle type. The request button checks those inputs in order and, once all pass,
 * stores an ORDER under "VEHICLE_REQUEST" with a new push key and closes. Customer details come
 * from the "Login" preferences. The options menu adds an item that opens the phone dialer.
 */
package com.zenreria.codecompiler.delivery.Services.Transport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Transport extends AppCompatActivity {

    EditText etDate, etFrom, etTo;
    Spinner spVehicle;
    Button btnRequest;

    String date, from, to, vehicle;
    String key, orderDate;

    /**
     * Fixed values sent with every request: cash on delivery, "N" flags, empty shop, sender and
     * delivery fields, and view flags of 1.
     */
    String paymentMethod = "COD";
    String taken = "N";
    String delivered = "N";
    String shopId = "";
    String senderName = "";
    String instruction = "";
    String item;
    String deliveryName = "";
    String deliveryContact = "";
    String vendortime = "";
    String delivrytime = "";
    String deliveryComplete = "";
    int mainView = 1;
    int customerView = 1;
    int vendorView = 1;
    int deliveryView = 1;

    double amount = 0 ;
    /**
     * Never changed in this class, so every vehicle request carries a charge of 100.
     */
    double charge = 100 ;

    Calendar calendar;
    String customerName;
    String customerContact;
    String CustomerAddress;

    Progress progress ;
    EditText etHide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.push_left, R.anim.push_left_t);

        etDate = (EditText) findViewById(R.id.tv_transport_date);
        etFrom = (EditText) findViewById(R.id.tv_transport_from);
        etTo = (EditText) findViewById(R.id.tv_transport_to);
        spVehicle = (Spinner) findViewById(R.id.sp_transport_vehicle);
        btnRequest = (Button) findViewById(R.id.btn_transport_request);
        etHide = (EditText)findViewById(R.id.tv_hide);
        // TYPE_NULL keeps the soft keyboard from opening for this field.
        etHide.setInputType(InputType.TYPE_NULL);

        progress = new Progress(this);

        // Missing keys give null, and those values go into the order as they are.
        customerName = getSharedPreferences("Login", MODE_PRIVATE).getString("Name", null);
        customerContact = getSharedPreferences("Login", MODE_PRIVATE).getString("UserID", null);
        CustomerAddress = getSharedPreferences("Login", MODE_PRIVATE).getString("Home", null);


        calendar = Calendar.getInstance();

        // Entries come from R.array.vehicle; onItemSelected reads the same array by position, so
        // the adapter and that lookup must stay on one resource.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.vehicle));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicle.setAdapter(adapter);

        spVehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Paints the shown item black; any exception, for example when no child view
                // exists yet, is ignored so the selection is still recorded.
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception e) {

                }
                // Stores the chosen entry's text; the request button compares it with the "Type of
                // vehicle" placeholder.
                vehicle = getResources().getStringArray(R.array.vehicle)[i];


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calendar is read once in onCreate and never updated, so the dialog always opens
                // on that day rather than on the last picked one.
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(Transport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Time time = new Time();
                        // The field is updated only while the picker view is still shown.
                        if (datePicker.isShown()) {
                            String myFormat = "EEEE dd MMMM yyyy";
                            // Time.set takes day, month, year, with month zero-based like the
                            // picker's; the pattern gives full weekday, day, full month name and
                            // year.
                            time.set(dayOfMonth, monthOfYear, year);
                            long milisec = time.toMillis(true);
                            CharSequence trueTime = DateFormat.format(myFormat, milisec);
                            date = String.valueOf(trueTime);
                            etDate.setText(date);
                        }
                    }
                }, year, month, day);

                datePickerDialog.show();
            }
        });


        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every branch below dismisses the progress dialog, so it never stays on screen
                // after a click.
                progress.show();

                etDate.setError(null);
                etFrom.setError(null);
                etTo.setError(null);

                // Values are read again from the fields, so text typed into the date field counts
                // the same as a picked date.
                date = etDate.getText().toString();
                from = etFrom.getText().toString();
                to = etTo.getText().toString();

                // Checks run in order and stop at the first failure, so only one error is shown
                // per click.
                if (date.isEmpty()) {
                    etDate.setError("Please enter travel date");
                    progress.dismiss();
                } else if (from.isEmpty()) {
                    etFrom.setError("From where do you want to start?");
                    progress.dismiss();
                } else if (to.isEmpty()) {
                    etTo.setError("Where is your destination");
                    progress.dismiss();
                } else if (vehicle.equals("Type of vehicle")) {
                    Toast.makeText(Transport.this, "Select the type of vehicle", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                } else {
                    item = vehicle ;
                    // A new push key names the request node and is also stored in the order.
                    key = FirebaseDatabase.getInstance().getReference().push().getKey();
                    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
                    orderDate = f.format(Calendar.getInstance().getTime());

                    // Positional slots differ from the parcel order. The origin goes where Parcel
                    // puts the pick-up, the travel date where it puts vendorTime, and shopId and
                    // senderName where it puts userContact and userName. The charge is always 100.
                    ORDER order = new ORDER(customerName,customerContact,to,item ,paymentMethod,taken ,
                            delivered ,key,shopId,senderName,from,deliveryName,deliveryContact,orderDate,date,delivrytime,
                            deliveryComplete , instruction,mainView,customerView,vendorView,deliveryView,amount,charge);
                    // Written without waiting for the result; the toast, dismiss and finish follow
                    // at once.
                    FirebaseDatabase.getInstance().getReference().child("VEHICLE_REQUEST").child(key).setValue(order);

                    Toast.makeText(Transport.this, "Request was published. You will be notified soon.", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                    finish();
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The home_menu item opens the dialer with a fixed number filled in; ACTION_DIAL does not
        // place the call by itself.
        getMenuInflater().inflate(R.menu.homepage_menu, menu);
        menu.findItem(R.id.home_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:+8801700000000")));
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back navigation plays the slide-right animation, the reverse of the slide-left used on
        // open.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right, R.anim.push_right_t);
    }
}
