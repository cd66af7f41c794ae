/*
 * Runs the customer's screen as one activity: onCreate fixes portrait, titles the action bar and
 * puts the home page into fragment_container, and each menu choice replaces that container with a
 * new page on the back stack. A single empty onFragmentInteraction answers every hosted fragment's
 * listener. Back is routed by which tagged fragment is visible: detail, cart, order form or home.
 * The cart and home branches share one flag that a Handler clears after 2000 ms. Leaving the cart
 * or the order form deletes the user's FoodOrder node.
 */
package com.zenreria.codecompiler.delivery.CustomerPanel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Adapter.Refer_Adapter;
import com.zenreria.codecompiler.delivery.Constructor.REFER;
import com.zenreria.codecompiler.delivery.Global_Fragments.Support_Fragment;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Cart;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Detail;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_order;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_map;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer's main screen: opens on Fragment_Customer_Home in fragment_container; the menu opens
 * ongoing orders, settings, support and the referral list. The trending chain (detail, order,
 * cart) also runs here, and the cart's map goes into fragment_container_food laid over it.
 */
public class Welcome_Purchase extends AppCompatActivity implements
        Fragment_Food_Detail.OnFragmentInteractionListener,
        Fragment_Food_order.OnFragmentInteractionListener,
        Fragment_Food_Cart.OnFragmentInteractionListener,
        Fragment_map.OnFragmentInteractionListener,
        Fragment_Detail_Order_Customer.OnFragmentInteractionListener,
        Fragment_Customer_Ongoing_Order.OnFragmentInteractionListener,
        Fragment_Customer_Settings.OnFragmentInteractionListener,
        Support_Fragment.OnFragmentInteractionListener
{

    /**
     * One flag serves both the cart and the home double-press checks; a first press sets it and a
     * Runnable posted for 2000 ms later clears it.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_purchase);
        // Locks the screen to portrait, so layouts are not rebuilt on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().setTitle("What are you looking for?");
        // The home page is put in without a back-stack entry, so the entry count is 0 while it
        // shows; onBackPressed uses that to treat it as home.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Fragment_Customer_Home()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome_purchase_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // One Bundle per selection, given only to the settings and support pages.
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.menu_ongoing_order:
                fragment = new Fragment_Customer_Ongoing_Order();
                break;
            case R.id.menu_settings:
                fragment = new Fragment_Customer_Settings();
                // The settings page gets "Customer" under the key "database" in its arguments.
                bundle.putString("database", "Customer");
                fragment.setArguments(bundle);
                break;
            case R.id.menu_support:
                fragment = new Support_Fragment();
                // The support page gets "Customer" under the key "catagory" in its arguments.
                bundle.putString("catagory", "Customer");
                fragment.setArguments(bundle);
                break;
            case R.id.menu_refer:
                fragment = new Refer();
                break;
            default:
                // Items not listed go to the superclass, and the back stack is left unchanged.
                return super.onOptionsItemSelected(item);
        }
        // Each menu page is put on the back stack; it has none of the checked tags, so Back
        // reaches the last branch of onBackPressed and pops back to the page before.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragment_container, fragment).commit();
        return true;
    }

    /**
     * One empty body serves every listed listener interface that declares
     * onFragmentInteraction(Uri).
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    // "Rate now" of the home page's Facebook prompt: shares the app's store page on Facebook.
    public void facebook() {
        // Builds the store link from the running package name, so it follows the app id of the
        // installed build.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Uri.encode escapes the store link, its ? and = included, so the whole link travels as
        // the single u parameter of the sharer URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))));
    }

    @Override
    public void onBackPressed() {
        // Each page is looked up by tag; one not added under that tag gives null, which every
        // branch checks before isVisible.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("detail");
        Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("foodcarts");
        Fragment fragment3 = getSupportFragmentManager().findFragmentByTag("foodOrder");
        Fragment home = getSupportFragmentManager().findFragmentByTag("customerHome");

        // Leaving the detail view restores the action bar before popping back.
        if (fragment != null && fragment.isVisible()) {
            getSupportActionBar().show();
            super.onBackPressed();
        } else if (fragment2 != null && fragment2.isVisible()) {
            if (doubleBackToExitPressedOnce) {
                // Second press within 2000 ms: removes the whole FoodOrder/<UserID> node, every
                // cart line of this user, then pops the cart.
                FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null)).removeValue();
                super.onBackPressed();
                return;
            }
            // First press only warns; the cart stays until a second press comes before the flag is
            // cleared.
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Order will be removed.\nYou need to stat from the beginning", Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread, where onBackPressed runs, so the reset runs
            // there too after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else if (fragment3 != null && fragment3.isVisible()) {
            // On the order form one press is enough: the user's cart node is removed and the page
            // pops, with no confirmation.
            FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null)).removeValue();
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 || (home != null && home.isVisible())) {
            // Home page, the first one or the one the cart opens after an order: a second press
            // within 2000 ms leaves the app, so the used cart on the back stack never comes back.
            if (doubleBackToExitPressedOnce) {
                // Second press within 2000 ms closes the activity rather than popping to an
                // earlier page.
                finish();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // Any other page, e.g. one opened from the menu, simply pops.
            super.onBackPressed();
        }
    }

    /**
     * Referral page: the users under REFER/<UserID>, shown through Refer_Adapter.
     */
    public static class Refer extends Fragment {
        /**
         * Kept by the fragment instance and passed to the adapter by reference, so rows added in
         * the listener show after notifyDataSetChanged.
         */
        List<REFER> list = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The inflated root is cast straight to RecyclerView, so welcome_refer_list must have
            // a RecyclerView as its root.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.welcome_refer_list, container, false);
            final Refer_Adapter adapter = new Refer_Adapter(getActivity(), list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The current user's id comes from the Login preferences; the REFER child of that id
            // holds the referrals.
            String id = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null);
            // A single-value read: the list is loaded once each time the view is created and does
            // not follow later changes.
            FirebaseDatabase.getInstance().getReference().child("REFER").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared first because the list outlives the view, so a recreated view would
                    // otherwise append the same referrals again.
                    list.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // Each child is mapped to a REFER by property name, in the order the
                        // database returns them.
                        list.add(snapshot.getValue(REFER.class));
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            return recyclerView;
        }
    }
}
