/*
 * Shows one shop item's details passed in through the fragment arguments, loads its existing
 * ratings from the Firebase Realtime Database, and leads the user on to an order screen. On view
 * creation it fills the views from the argument bundle, maps the subDatabase value to an order
 * node, container and tag, and reads the item's RATING children once to fill the list and count
 * raters. Tapping the add view scans the mapped order node for this user's orders of the item. If
 * any exist, a rating dialog opens first; otherwise goToCart runs at once. Submitting a rating
 * writes a new rating entry and recomputes the item's average before calling goToCart, which opens
 * Fragment_Food_order with the item data as a string array.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Adapter.Rating_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.RATING;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Fragment_Food_Detail extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host activity callback, set in onAttach and cleared in onDetach; onButtonPressed only calls
     * it while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public Fragment_Food_Detail()
    {
        // Required empty public constructor
    }
    TextView tvItemName;
    TextView tvItemDetail;
    TextView tvItemDiscount;
    TextView tvItemPrice;
    TextView tvTime;
    TextView tvRating;

    ImageView ivLogo;
    ImageView ivMain;

    LinearLayout layDetail;
    LinearLayout lyTime;

    /**
     * The fragment's argument bundle; every item value shown here and every value passed on in
     * goToCart is read from it by string key.
     */
    Bundle bundle;
    String[] shop;
    SharedPreferences sp;
    int discount,container;
    /**
     * database is the item node read from the subDatabase argument, and orderDatabase is the order
     * node chosen from it in onViewCreated; container and tag are set with it only for FOODITEM,
     * MEDICINES, FOODITEM_res and Trending.
     */
    String database,orderDatabase;
    String from;
    String key;

    Button btnLater;
    Button btnRate;
    Dialog dialog;
    CardView cardPositive;
    CardView cardNegative;
    RatingBar ratingBar;
    EditText etComment;
    RecyclerView rvRating;
    List<RATING> ratingList;
    Rating_Adapter ratingAdapter;

    TextView tvAdd;

    /**
     * ratingValue holds the rating bar value as text after each change; tag is the fragment tag
     * passed to replace together with container.
     */
    String ratingValue,tag;

    /**
     * newRate is the star value picked in the dialog and stays 0 until the rating bar changes,
     * which the rate button checks; rate is the item's current average parsed from ItemRating.
     */
    float newRate;
    float rate;
    /**
     * Number of ratings stored under the item's RATING node, counted once when the view is created
     * and used as the weight of the old average.
     */
    long person;
    String ratingKey;
    /**
     * present is the new average written back as the item's rating; ratingKey is the generated key
     * of the rating entry being saved.
     */
    float present;
    String userId;
    /**
     * Orders by this user that mention this item, refilled on each tap of the add view.
     */
    List<ORDER> list;
    String demo;
    Progress progress;
    int newPrice;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_Food_Detail.
     */
    public static Fragment_Food_Detail newInstance(String param1, String param2) {
        // Both values go into the arguments bundle so they survive fragment recreation and are
        // read back in onCreate.
        Fragment_Food_Detail fragment = new Fragment_Food_Detail();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment__food__detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Login preferences supply the user id, the reviewer name for new ratings, and the
        // foodAdd flag.
        sp = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        if (!sp.contains("foodAdd"))
        {
            new Demo(getActivity(),getResources().getString(R.string.foodAdd),"foodAdd");
        }
        progress = new Progress(getActivity());
        // userId is null when no UserID was saved; it is compared with each order's customer
        // contact when the add view is tapped.
        userId = sp.getString("UserID",null);
        list = new ArrayList<>();
        //--------------------------------------SPECIFIC VIEWS------------------------
        ivMain = (ImageView) view.findViewById(R.id.iv_food_detail_image);

        tvItemName = (TextView) view.findViewById(R.id.tv_food_detail_itemName);
        tvItemDetail = (TextView) view.findViewById(R.id.tv_food_detail_detail);
        tvItemDiscount = (TextView) view.findViewById(R.id.tv_food_detail_discount);
        tvRating = (TextView) view.findViewById(R.id.tv_food_detail_rating);
        tvItemPrice = (TextView) view.findViewById(R.id.tv_food_detail_price);
        ivLogo = (ImageView) view.findViewById(R.id.iv_food_detail_logo);
        tvTime = (TextView) view.findViewById(R.id.tv_food_detail_openTime);

        bundle = getArguments();
        layDetail = (LinearLayout) view.findViewById(R.id.lay_food_detail);
        lyTime = (LinearLayout) view.findViewById(R.id.lyTime_detail);
        tvAdd = (TextView) view.findViewById(R.id.tv_food_detail_cart);

        // The rating dialog is built once here and reused on every tap; its title bar is removed
        // and its window background made transparent.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog_layout);

        // These views belong to the dialog's content, so they must be looked up on the dialog
        // rather than on the fragment view.
        btnLater = (Button) dialog.findViewById(R.id.btn_negative);
        ratingBar = (RatingBar) dialog.findViewById(R.id.rt_food_rating_bar);
        etComment = (EditText) dialog.findViewById(R.id.et_rating_comment);
        btnRate = (Button) dialog.findViewById(R.id.btn_positive);
        cardPositive = (CardView) dialog.findViewById(R.id.card_rating_positive);
        cardNegative = (CardView) dialog.findViewById(R.id.card_rating_negative);

        ratingBar.setEnabled(true);

        rvRating = (RecyclerView) view.findViewById(R.id.rv_food_detail_rating);
        ratingList = new ArrayList<>();

        rvRating.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same ratingList instance, so entries added by the Firebase
        // listener below appear after notifyDataSetChanged.
        ratingAdapter = new Rating_Adapter(getActivity(),ratingList);
        rvRating.setAdapter(ratingAdapter);

        //--------------------------------------SPECIFIC VIEWS------------------------

        key = bundle.getString("ItemKey");

        tvItemName.setText(bundle.getString("ItemName"));
        tvItemPrice.setText("Price: "+bundle.getString("ItemPrice") + " BDT");
        // ItemDetail must be present in the arguments; an empty string hides the whole detail
        // block instead of showing blank text.
        if (bundle.getString("ItemDetail").isEmpty())
        {
            layDetail.setVisibility(View.GONE);
        }
        else
        {
            tvItemDetail.setText(bundle.getString("ItemDetail"));
        }
        Glide.with(getActivity()).load(bundle.getString("ItemImage")).centerCrop().into(ivMain);
        Glide.with(getActivity()).load(bundle.getString("ShopLogo")).centerCrop().into(ivLogo);

        // Discount and rating labels are only made visible when the value is not the string "0";
        // for example ItemDiscount "15" shows "15 % off".
        if (!bundle.getString("ItemDiscount").equals("0")) {
            tvItemDiscount.setVisibility(View.VISIBLE);
            tvItemDiscount.setText(bundle.getString("ItemDiscount") + " % off");
        }
        if (!bundle.getString("ItemRating").equals("0")) {
            tvRating.setVisibility(View.VISIBLE);
            tvRating.setText(bundle.getString("ItemRating"));
        }

        // from is the database argument and picks the container in goToCart; database names the
        // node that holds the item and its ratings.
        from = bundle.getString("database");

        database = bundle.getString("subDatabase");

        // Maps the item node to its order node; medicines also hide the opening-time row.
        if (database.equals("FOODITEM"))
        {
            orderDatabase = "FOOD_ORDERS";
            container = R.id.frame_food;
            tag = "foodOrder";
        }
        else if (database.equals("MEDICINES"))
        {
            orderDatabase = "MEDICINE_ORDERS";
            container = R.id.frame_medicine_home;
            tag = "medorder";
            lyTime.setVisibility(View.GONE);

        }
        else if (database.equals("FOODITEM_res"))
        {
            orderDatabase = "FOOD_ORDERS";
            container = R.id.frame_restaurent;
            tag = "foodOrder";
        }
        else if (database.equals("GROCERY_ITEMS"))
        {
            orderDatabase = "GROCERY_ORDERS";
        }
        else if (database.equals("HOME_MADE_ITEMS"))
        {
            orderDatabase = "HOME_MADE_ORDERS";
        }
        else if (database.equals("LAUNDRY_ITEMS"))
        {
            orderDatabase = "LAUNDRY_ORDERS";
        }
        else if (database.equals("Trending"))
        {
            orderDatabase = "FOOD_ORDERS";
            container = R.id.fragment_container;
            tag = "trending";
        }

        // For openTime "10" and closeTime "22" this shows three lines: "10 o' clock", "to", "22 o'
        // clock".
        tvTime.setText(bundle.getString("openTime")+" o' clock\nto\n"+bundle.getString("closeTime")+" o' clock");

        // ItemRating must parse as a float; for example "4.25" becomes the old average used when a
        // new rating is added.
        rate = Float.parseFloat(bundle.getString("ItemRating"));

        // Reads database/key/RATING once: each child becomes a RATING row in the list, and the
        // child count becomes person. Read errors are ignored, leaving person at 0 and the list
        // empty.
        FirebaseDatabase.getInstance().getReference().child(database).child(key).child("RATING").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                person = dataSnapshot.getChildrenCount();

                if (dataSnapshot.hasChildren())
                {
                    for (DataSnapshot d : dataSnapshot.getChildren())
                    {
                        RATING rating = d.getValue(RATING.class);

                        ratingList.add(rating);
                        ratingAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Touching the stars swaps the dialog's negative card for the positive one; returning
        // false lets the rating bar still handle the touch itself.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cardNegative.setVisibility(View.GONE);
                cardPositive.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Records the chosen value both as text and as newRate, which the rate button requires to
        // be non-zero.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                ratingValue = String.valueOf(ratingBar.getRating());
                newRate = rating;
            }
        });


        // Same card swap as the rating bar, so touching the comment box also reveals the rate
        // action.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cardNegative.setVisibility(View.GONE);
                cardPositive.setVisibility(View.VISIBLE);

                return false;
            }
        });

        // Shows progress, then scans every order in orderDatabase to choose between the rating
        // dialog and going straight to the order screen.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                // Cleared first so that repeated taps do not accumulate matches from earlier
                // scans.
                if (list.size()>0)
                {
                    list.clear();
                }
                FirebaseDatabase.getInstance().getReference().child(orderDatabase).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot d : dataSnapshot.getChildren())
                        {
                            ORDER order = d.getValue(ORDER.class);
                            // An order counts only when its customer contact equals the stored
                            // user id and its item text contains this item's name as a substring;
                            // for example, an item "Tea" also matches an order item "Iced Tea".
                            if (order.getCustomerContact().equals(userId))
                            {
                                if (order.getItem().contains(bundle.getString("ItemName")))
                                {
                                    list.add(order);
                                }
                            }
                        }

                        // A matching order means this user has ordered the item before, so
                        // progress is hidden here and the dialog opens; without a match, goToCart
                        // dismisses progress itself.
                        if (list.size()>0)
                        {
                            progress.dismiss();
                            dialog.show();
                        }
                        else if (list.size()>5)
                        {
                            goToCart();
                        }
                        else
                        {
                            goToCart();
                        }
                    }

                    // On a read failure progress is hidden and the error text is shown; no
                    // navigation happens.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        progress.dismiss();
                        Toast.makeText(getActivity(), "" + databaseError, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Skipping the rating still proceeds to the order screen.
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToCart();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks submission until a star value is chosen; the dialog stays open.
                if (newRate == 0) {
                    Toast.makeText(getActivity(), "Please select a rating", Toast.LENGTH_SHORT).show();
                    return;
                }

                // push() on the root only generates a unique key; the entry is written with it
                // under the item's RATING node below.
                ratingKey = FirebaseDatabase.getInstance().getReference().push().getKey();
                // Weighted running average: with rate 4.0 over person 3 and newRate 5, (4.0*3+5)/4
                // = 4.25.
                present = ((rate*person)+newRate)/(person+1);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN
                );
                Toast.makeText(getActivity(), "Thanks for the rating", Toast.LENGTH_SHORT).show();

                // The star value is stored as two-decimal text in US format, so 3.5 becomes
                // "3.50"; the reviewer name comes from the Name preference.
                RATING rating = new RATING(etComment.getText().toString(),String.format(Locale.US,"%.02f",newRate),ratingKey,sp.getString("Name",null));
                FirebaseDatabase.getInstance().getReference().child(database).child(key).child("RATING").child(ratingKey).setValue(rating);

                // updateChildren changes only the rating field of the item node and leaves its
                // other fields as they are; 4.25 is stored as "4.25".
                Map<String,Object> map = new HashMap<String, Object>();
                map.put("rating",String.format(Locale.US,"%.02f",present));
                FirebaseDatabase.getInstance().getReference().child(database).child(key).updateChildren(map);

                dialog.dismiss();
                goToCart();
            }
        });

    }

    /**
     * Builds the order screen's arguments from the item bundle and swaps that screen in with a
     * back-stack entry named Food_order, so Back returns to this detail view.
     */
    private void goToCart() {
        // The eight entries are positional: shop name, shop id, item name, detail, price,
        // discount, from and database, so any reader of this array depends on these indexes.
        shop = new String[]{bundle.getString("ShopName"), bundle.getString("ShopId"), bundle.getString("ItemName"),
                bundle.getString("ItemDetail"), bundle.getString("ItemPrice"), bundle.getString("ItemDiscount"), from,database};

        // This local bundle shadows the field; the item values above were already read from the
        // field before it is created.
        Bundle bundle = new Bundle();
        bundle.putStringArray("Shop", shop);

        Fragment_Food_order fragment_food_order = new Fragment_Food_order();
        fragment_food_order.setArguments(bundle);
        progress.dismiss();
        // from takes priority here: FOODITEM_res and Trending use fixed containers with tag
        // foodOrder, and every other value falls back to the container and tag set in
        // onViewCreated.
        if (from.equals("FOODITEM_res")) {
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Food_order").replace(R.id.frame_restaurent, fragment_food_order,"foodOrder").commit();
        } else if (from.equals("Trending")){
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Food_order").replace(R.id.fragment_container, fragment_food_order,"foodOrder").commit();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Food_order").replace(container, fragment_food_order,tag).commit();
        }
    }

    /**
     * Forwards a Uri to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Attaching to a context that does not implement OnFragmentInteractionListener fails at once
     * with a RuntimeException.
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
     * Clearing the reference stops callbacks to an activity the fragment is no longer attached to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the given Uri.
         */
        void onFragmentInteraction(Uri uri);
    }
}
