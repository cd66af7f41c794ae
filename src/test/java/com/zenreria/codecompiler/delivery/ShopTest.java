/*
 * Robolectric tests that drive the customer's side of a shop. Each test writes item records into
 * Firebase Realtime Database nodes, opens a Restaurent activity with the extras its callers pass,
 * and then checks the rendered rows, the fragments, dialogs and toasts, and the values written
 * back. The static helpers chain together: map and food build a record, put stores it, shopPage
 * opens the page, and tap and order click through to the fragments tagged "detail" and then
 * "foodOrder". Rows are read only after names forces a measure and layout, so the RecyclerView has
 * created a child view for each item.
 */
package com.zenreria.codecompiler.delivery;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.delivery.Constructor.FOODCART;
import com.zenreria.codecompiler.delivery.Constructor.RATING;
import com.zenreria.codecompiler.delivery.Global_Methods.Timing;
import com.zenreria.codecompiler.delivery.Services.Food.Food;
import com.zenreria.codecompiler.delivery.Services.Food.Food_Tab;
import com.zenreria.codecompiler.delivery.Services.Food.Restaurent;
import com.zenreria.codecompiler.delivery.Services.Food.Tab1;
import com.zenreria.codecompiler.delivery.Services.Food.Tab2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A shop's page, the food tabs, an item's detail and its order screen, used by a customer.
 */
public class ShopTest extends AppTest {

    /**
     * USER is the logged-in customer's contact. It keys the cart node and is the customerContact
     * of a seeded order. SHOP is the shopID of most items and the key passed to the shop page.
     */
    static final String USER = "+8801711111111", SHOP = "+8801722222222";

    /**
     * Runs before every test, so each screen opens with a customer logged in under USER; that
     * login's name is the userName the rating test expects on the new rating.
     */
    @Before
    public void customer() {
        logIn("Customer", USER, "ANNA", "Home address");
    }

    /**
     * Pairs the arguments as key then value. A non-String key throws ClassCastException, an odd
     * argument count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key
     * keeps its later value. For example, map("a", 1, "b", 2) gives {a=1, b=2}.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** An item as the vendor's side enters it: shown and open all day. */
    static Map<String, Object> food(String name, String shop, String catagory, String price, String discount) {
        // Every item gets the same shopName, a "0" rating and an open window from 00:00 to 23:59.
        // Tests change single fields afterwards, such as "show" to 0 to hide an item or "close" to
        // "00:00" to close it. Price and discount stay strings.
        return map("foodName", name, "foodDetail", "Fresh " + name, "shopName", "Kabab Ghar", "shopID", shop,
                "catagory", catagory, "price", price, "discount", discount, "rating", "0",
                "open", "00:00", "close", "23:59", "show", 1);
    }

    /**
     * Writes the record's own key into its "key" field before storing it at node/key, so loaded
     * items carry their database key. The caller's map is changed by this call.
     */
    static void put(String node, String key, Map<String, Object> value) {
        value.put("key", key);
        FirebaseDatabase.getInstance().getReference().child(node).child(key).setValue(value);
    }

    /** The shop page as Restaurent_View_Adapter (or, for grocery, Service_List_Adapter) opens it. */
    static Restaurent shopPage(String database, String key) {
        // "database" picks the node the page reads, and "key" picks the shop. The grocery test
        // passes the literal "key" and then expects the title "All Grocery Items" rather than the
        // shopName extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Restaurent.class)
                .putExtra("key", key).putExtra("shopName", "Kabab Ghar").putExtra("database", database);
        // setup() takes the activity through create, start and resume. idle() follows, before
        // returning, so the caller inspects the page only after its pending work has run.
        Restaurent shop = Robolectric.buildActivity(Restaurent.class, intent).setup().get();
        idle();
        return shop;
    }

    /** The text of the view with the given id in each row, once the list is laid out. */
    static List<String> names(RecyclerView list, int id) {
        // A RecyclerView binds rows only once it has been measured and laid out. The fixed 480 by
        // 8000 size is tall enough for every row of these short lists, so getChildCount covers all
        // the items, in display order from top to bottom.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with this id; otherwise findViewById gives null and
            // the call throws.
            names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }

    /**
     * Throws NullPointerException when the id is absent and ClassCastException when the view is
     * not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tap(Restaurent shop, String name) {
        RecyclerView list = shop.findViewById(R.id.rv_restaurent_view);
        // The first row whose name matches is used. If no row matches, indexOf gives -1,
        // getChildAt(-1) returns null, and the click throws NullPointerException.
        int row = names(list, R.id.food_lay_tv_foodName).indexOf(name);
        list.getChildAt(row).findViewById(R.id.lay_food_item).performClick();
        idle();
    }

    /** The order screen of an item, reached from its detail when the customer never ordered it. */
    static View order(Restaurent shop, String name) {
        // The detail's cart button leads here only when the customer has no matching order. In the
        // rating test, where such an order exists, the same button opens a rating dialog first.
        tap(shop, name);
        shop.getSupportFragmentManager().findFragmentByTag("detail").getView()
                .findViewById(R.id.tv_food_detail_cart).performClick();
        idle();
        return shop.getSupportFragmentManager().findFragmentByTag("foodOrder").getView();
    }

    @Test
    public void shopPageListsItsShownItemsGroceryListsAllAndSearchNarrows() {
        // Items k1 and k2 belong to SHOP, k3 belongs to SHOP but has show set to 0, and k4 belongs
        // to another shop.
        put("FOODITEM", "k1", food("Seekh Kabab", SHOP, "Kabab", "200", "10"));
        put("FOODITEM", "k2", food("Naan", SHOP, "Breakfast", "50", "0"));
        Map<String, Object> hidden = food("Old Naan", SHOP, "Breakfast", "40", "0");
        hidden.put("show", 0);
        put("FOODITEM", "k3", hidden);
        put("FOODITEM", "k4", food("Pizza", "+8801733333333", "Fast food", "300", "0"));
        Restaurent shop = shopPage("FOODITEM", SHOP);
        RecyclerView list = shop.findViewById(R.id.rv_restaurent_view);
        assertEquals("Kabab Ghar", shop.getSupportActionBar().getTitle());
        // Only k1 and k2 are listed, in the order they were stored. The hidden k3 and the other
        // shop's k4 are left out.
        assertEquals(asList("Seekh Kabab", "Naan"), names(list, R.id.food_lay_tv_foodName));

        Toolbar toolbar = shop.findViewById(R.id.toolbars_food_restaurent);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_serch).getActionView();
        // The capitalised query "NAA" still matches Naan, so the filter ignores case. Passing
        // false only sets the text without submitting it, yet the list is narrowed after idle().
        search.setQuery("NAA", false);
        idle();
        assertEquals(asList("Naan"), names(list, R.id.food_lay_tv_foodName));

        // The grocery items belong to two different shops, and Salt is hidden with show 0.
        put("GROCERY_ITEMS", "g1", food("Rice", "+8801744444444", "grocery", "60", "0"));
        Map<String, Object> salt = food("Salt", "+8801755555555", "grocery", "20", "0");
        salt.put("show", 0);
        put("GROCERY_ITEMS", "g2", salt);
        Restaurent grocery = shopPage("GROCERY_ITEMS", "key");
        assertEquals("All Grocery Items", grocery.getSupportActionBar().getTitle());
        // Both items appear, so the grocery page lists every item of its node, ignoring both the
        // shop and the show flag.
        assertEquals(asList("Rice", "Salt"),
                names((RecyclerView) grocery.findViewById(R.id.rv_restaurent_view), R.id.food_lay_tv_foodName));
    }

    @Test
    public void foodTabsListTheItemsOfTheirCategory() {
        Map<String, Object> seekh = food("Seekh Kabab", SHOP, "Kabab", "200", "0");
        // The ratings 3 and 4.5 differ, so the expected order in Tab2 puts the higher-rated item
        // first. That order is also the reverse of the order the items were stored.
        seekh.put("rating", "3");
        put("FOODITEM", "k1", seekh);
        Map<String, Object> tikka = food("Chicken Tikka", SHOP, "Kabab", "250", "0");
        tikka.put("rating", "4.5");
        put("FOODITEM", "k2", tikka);
        put("FOODITEM", "k3", food("Burger", SHOP, "Fast food", "150", "0"));
        Map<String, Object> hidden = food("Shami Kabab", SHOP, "Kabab", "100", "0");
        hidden.put("show", 0);
        // The hidden Kabab item must not appear in Tab2.
        put("FOODITEM", "k4", hidden);
        Food food = Robolectric.buildActivity(Food.class).setup().get();
        ((TabLayout) food.findViewById(R.id.tablayout)).getTabAt(1).select();
        View window = food.getWindow().getDecorView();
        // The whole decor view is measured and laid out at 480 by 800 so the tab pages and their
        // lists get sizes. names() then lays each list out again at its own larger size.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        idle();
        // The map is keyed by fragment class, so a second fragment of the same class would replace
        // the first.
        Map<Class<?>, List<String>> pages = new HashMap<>();
        for (Fragment page : food.getSupportFragmentManager().getFragments()) {
            // Only Food_Tab fragments are read. get(Tab2.class) needs the runtime class to be
            // exactly Tab2, not a further subclass.
            if (page instanceof Food_Tab) {
                RecyclerView list = page.getView().findViewById(R.id.rv_food_tab);
                pages.put(page.getClass(), names(list, R.id.food_lay_tv_foodName));
            }
        }
        assertEquals(asList("Chicken Tikka", "Seekh Kabab"), pages.get(Tab2.class));
        assertEquals(asList("Burger"), pages.get(Tab1.class));
    }

    @Test
    public void detailShowsTheItemAndRatingStoresTheNewAverage() {
        Map<String, Object> seekh = food("Seekh Kabab", SHOP, "Kabab", "200", "10");
        seekh.put("rating", "4");
        put("FOODITEM", "k1", seekh);
        db.child("FOODITEM/k1/RATING/r1")
                .setValue(map("comment", "Good", "rating", "4.00", "key", "r1", "userName", "BOB"));
        // This order's contact is USER, and its item text holds the item's name with a count. That
        // is what makes the detail's cart button open the rating dialog instead of the order
        // screen.
        db.child("FOOD_ORDERS/o1").setValue(map("customerContact", USER, "item", "Seekh Kabab(1),"));
        Restaurent shop = shopPage("FOODITEM", SHOP);
        tap(shop, "Seekh Kabab");
        View detail = shop.getSupportFragmentManager().findFragmentByTag("detail").getView();
        // The rating is shown exactly as stored ("4", not "4.00"). The price is wrapped in "Price:
        // " and " BDT", and the discount reads "10 % off".
        assertEquals(asList("Seekh Kabab", "4", "Price: 200 BDT", "10 % off", "Fresh Seekh Kabab"),
                asList(text(detail, R.id.tv_food_detail_itemName), text(detail, R.id.tv_food_detail_rating),
                        text(detail, R.id.tv_food_detail_price), text(detail, R.id.tv_food_detail_discount),
                        text(detail, R.id.tv_food_detail_detail)));

        detail.findViewById(R.id.tv_food_detail_cart).performClick();
        idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Rate with no stars chosen asks for them and stores nothing.
        rating.findViewById(R.id.btn_positive).performClick();
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.rt_food_rating_bar)).setRating(5);
        ((EditText) rating.findViewById(R.id.et_rating_comment)).setText("Tasty");
        // On a phone set to a decimal comma the ratings are still stored with a point.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        rating.findViewById(R.id.btn_positive).performClick();
        // The default locale is restored right after the click and before idle(), so only what the
        // click itself runs sees the German decimal comma.
        Locale.setDefault(locale);
        idle();
        List<String> ratings = new ArrayList<>();
        // Each stored rating becomes "user rating comment keyMatches". Sorting the list makes the
        // check independent of the order the children come in.
        for (DataSnapshot r : read("FOODITEM/k1/RATING").getChildren()) {
            RATING stored = r.getValue(RATING.class);
            ratings.add(stored.getUserName() + " " + stored.getRating() + " " + stored.getComment()
                    + " " + stored.getKey().equals(r.getKey()));
        }
        Collections.sort(ratings);
        // The new five-star rating is stored with two decimals as "5.00", and the existing rating
        // is left as it was.
        assertEquals(asList("ANNA 5.00 Tasty true", "BOB 4.00 Good true"), ratings);
        // The item's rating becomes the average of the stored ratings, (4.00 + 5.00) / 2 = 4.50,
        // written with a point and two decimals. The item's earlier "4" is not counted a second
        // time.
        assertEquals("4.50", read("FOODITEM/k1/rating").getValue(String.class));
        // Once the rating is stored, the order screen is the fragment on view.
        assertTrue(shop.getSupportFragmentManager().findFragmentByTag("foodOrder").isVisible());
    }

    @Test
    public void orderScreenPutsTheItemAndAnotherOfTheShopInTheCart() {
        put("FOODITEM", "k1", food("Seekh Kabab", SHOP, "Kabab", "200", "10"));
        put("FOODITEM", "k2", food("Naan", SHOP, "Breakfast", "50", "20"));
        // The Pizza item belongs to another shop, so it must not appear in the menu of other
        // items.
        put("FOODITEM", "k3", food("Pizza", "+8801733333333", "Fast food", "300", "0"));
        View order = order(shopPage("FOODITEM", SHOP), "Seekh Kabab");
        assertEquals(asList("Kabab Ghar", "Seekh Kabab", "200"), asList(text(order, R.id.tv_food_order_shopName),
                text(order, R.id.tv_food_order_foodName), text(order, R.id.tv_food_order_foodPrice)));
        order.findViewById(R.id.iv_food_order_add).performClick();
        order.findViewById(R.id.iv_food_order_add).performClick();
        order.findViewById(R.id.iv_food_order_remove).performClick();
        // The quantity starts at 1. Two adds and one remove give 1 + 1 + 1 - 1 = 2.
        assertEquals("2", text(order, R.id.tv_food_order_quantity));
        // Ticking this box puts the main item into the cart.
        order.findViewById(R.id.ch_food_order_cart).performClick();

        RecyclerView menu = order.findViewById(R.id.rv_food_order_menuItem);
        // The menu lists only the shop's other items. It leaves out the item already on the order
        // screen and any item of another shop.
        assertEquals(asList("Naan"), names(menu, R.id.tv_food_menu_foodName));
        // One add on the menu row gives Naan a quantity of 2, so menu quantities also start at 1.
        // Ticking the row's box then puts it in the cart.
        menu.getChildAt(0).findViewById(R.id.iv_food_menu_add).performClick();
        menu.getChildAt(0).findViewById(R.id.ch_food_menu_order).performClick();
        idle();
        List<String> cart = new ArrayList<>();
        // The cart lives under FoodOrder/USER with one child per item. The final flag checks that
        // each child is keyed by its itemKey.
        for (DataSnapshot row : read("FoodOrder/" + USER).getChildren()) {
            FOODCART item = row.getValue(FOODCART.class);
            cart.add(item.getItem() + " " + item.getPrice() + "x" + item.getQuantity() + " -" + item.getDiscount()
                    + "% = " + item.getAmount() + " " + item.getShopId() + " " + item.getItemKey().equals(row.getKey()));
        }
        // The menu item's amount is price*quantity, as the main item's; the cart discounts.
        assertEquals(asList("Seekh Kabab 200x2 -10% = 400 " + SHOP + " true",
                "Naan 50x2 -20% = 100 " + SHOP + " true"), cart);
    }

    @Test
    public void timingOpensClosesAndTellsTheWait() {
        // As these asserts show, the first argument is the time checked against the opening and
        // closing times. 10:00 is open. 09:00, equal to the opening time, counts as closed, so the
        // bounds are exclusive. 22:30 is past closing.
        assertTrue(Timing.checktimings("10:00", "09:00", "22:00"));
        assertFalse(Timing.checktimings("09:00", "09:00", "22:00"));
        assertFalse(Timing.checktimings("22:30", "09:00", "22:00"));
        // From 07:30 to 09:00 is 90 minutes, shown as "1 hrs 30 mins". From 08:30 it is 30
        // minutes, and the zero-hour part is dropped.
        assertEquals("Shop is close now. Please try again after 1 hrs 30 mins.",
                Timing.closeMessage(app, "09:00", "07:30"));
        assertEquals("Shop is close now. Please try again after 30 mins.", Timing.closeMessage(app, "09:00", "08:30"));
        // After the opening hour the wait runs past midnight.
        assertEquals("Shop is close now. Please try again after 11 hrs.", Timing.closeMessage(app, "09:00", "22:00"));

        Map<String, Object> closed = food("Seekh Kabab", SHOP, "Kabab", "200", "0");
        // With both open and close at 00:00 no time falls strictly between them, so the item is
        // closed whatever the clock reads when the test runs.
        closed.put("close", "00:00");
        put("FOODITEM", "k1", closed);
        Restaurent shop = shopPage("FOODITEM", SHOP);
        RecyclerView list = shop.findViewById(R.id.rv_restaurent_view);
        assertEquals(asList("Close"), names(list, R.id.food_lay_tv_openTime));
        tap(shop, "Seekh Kabab");
        // Tapping a closed item only shows the wait as a toast; no detail fragment is added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Shop is close now. Please try again after "));
        assertNull(shop.getSupportFragmentManager().findFragmentByTag("detail"));
    }

    @Test
    public void backFromDetailEnablesTheShopRefreshAgain() {
        put("FOODITEM", "k1", food("Seekh Kabab", SHOP, "Kabab", "200", "0"));
        Restaurent shop = shopPage("FOODITEM", SHOP);
        tap(shop, "Seekh Kabab");
        View refresh = shop.findViewById(R.id.sw_restaurent);
        // While the detail is shown, pull-to-refresh is disabled and the action bar is hidden.
        assertFalse(refresh.isEnabled());
        assertFalse(shop.getSupportActionBar().isShowing());
        // Back removes the detail fragment and puts both of these back.
        shop.onBackPressed();
        idle();
        // The shop's list can be pulled to refresh again.
        assertTrue(refresh.isEnabled());
        assertTrue(shop.getSupportActionBar().isShowing());
        assertNull(shop.getSupportFragmentManager().findFragmentByTag("detail"));
    }
}
