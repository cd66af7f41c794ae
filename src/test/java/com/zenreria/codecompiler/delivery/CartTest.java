/*
 * Drives the food cart of a shop page end to end. ShopTest helpers open the shop and fill the
 * cart, and the Places shadow answers address look-ups from a list filled per test. The CHARGE
 * node sets the delivery charge. Each test reads the cart's text views and the FOOD_ORDERS node
 * back. The expected strings follow from the prices, the promo percent and the distance, as traced
 * below.
 */
package com.zenreria.codecompiler.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Services.Food.Restaurent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zenreria.codecompiler.delivery.ShopTest.SHOP;
import static com.zenreria.codecompiler.delivery.ShopTest.USER;
import static com.zenreria.codecompiler.delivery.ShopTest.food;
import static com.zenreria.codecompiler.delivery.ShopTest.map;
import static com.zenreria.codecompiler.delivery.ShopTest.put;
import static com.zenreria.codecompiler.delivery.ShopTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart: totals, promo code, the delivery address from the map picker, the charge and the order.
 */
@Config(shadows = Places.class)
public class CartTest extends AppTest {

    /**
     * These are the coordinates of "12 Shop Road", the shop's address; delivery points sit north
     * of it by adding degrees of latitude.
     */
    static final double LAT = 23.80, LNG = 90.40;

    @Before
    public void shop() {
        logIn("Customer", USER, "ANNA", "Home address");
        // PLACES is static, so entries left by an earlier test are dropped before this test's shop
        // address goes in.
        Places.PLACES.clear();
        Places.add("12 Shop Road", LAT, LNG);
        db.child("VENDORS").child(SHOP).setValue(map("shopName", "Kabab Ghar", "shopAddress", "12 Shop Road",
                "contact", SHOP, "open", "00:00", "close", "23:59"));
        // The base charge of 30 is the starting term of every charge worked out below.
        db.child("CHARGE").setValue(map("baseCharge", 30, "medicineCharge", 20));
    }

    /** The cart after the main item (with this many extra taps on +) and the menu's first item. */
    private View cart(Restaurent shop, String name, int more) {
        // Opens the order view of the named item; each of the more taps on + adds one, so more = 1
        // orders two.
        View order = ShopTest.order(shop, name);
        for (int i = 0; i < more; i++) {
            order.findViewById(R.id.iv_food_order_add).performClick();
        }
        // Ticks the main item into the cart before the menu's first row is added as a second item.
        order.findViewById(R.id.ch_food_order_cart).performClick();
        RecyclerView menu = order.findViewById(R.id.rv_food_order_menuItem);
        // The returned names are not kept; the call comes before getChildAt(0) reads the menu's
        // first row.
        ShopTest.names(menu, R.id.tv_food_menu_foodName);
        menu.getChildAt(0).findViewById(R.id.ch_food_menu_order).performClick();
        order.findViewById(R.id.food_order_confirmOrder).performClick();
        idle();
        // The cart fragment is found by the tag "foodcart" once idle() has run its transaction.
        return shop.getSupportFragmentManager().findFragmentByTag("foodcart").getView();
    }

    /** Opens the map picker from the cart, moves the map to a place and takes it; then pays cash. */
    static void deliverTo(FragmentActivity shop, View cart, double latitude, double longitude) {
        cart.findViewById(R.id.tv_food_cart_add_location).performClick();
        idle();
        Fragment picker = shop.getSupportFragmentManager().findFragmentById(R.id.fragment_container_food);
        // getMapAsync hands the map to a callback, so the map is caught in an array and read after
        // idle() runs that callback.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) picker.getChildFragmentManager().findFragmentById(R.id.fragment_food_map))
                .getMapAsync(ready -> map[0] = ready);
        idle();
        // Moving the camera picks the delivery point; the picker's button must then be enabled
        // before it is tapped.
        map[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        idle();
        View done = picker.getView().findViewById(R.id.btn_fragment_food_map);
        assertTrue(done.isEnabled());
        done.performClick();
        idle();
        // Every call of this helper chooses cash after the address.
        cart.findViewById(R.id.rb_food_cart_cash).performClick();
        idle();
    }

    @Test
    public void cartTotalsPromoAddressChargeAndOrder() {
        put("FOODITEM", "k1", food("Seekh Kabab", SHOP, "Kabab", "200", "10"));
        put("FOODITEM", "k2", food("Naan", SHOP, "Breakfast", "150", "0"));
        db.child("PROMO").child(SHOP).setValue(map("promo", "EID", "discount", 10));
        // 0.0045 degrees of latitude is about 0.5 km (0.0045 × 111.2), the nearest distance in the
        // charge test, so the charge stays at 30.
        Places.add("5 Home Lane", LAT + 0.0045, LNG);
        // A second, worse match of the same name is not the one taken.
        Places.add("5 Home Lane", LAT + 1, LNG);
        Restaurent shop = ShopTest.shopPage("FOODITEM", SHOP);
        View cart = cart(shop, "Seekh Kabab", 1);
        // 510.00 works out as 2 × 180 for the Seekh Kabab (200 less 10 percent) plus 150 for the
        // Naan.
        assertEquals("510.00", text(cart, R.id.tv_food_cart_total_amount));

        ((EditText) cart.findViewById(R.id.tv_food_cart_promo)).setText("EID");
        cart.findViewById(R.id.btnApply).performClick();
        idle();
        // 459.00 is 510 less the promo's 10 percent, which is 51.
        assertEquals("459.00", text(cart, R.id.tv_food_cart_total_amountDis));

        deliverTo(shop, cart, LAT + 0.0045, LNG);
        // 489.00 = 459 + 30, so the charge is added to the discounted total.
        assertEquals(asList("5 Home Lane", "30.00", "489.00"), asList(text(cart, R.id.tv_food_cart_add_location),
                text(cart, R.id.tv_food_cart_delivery_charge), text(cart, R.id.tv_food_cart_total_grand_total)));
        cart.findViewById(R.id.tv_food_cart_order).performClick();
        idle();
        List<String> orders = new ArrayList<>();
        // Each stored order is flattened into one string, so the whole node is compared at once,
        // including whether the order's own key equals its node key.
        for (DataSnapshot stored : read("FOOD_ORDERS").getChildren()) {
            ORDER o = stored.getValue(ORDER.class);
            orders.add(String.join("|", o.getCustomerName(), o.getCustomerContact(), o.getCustomerAddress(),
                    o.getItem(), o.getPaymentMethod(), o.getShopId(), o.getSenderName(), o.getSenderAddress(),
                    o.getTaken(), String.valueOf(o.getKey().equals(stored.getKey())))
                    + " " + o.getAmount() + "+" + o.getCharge());
        }
        // Seekh Kabab(2) comes from the extra tap in cart() and COD from the cash choice. The
        // amount is the discounted 459 and the charge is 30, and taken starts as N.
        assertEquals(asList("ANNA|" + USER + "|5 Home Lane|Seekh Kabab(2),Naan(1),|COD|" + SHOP
                + "|Kabab Ghar|12 Shop Road|N|true 459.0+30.0"), orders);
        // The customer's cart under FoodOrder is gone once the order is stored.
        assertFalse(read("FoodOrder/" + USER).exists());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void chargeGrowsWithTheDistanceZoneAndOverAThousand() {
        put("FOODITEM", "k1", food("Platter", SHOP, "Package", "600", "0"));
        put("FOODITEM", "k2", food("Naan", SHOP, "Breakfast", "200", "0"));
        Restaurent shop = ShopTest.shopPage("FOODITEM", SHOP);
        View cart = cart(shop, "Platter", 1);
        // 1400.00 = 2 × 600 for the Platter + 200 for the Naan.
        assertEquals("1400.00", text(cart, R.id.tv_food_cart_total_amount));
        // 0.5, 2, 5 and 10 km north of the shop: base 30 + zone + (1400 - 1000) * 0.05 = 20.
        double[] km = {0.5, 2, 5, 10};
        List<String> charges = new ArrayList<>();
        for (double distance : km) {
            // One degree of latitude is about 111.2 km, so distance / 111.2 degrees lies that many
            // km north of the shop.
            Places.add(distance + " km away", LAT + distance / 111.2, LNG);
            deliverTo(shop, cart, LAT + distance / 111.2, LNG);
            charges.add(text(cart, R.id.tv_food_cart_delivery_charge));
        }
        // By the formula above, 50 = 30 + 0 + 20, 60 = 30 + 10 + 20, 75 = 30 + 25 + 20 and 90 = 30
        // + 40 + 20, so the four zones add 0, 10, 25 and 40.
        assertEquals(asList("50.00", "60.00", "75.00", "90.00"), charges);

        // With cash chosen, a promo (1260 left) and then deleting Naan (1200, one row) each work
        // the charge out again.
        db.child("PROMO").child(SHOP).setValue(map("promo", "EID", "discount", 10));
        ((EditText) cart.findViewById(R.id.tv_food_cart_promo)).setText("EID");
        cart.findViewById(R.id.btnApply).performClick();
        idle();
        // The address is still the one 10 km away. 1260 is 1400 less 10 percent, 83 = 30 + 40 +
        // (1260 − 1000) × 0.05, and 1343 = 1260 + 83.
        assertEquals(asList("83.00", "1343.00"), asList(text(cart, R.id.tv_food_cart_delivery_charge),
                text(cart, R.id.tv_food_cart_total_grand_total)));
        RecyclerView rows = cart.findViewById(R.id.rv_food_cart);
        // The row is found by its name, because the test does not rely on the position of rows in
        // the cart.
        int naan = ShopTest.names(rows, R.id.tv_food_cart_item_name).indexOf("Naan");
        rows.getChildAt(naan).findViewById(R.id.iv_food_cart_delete).performClick();
        // Deleting asks first, and the positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        // 80 = 30 + 40 + (1200 − 1000) × 0.05, and 1280 = 1200 + 80.
        assertEquals(asList("1200.00", "80.00", "1280.00"), asList(text(cart, R.id.tv_food_cart_total_amount),
                text(cart, R.id.tv_food_cart_delivery_charge), text(cart, R.id.tv_food_cart_total_grand_total)));

        // 15 km lies beyond the farthest distance used above.
        Places.add("15 km away", LAT + 15 / 111.2, LNG);
        deliverTo(shop, cart, LAT + 15 / 111.2, LNG);
        assertEquals("Outside of delivery zone", ShadowToast.getTextOfLatestToast());
        // The order button is hidden, so nothing can be ordered from outside the zone.
        assertEquals(View.GONE, cart.findViewById(R.id.tv_food_cart_order).getVisibility());

        // When the shop's address can't be looked up, the charge is not made up from
        // an earlier look-up, and the progress closes.
        Places.PLACES.removeIf(place -> place.getAddressLine(0).equals("12 Shop Road"));
        // 2 km lies inside a zone, so only the failed shop look-up can stop the charge here.
        deliverTo(shop, cart, LAT + 2 / 111.2, LNG);
        assertEquals("GPS location proble. please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_food_cart_order).getVisibility());
        assertFalse(anyDialogShowing());
    }
}
