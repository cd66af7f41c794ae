/*
 * Shows a delivery person one of three order views across seven order nodes; each node has a
 * section layout and a RecyclerView found at the same index of three parallel arrays. The chosen
 * view lives in show and title. loadData reads both, resets the sections and asks
 * Food_Filter_By_Catagory to fill every list for that view. A menu choice either sets the pair and
 * reloads, or puts settings or support over fragment_container_delivery on the back stack. When
 * that stack empties, loadData runs again and restores the title.
 */
package com.zenreria.codecompiler.delivery.DeliveryPanel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Customer_Settings;
import com.zenreria.codecompiler.delivery.Global_Fragments.Support_Fragment;
import com.zenreria.codecompiler.delivery.Global_Methods.Food_Filter_By_Catagory;
import com.zenreria.codecompiler.delivery.R;

/**
 * Home of a delivery person. One section per order node lists the open orders, today's
 * deliveries or the delivery history; the options menu switches between them and opens the
 * settings and support fragments in fragment_container_delivery.
 */
public class Welcome_Delivery extends AppCompatActivity implements Fragment_Customer_Settings.OnFragmentInteractionListener, Support_Fragment.OnFragmentInteractionListener {

    /**
     * Index i here matches index i of layoutIds and listIds, so the three arrays must keep the
     * same order and length.
     */
    String[] nodes = {"FOOD_ORDERS", "MEDICINE_ORDERS", "PARCEL", "VEHICLE_REQUEST", "HOME_MADE_ORDERS", "GROCERY_ORDERS", "LAUNDRY_ORDERS"};
    int[] layoutIds = {R.id.ly_delivery_food, R.id.ly_delivery_medicine, R.id.ly_delivery_parcel, R.id.ly_delivery_vehicle, R.id.ly_delivery_homemade, R.id.ly_delivery_grocery, R.id.ly_delivery_laundry};
    int[] listIds = {R.id.rv_delivery_food, R.id.rv_delivery_medicine, R.id.rv_delivery_parcel, R.id.rv_delivery_vehicle, R.id.rv_delivery_homemade, R.id.rv_delivery_grocery, R.id.rv_delivery_laundry};

    /**
     * These are sized 7 by hand while onCreate fills them up to nodes.length, so a node added
     * without growing them throws ArrayIndexOutOfBoundsException.
     */
    LinearLayout[] layouts = new LinearLayout[7];
    RecyclerView[] lists = new RecyclerView[7];
    /**
     * One pull-to-refresh layout shared by all seven lists; every helper call in loadData receives
     * it.
     */
    SwipeRefreshLayout swipe;
    /**
     * Only the Open branch passes this image on, and loadData hides it for the other two views.
     */
    ImageView ivEmpty;
    // The list being shown: "Open", "Today" or "History", with its title.
    String show = "Open";
    String title = "Open orders";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_delivery);

        swipe = findViewById(R.id.swipe_delivery);
        ivEmpty = findViewById(R.id.iv_delivery_empty);
        // Binds each section and list by index before any listener or loadData can reach them.
        for (int i = 0; i < nodes.length; i++) {
            layouts[i] = findViewById(layoutIds[i]);
            lists[i] = findViewById(listIds[i]);
        }

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Leaving the last fragment (detail, settings or support) gives the title back and
        // reloads the list, so an order just taken leaves the open orders.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A nonzero count means a fragment still covers the lists, so nothing reloads
                // then.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    loadData();
                }
            }
        });

        // The first load uses the field defaults, the open orders.
        loadData();
    }

    private void loadData() {
        // Setting the title first replaces the Settings or Support title when the back stack
        // empties.
        setTitle(title);
        // Null when Login holds no UserID; only the Today and History calls use it, so open orders
        // load without it.
        String contact = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null);
        // orderAcceptDelivery only shows a section and hides the image when it finds orders, so
        // both are reset first. The other two lists take no section, so every section shows.
        ivEmpty.setVisibility(show.equals("Open") ? View.VISIBLE : View.GONE);
        for (int i = 0; i < nodes.length; i++) {
            if (show.equals("Open")) {
                layouts[i].setVisibility(View.GONE);
                Food_Filter_By_Catagory.orderAcceptDelivery(this, lists[i], nodes[i], layouts[i], swipe, ivEmpty);
            } else if (show.equals("Today")) {
                layouts[i].setVisibility(View.VISIBLE);
                Food_Filter_By_Catagory.orderDelivery(this, lists[i], nodes[i], contact, swipe);
            } else {
                layouts[i].setVisibility(View.VISIBLE);
                Food_Filter_By_Catagory.orderDeliveryHistory(this, lists[i], nodes[i], contact, swipe);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome_delivery_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each list choice sets show and title together, because loadData reads both.
        if (id == R.id.menu_delivery_open) {
            show = "Open";
            title = "Open orders";
            loadData();
        } else if (id == R.id.menu_delivery_today) {
            show = "Today";
            title = "Today's deliveries";
            loadData();
        } else if (id == R.id.menu_delivery_history) {
            show = "History";
            title = "Delivery history";
            loadData();
        } else if (id == R.id.menu_delivery_settings) {
            Fragment fragment = new Fragment_Customer_Settings();
            Bundle bundle = new Bundle();
            // The settings fragment gets "Delivery" as "database", while support gets the same
            // value as "catagory".
            bundle.putString("database", "Delivery");
            fragment.setArguments(bundle);
            // addToBackStack lets Back pop the fragment, and the emptied stack then triggers the
            // reload registered in onCreate.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_delivery, fragment).addToBackStack(null).commit();
            // This title stays until the back stack empties and loadData sets title again.
            setTitle("Settings");
        } else if (id == R.id.menu_delivery_support) {
            Fragment fragment = new Support_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("catagory", "Delivery");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_delivery, fragment).addToBackStack(null).commit();
            setTitle("Support");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
