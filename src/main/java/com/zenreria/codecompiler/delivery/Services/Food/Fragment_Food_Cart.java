/*
 * Shows the signed-in user's cart for one service category, prices it, and places an order through
 * Firebase Realtime Database. loadData reads the cart under FoodOrder/<UserID> and sums the
 * discounted item prices into total. For each item it also calls takeinfo, which fetches that
 * shop's name and address. Checking cash starts a chain of calls: calculateCharge reads the CHARGE
 * node, takeCoordinate geocodes both addresses, calculate picks a distance zone, and showCharge
 * sets the fee and grand total and reveals the order button. The promo button lowers total, and
 * picking a new address resets the payment state. The order button writes an ORDER, clears the
 * cart and navigates away, with fields such as total, shopId, shopAddress and baseCharge shared
 * across these asynchronous callbacks.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.maps.android.SphericalUtil;
import com.zenreria.codecompiler.delivery.Adapter.Food_Cart_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.CHARGE;
import com.zenreria.codecompiler.delivery.Constructor.FOODCART;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.PROMO;
import com.zenreria.codecompiler.delivery.Constructor.SHOP;
import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Customer_Home;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.Global_Methods.ConvertToAddress;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Parcel.Parcel_Info_Fragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 * onViewCreated also expects the arguments bundle to carry a "database" string, which newInstance
 * does not set, so callers must add it themselves.
 */
public class Fragment_Food_Cart extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * lyPromo and lyPromoButton are toggled as a pair: the promo total row is shown and the
     * apply-code row hidden after a code is accepted, and loadData restores the reverse.
     */
    LinearLayout lyPromo, lyPromoButton, layAmount;


    TextView tvTotalAmount, tvAddress, tvOrder, tvCharge, tvTotal, tvPromoTotal, tvAmountMessage;
    RadioButton rbCash, rbRocket, rbBank;
    Fragment fragmentInfo;
    Button btnApply;
    EditText etPromo, etInstruction;
    SharedPreferences sp;
    List<FOODCART> foodcartList;
    RecyclerView rvFoodCart;
    /**
     * items is a comma-terminated summary built by loadData, e.g. "Burger(2),Fries(1),". shopId,
     * shopName and shopAddress come from the cart items and the vendor record. vendor holds the
     * database node name for the category's shops.
     */
    String items = "", paymentMethod = "", shopId, shopName, shopAddress, vendor, deliveryName = "", deliveryContact = "";
    String currentDate, vendorTime = "", deliveryTime = "", deliveryComplete = "", instruction = "";
    /**
     * Name of the order node (e.g. FOOD_ORDERS) that the new ORDER is written under; it is chosen
     * from the "database" argument in onViewCreated.
     */
    String database;
    Calendar calendar;
    /**
     * All four view counters start at 1 and are passed unchanged into the ORDER.
     */
    int mainView = 1, customerView = 1, vendorView = 1, deliveryView = 1;
    /**
     * Running cart total in currency units, after per-item discounts and after any accepted promo;
     * loadData resets it to 0 before summing again.
     */
    double total = 0;
    Food_Cart_Adapter cartAdapter;
    SwipeRefreshLayout swipe;
    Progress progress;
    RadioGroup rgpayment;
    String demo, mainDatabase;
    /**
     * baseCharge is the zone-adjusted flat fee, charge is the delivery fee shown to the user, and
     * amount is total plus charge.
     */
    double baseCharge, medCharge, charge, amount;
    /**
     * Each array holds a geocoded pair read as [0] latitude and [1] longitude: froms for the shop
     * address, tos for the delivery address.
     */
    Double[] froms, tos;

    public Fragment_Food_Cart() {
    }

    /**
     * Stores the two strings under ARG_PARAM1/ARG_PARAM2, and onCreate reads them back into
     * mParam1/mParam2.
     */
    public static Fragment_Food_Cart newInstance(String param1, String param2) {
        Fragment_Food_Cart fragment = new Fragment_Food_Cart();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, but onViewCreated later calls getArguments() without a null
        // check.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food__cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         *----------------------------
         * Initialize SharedPreference
         *----------------------------
         */
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        /*
         *-----------------
         * Initialize views
         *-----------------
         */
        if (!sp.contains("selectLocation")) {
            // Runs only when the preferences lack the "selectLocation" key.
            new Demo(getActivity(), getResources().getString(R.string.selectLocation), "selectLocation");
        }
        progress = new Progress(getActivity());
        tvTotalAmount = (TextView) view.findViewById(R.id.tv_food_cart_total_amount);
        tvAddress = (TextView) view.findViewById(R.id.tv_food_cart_add_location);
        tvOrder = (TextView) view.findViewById(R.id.tv_food_cart_order);
        tvCharge = (TextView) view.findViewById(R.id.tv_food_cart_delivery_charge);
        tvTotal = (TextView) view.findViewById(R.id.tv_food_cart_total_grand_total);
        rbCash = (RadioButton) view.findViewById(R.id.rb_food_cart_cash);
        rbRocket = (RadioButton) view.findViewById(R.id.rb_food_cart_rocket);
        rbBank = (RadioButton) view.findViewById(R.id.rb_food_cart_bank);
        fragmentInfo = new Parcel_Info_Fragment();
        etPromo = (EditText) view.findViewById(R.id.tv_food_cart_promo);
        btnApply = (Button) view.findViewById(R.id.btnApply);
        lyPromo = (LinearLayout) view.findViewById(R.id.ly_promo_total);
        tvPromoTotal = (TextView) view.findViewById(R.id.tv_food_cart_total_amountDis);
        lyPromoButton = (LinearLayout) view.findViewById(R.id.ly_promo_button_hide);
        layAmount = (LinearLayout) view.findViewById(R.id.lay_food_cart_totalAmount);
        tvAmountMessage = (TextView) view.findViewById(R.id.tv_food_cart_amountMessage);
        etInstruction = (EditText) view.findViewById(R.id.tv_food_cart_instruction);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_foodCart);
        rgpayment = (RadioGroup) view.findViewById(R.id.rg_payment);
        foodcartList = new ArrayList<>();
        rvFoodCart = (RecyclerView) view.findViewById(R.id.rv_food_cart);
        rvFoodCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same list instance that loadData clears and refills, so
        // notifyDataSetChanged there shows the new contents. It also receives this fragment and
        // the payment and amount views.
        cartAdapter = new Food_Cart_Adapter(getActivity(), foodcartList, Fragment_Food_Cart.this, rgpayment, layAmount, tvAmountMessage);
        rvFoodCart.setAdapter(cartAdapter);
        calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        // Order timestamp is taken once, when the view is created, using the pattern day-month
        // name-year, then 12-hour time with AM/PM.
        currentDate = simpleDateFormat.format(calendar.getTime());
        mainDatabase = getArguments().getString("database");
        // Maps the category argument to the order node and vendor node: FOODITEM goes to
        // FOOD_ORDERS/VENDORS, MEDICINES to MEDICINE_ORDERS/MEDICINE_VENDOR, and so on. Any other
        // value leaves database and vendor null.
        if (mainDatabase.equals("FOODITEM")) {
            database = "FOOD_ORDERS";
            vendor = "VENDORS";
        } else if (mainDatabase.equals("MEDICINES")) {
            database = "MEDICINE_ORDERS";
            vendor = "MEDICINE_VENDOR";
        } else if (mainDatabase.equals("GROCERY_ITEMS")) {
            database = "GROCERY_ORDERS";
            vendor = "GROCERY_VENDOR";
        } else if (mainDatabase.equals("HOME_MADE_ITEMS")) {
            database = "HOME_MADE_ORDERS";
            vendor = "HOME_MADE_KITCHEN";
        } else if (mainDatabase.equals("LAUNDRY_ITEMS")) {
            database = "LAUNDRY_ORDERS";
            vendor = "LAUNDRY_VENDOR";
        }

        //Load data
        loadData();

        /*
         *---------------------
         * SwipeRefreshListener
         *---------------------
         */
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reruns the full reset and reload, which also drops any applied
                // promo because loadData restores the undiscounted total.
                loadData();
            }
        });

        /*
         *----------------------
         * Apply promotional button
         *----------------------
         */
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Initialize
                final String promoCode = etPromo.getText().toString();

                //Check empty
                if (promoCode.isEmpty()) {
                    Toast.makeText(getActivity(), "No code used", Toast.LENGTH_SHORT).show();
                } else {
                    // Promos are keyed by shop, so the lookup uses shopId set by the last loaded
                    // cart item, and the entered code must match that shop's code exactly.
                    FirebaseDatabase.getInstance().getReference()
                            .child("PROMO")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.child(shopId).exists()) {
                                        PROMO promo = dataSnapshot.child(shopId).getValue(PROMO.class);
                                        if (promoCode.equals(promo.getPromo())) {
                                            //Hide keyboard
                                            HideKeyBoard.hideKeyboard(getActivity());

                                            //Calculate
                                            int discount = promo.getDiscount();
                                            // Applies the percentage to the current total, e.g.
                                            // total 500 and discount 20 give 500 - (500*20)/100 =
                                            // 400. Because total is a double the division is not
                                            // truncated. Pressing apply again with the same code
                                            // discounts the already reduced total.
                                            total = total - ((total * discount) / 100);

                                            //Set promotional price and visibility
                                            tvPromoTotal.setText(String.format("%.2f", total));
                                            lyPromo.setVisibility(View.VISIBLE);
                                            lyPromoButton.setVisibility(View.GONE);
                                            // The fee depends on total above 1000, so when cash is
                                            // already selected it is recalculated against the
                                            // discounted total.
                                            if (rbCash.isChecked()) {
                                                calculateCharge();
                                            }
                                            //Total Amount
                                            tvTotalAmount.setPaintFlags(tvTotalAmount.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG));
                                            tvTotalAmount.setTextColor(getResources().getColor(R.color.colorAccent));
                                        } else {
                                            Toast.makeText(getActivity(), "Wrong code", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "No promotional offer is applicable", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                }
            }
        });

        /*
         *--------------------------------
         * Add address Linearlayout button
         *--------------------------------
         */
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyBoard.hideKeyboard(getActivity());
                // Both branches open the map picker. Changing an existing address also clears the
                // payment choice and hides the order button and amounts, so the fee must be
                // recalculated by checking cash again.
                if (tvAddress.getText().equals("Select delivery location")) {
                    takeAddress();
                } else {
                    takeAddress();
                    rgpayment.clearCheck();
                    tvOrder.setVisibility(View.GONE);
                    layAmount.setVisibility(View.INVISIBLE);
                }
            }

            private void takeAddress() {
                Bundle bundle = new Bundle();
                // The map fragment replaces the food container and is added to the back stack, so
                // going back returns to this cart.
                Fragment newFragment = new Fragment_map();
                bundle.putString("MarkerName", "Food");
                newFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_container_food, newFragment)
                        .commit();
            }
        });

        /*
         *--------------------------
         * Final order Textview
         *--------------------------
         */
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instruction = etInstruction.getText().toString();
                // Cash is the only method that can stay checked, since the other two buttons
                // uncheck themselves, so an order can only be placed with cash on delivery.
                if (!rbCash.isChecked()) {
                    Toast.makeText(getActivity(), "Select payment method", Toast.LENGTH_SHORT).show();
                } else {
                    /*
                     *-------------------
                     * Store data in ORDER
                     *-------------------
                     */
                    String key = FirebaseDatabase.getInstance().getReference().push().getKey();
                    // The order captures the current total and charge, so it reflects any promo
                    // and the last computed delivery fee. The two "N" arguments are fixed values.
                    ORDER order = new ORDER(sp.getString("Name", null), sp.getString("UserID", null), tvAddress.getText().toString(), items,
                            paymentMethod, "N", "N", key, shopId, shopName, shopAddress, deliveryName, deliveryContact, currentDate,
                            vendorTime, deliveryTime, deliveryComplete, instruction, mainView, customerView, vendorView, deliveryView, total, charge);
                    FirebaseDatabase.getInstance().getReference().child(database).child(key).setValue(order);

                    /*
                     *------------------
                     * Delete data from FoodOrder
                     *------------------
                     */
                    FirebaseDatabase.getInstance().getReference().child("FoodOrder")
                            .child(sp.getString("UserID", null)).removeValue();
                    Toast.makeText(getActivity(), "Your order is being processed and you will be notified of the result shortly. Please Refresh to see the update", Toast.LENGTH_SHORT).show();

                    /*
                     *------------------
                     * Move to Fragment_Customer_Home
                     *------------------
                     */
                    Fragment newFragment = getActivity().getSupportFragmentManager().findFragmentByTag("foodcarts");
                    if (newFragment != null && newFragment.isVisible()) {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .addToBackStack("Home")
                                .replace(R.id.fragment_container, new Fragment_Customer_Home(), "customerHome")
                                .commit();
                        ((Welcome_Purchase) getActivity()).getSupportActionBar().setTitle("What are you looking for?");
                        ((Welcome_Purchase) getActivity()).getSupportActionBar().show();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });

        /*
         *-----------------------
         * Cash radiobutton checked change
         *-----------------------
         */
        rbCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener; returning early means only a new cash
                // selection starts a charge calculation.
                if (!isChecked) return;
                calculateCharge();
                paymentMethod = "COD";
                // The CHARGE read finishes in a later callback, so this progress dialog is
                // dismissed by showCharge or by the failure branches in calculate.
                progress.show();
            }
        });

        /*
         *-----------------------
         * Radiobutton onclick
         *-----------------------
         */
        rbRocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "This service will come soon", Toast.LENGTH_SHORT).show();
                // Unchecks itself straight after the click, so this option never stays selected.
                rbRocket.setChecked(false);
            }
        });

        /*
         *-----------------------
         * Radiobutton onclick
         *-----------------------
         */
        rbBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "This service will come soon", Toast.LENGTH_SHORT).show();
                rbBank.setChecked(false);
            }
        });
    }

    /*
     *====================================================
     * Calculate total price and show in textview for view
     *====================================================
     */
    public void loadData() {
        //Initialize and reset data
        total = 0;
        items = "";
        lyPromoButton.setVisibility(View.VISIBLE);
        lyPromo.setVisibility(View.GONE);
        // Paint flags of 0 remove the strike-through that an accepted promo added.
        tvTotalAmount.setPaintFlags(0);
        tvTotalAmount.setTextColor(getResources().getColor(R.color.black));
        swipe.setRefreshing(true);

        /*
         *-----------------------
         * Load cart items
         *-----------------------
         */
        FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(sp.getString("UserID", null))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        //Clear foodcartList
                        if (foodcartList.size() > 0)
                            foodcartList.clear();
                        // Each item's line total is price times quantity minus its own percentage
                        // discount, using integer arithmetic. For example, price 99, quantity 1
                        // and discount 15 give 99 - (1485/100) = 99 - 14 = 85, because the
                        // division truncates.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            FOODCART foodcart = snapshot.getValue(FOODCART.class);
                            foodcartList.add(foodcart);
                            items += foodcart.getItem() + "(" + foodcart.getQuantity() + "),";
                            int totalPrice = foodcart.getPrice() * foodcart.getQuantity();
                            int discount = foodcart.getDiscount();
                            int promotional = totalPrice - ((totalPrice * discount) / 100);
                            total += promotional;
                            // shopId is overwritten by every item, so the last item decides the
                            // shop used for the promo and charge. takeinfo is called once per item
                            // to fetch that shop's details asynchronously.
                            shopId = foodcart.getShopId();
                            takeinfo();
                        }
                        swipe.setRefreshing(false);

                        //Set amount
                        tvTotalAmount.setText(String.format("%.2f", total));
                        cartAdapter.notifyDataSetChanged();
                        // The fee is only recomputed when cash is already checked and the cart is
                        // not empty.
                        if (rbCash.isChecked()) {
                            if (foodcartList.size() > 0) {
                                calculateCharge();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /*
     *---------------------
     * Calculate charge
     *---------------------
     */
    public void calculateCharge() {
        // Zeroing first, then loading the rate from CHARGE, means zone surcharges added in
        // calculate never pile up across repeated calculations.
        baseCharge = 0;
        FirebaseDatabase.getInstance().getReference()
                .child("CHARGE")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        CHARGE charge = dataSnapshot.getValue(CHARGE.class);
                        // The medicine category uses its own rate from CHARGE; every other
                        // category uses the general base charge.
                        if (mainDatabase.equals("MEDICINES")) {
                            baseCharge = charge.getMedicineCharge();
                            takeCoordinate();
                        } else {
                            baseCharge = charge.getBaseCharge();
                            takeCoordinate();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void takeCoordinate() {
        tvAmountMessage.setVisibility(View.GONE);
        try {
            // Geocodes the shop address from takeinfo and the address text currently shown. An
            // IOException is only printed, and calculate is skipped.
            froms = ConvertToAddress.convertAddressToLatLong(getActivity(), shopAddress);
            tos = ConvertToAddress.convertAddressToLatLong(getActivity(), tvAddress.getText().toString());
            calculate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void calculate() {
        try {
            // Builds four axis-aligned boxes around the shop from points offset 1, 3, 7 and 12 km
            // north, east, south and west. Because they are boxes, a corner point can be up to
            // about 1.41 times those distances away.
            LatLng centralCoordinate = new LatLng(froms[0], froms[1]);
            LatLng clientCoordinate = new LatLng(tos[0], tos[1]);
            LatLng point1 = SphericalUtil.computeOffset(centralCoordinate, 1 * 1000, 0);
            LatLng point2 = SphericalUtil.computeOffset(centralCoordinate, 1 * 1000, 90);
            LatLng point3 = SphericalUtil.computeOffset(centralCoordinate, 1 * 1000, 180);
            LatLng point4 = SphericalUtil.computeOffset(centralCoordinate, 1 * 1000, 270);
            LatLng point5 = SphericalUtil.computeOffset(centralCoordinate, 3 * 1000, 0);
            LatLng point6 = SphericalUtil.computeOffset(centralCoordinate, 3 * 1000, 90);
            LatLng point7 = SphericalUtil.computeOffset(centralCoordinate, 3 * 1000, 180);
            LatLng point8 = SphericalUtil.computeOffset(centralCoordinate, 3 * 1000, 270);
            LatLng point9 = SphericalUtil.computeOffset(centralCoordinate, 7 * 1000, 0);
            LatLng point10 = SphericalUtil.computeOffset(centralCoordinate, 7 * 1000, 90);
            LatLng point11 = SphericalUtil.computeOffset(centralCoordinate, 7 * 1000, 180);
            LatLng point12 = SphericalUtil.computeOffset(centralCoordinate, 7 * 1000, 270);
            LatLng point13 = SphericalUtil.computeOffset(centralCoordinate, 12 * 1000, 0);
            LatLng point14 = SphericalUtil.computeOffset(centralCoordinate, 12 * 1000, 90);
            LatLng point15 = SphericalUtil.computeOffset(centralCoordinate, 12 * 1000, 180);
            LatLng point16 = SphericalUtil.computeOffset(centralCoordinate, 12 * 1000, 270);
            LatLngBounds bounds1 = LatLngBounds.builder()
                    .include(point1)
                    .include(point3)
                    .include(point2)
                    .include(point4)
                    .build();
            LatLngBounds bounds2 = LatLngBounds.builder()
                    .include(point5)
                    .include(point7)
                    .include(point6)
                    .include(point8)
                    .build();
            LatLngBounds bounds3 = LatLngBounds.builder()
                    .include(point9)
                    .include(point11)
                    .include(point10)
                    .include(point12)
                    .build();
            LatLngBounds bounds4 = LatLngBounds.builder()
                    .include(point13)
                    .include(point15)
                    .include(point14)
                    .include(point16)
                    .build();
            // Zones are tested from the smallest outward. Inside the 1 km box adds nothing, the 3
            // km box adds 10, the 7 km box adds 25 and the 12 km box adds 40, while anywhere
            // beyond hides the order button and amounts.
            if (bounds1.contains(clientCoordinate)) {
                showCharge();
            } else if (bounds2.contains(clientCoordinate) && !bounds1.contains(clientCoordinate)) {
                baseCharge = baseCharge + 10;
                showCharge();
            } else if (bounds3.contains(clientCoordinate) && !bounds2.contains(clientCoordinate)) {
                baseCharge = baseCharge + 25;
                showCharge();
            } else if (bounds4.contains(clientCoordinate) && !bounds3.contains(clientCoordinate)) {
                baseCharge = baseCharge + 40;
                showCharge();
            } else {
                Toast.makeText(getActivity(), "Outside of delivery zone", Toast.LENGTH_SHORT).show();
                tvOrder.setVisibility(View.GONE);
                layAmount.setVisibility(View.INVISIBLE);
                progress.dismiss();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "GPS location proble. please try again later", Toast.LENGTH_SHORT).show();;
            progress.dismiss();
        }

    }

    private void showCharge() {
        // Above 1000 the fee grows by 5% of the excess. For example, total 1200 with baseCharge 20
        // gives 20 + 200*0.05 = 30, and amount = 1230.
        if (total > 1000) {
            charge = baseCharge + ((total-1000)*0.05);
        } else {
            charge = baseCharge;
        }
        tvCharge.setText(String.format("%.2f", charge));

        amount = total + charge;
        tvTotal.setText(String.format("%.2f", amount));
        // Revealing the amounts and the order button only here means an order can be placed only
        // after a successful zone match.
        layAmount.setVisibility(View.VISIBLE);
        tvOrder.setVisibility(View.VISIBLE);
        progress.dismiss();
    }

    private void takeinfo() {
        FirebaseDatabase.getInstance().getReference()
                .child(vendor)
                .child(shopId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Runs asynchronously for each cart item, so shopName and shopAddress are
                        // set only once this read returns.
                        SHOP shop = dataSnapshot.getValue(SHOP.class);
                        shopName = shop.getShopName();
                        shopAddress = shop.getShopAddress();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Forwards the uri to the host listener when one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host context to implement the listener, throwing a RuntimeException
        // otherwise.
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
        // Clears the host reference so onButtonPressed does nothing after detaching.
        mListener = null;
    }

    /**
     * Contract the host activity must implement to receive uri events from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
