/*
 * Hosts a medicine flow in two swipeable tabs, "Personal" and "Medicine", whose pages come from a
 * FoodPagerAdapter built in "Medicine" mode. Tab taps and page swipes are kept in step in both
 * directions. A menu item opens the phone dialer. The back button checks for tagged detail,
 * medcart and medorder fragments in that order. Leaving the cart needs two presses within 2000 ms
 * and deletes the user's FoodOrder entry, and leaving the order screen deletes it at once.
 */
package com.zenreria.codecompiler.delivery.Services.Medicine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Adapter.FoodPagerAdapter;
import com.zenreria.codecompiler.delivery.R;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Cart;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Detail;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_order;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_map;

public class Medicine extends AppCompatActivity implements Med1.OnFragmentInteractionListener, Med2.OnFragmentInteractionListener, Med3.OnFragmentInteractionListener, Fragment_map.OnFragmentInteractionListener, Fragment_Food_Detail.OnFragmentInteractionListener, Fragment_Food_order.OnFragmentInteractionListener, Fragment_Food_Cart.OnFragmentInteractionListener {
  TabLayout tabLayout;
  ViewPager viewPager;
  FoodPagerAdapter adapter;
  /**
   * Set on the first back press over the cart and cleared by a Handler after 2000 ms.
   */
  boolean doubleBackToExitPressedOnce = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_medicine);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    overridePendingTransition(R.anim.push_left, R.anim.push_left_t);
    tabLayout = findViewById(R.id.tablayout_medicine);
    viewPager = findViewById(R.id.viewpager_medicine);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    tabLayout.addTab(tabLayout.newTab().setText("Personal").setIcon(R.drawable.sanitary));
    tabLayout.addTab(tabLayout.newTab().setText("Medicine").setIcon(R.drawable.ic_medicine));

    // The adapter is built after both tabs are added, so it gets a page count of 2. Moving it
    // above addTab would give it no pages.
    adapter = new FoodPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), "Medicine");
    viewPager.setAdapter(adapter);
    // Page swipes move the tab indicator here, and the listener below makes tab taps move the
    // pager.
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
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.homepage_menu, menu);
    MenuItem menuItem = menu.findItem(R.id.home_menu);
    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // Returning false lets normal menu handling go on.
        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+10000000000")));
        return false;
      }
    });
    // Returning true makes the inflated menu show.
    return true;
  }

  @Override
  public void onBackPressed() {
    Fragment fte = getSupportFragmentManager().findFragmentByTag("detail");
    Fragment ftecart = getSupportFragmentManager().findFragmentByTag("medcart");
    Fragment ftecfoodOrder = getSupportFragmentManager().findFragmentByTag("medorder");
    // Over the detail fragment, the action bar is shown again and the fragment is popped with the
    // slide-right animation.
    if (fte != null && fte.isVisible()) {


      getSupportActionBar().show();

      super.onBackPressed();
      overridePendingTransition(R.anim.push_right, R.anim.push_right_t);

    } else if (ftecart != null && ftecart.isVisible()) {
      // The second press within 2000 ms of the first deletes FoodOrder/<UserID> and finishes the
      // activity. A first press, or one after the flag resets, only shows the warning.
      if (doubleBackToExitPressedOnce) {

        FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null)).removeValue();

        finish();
        return;
      }
      doubleBackToExitPressedOnce = true;
      Toast.makeText(this, "Order will be removed.\nYou need to stat from the beginning", Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          doubleBackToExitPressedOnce = false;
        }
      }, 2000);
    } else if (ftecfoodOrder != null && ftecfoodOrder.isVisible()) {

      // On the order screen a single press deletes the user's pending FoodOrder entry and pops
      // back one step.
      FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null)).removeValue();
      super.onBackPressed();
      overridePendingTransition(R.anim.push_right, R.anim.push_right_t);

    } else {
      super.onBackPressed();
      overridePendingTransition(R.anim.push_right, R.anim.push_right_t);
    }
  }

  /**
   * One empty callback serves all seven fragment listener interfaces this activity implements.
   */
  @Override
  public void onFragmentInteraction(Uri uri) {

  }
}
