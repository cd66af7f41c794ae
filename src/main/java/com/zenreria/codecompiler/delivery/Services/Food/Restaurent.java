/*
 * Shows the items of one Firebase node, picked by the "database" intent extra, in a
 * pull-to-refresh list with a toolbar search. The two node names "GROCERY_ITEMS" and
 * "LAUNDRY_ITEMS" list every item. Any other value is read as a shop's node and filtered by the
 * "key" extra. Both the initial load and each refresh go through loadData, and each change to the
 * search text runs a matching Food_Filter_By_Catagory search. The back button acts on whichever of
 * the detail, cart or order fragments is visible, and leaving the cart or order screen deletes the
 * user's pending FoodOrder entry.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Global_Methods.Demo;
import com.zenreria.codecompiler.delivery.Global_Methods.Food_Filter_By_Catagory;
import com.zenreria.codecompiler.delivery.R;

public class Restaurent extends AppCompatActivity implements  Fragment_Food_Cart.OnFragmentInteractionListener,Fragment_Food_Detail.OnFragmentInteractionListener, Fragment_map.OnFragmentInteractionListener,Fragment_Food_order.OnFragmentInteractionListener {
    //Defining variables
    RecyclerView recyclerView;
    Demo demos;
    /**
     * database holds the intent extra and picks both the node to read and which loader or search
     * method is used.
     */
    String subDatabase,database,orderDatabase;
    LinearLayout ly;
    SwipeRefreshLayout swipe;
    SearchView searchView;
    SharedPreferences sp;
    TextView tvAddress,tvName;
    /**
     * Set by the first back press on the cart screen and cleared again by a Handler 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_restaurent);
        // Every later branch calls equals on this value, so the launching intent must carry a
        // "database" extra.
        database = (String) getIntent().getExtras().get("database");
        overridePendingTransition(R.anim.push_left,R.anim.push_left_t);
        Toolbar toolbar = findViewById(R.id.toolbars_food_restaurent);
        setSupportActionBar(toolbar);
        // The title is fixed for the two catalogue nodes, and for a shop it comes from the
        // "shopName" extra.
        if (database.equals("GROCERY_ITEMS")){
      getSupportActionBar().setTitle("All Grocery Items");
    }
        else if (database.equals("LAUNDRY_ITEMS")){
      getSupportActionBar().setTitle("Laundry Services");

    }
        else {
      getSupportActionBar().setTitle((String) getIntent().getExtras().get("shopName"));
    }
        // Portrait is forced after the layout is set and stays for the life of the activity.
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Defining variables
        recyclerView = findViewById(R.id.rv_restaurent_view);
        swipe = findViewById(R.id.sw_restaurent);
        ly = findViewById(R.id.ly_restaurent_coming_soon);
    sp = getSharedPreferences("Login",Context.MODE_PRIVATE);
        //Checking if user on bording screen.
    if (!sp.contains("foodSelectRes")){
      demos = new Demo(this,getResources().getString(R.string.foodSelectRes),"foodSelectRes");

    }
    loadData();
    // Pull-to-refresh reruns the same query as the first load.
    swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData();
      }
    });

  }
  //Defining method to load food item
  private void loadData() {
        // This uses the same two-way split as the search listener below, so a new catalogue node
        // name has to be added in both places.
        if (database.equals("GROCERY_ITEMS") ||database.equals("LAUNDRY_ITEMS")){
      Food_Filter_By_Catagory.viewAllItems(Restaurent.this,recyclerView, FirebaseDatabase.getInstance().getReference().child( database ),ly,swipe,"RestaurentView",database);

    }
        else {
      Food_Filter_By_Catagory.foodByRestaurent(Restaurent.this,recyclerView, FirebaseDatabase.getInstance().getReference().child( database ),
              (String) getIntent().getExtras().get("key"), ly,swipe,"RestaurentView",database);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu,menu);
    MenuItem myActionMenuItem = menu.findItem( R.id.menu_serch);
    searchView = (SearchView) myActionMenuItem.getActionView();
    searchView.setQueryHint("Restaurent, food, item....");
    EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
    searchEditText.setTextColor(getResources().getColor(R.color.white));
    searchEditText.setHintTextColor(getResources().getColor(R.color.white));
    ImageView closeButton = (ImageView) searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
    closeButton.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView, because results already update
        // as the user types.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // Each keystroke starts a new query on the same node, and shops are also filtered by the
        // "key" extra.
        if (database.equals("GROCERY_ITEMS") ||database.equals("LAUNDRY_ITEMS")){
          Food_Filter_By_Catagory.allItemSearchRestaurent(Restaurent.this,recyclerView, FirebaseDatabase.getInstance().getReference().child( database ),s,"RestaurentView",database);

        }
        else {
          Food_Filter_By_Catagory.foodFilterListSearchRestaurent(Restaurent.this,recyclerView, FirebaseDatabase.getInstance().getReference().child( database ),
                  (String) getIntent().getExtras().get("key"), s,"RestaurentView",database);

        }

        return false;
      }
    });

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onBackPressed() {
    // The fragments are looked up by tag and checked in the order detail, cart, order, so only the
    // first visible one is handled.
    Fragment fte = getSupportFragmentManager().findFragmentByTag("detail");
    Fragment ftecart = getSupportFragmentManager().findFragmentByTag("foodcart");
    Fragment ftecfoodOrder = getSupportFragmentManager().findFragmentByTag("foodOrder");
    if(fte != null && fte.isVisible())
    {


      getSupportActionBar().show();
      // Turns pull-to-refresh back on for the list under the detail fragment before it is popped.
      findViewById(R.id.sw_restaurent).setEnabled(true);

      super.onBackPressed();

    }
    else  if (ftecart != null && ftecart.isVisible())
    {
      // On the cart screen one press only warns. A second press within 2000 ms deletes
      // FoodOrder/<UserID> and finishes the activity without popping the back stack. For example,
      // presses at 0 s and 1.5 s delete the order, but presses at 0 s and 2.5 s only show the
      // warning twice.
      if (doubleBackToExitPressedOnce) {

        FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login",Context.MODE_PRIVATE).getString("UserID",null)).removeValue();

        finish();
        return;
      }
      doubleBackToExitPressedOnce = true;
      Toast.makeText(this, "Order will be removed.\nYou need to stat from the beginning", Toast.LENGTH_SHORT).show();
      // The Handler posts on the main thread, so the flag is reset on the same thread that reads
      // it.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          doubleBackToExitPressedOnce=false;
        }
      }, 2000);
    }
    else  if (ftecfoodOrder != null && ftecfoodOrder.isVisible())
    {

      // On the order screen a single press deletes the pending order and pops back one step.
      FirebaseDatabase.getInstance().getReference().child("FoodOrder").child(getSharedPreferences("Login",Context.MODE_PRIVATE).getString("UserID",null)).removeValue();
      super.onBackPressed();


    }

    else {
      super.onBackPressed();
      // Plays the slide-right exit animation in place of the default one.
      overridePendingTransition(R.anim.push_right,R.anim.push_right_t);
    }

  }

  /**
   * One empty callback serves all four fragment listener interfaces this activity implements.
   */
  @Override
  public void onFragmentInteraction(Uri uri) {

  }
}
