/*
 * Shows the logged-in customer's ongoing orders in seven categories, each in its own RecyclerView
 * wrapped in a LinearLayout. onViewCreated reads the customer's ID from the "Login" preferences,
 * binds the views and calls loadData. loadData is also the swipe-to-refresh action, and it hands
 * each category's database node name, recycler and layout to Food_Filter_By_Catagory.orderSHow.
 * swipeToDelete gives the parcel, transport and medicine recyclers swipe handlers. After a Confirm
 * dialog, these handlers either set customerView to 0 on the order's node or delete the node. The
 * host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.zenreria.codecompiler.delivery.CustomerPanel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Adapter.Food_Order_Adapter;
import com.zenreria.codecompiler.delivery.Adapter.Service_List_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.SERVICELIST;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.Food_Filter_By_Catagory;
import com.zenreria.codecompiler.delivery.R;

import im.delight.android.location.SimpleLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Customer_Ongoing_Order extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; both stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Read from the "Login" preferences in onViewCreated; each is null when its key is absent.
     * UserID is passed to every orderSHow call.
     */
    String UserID,homeAddress;
    String address;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced with a new Handler on each loadData call, so the field holds only the latest one.
     */
    Handler handler;

    /**
     * One wrapper per category; each is passed to orderSHow together with the recycler it holds.
     */
    LinearLayout lyParcel,lyFood,lyTransport,lyMedicine,lyHomeMAde,lyGrocery,lyLaundry;
    RecyclerView rView,rvFood,rvParcel,rvTransport,rvMedicine,rvHomeMade,rvGrocery,rvLaundry;

    Service_List_Adapter adapter;
    List<SERVICELIST>list=new ArrayList<>();
    /**
     * The swipe handlers call notifyDataSetChanged on parcelAdapter, transportAdapter and
     * medicineAdapter. That rebinds a row whose swipe was turned down, because ItemTouchHelper
     * otherwise leaves the swiped row off screen.
     */
    Food_Order_Adapter food_order_adapter,parcelAdapter,transportAdapter,medicineAdapter,homemadeAdapter,groceryAdapter,laundryAdapter;
    Dialog progress;

    SimpleLocation location;
    Double latitude,longitude;
    /**
     * Set to the "Customer" child of the database root in onViewCreated.
     */
    DatabaseReference reference;
    /**
     * Instruction text shared by all seven orderSHow calls. Its visibility after one second
     * decides whether the empty-list toast appears.
     */
    TextView tvDemo;

    /**
     * The swipe handlers index these lists by adapter position and remove from them. Each must
     * hold the same items, in the same order, as the adapter on the matching recycler, or a swipe
     * acts on the wrong order or goes out of range.
     */
    List<ORDER>parcelList=new ArrayList<>();
    List<ORDER>foodorders=new ArrayList<>();
    List<ORDER>transportList=new ArrayList<>();
    List<ORDER>medicineList=new ArrayList<>();
    List<ORDER>homeMadeList=new ArrayList<>();
    List<ORDER>groceryList=new ArrayList<>();
    List<ORDER>laundryList=new ArrayList<>();


    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework re-creates fragments through this no-argument constructor, so values must
     * travel through newInstance's arguments rather than constructor parameters.
     */
    public Fragment_Customer_Ongoing_Order() {

    }

    /**
     * Stores both strings in the arguments Bundle, which is kept across re-creation, so onCreate
     * can read them back.
     */
    public static Fragment_Customer_Ongoing_Order newInstance(String param1, String param2) {
        Fragment_Customer_Ongoing_Order fragment = new Fragment_Customer_Ongoing_Order();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the plain constructor, so both
        // params then keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fragment__customer__ongoing__order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity is attached by onViewCreated, so getActivity is non-null here.
        SharedPreferences pref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        UserID=pref.getString("UserID",null);
        homeAddress=pref.getString("Home",null);

        reference= FirebaseDatabase.getInstance().getReference().child("Customer");

        swipeRefreshLayout=view.findViewById(R.id.ref_customer_home_load);
        lyParcel=view.findViewById(R.id.ly_customer_home_parcel);
        lyFood=view.findViewById(R.id.ly_cucstomer_home_food);
        lyTransport=view.findViewById(R.id.ly_customer_home_transport);
        lyMedicine=view.findViewById(R.id.ly_customer_home_medicine);
        lyHomeMAde=view.findViewById(R.id.ly_customer_home_homeMade);
        lyGrocery=view.findViewById(R.id.ly_customer_home_grocery);
        lyLaundry=view.findViewById(R.id.ly_customer_home_laundry);
        tvDemo=view.findViewById(R.id.tv_home_customer_instruction);
        // Lets the instruction text scroll inside its own bounds when it is longer than the view.
        tvDemo.setMovementMethod(new ScrollingMovementMethod());

        rvFood=view.findViewById(R.id.rv_customer_food_order);
        rvHomeMade=view.findViewById(R.id.rv_customer_homemade_order);
        rvParcel=view.findViewById(R.id.rv_customer_parcel_order);
        rvTransport=view.findViewById(R.id.rv_customer_transport_order);
        rvMedicine=view.findViewById(R.id.rv_customer_medicine_order);
        rvGrocery=view.findViewById(R.id.rv_customer_grocery_order);
        rvLaundry=view.findViewById(R.id.rv_customer_laundry_order);

        // The first load runs before the refresh listener is set, so the lists fill as soon as the
        // view exists.
        loadData();

        // A pull-to-refresh reruns the same seven queries through loadData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });



    }

    public void loadData(){
        // Shows the spinner while the category queries are sent.
        swipeRefreshLayout.setRefreshing(true);

        // Each call names one database node, such as "FOOD_ORDERS", and pairs it with its recycler
        // and wrapper layout. All seven calls share UserID, tvDemo and this fragment.
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvFood,"FOOD_ORDERS",UserID,lyFood,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvMedicine,"MEDICINE_ORDERS",UserID,lyMedicine,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvParcel,"PARCEL",UserID,lyParcel,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvTransport,"VEHICLE_REQUEST",UserID,lyTransport,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvHomeMade,"HOME_MADE_ORDERS",UserID,lyHomeMAde,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvGrocery,"GROCERY_ORDERS",UserID,lyGrocery,tvDemo,Fragment_Customer_Ongoing_Order.this);
        Food_Filter_By_Catagory.orderSHow(getActivity(),rvLaundry,"LAUNDRY_ORDERS",UserID,lyLaundry,tvDemo,Fragment_Customer_Ongoing_Order.this);



        // The seven lists answer later on the main thread. One second on, the spinner is cleared
        // and, when no list has hidden tvDemo, the "No order" toast is shown. new Handler() binds
        // to the calling thread's looper, so loadData must run on the main thread, as it does from
        // onViewCreated and the refresh listener.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded guards against a fragment that was detached within the 1000 ms delay,
                // when getActivity would return null for the toast.
                if(isAdded() && tvDemo.getVisibility()!=View.GONE) {
                    Toast.makeText(getActivity(),"No order to show yet",Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);

        // This clears the spinner at once; the delayed post above then sets it to false again
        // after 1000 ms.
        swipeRefreshLayout.setRefreshing(false);
    }


    // Left swipe hides a delivered order from the list, right swipe cancels an order not yet taken.
    private void swipeToDelete(){


        // Drag directions are 0, so rows cannot be dragged. Only left and right swipes reach
        // onSwiped, and onMove returns false to refuse any move.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Toast.makeText(getActivity(),"on Move",Toast.LENGTH_SHORT).show();
                return false;

            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The left swipe only asks for confirmation here. The taken and delivered checks
                // run when Yes is pressed.
                if(direction == ItemTouchHelper.LEFT){
                   final Confirm confirm=new Confirm(getActivity());
                   confirm.getTvMessage().setText("Do you want to remove this from your list?");
                   confirm.show();
                   confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // getAdapterPosition is read when Yes is clicked, not at swipe time, so
                           // the row is looked up at its position when the button is pressed. A
                           // taken value of "N" keeps the order and redraws the row.
                           if(parcelList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                               Toast.makeText(getActivity(),"Order is not accepted yet",Toast.LENGTH_SHORT).show();
                               parcelAdapter.notifyDataSetChanged();
                               confirm.dismiss();

                           }
                           else if(parcelList.get(viewHolder.getAdapterPosition()).getDelivered().equals("N")){
                               Toast.makeText(getActivity(),"Check the delivered field first",Toast.LENGTH_SHORT).show();
                               parcelAdapter.notifyDataSetChanged();
                               confirm.dismiss();

                           }
                           else{

                               // updateChildren writes only customerView and leaves the order's
                               // other fields alone. For key k, this sets PARCEL/k/customerView to
                               // 0.
                               Map<String, Object> map = new HashMap<>();
                               map.put("customerView", 0);

                               FirebaseDatabase.getInstance().getReference().child("PARCEL").child(parcelList.get(viewHolder.getAdapterPosition()).getKey())
                                       .updateChildren(map);
                               // The removal comes after the database call because that call still
                               // reads the key at this position. Removing first would shift the
                               // list and fetch the next order's key.
                               parcelList.remove(viewHolder.getAdapterPosition());
                               parcelAdapter.notifyDataSetChanged();

                               confirm.dismiss();
                               Toast.makeText(getActivity(),"The entry is removed successfully",Toast.LENGTH_SHORT).show();
                           }



                       }
                   });

                   // Declining only redraws the row; neither the database nor parcelList changes.
                   confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           confirm.dismiss();
                           parcelAdapter.notifyDataSetChanged();
                       }
                   });


                }
                else if(direction == ItemTouchHelper.RIGHT){
                    // A taken value of "N" opens the cancel dialog, and "Y" shows a refusal. Any
                    // other value matches neither branch, so no dialog or toast appears and the
                    // adapter is not notified.
                    if(parcelList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                        final Confirm confirms=new Confirm(getActivity());
                        confirms.getTvMessage().setText("Are you sure about cancelling this order? This can't be undone!!!");
                        confirms.show();
                        confirms.getBtnYes().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // removeValue deletes the whole order node. parcelList is not
                                // edited here, so loadData is called to reload the lists from the
                                // database.
                                FirebaseDatabase.getInstance().getReference().child("PARCEL").child(parcelList.get(viewHolder.getAdapterPosition()).getKey())
                                        .removeValue();
                                loadData();
                                confirms.dismiss();



                            }
                        });

                        confirms.getBtnNo().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirms.dismiss();
                                // Cancelling the dialog rebinds the row that the swipe moved off
                                // screen.
                                parcelAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                    else if(parcelList.get(viewHolder.getAdapterPosition()).getTaken().equals("Y")){
                        // The order is already accepted, so it is left as is and the row is
                        // restored.
                        Toast.makeText(getActivity(),"You can't cancel this order now, it's already on the way",Toast.LENGTH_SHORT).show();
                        parcelAdapter.notifyDataSetChanged();
                    }
                }

            }
        };

        // The callback acts only on the recycler it is attached to, so each list gets its own
        // ItemTouchHelper.
        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(rvParcel);



        // Same flow as the parcel handler, but on transportList and transportAdapter. It writes to
        // the "VEHICLE_REQUEST" node, which is the same node loadData reads for rvTransport.
        ItemTouchHelper.SimpleCallback simpleCallback1 = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Toast.makeText(getActivity(),"on Move",Toast.LENGTH_SHORT).show();
                return false;

            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                if(direction == ItemTouchHelper.LEFT){
                    final Confirm confirm=new Confirm(getActivity());
                    confirm.getTvMessage().setText("Do you want to remove this from your list?");
                    confirm.show();
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Looks up the transport order at its position when Yes is pressed; a
                            // taken value of "N" keeps it.
                            if(transportList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                                Toast.makeText(getActivity(),"Order is not accepted yet",Toast.LENGTH_SHORT).show();
                                transportAdapter.notifyDataSetChanged();
                                confirm.dismiss();

                            }
                            else if(transportList.get(viewHolder.getAdapterPosition()).getDelivered().equals("N")){
                                Toast.makeText(getActivity(),"Check the delivered field first",Toast.LENGTH_SHORT).show();
                                transportAdapter.notifyDataSetChanged();
                                confirm.dismiss();

                            }
                            else{


                                // Sets only customerView to 0 under VEHICLE_REQUEST/key, and
                                // removes the row locally after the key has been read.
                                Map<String, Object> map = new HashMap<>();
                                map.put("customerView", 0);

                                FirebaseDatabase.getInstance().getReference().child("VEHICLE_REQUEST").child(transportList.get(viewHolder.getAdapterPosition()).getKey())
                                        .updateChildren(map);
                                transportList.remove(viewHolder.getAdapterPosition());
                                transportAdapter.notifyDataSetChanged();

                                confirm.dismiss();
                                Toast.makeText(getActivity(),"The entry is removed successfully",Toast.LENGTH_SHORT).show();

                            }






                        }
                    });

                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm.dismiss();
                            transportAdapter.notifyDataSetChanged();
                        }
                    });


                }
                else if(direction == ItemTouchHelper.RIGHT){
                    // Cancelling is offered only when taken is "N"; "Y" gets a refusal, and any
                    // other value does nothing.
                    if(transportList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                        final Confirm confirms=new Confirm(getActivity());
                        confirms.getTvMessage().setText("Are you sure about cancelling this order? This can't be undone!!!");
                        confirms.show();
                        confirms.getBtnYes().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Deletes the whole vehicle request node, then reloads every
                                // category through loadData.
                                FirebaseDatabase.getInstance().getReference().child("VEHICLE_REQUEST").child(transportList.get(viewHolder.getAdapterPosition()).getKey())
                                        .removeValue();
                                loadData();
                                confirms.dismiss();



                            }
                        });

                        confirms.getBtnNo().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirms.dismiss();
                                transportAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                    else if(transportList.get(viewHolder.getAdapterPosition()).getTaken().equals("Y")){
                        Toast.makeText(getActivity(),"You can't cancel this order now, it's already on the way",Toast.LENGTH_SHORT).show();
                        transportAdapter.notifyDataSetChanged();
                    }
                }

            }
        };

        // Swipes on the transport list go only to simpleCallback1.
        ItemTouchHelper itemTouchHelper1=new ItemTouchHelper(simpleCallback1);
        itemTouchHelper1.attachToRecyclerView(rvTransport);

        // Same flow as the parcel handler, on medicineList and medicineAdapter under the
        // "MEDICINE_ORDERS" node. Unlike the other two, onMove here refuses without showing a
        // toast.
        ItemTouchHelper.SimpleCallback simpleCallback2 = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {


                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                if(direction == ItemTouchHelper.LEFT){
                    final Confirm confirm=new Confirm(getActivity());
                    confirm.getTvMessage().setText("Do you want to remove this from your list?");
                    confirm.show();
                    confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A taken value of "N" or a delivered value of "N" keeps the medicine
                            // order and redraws its row.
                            if(medicineList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                                Toast.makeText(getActivity(),"Order is not accepted yet",Toast.LENGTH_SHORT).show();
                                medicineAdapter.notifyDataSetChanged();
                                confirm.dismiss();

                            }
                            else if(medicineList.get(viewHolder.getAdapterPosition()).getDelivered().equals("N")){
                                Toast.makeText(getActivity(),"Check the delivered field first",Toast.LENGTH_SHORT).show();
                                medicineAdapter.notifyDataSetChanged();
                                confirm.dismiss();

                            }
                            else{

                                // Hides the order by setting only customerView to 0 under
                                // MEDICINE_ORDERS/key, then drops it from medicineList.
                                Map<String, Object> map = new HashMap<>();
                                map.put("customerView", 0);

                                FirebaseDatabase.getInstance().getReference().child("MEDICINE_ORDERS").child(medicineList.get(viewHolder.getAdapterPosition()).getKey())
                                        .updateChildren(map);
                                medicineList.remove(viewHolder.getAdapterPosition());
                                medicineAdapter.notifyDataSetChanged();

                                confirm.dismiss();
                                Toast.makeText(getActivity(),"The entry is removed successfully",Toast.LENGTH_SHORT).show();
                            }





                        }
                    });

                    confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm.dismiss();
                            medicineAdapter.notifyDataSetChanged();
                        }
                    });


                }
                else if(direction == ItemTouchHelper.RIGHT){
                    // A medicine order can be cancelled only while taken is "N"; any other value
                    // either shows a refusal or does nothing.
                    if(medicineList.get(viewHolder.getAdapterPosition()).getTaken().equals("N")){
                        final Confirm confirms=new Confirm(getActivity());
                        confirms.getTvMessage().setText("Are you sure about cancelling this order? This can't be undone!!!");
                        confirms.show();
                        confirms.getBtnYes().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Deletes the medicine order node outright, then reloads all seven
                                // lists through loadData.
                                FirebaseDatabase.getInstance().getReference().child("MEDICINE_ORDERS").child(medicineList.get(viewHolder.getAdapterPosition()).getKey())
                                        .removeValue();
                                loadData();
                                confirms.dismiss();



                            }
                        });

                        confirms.getBtnNo().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirms.dismiss();
                                medicineAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                    else if(medicineList.get(viewHolder.getAdapterPosition()).getTaken().equals("Y")){
                        Toast.makeText(getActivity(),"You can't cancel this order now, it's already on the way",Toast.LENGTH_SHORT).show();
                        medicineAdapter.notifyDataSetChanged();
                    }
                }

            }
        };

        // Attaches the medicine swipe handler to rvMedicine only.
        ItemTouchHelper itemTouchHelper2=new ItemTouchHelper(simpleCallback2);
        itemTouchHelper2.attachToRecyclerView(rvMedicine);

    }

    /**
     * Forwards the Uri to the host activity. Nothing happens while the fragment is detached,
     * because mListener is then null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Failing here stops the fragment from being attached to an activity that cannot receive its
     * callbacks.
     */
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

    /**
     * Dropping the reference here keeps onButtonPressed from calling an activity that is no longer
     * attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * The host activity implements this so onButtonPressed can pass it a Uri; onAttach checks for
     * it.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
