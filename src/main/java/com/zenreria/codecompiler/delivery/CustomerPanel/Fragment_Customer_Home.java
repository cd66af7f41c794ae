/*
 * Builds the customer home screen: a timed image banner, a one-time instruction, a launch counter
 * that triggers rating prompts, horizontal rows of vendors, home kitchens, top-rated and
 * discounted food items, a fixed service row, and per-service lists of the signed-in customer's
 * open orders. onViewCreated reads the "Login" preferences, finds the views and binds each adapter
 * to one of the list fields, then calls loadData. The Firebase callbacks only refill those same
 * list objects and notify the adapters. Order sections use persistent listeners kept in
 * todayListeners and removed in onDestroyView, while every other section is read once.
 */
package com.zenreria.codecompiler.delivery.CustomerPanel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Adapter.Food_Order_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Restaurent_View_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Service_List_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Trending_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.SERVICELIST;
import com.zenreria.codecompiler.delivery.Constructor.SHOP;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.Global_Methods.Static_Methods;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Food;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Customer_Home extends Fragment {

    ImageView imageView;
    Service_List_Adapter adapter;
    /**
     * Each adapter is built once per view in onViewCreated around one list field below, so those
     * lists are cleared and refilled in place and never reassigned; a new list object would leave
     * the adapter showing stale data.
     */
    Restaurent_View_Adapter laundryAdapter,restaurentAdapter,homeAdapter,superAdapter;
    Trending_Adapter trendingAdapter,discountAdapter;
    LinearLayout lyRestaurent,lyHomeMade,lyLaundry,lyTrending,lyDiscount, lyParcelT,lyFoodT,lyTransportT,lyMedicineT,lyHomeMAdeT,lyGroceryT,lyLaundryT;
    RecyclerView rView;
    RecyclerView rvRestaurent,rvHoemMAde,rvLaundry,rvMedicine,rvTransportT,rvMedicineT,rvParcelT,rvHomeMadeT,rvGroceryT,rvLaundryT,rvFoodT;
    RecyclerView rvTrending,rvDiscount;
    SwipeRefreshLayout swipe;
    Progress progress;
    DatabaseReference reference;
    String UserID,homeAddress;
    SharedPreferences sp;
    SharedPreferences.Editor Ed;
    /**
     * One list per order node; todayOrder hands each one to that node's adapter and rebuilds it
     * from scratch on every snapshot.
     */
    List<ORDER> foodToday = new ArrayList<>();
    List<ORDER> medicineToday = new ArrayList<>();
    List<ORDER> parcelToday = new ArrayList<>();
    List<ORDER> transportToday = new ArrayList<>();
    List<ORDER> homeMadeToday = new ArrayList<>();
    List<ORDER> groceryToday = new ArrayList<>();
    List<ORDER> laundryToday = new ArrayList<>();
    // The open-order listener of each order node, removed with the view.
    Map<String, ValueEventListener> todayListeners = new HashMap<>();
    Demo demos;
    /**
     * Holds the six fixed service tiles added at the end of loadData.
     */
    List<SERVICELIST>list= new ArrayList<>();
    List<SHOP>shopList= new ArrayList<>();
    List<SHOP>homeMadeList= new ArrayList<>();
    List<SHOP>superShopList= new ArrayList<>();
    List<SHOP>laundryList= new ArrayList<>();
    List<FOOD>foodList= new ArrayList<>();
    List<FOOD>discountList= new ArrayList<>();
    ViewFlipper viewFlipper;
    int[] images;
    Confirm confirm;
    /**
     * Launch counter loaded from the "count" preference; see countUsage for the sequence of
     * values.
     */
    int count;
    TextView todays;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
    String currentDate = sdf.format(calendar.getTime());
    String date;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment__customer__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The "Login" preferences supply UserID and also hold the "homeInstruction" and "count"
        // keys, so sp must be set before startViewFlipper, howInstruction and countUsage run.
        sp = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        Ed = sp.edit();
        progress =new Progress(getActivity());
        confirm =new Confirm(getActivity());
        // The dialog is shown before any load starts; only the VENDORS and HOME_MADE_KITCHEN
        // callbacks, on success or cancel, call dismiss on it, and the trending and discount reads
        // never touch it.
        progress.show();
        reference= FirebaseDatabase.getInstance().getReference().child("Customer");
        // UserID is null when nothing was stored; then the equals check in todayOrder is false for
        // every order, so no order section becomes visible.
        UserID= sp.getString("UserID",null);


        homeAddress = sp.getString("Home",null);




        startViewFlipper(view);
        howInstruction();

        countUsage();

        lyHomeMade = view.findViewById(R.id.ly_customer_home_homa_made);
        lyRestaurent = view.findViewById(R.id.ly_customer_home_restaurent);
        lyDiscount = view.findViewById(R.id.ly_customer_home_discount);
        lyTrending = view.findViewById(R.id.ly_customer_home_trending);
        rView =view.findViewById(R.id.service_list_recycler);
        rvRestaurent =view.findViewById(R.id.rv_fragment_customer_home_restaurents);
        // The third argument is a node name given to the adapter; the home-made row below passes
        // "HOME_MADE_ITEMS" instead.
        restaurentAdapter =new Restaurent_View_Adapter(getActivity(),shopList,"FOODITEM");
        rvRestaurent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rvRestaurent.setAdapter(restaurentAdapter);

        rvHoemMAde =view.findViewById(R.id.rv_fragment_customer_home_homemade);
        homeAdapter =new Restaurent_View_Adapter(getActivity(),homeMadeList,"HOME_MADE_ITEMS");
        rvHoemMAde.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rvHoemMAde.setAdapter(homeAdapter);

        rvDiscount =view.findViewById(R.id.rv_fragment_customer_home_discount);
        discountAdapter =new Trending_Adapter(getActivity(),discountList,"discount");
        rvDiscount.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rvDiscount.setAdapter(discountAdapter);

        rvTrending =view.findViewById(R.id.rv_fragment_customer_home_trending);
        trendingAdapter =new Trending_Adapter(getActivity(),foodList,"trending");
        rvTrending.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rvTrending.setAdapter(trendingAdapter);


        // These order views must be found before loadData, because todayOrder sets their layout
        // managers and adapters at once and its callbacks change the section visibility.
        rvFoodT = view.findViewById(R.id.rv_customer_food_order_today);
        rvParcelT = view.findViewById(R.id.rv_customer_parcel_order_today);
        rvTransportT = view.findViewById(R.id.rv_customer_transport_order_today);
        rvMedicineT = view.findViewById(R.id.rv_customer_medicine_order_today);
        rvGroceryT = view.findViewById(R.id.rv_customer_grocery_order_today);
        rvLaundryT = view.findViewById(R.id.rv_customer_laundry_order_today);
        rvHomeMadeT = view.findViewById(R.id.rv_customer_homemade_order_today);

        lyParcelT = view.findViewById(R.id.ly_customer_home_parcel_today);
        lyFoodT = view.findViewById(R.id.ly_cucstomer_home_food_today);
        lyTransportT = view.findViewById(R.id.ly_customer_home_transport_today);
        lyMedicineT = view.findViewById(R.id.ly_customer_home_medicine_today);
        lyHomeMAdeT = view.findViewById(R.id.ly_customer_home_homeMade_today);
        lyGroceryT = view.findViewById(R.id.ly_customer_home_grocery_today);
        lyLaundryT = view.findViewById(R.id.ly_customer_home_laundry_today);


        // Runs last because its callbacks use every view and adapter assigned above.
        loadData();

    }

    private void startViewFlipper(View view) {

        // Eleven drawables, each wrapped in its own FIT_XY ImageView child of the flipper in array
        // order.
        images = new int[]{
                R.drawable.aaa,
                R.drawable.bbb,
                R.drawable.ccc,
                R.drawable.ddd,
                R.drawable.eee, R.drawable.fff, R.drawable.ggg, R.drawable.hhh, R.drawable.iii, R.drawable.jjj
                , R.drawable.kkk
          };

        viewFlipper = view.findViewById(R.id.viewFlipper);
        // The outgoing image slides out to the right while the next slides in from the left.
        viewFlipper.setOutAnimation(getActivity(), android.R.anim.slide_out_right);
        viewFlipper.setInAnimation(getActivity(), android.R.anim.slide_in_left);

        for (int image : images) {

            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image);
            viewFlipper.addView(imageView);
        }

        viewFlipper.setAutoStart(true);
        // Two seconds per image, so one full pass over the eleven images takes 22 seconds before
        // it wraps to the first.
        viewFlipper.setFlipInterval(2000);
        viewFlipper.startFlipping();

        // A tap anywhere on the banner opens the Food activity, whichever image is showing.
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Food.class));
            }
        });
    }

    private void howInstruction() {

        // The demo is created only while the key is absent; this method never writes the key
        // itself, and it passes the key name to Demo together with the instruction text.
        if (!sp.contains("homeInstruction")) {
            demos =new Demo(getActivity(), getResources().getString(R.string.homeInstruction),"homeInstruction");

        }
    }


    // Counts app launches; asks for a rating on the 2nd and a recommendation on the 4th
    private void countUsage() {
        // Trace: launch 1 finds no key and stores 1, launch 2 reads 1 and stores 2, launch 3 reads
        // 2 and shows the Play Store prompt without incrementing. "Rate now" stores 3, launch 4
        // stores 4, launch 5 shows the Facebook prompt, and "Rate now" there stores 5. After that
        // the count grows by one on every launch.
        if (sp.contains("count")) {
            count = sp.getInt("count", 0);
            // At 2 or 4 the count is not incremented, so while the user keeps tapping "Later" the
            // same prompt appears on every launch.
            if (count == 2) {
                askRating("playStore");
            }
            else if (count == 4) {
                askRating("facebook");
            }
            else {
                Ed.putInt("count", count + 1);
                // commit writes synchronously, so the next launch sees the new count even if the
                // process ends right after.
                Ed.commit();
            }
        } else {
            Ed.putInt("count", 1);
            Ed.commit();
        }
    }

    /**
     * text selects the dialog title and, in the click handler, the action; countUsage only passes
     * "playStore" or "facebook".
     */
    private void askRating(final String text) {
        if (text.equals("playStore")){
            confirm.getTvTitle().setText("Please rate our service on play store");

        }
        else if (text.equals("facebook")){
            confirm.getTvTitle().setText("Please recommend our service on Facebook");
        }

        // The message, buttons and image are set the same way for both prompts; only the title
        // differs.
        confirm.getTvMessage().setText("Rating/review keeps us alive. We will update our service upon your rating. Feel free to give us some rating & review.");
        confirm.getTvMessage().setTextSize(14);
        confirm.getBtnYes().setText("Rate now");
        confirm.getBtnNo().setText("Later");
        confirm.getImageView().setVisibility(View.VISIBLE);
        confirm.show();

        // The listener captures the same text as the title, so the button action always matches
        // the prompt that was shown.
        confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.equals("playStore")) {
                    Static_Methods.rateapp(getActivity());
                    confirm.dismiss();
                    // Storing 3 moves the count past the trigger value 2, so the Play Store prompt
                    // is not shown again and counting resumes at 3 to 4.
                    Ed.putInt("count", 3);
                    Ed.commit();
                }
                else if (text.equals("facebook")){
                    ((Welcome_Purchase)getActivity()).facebook();
                    confirm.dismiss();
                    // Storing 5 moves past the trigger value 4 in the same way; the cast just
                    // above needs the hosting activity to be a Welcome_Purchase, or it throws
                    // ClassCastException.
                    Ed.putInt("count", 5);
                    Ed.commit();

                }
            }
        });

        confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" only closes the dialog and leaves the count at its trigger value.
                confirm.dismiss();
            }
        });
    }


    private void loadData() {
        // The fields outlive the view, so when onViewCreated runs again on the same fragment,
        // clearing here keeps rows from being duplicated; the order lists are instead cleared
        // inside each todayOrder snapshot.
        shopList.clear();
        homeMadeList.clear();
        list.clear();
        laundryList.clear();
        superShopList.clear();
        foodList.clear();
        discountList.clear();

        // Seven persistent listeners, one per order node, each paired with its own RecyclerView,
        // section layout and list.
        todayOrder(rvFoodT,"FOOD_ORDERS", lyFoodT,foodToday);
        todayOrder(rvMedicineT,"MEDICINE_ORDERS", lyMedicineT,medicineToday);
        todayOrder(rvParcelT,"PARCEL", lyParcelT,parcelToday);
        todayOrder(rvTransportT,"VEHICLE_REQUEST", lyTransportT,transportToday);
        todayOrder(rvHomeMadeT,"HOME_MADE_ORDERS", lyHomeMAdeT,homeMadeToday);
        todayOrder(rvGroceryT,"GROCERY_ORDERS", lyGroceryT,groceryToday);
        todayOrder(rvLaundryT,"LAUNDRY_ORDERS", lyLaundryT,laundryToday);

        // Single read of all vendors; the restaurant section is made visible only when the node
        // exists, and nothing here hides it again.
        FirebaseDatabase.getInstance().getReference().child("VENDORS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    lyRestaurent.setVisibility(View.VISIBLE);
                }

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    SHOP shop = snapshot.getValue(SHOP.class);
                    shopList.add(shop);
                }

                // Sorts by rating, highest first, because the arguments are swapped: ratings 4.5,
                // 3.0, 4.8 come out as 4.8, 4.5, 3.0.
                Collections.sort(shopList, new Comparator< SHOP >() {
                    @Override
                    public int compare(SHOP p1, SHOP p2) {
                        return Float.compare(p2.getRating(),p1.getRating());
                    }
                });
                restaurentAdapter.notifyDataSetChanged();
                progress.dismiss();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.dismiss();
            }
        });

        FirebaseDatabase.getInstance().getReference().child("HOME_MADE_KITCHEN").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    lyHomeMade.setVisibility(View.VISIBLE);
                }

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    SHOP shop = snapshot.getValue(SHOP.class);
                    homeMadeList.add(shop);
                }

                // Same highest-rating-first order as the vendor row.
                Collections.sort(homeMadeList, new Comparator< SHOP >() {
                    @Override
                    public int compare(SHOP p1, SHOP p2) {
                        return Float.compare(p2.getRating(),p1.getRating());
                    }
                });
                homeAdapter.notifyDataSetChanged();
                progress.dismiss();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.dismiss();
            }
        });

        // FOODITEM is read twice, once here for the trending row and once below for the discount
        // row, each filling its own list.
        FirebaseDatabase.getInstance().getReference().child("FOODITEM").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FOOD f = snapshot.getValue(FOOD.class);
                    // The rating is stored as a string and parsed here; only positive ratings are
                    // kept, so "0" is dropped and "3.5" is kept.
                    float r = Float.parseFloat(f.getRating());
                    if (r>0) {
                        foodList.add(f);
                    }
                }

                // Parses again for the comparison and orders highest rating first.
                Collections.sort(foodList, new Comparator<FOOD>() {
                    @Override
                    public int compare(FOOD p1, FOOD p2) {
                        Float p1I = Float.parseFloat(p1.getRating());
                        Float p2I = Float.parseFloat(p2.getRating());
                        return Float.compare(p2I,p1I);
                    }
                });
                trendingAdapter.notifyDataSetChanged();

                // The trending section is shown when at least one rated item was kept and set to
                // GONE otherwise.
                if (foodList.size()>0)showTrendingBanner();
                else lyTrending.setVisibility(View.GONE);
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        FirebaseDatabase.getInstance().getReference().child("FOODITEM").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FOOD f = snapshot.getValue(FOOD.class);

                    // An empty discount string is skipped before Integer.parseInt runs; otherwise
                    // only values above zero are kept, so "15" stays and "0" is dropped.
                    if (!f.getDiscount().equals("")){

                        int r = Integer.parseInt(f.getDiscount());

                        if (r>0) {
                            discountList.add(f);
                        }
                    }

                }

                // Descending by discount, so 5, 20, 15 become 20, 15, 5; the values are parsed as
                // floats for the comparison.
                Collections.sort(discountList, new Comparator<FOOD>() {
                    @Override
                    public int compare(FOOD p1, FOOD p2) {
                        Float p1I = Float.parseFloat(p1.getDiscount());
                        Float p2I = Float.parseFloat(p2.getDiscount());
                        return Float.compare(p2I,p1I);
                    }
                });

                discountAdapter.notifyDataSetChanged();

                // Same show-or-GONE rule as the trending section, driven by the size of the
                // discount list.
                if (discountList.size()>0)showBannerDiscount();
                else lyDiscount.setVisibility(View.GONE);
            }



            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });




        // The six tiles are built synchronously in this fixed order, so the service row fills
        // before any Firebase callback arrives; the list was cleared above so repeated calls do
        // not double it.
        list.add(new SERVICELIST("Parcel",getResources().getDrawable(R.drawable.ic_parcel)));
        list.add(new SERVICELIST("Transport", getResources().getDrawable(R.drawable.ic_car)));
        list.add(new SERVICELIST("Medicine",getResources().getDrawable(R.drawable.ic_medicine)));
        list.add(new SERVICELIST("Grocery",getResources().getDrawable(R.drawable.ic_grocery)));
        list.add(new SERVICELIST("Laundry",getResources().getDrawable(R.drawable.ic_laundry)));
        list.add(new SERVICELIST("Technician",getResources().getDrawable(R.drawable.ic_technician)));

        adapter =new Service_List_Adapter(getActivity(),list);
        rView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rView.setAdapter(adapter);

    }

    private void showTrendingBanner() {
        lyTrending.setVisibility(View.VISIBLE);
    }

    private void showBannerDiscount() {
        lyDiscount.setVisibility(View.VISIBLE);
    }


    // Shows the customer's undelivered orders of the given node
    private void todayOrder(RecyclerView rvFoodT, String ref, final LinearLayout ly, final List<ORDER>list) {

        // Nested scrolling is disabled so this vertical list does not scroll on its own inside the
        // page.
        rvFoodT.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFoodT.setNestedScrollingEnabled(false);
        // Each node gets its own adapter, given the node name and the "Today" tag, and bound to
        // the list passed in.
        final Food_Order_Adapter adapter = new Food_Order_Adapter(getActivity(), list,ref,"Today");
        rvFoodT.setAdapter(adapter);
        // addValueEventListener returns the listener it registers, which is stored under the node
        // name; registering the same node twice would overwrite the entry and leave the earlier
        // listener out of the map.
        todayListeners.put(ref, FirebaseDatabase.getInstance().getReference().child(ref).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every snapshot holds the whole node, so the list is emptied and the section
                // hidden first; delivered or removed orders then drop out, and the section comes
                // back only if at least one order still matches.
                if(list.size() > 0){
                    list.clear();
                }
                ly.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if (dataSnapshot.exists()) {

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        ORDER order = snapshot.getValue(ORDER.class);
                        // An order is kept only when its customer contact equals UserID, its
                        // delivered flag is not "Y" and its customerView value is exactly 1.
                        if (order.getCustomerContact().equals(UserID)) {
                            if (!order.getDelivered().equals("Y") && order.getCustomerView()==1) {
                                ly.setVisibility(View.VISIBLE);
                                list.add(order);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes each stored listener from the same path it was added to, so callbacks stop
        // reaching views that no longer exist; the map is not cleared, and the next onViewCreated
        // overwrites its entries under the same node names.
        for (Map.Entry<String, ValueEventListener> listener : todayListeners.entrySet()) {
            FirebaseDatabase.getInstance().getReference().child(listener.getKey()).removeEventListener(listener.getValue());
        }
    }

}
