/*
 * Hosts the food menu: a toolbar, eight category tabs and a ViewPager filled by FoodPagerAdapter,
 * with tab selection and paging kept in sync. The activity also serves as the interaction listener
 * for the tab and order fragments. Back-press handling depends on which tagged fragment is
 * visible. Leaving the cart or order screens deletes the user's "FoodOrder" node in Firebase,
 * keyed by the "UserID" stored in the "Login" preferences. From the cart, that deletion needs a
 * second back press within two seconds.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Adapter.FoodPagerAdapter;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.R;

public class Food extends AppCompatActivity implements
        Tab1.OnFragmentInteractionListener,
        Tab2.OnFragmentInteractionListener,
        Tab3.OnFragmentInteractionListener,
        Tab4.OnFragmentInteractionListener,
        Tab5.OnFragmentInteractionListener,
        Tab6.OnFragmentInteractionListener,
        Tab7.OnFragmentInteractionListener,
        Tab8.OnFragmentInteractionListener,
        Fragment_Food_order.OnFragmentInteractionListener,
        Fragment_Food_Detail.OnFragmentInteractionListener,
        Fragment_Food_Cart.OnFragmentInteractionListener,
        Fragment_map.OnFragmentInteractionListener
{

    ViewPager viewPager;
    FoodPagerAdapter adapter;
    TabLayout tabLayout;
    Progress progress;
    Demo demos;
    SharedPreferences sp;
    String demo;
    /**
     * Set by the first back press on the cart screen and cleared 2000 ms later by a delayed
     * Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    int x = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbars_food);
        setSupportActionBar(toolbar);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.push_left, R.anim.push_left_t);

        // The demo is shown only while the "foodSelect" key is absent from the "Login"
        // preferences.
        sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        if (!sp.contains("foodSelect")) {
            demos = new Demo(Food.this, getResources().getString(R.string.foodSelect), "foodSelect");
        }



        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        // The order of the tabs sets the page positions; the adapter gets the tab count, here 8,
        // and the "Food" label.
        tabLayout.addTab(tabLayout.newTab().setText("Fast food").setIcon(R.drawable.ic_fast_food));
        tabLayout.addTab(tabLayout.newTab().setText("Kabab").setIcon(R.drawable.ic_kabab));
        tabLayout.addTab(tabLayout.newTab().setText("Breakfast").setIcon(R.drawable.ic_bread));
        tabLayout.addTab(tabLayout.newTab().setText("Lucnh/Dinner").setIcon(R.drawable.ic_lunch));
        tabLayout.addTab(tabLayout.newTab().setText("Package").setIcon(R.drawable.ic_dinner));
        tabLayout.addTab(tabLayout.newTab().setText("Desert").setIcon(R.drawable.ic_pudding));
        tabLayout.addTab(tabLayout.newTab().setText("Cake").setIcon(R.drawable.ic_cake));
        tabLayout.addTab(tabLayout.newTab().setText("Sweet").setIcon(R.drawable.ic_laddu));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new FoodPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), "Food");
        viewPager.setAdapter(adapter);
        // These two listeners link the views both ways: swiping moves the tab indicator, and
        // tapping a tab moves the pager.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Checks run in a fixed order, detail, then cart, then order, and the first visible match
     * decides what happens.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("detail");
        Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("foodcart");
        Fragment fragment3 = getSupportFragmentManager().findFragmentByTag("foodOrder");

        if (fragment != null && fragment.isVisible()) {
            // The detail screen may have hidden the action bar, so it is shown again before going
            // back.
            getSupportActionBar().show();
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right, R.anim.push_right_t);
        } else if (fragment2 != null && fragment2.isVisible()) {
            // This is the second press within the window: the stored order is deleted and the
            // activity finishes instead of going back.
            if (doubleBackToExitPressedOnce) {
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                DatabaseReference databaseReference = firebaseDatabase.getReference();
                SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
                String id = pref.getString("UserID", null);
                databaseReference.child("FoodOrder").child(id).removeValue();
                finish();
                return;
            }

            // The first press only arms the flag and warns the user; nothing is removed yet.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(Food.this, "Order will be removed.\nYou need to stat from the beginning", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }else if(fragment3!=null && fragment3.isVisible()){
            // The order screen deletes the stored order at once, with no confirmation, and then
            // goes back.
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String id = pref.getString("UserID", null);
            databaseReference.child("FoodOrder").child(id).removeValue();
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right, R.anim.push_right_t);
        }
        else {
            // In every other case, this is a normal back step with the reverse slide animation.
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right, R.anim.push_right_t);
        }
    }

}
