/*
 * Shows one selected food item from a shop, lists that shop's other items from a Realtime Database
 * node, and lets the user put the selected item into their cart and go on to the cart screen. All
 * of it is wired in onViewCreated from the "Shop" string array argument. The list loads once, and
 * the plus and minus icons edit the quantity text. The checkbox writes or deletes one cart record
 * under a key generated for this view, and the confirm link opens Fragment_Food_Cart in a
 * container picked by the caller's origin tag. The quantity is locked while the box is checked, so
 * the stored record matches what is shown.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Adapter.Food_List_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Constructor.FOODCART;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment_Food_order.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_Food_order#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_Food_order extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tvShopName, tvFoodName, tvFoodPrice, tvQuantity, tvOrder, tvConfirmOrder;
    ImageView ivAdd, ivRemove;
    CheckBox cart;
    RecyclerView rvFoodOrder;

    Food_List_Adapter adapter;
    /**
     * Backing list shared with the adapter; the listener clears and refills this same instance and
     * then notifies the adapter, so it must not be replaced once the adapter is built.
     */
    List<FOOD> foods;

    Bundle bundle;
    /**
     * Read by index: 0 shop name, 1 shop ID, 2 selected food name, 4 price and 5 discount as
     * integer strings, 6 the origin tag that picks the cart container, 7 the database child
     * holding the menu; index 3 is not read here.
     */
    String[] shop;
    /**
     * Set only when the checkbox is checked; amount is price times quantity, and the discount is
     * stored beside it rather than subtracted.
     */
    int quantity, itemPrice;
    int discount, amount;
    /**
     * itemKey is the cart record's key, created once per view so that checking and unchecking the
     * box write and delete the same node.
     */
    String itemKey, database, from;
    SharedPreferences sp;

    private OnFragmentInteractionListener mListener;

    public Fragment_Food_order() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_Food_order.
     */
    public static Fragment_Food_order newInstance(String param1, String param2) {
        Fragment_Food_order fragment = new Fragment_Food_order();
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
        return inflater.inflate(R.layout.fragment_food_order, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Food Order");

        // Demo section
        android.content.SharedPreferences preferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The walkthrough is shown only while the Login preferences have no foodCart entry; that
        // key name is passed to Demo.
        if (!preferences.contains("foodCart")) {
            new Demo(getActivity(), getResources().getString(R.string.foodCart), "foodCart");
        }

        bundle = getArguments();

        tvShopName = view.findViewById(R.id.tv_food_order_shopName);
        tvFoodName = view.findViewById(R.id.tv_food_order_foodName);
        tvFoodPrice = view.findViewById(R.id.tv_food_order_foodPrice);
        rvFoodOrder = view.findViewById(R.id.rv_food_order_menuItem);
        rvFoodOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvQuantity = view.findViewById(R.id.tv_food_order_quantity);
        ivAdd = view.findViewById(R.id.iv_food_order_add);
        ivRemove = view.findViewById(R.id.iv_food_order_remove);
        cart = view.findViewById(R.id.ch_food_order_cart);
        tvConfirmOrder = view.findViewById(R.id.food_order_confirmOrder);

        foods = new ArrayList<>();
        // push().getKey() creates a unique key on the client without writing anything; nothing is
        // stored until the checkbox is checked.
        itemKey = FirebaseDatabase.getInstance().getReference().push().getKey();
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        cart.setChecked(false);

        // With no arguments only the views are bound; no list, quantity or listeners are set up.
        if (bundle != null) {
            shop = bundle.getStringArray("Shop");
            tvShopName.setText(shop[0]);
            tvFoodName.setText(shop[2]);
            tvFoodPrice.setText(shop[4]);

            adapter = new Food_List_Adapter(getActivity(), foods);
            rvFoodOrder.setAdapter(adapter);

            from = shop[6];
            database = shop[7];

            // Reads the whole node once instead of listening for changes, so later menu edits
            // appear only when the view is created again.
            FirebaseDatabase.getInstance().getReference().child(database).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Clearing first keeps entries from doubling if the callback runs
                            // while the list already holds items.
                            if (foods.size() > 0) {
                                foods.clear();
                            }

                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                FOOD foodData = data.getValue(FOOD.class);
                                // Keeps items whose shop ID equals shop[1] and whose name differs
                                // from the selected food shop[2]; for a shop with Burger, Fries
                                // and Cola where Burger was chosen, the list shows Fries and Cola.
                                if (!foodData.getFoodName().equals(shop[2]) && foodData.getShopID().equals(shop[1])) {
                                    foods.add(foodData);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // A cancelled read is ignored, leaving the list empty.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

            // The quantity lives only in this text view; every handler parses it back, so it must
            // always hold a plain integer.
            tvQuantity.setText("1");

            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits are blocked while checked, so the quantity in the stored cart record
                    // cannot drift from the one shown.
                    if (!cart.isChecked()) {
                        int q = Integer.valueOf(tvQuantity.getText().toString()) + 1;
                        tvQuantity.setText(String.valueOf(q));
                    }
                }
            });

            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cart.isChecked()) {
                        // The floor is 1: at 1 the tap does nothing.
                        if (Integer.valueOf(tvQuantity.getText().toString()) > 1) {
                            int q = Integer.valueOf(tvQuantity.getText().toString()) - 1;
                            tvQuantity.setText(String.valueOf(q));
                        }
                    }
                }
            });

            // The click listener runs after the tap has toggled the box, so isChecked reports the
            // new state; setChecked calls from code do not trigger it.
            cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cart.isChecked()) {
                        itemPrice = Integer.valueOf(shop[4]);
                        discount = Integer.valueOf(shop[5]);
                        quantity = Integer.valueOf(tvQuantity.getText().toString());
                        // Example: price "120" and quantity 3 give amount 360; the discount from
                        // shop[5] is stored unchanged and not applied to the amount.
                        amount = itemPrice * quantity;
                        FOODCART foodcart = new FOODCART(shop[2], itemKey, shop[1], itemPrice, discount, quantity, amount);
                        // The record path is FoodOrder, then the UserID from Login preferences,
                        // then itemKey; setValue replaces any earlier record at that key, so
                        // checking again after a quantity change overwrites rather than adds.
                        FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(sp.getString("UserID", null)).child(itemKey).setValue(foodcart);
                        Toast.makeText(getActivity(), "Item added to cart", Toast.LENGTH_SHORT).show();
                    } else {
                        // Deletes the same node the checked branch wrote, found through the same
                        // itemKey.
                        FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(sp.getString("UserID", null)).child(itemKey).removeValue();
                        Toast.makeText(getActivity(), "Item removed from cart", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvConfirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going to the cart is allowed only while this item's record is in the cart.
                    if (cart.isChecked()) {
                        Bundle bundle_food = new Bundle();
                        // This local shadows the checkbox field, which is why the resets below go
                        // through Fragment_Food_order.this.
                        Fragment cart = new Fragment_Food_Cart();
                        bundle_food.putString("database", database);
                        cart.setArguments(bundle_food);

                        // The origin tag picks which frame the cart replaces: MEDICINES, FOODITEM,
                        // FOODITEM_res and Trending each have their own, and any other value
                        // leaves the screen unchanged. Each transaction goes on the back stack as
                        // FoodCart, so Back returns here.
                        if (from.equals("MEDICINES")) {
                            getFragmentManager().beginTransaction().replace(R.id.frame_medicine_home, cart, "medcart").addToBackStack("FoodCart").commit();
                        } else if (from.equals("FOODITEM")) {
                            getFragmentManager().beginTransaction().replace(R.id.frame_food, cart, "foodcart").addToBackStack("FoodCart").commit();
                            // setChecked does not fire the click listener, so the cart record
                            // stays in the database; only the MEDICINES branch leaves the box
                            // checked.
                            Fragment_Food_order.this.cart.setChecked(false);
                        } else if (from.equals("FOODITEM_res")) {
                            getFragmentManager().beginTransaction().replace(R.id.frame_restaurent, cart, "foodcart").addToBackStack("FoodCart").commit();
                            Fragment_Food_order.this.cart.setChecked(false);
                        }  else if (from.equals("Trending")) {
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, cart, "foodcarts").addToBackStack("FoodCart").commit();
                            Fragment_Food_order.this.cart.setChecked(false);
                        }
                    } else {
                        Toast.makeText(getActivity(), "You need to select main item first", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Passes the URI to the host activity when one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; attaching to any other context throws at once.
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
        // Cleared so the detached fragment keeps no reference to the activity.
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
