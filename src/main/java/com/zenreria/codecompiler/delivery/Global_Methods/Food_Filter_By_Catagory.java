/*
 * Loads food items and orders from Firebase Realtime Database nodes, filters them in memory and
 * binds the result to a RecyclerView through a newly built adapter. Each method creates an empty
 * list, attaches a listener to the given reference and returns that list at once. The listener
 * fills the list later on the main thread, so a caller gets an empty list at return time and sees
 * the same list object once data arrives. Food results are sorted by numeric rating, highest
 * first. Shared static fields hold the latest adapter, the latest handler and a date string that
 * the order filters match against. The customer order list also gets swipe gestures that hide or
 * cancel an order.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Adapter.Delivery_Order_Accept_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Food_Order_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Food_view_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Customer_Home;
import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Customer_Ongoing_Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Food_Filter_By_Catagory {


  /**
   * Shared by every food helper; each onDataChange replaces it with a new adapter, so it refers
   * only to the list bound most recently, whichever RecyclerView that was.
   */
  static  Food_view_Adapter adapter;
  /**
   * Overwritten by the three delivery-order helpers each time their one-shot read completes.
   */
  static Delivery_Order_Accept_Adapter deliveryAdapter;

    static Calendar calendar= Calendar.getInstance();
    static SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
   /**
    * Formatted once when the class loads, as day, short month name and four-digit year, using the
    * default locale, so it keeps that day's value for the rest of the process. The order filters
    * look for it as a substring of stored date and delivery-time strings.
    */
   static String currentDate=sdf.format(calendar.getTime());

    Context context;
    static Progress progress;

    static int FLAG;
    /**
     * Replaced by each food refresh that schedules a delayed spinner stop; runnables posted
     * earlier still run, because only the reference is replaced.
     */
    static Handler handler;
    public Food_Filter_By_Catagory(Context context) {
        this.context = context;
    }




    /**
     * Lists the visible items of one category. It keeps children whose category equals filter and
     * whose show flag is 1, toggles the empty-state layout ly against r, rebinds r with a new
     * adapter and then sorts by rating. Because addValueEventListener stays attached, every later
     * change under databaseReference reruns this and refills the returned list in place, and each
     * call adds one more such listener.
     */
    public static List<FOOD> foodFilterList( Context context, final RecyclerView r,
                                             DatabaseReference databaseReference, final String filter
                                             , final LinearLayout ly,
                                             final SwipeRefreshLayout swipeRefreshLayout, final String FLAG, final String keyPath) {


        // Final so the anonymous listener can capture it; this is the same object handed back to
        // the caller.
        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);



        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first means a repeat callback replaces the previous contents instead of
                // appending duplicates.
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        FOOD foodItem = d.getValue(FOOD.class);


                        // Show acts as a visibility switch: an item in the right category whose
                        // show value is anything other than 1 is skipped.
                        if(foodItem.getCatagory().equals(filter) && foodItem.getShow()==1 ){

                            list.add(foodItem);



                        }




                    }
                    // The empty-state toggle runs only when the node exists; when it is missing,
                    // the else branch shows a toast and leaves both views as they were.
                    if(list.size()==0){
                        ly.setVisibility(View.VISIBLE);
                        r.setVisibility(View.GONE);
                    }else {
                        ly.setVisibility(View.GONE);
                        r.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                }



                // A new layout manager and adapter are created on every callback, so the
                // RecyclerView is rebuilt from scratch rather than updated.
                r.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,FLAG,keyPath);

                r.setAdapter(adapter);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        // Ratings are stored as strings and parsed on every comparison; a rating
                        // that is not a number makes parseFloat throw NumberFormatException, and a
                        // null rating throws NullPointerException.
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        // The arguments are swapped to sort in descending order. For ratings 4.5
                        // and 3.0 this gives Float.compare(3.0, 4.5) = -1, so the 4.5 item sorts
                        // first.
                        return Float.compare(f2,f1);
                    }
                });

                // The list was sorted after it was handed to the adapter, so this notify asks the
                // adapter to redraw after the reorder.
                adapter.notifyDataSetChanged();


                // The spinner stops one second after the data arrives rather than at once, whether
                // or not anything matched.
                handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },1000);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read stops the spinner at once, and no message is shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return list;
    }
    /**
     * Searches within one category. It applies the same category and show filters as
     * foodFilterList, plus a case-insensitive substring match of Value against the food name,
     * detail or shop name. It does not toggle empty-state views or touch a refresh spinner.
     */
    public static List<FOOD> foodFilterListSearch( Context context, RecyclerView r, DatabaseReference databaseReference, final String Filter,final String Value, final String flag, final String keyPath) {


        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        FOOD foodItem = d.getValue(FOOD.class);
                            if(foodItem.getCatagory().equals(Filter)  && foodItem.getShow()==1 ){

                                // Example: Value "PIZ" becomes "piz" and matches a food named "Veg
                                // Pizza". An empty Value matches every item, because contains("")
                                // is always true.
                                if(foodItem.getFoodName().toLowerCase().contains(Value.toLowerCase()) ||
                                        foodItem.getFoodDetail().toLowerCase().contains(Value.toLowerCase()) ||
                                        foodItem.getShopName().toLowerCase().contains(Value.toLowerCase())){

                                    list.add(foodItem);
                                }


                            }






                    }

                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                }



                r.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,flag,keyPath);

                r.setAdapter(adapter);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        return Float.compare(f2,f1);
                    }
                });

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }

    /**
     * Lists the visible items of one shop by comparing shopID with filter. It turns the spinner on
     * before attaching the listener and, like foodFilterList, turns it off one second after each
     * callback.
     */
    public static List<FOOD> foodByRestaurent( Context context,  final RecyclerView recyclerView,
                                               DatabaseReference databaseReference, final String filter
                                             , final LinearLayout ly,  final SwipeRefreshLayout swipeRefreshLayout, final String FLAG, final String keyPath) {


        swipeRefreshLayout.setRefreshing(true);

        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);







        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        FOOD foodItem = d.getValue(FOOD.class);

                        // Matching is on the shop's ID rather than its name, and an item's show
                        // flag must still be 1.
                        if(foodItem.getShopID().equals(filter)  && foodItem.getShow()==1){

                            list.add(foodItem);



                        }




                    }
                    if(list.size()==0){
                        ly.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        ly.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                }


                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,FLAG,keyPath);

                recyclerView.setAdapter(adapter);



                 // The delayed stop is posted here before the sort. This does not change the
                 // outcome, since the runnable runs later on the same looper.
                 handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },1000);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        return Float.compare(f2,f1);
                    }
                });

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }
    /**
     * Searches within one shop: shopID must equal Filter and show must be 1, and then Value is
     * matched the same way as in foodFilterListSearch.
     */
    public static List<FOOD> foodFilterListSearchRestaurent( Context context, RecyclerView r, DatabaseReference databaseReference, final String Filter,final String Value, final String flag, final String keyPath) {


        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        FOOD foodItem = d.getValue(FOOD.class);
                        if(foodItem.getShopID().equals(Filter)  && foodItem.getShow()==1 ){
                            if(foodItem.getFoodName().toLowerCase().contains(Value.toLowerCase()) ||
                                    foodItem.getFoodDetail().toLowerCase().contains(Value.toLowerCase()) ||
                                    foodItem.getShopName().toLowerCase().contains(Value.toLowerCase())){

                                list.add(foodItem);



                            }

                        }






                    }

                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                }


                r.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,flag,keyPath);

                r.setAdapter(adapter);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        return Float.compare(f2,f1);
                    }
                });

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }


    /**
     * Lists every child under the reference, with no category, shop or show filter. It stops the
     * spinner right away in every branch of the callback rather than after a delay.
     */
    public static List<FOOD> viewAllItems( Context context, RecyclerView r, DatabaseReference databaseReference,final LinearLayout ly,final SwipeRefreshLayout swipe  , final String flag, final String keyPath) {


        swipe.setRefreshing(true);
        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        FOOD userItem = d.getValue(FOOD.class);

                        list.add(userItem);




                    }

                    if(list.size()==0){
                        ly.setVisibility(View.VISIBLE);
                        r.setVisibility(View.GONE);
                        swipe.setRefreshing(false);
                    }else {
                        ly.setVisibility(View.GONE);
                        r.setVisibility(View.VISIBLE);
                        swipe.setRefreshing(false);
                    }
                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                    swipe.setRefreshing(false);
                }


                r.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,flag,keyPath);

                r.setAdapter(adapter);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        return Float.compare(f2,f1);
                    }
                });

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }


    /**
     * Searches across all items. Only the text match on name, detail or shop name applies, so
     * items whose show value is not 1 can appear.
     */
    public static List<FOOD> allItemSearchRestaurent( Context context, RecyclerView r, DatabaseReference databaseReference,
                                                 final String Value, final String flag, final String keyPath) {


        final List<FOOD> list = new ArrayList<>();
        progress=new Progress(context);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(list.size()>0){list.clear();}

                if(dataSnapshot.exists()){

                    for( DataSnapshot d : dataSnapshot.getChildren()){
                        FOOD userItem = d.getValue(FOOD.class);

                            if(userItem.getFoodName().toLowerCase().contains(Value.toLowerCase()) ||
                                    userItem.getFoodDetail().toLowerCase().contains(Value.toLowerCase()) ||
                                    userItem.getShopName().toLowerCase().contains(Value.toLowerCase())){

                                list.add(userItem);



                            }


                    }

                }else{
                    Toast.makeText(context,"Nothing is listed yet" , Toast.LENGTH_SHORT).show();
                }


                r.setLayoutManager(new LinearLayoutManager(context));
                adapter = new Food_view_Adapter(context, list,flag,keyPath);

                r.setAdapter(adapter);

                // DECENDING
                Collections.sort(list, new Comparator<FOOD>() {

                    @Override
                    public int compare(FOOD s1, FOOD s2) {
                        Float f1=Float.parseFloat(s1.getRating());
                        Float f2=Float.parseFloat(s2.getRating());
                        return Float.compare(f2,f1);
                    }
                });

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }

    //order Section
    static Food_Order_Adapter orderAdapter;
    /**
     * Builds the customer's order list. It keeps orders whose customerContact equals contact and
     * whose customerView is 1, and on every change binds them to a new adapter in "All" mode. It
     * also installs swipe handling. Because the listener is persistent, hiding or deleting an
     * order in the database reruns the filter and rebuilds the adapter.
     */
    public static List<ORDER> orderSHow( final Context context, RecyclerView r,
                                            final String path, final String contact
            , final LinearLayout linear, final TextView cartText, final Fragment_Customer_Ongoing_Order fragmentDetail) {


        final List<ORDER> list = new ArrayList<>();
        LinearLayoutManager l=new LinearLayoutManager(context);
        r.setLayoutManager(l);
        r.setNestedScrollingEnabled(false);

        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                        if(list.size()>0){list.clear();}

                        if(dataSnapshot.exists()){

                            for( DataSnapshot d : dataSnapshot.getChildren()){

                                ORDER userItem = d.getValue(ORDER.class);
                                if(userItem.getCustomerContact().equals(contact) &&  userItem.getCustomerView()==1 ){

                                    list.add(userItem);



                                }

                            }
                        }

                        // cartText is only ever hidden here, never shown again. linear is hidden
                        // whenever no order matches, including when the node is absent.
                        if (list.size()>0){
                            linear.setVisibility(View.VISIBLE);
                            cartText.setVisibility(View.GONE);

                        }
                        else{
                            linear.setVisibility(View.GONE);
                        }


                        orderAdapter = new Food_Order_Adapter(context, list,path,"All");
                        r.setAdapter(orderAdapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Dragging is disabled: there are no drag flags and onMove returns false, so only left and
        // right swipes are handled.
        ItemTouchHelper.SimpleCallback s = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction) {
                // A left swipe asks to hide the order from this customer's list, and a right swipe
                // asks to cancel it. ItemTouchHelper leaves a swiped row off screen until the
                // adapter is notified, and every outcome below, including No, calls
                // fragmentDetail.loadData().
                if( direction == ItemTouchHelper.LEFT){

                    final Confirm confirm=new Confirm(context);
                    confirm.getTvMessage().setText("Do you want to remove this from your list?");
                    confirm.show();
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The position is read when Yes is clicked, not when the swipe
                            // happened. Hiding is allowed only when taken is not "N" and delivered
                            // is not "N". Example: taken "Y" with delivered "N" reaches the second
                            // check and only shows a toast.
                            if(list.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                                Toast.makeText(context, "Order is not accepted yet", Toast.LENGTH_SHORT).show();
                                fragmentDetail.loadData();

                                confirm.dismiss();
                            }
                            else if(list.get(viewHolder.getAdapterPosition()).getDelivered().equals("N")){
                                Toast.makeText(context, "Check the delivered field first", Toast.LENGTH_SHORT).show();
                                fragmentDetail.loadData();

                                confirm.dismiss();
                            }
                            else{


                              /*Hide the order from the customer's list */

                                Map<String, Object> incrementValue = new HashMap<>();
                                // Only customerView changes, so the order stays in the database.
                                // The persistent listener above then drops it, because its filter
                                // requires customerView to be 1.
                                incrementValue.put("customerView", 0);

                                // The key is read from the list before list.remove below, which
                                // shifts later entries down; doing these in the other order would
                                // hide the wrong order.
                                FirebaseDatabase.getInstance()
                                        .getReference().child(path)
                                        .child(list.get(viewHolder.getAdapterPosition()).getKey())
                                        .updateChildren(incrementValue);





                                list.remove(viewHolder.getAdapterPosition());
                                fragmentDetail.loadData();

                                confirm.dismiss();
                                Toast.makeText(context, "The entry is removed successfully", Toast.LENGTH_SHORT).show();


                            }

                        }
                    });


                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirm.dismiss();
                            fragmentDetail.loadData();


                        }
                    });


                    }
                    else
                    if (direction == ItemTouchHelper.RIGHT) {
                        // Cancelling deletes the order outright, and only when taken is "N" and
                        // vendortime is empty or contains "rejected". Example: taken "N" with
                        // vendortime "" opens the confirm dialog, and taken "N" with text
                        // containing "accepted" goes to the next branch. Taken "Y" goes to the
                        // branch after that. Any other combination, such as taken "N" with a
                        // vendortime holding neither word, falls to the last toast.
                        if(list.get(viewHolder.getAdapterPosition()).getTaken().equals("N") && (list.get(viewHolder.getAdapterPosition()).getVendortime().contains("rejected") || list.get(viewHolder.getAdapterPosition()).getVendortime().equals("") )){
                           /*Order is not taken and not accepted by the vendor,
                             so it can be deleted from the database
                              */

                            final Confirm confirms=new Confirm(context);
                            confirms.getTvMessage().setText("Are you sure about cancelling this order? This can't be undone!!!");
                            confirms.show();
                           confirms.getBtnYes().setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {

                                   // removeValue deletes the whole order node, and the persistent
                                   // listener then rebuilds the list without it. Unlike the hide
                                   // path, the local list is not edited here.
                                   FirebaseDatabase.getInstance().getReference().child(path).child(list.get(viewHolder.getAdapterPosition()).getKey()).removeValue();
                                   fragmentDetail.loadData();

                                   confirms.dismiss();
                               }
                           });


                            confirms.getBtnNo().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirms.dismiss();
                                    fragmentDetail.loadData();


                                }
                            });

                        }
                        else if(list.get(viewHolder.getAdapterPosition()).getTaken().equals("N") && list.get(viewHolder.getAdapterPosition()).getVendortime().contains("accepted")){
                            Toast.makeText(context, "You can't cancel this order now, it's already accepted by the vendor", Toast.LENGTH_SHORT).show();
                                fragmentDetail.loadData();
                        }

                        else if(list.get(viewHolder.getAdapterPosition()).getTaken().equals("Y")){
                            Toast.makeText(context, "You can't cancel this order now, it's already on the way", Toast.LENGTH_SHORT).show();
                            fragmentDetail.loadData();
                        }
                        else{
                            Toast.makeText(context, "Something went wrong!!! Please contact support", Toast.LENGTH_SHORT).show();
                            fragmentDetail.loadData();
                        }

                    }

            }

        };
        // The list's previous handler is detached, so a swipe opens one dialog however often the
        // list was loaded.
        if (r.getTag() instanceof ItemTouchHelper) {
            ((ItemTouchHelper) r.getTag()).attachToRecyclerView(null);
        }
        ItemTouchHelper h = new ItemTouchHelper(s);
        // The helper is kept in the view's tag so the next call can find it and detach it.
        r.setTag(h);
        h.attachToRecyclerView(r);








        return list;
    }

    /**
     * Lists a delivery person's orders for the current day. It does one read, keeping orders whose
     * deliveryContact equals contact and whose delivrytime contains currentDate. It then rebinds
     * in "AllView" mode and stops the spinner. Because this is a single-value read, later database
     * changes need another call.
     */
    public static List<ORDER> orderDelivery( final Context context, RecyclerView r, String path, final String contact, final SwipeRefreshLayout swipe) {


        final List<ORDER> list = new ArrayList<>();
        LinearLayoutManager l=new LinearLayoutManager(context);
        r.setLayoutManager(l);
        r.setNestedScrollingEnabled(false);

        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                            if(list.size()>0){list.clear();}

                            // There is no exists check here. A missing node has no children, so
                            // the list ends up empty and an empty adapter is still bound.
                            for( DataSnapshot d : dataSnapshot.getChildren()){

                                ORDER userItem = d.getValue(ORDER.class);
                                // Because contains is used, currentDate must appear verbatim
                                // inside delivrytime, in the same format and locale that sdf
                                // produces.
                                if( userItem.getDeliveryContact().equals(contact) && userItem.getDelivrytime().contains(currentDate)  ){

                                    list.add(userItem);

                                }
                        }



                    deliveryAdapter = new Delivery_Order_Accept_Adapter(context, list,"AllView");
                    r.setAdapter(deliveryAdapter);
                deliveryAdapter.notifyDataSetChanged();
                    swipe.setRefreshing(false);

                }



            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return list;
    }

    /**
     * Lists orders open for delivery pickup. It does one read, keeping orders whose taken is "N"
     * and whose vendortime does not contain "rejected", and passes the path to the adapter in
     * place of a fixed mode string.
     */
    public static List<ORDER> orderAcceptDelivery( final Context context, RecyclerView r, final String path, final LinearLayout linear,
                                                   final SwipeRefreshLayout swipe, final ImageView imageView) {


        final List<ORDER> list = new ArrayList<>();
        LinearLayoutManager l=new LinearLayoutManager(context);
        r.setLayoutManager(l);
        r.setNestedScrollingEnabled(false);

        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // When the node is missing, only the spinner is stopped; the previous adapter and
                // views stay as they were.
                if(dataSnapshot.exists()){

                    if(list.size()>0){list.clear();}

                    for( DataSnapshot d : dataSnapshot.getChildren()){

                        ORDER userItem = d.getValue(ORDER.class);
                        if( userItem.getTaken().equals("N") && !userItem.getVendortime().contains("rejected")    ){
                            list.add(userItem);
                        }
                    }

                    swipe.setRefreshing(false);
                    // Views are switched only toward the list state; nothing here hides linear or
                    // shows imageView when no order qualifies.
                    if(list.size()>0){
                        linear.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }

                    deliveryAdapter = new Delivery_Order_Accept_Adapter(context, list,path);
                    r.setAdapter(deliveryAdapter);
                }

                else {
                    swipe.setRefreshing(false);
                }



            }



            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        return list;
    }

    /**
     * Lists the full delivery history for one delivery contact. It works like orderDelivery but
     * has no date filter, and it shares the "AllView" adapter mode.
     */
    public static List<ORDER> orderDeliveryHistory( final Context context, RecyclerView r, String path, final String contact, final SwipeRefreshLayout swipe) {


        final List<ORDER> list = new ArrayList<>();
        LinearLayoutManager l=new LinearLayoutManager(context);
        r.setLayoutManager(l);
        r.setNestedScrollingEnabled(false);

        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                if(list.size()>0){list.clear();}

                for( DataSnapshot d : dataSnapshot.getChildren()){

                    ORDER userItem = d.getValue(ORDER.class);
                    if( userItem.getDeliveryContact().equals(contact)    ){
                        list.add(userItem);
                    }
                }



                deliveryAdapter = new Delivery_Order_Accept_Adapter(context, list,"AllView");
                r.setAdapter(deliveryAdapter);
                deliveryAdapter.notifyDataSetChanged();
                swipe.setRefreshing(false);



            }



            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return list;
    }


    /**
     * Lists the customer's orders for today. Unlike orderSHow, the adapter is created once before
     * the listener and kept, and each change refills the same list in place. Orders must match
     * contact, have a date containing currentDate and have customerView 1.
     */
    public static List<ORDER> orderSHowToday( final Context context, RecyclerView r,
                                         final String path, final String contact
            , final LinearLayout linear, final Fragment_Customer_Home fragmentDetail) {


        final List<ORDER> list = new ArrayList<>();
        LinearLayoutManager l=new LinearLayoutManager(context);
        r.setLayoutManager(l);
        r.setNestedScrollingEnabled(false);
        final Food_Order_Adapter todayAdapter = new Food_Order_Adapter(context, list,path,"Today");
        r.setAdapter(todayAdapter);

        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                            if(list.size()>0){list.clear();}

                            if(dataSnapshot.exists()){
                                // linear becomes visible whenever the node exists, even if no
                                // order belongs to this customer today, and it is never hidden
                                // here.
                                linear.setVisibility(View.VISIBLE);

                                for( DataSnapshot d : dataSnapshot.getChildren()){

                                    ORDER userItem = d.getValue(ORDER.class);
                                    if(userItem.getCustomerContact().equals(contact) && userItem.getDate().contains(currentDate) && userItem.getCustomerView()==1 ){

                                        list.add(userItem);
                                        // Both this per-item notify and the one after the loop
                                        // report a full data change; the final call also covers
                                        // the case where nothing was added after the clear.
                                        todayAdapter.notifyDataSetChanged();


                                    }

                                }
                            }


                todayAdapter.notifyDataSetChanged();



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }








}
