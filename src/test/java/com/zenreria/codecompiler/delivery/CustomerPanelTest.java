/*
 * Tests the customer's panel under Robolectric. Each test fills AppTest's empty database with
 * shops, items and orders, then opens Welcome_Purchase through open() and picks menu items. It
 * checks the texts on the laid-out window, the toasts, the dialogs and the database afterwards.
 * order() builds one placed order of ME from SHOP, and put() stores it under its node and key.
 * Rows exist only after screen() lays the window out, so row(), swipe() and detail() call it
 * first. Swipes reach the handler's onSwiped through reflection rather than through touch events.
 */
package com.zenreria.codecompiler.delivery;

import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.google.firebase.database.DataSnapshot;
import com.zenreria.codecompiler.delivery.Constructor.COMPLAIN;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Constructor.REFER;
import com.zenreria.codecompiler.delivery.Constructor.USER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Fragment_Customer_Home;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.Services.Food.Fragment_Food_Detail;
import com.zenreria.codecompiler.delivery.Startup.Splash;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's panel, Welcome_Purchase: the home page, ongoing orders, an order's detail,
 * settings, support and the referral list.
 */
public class CustomerPanelTest extends AppTest {

    /**
     * The logged-in customer; it is the contact in every order and the key of the Customer record.
     */
    private static final String ME = "+8801711111111";
    /**
     * The shop's contact, which shop() also uses as its key.
     */
    private static final String SHOP = "+8801800000001";
    /**
     * Another customer, whose orders must stay out of ME's lists.
     */
    private static final String OTHER = "+8801722222222";
    /**
     * These are the login keys that logIn sets to "no" and that the instruction switch clears or
     * sets to "yes".
     */
    private static final String[] INSTRUCTIONS = {"foodSelect", "foodAdd", "foodCart", "selectLocation",
            "mapSelect", "homeInstruction", "foodSelectRes"};

    /**
     * Each open() replaces it, so a second open() in one test reads the database afresh.
     */
    private Welcome_Purchase activity;

    @Before
    public void logInAsCustomer() {
        logIn("Customer", ME, "ANNA", "Home address");
    }

    // ---------------------------------------------------------------- home

    @Test
    public void homeListsShopsKitchensItemsServicesAndOpenOrders() throws Exception {
        shop("VENDORS", SHOP, "Pizza Place");
        shop("HOME_MADE_KITCHEN", "+8801800000002", "Mina Kitchen");
        // Burger has a rating and no discount, while Noodles has a rating of 0 and a discount of
        // 15.
        food("Burger", "4.5", "");
        food("Noodles", "0", "15");
        // This order is taken and not delivered, so it is the only one expected to show as being
        // delivered.
        put("FOOD_ORDERS", order("Pasta", "Y", "N"));
        put("FOOD_ORDERS", order("Soup", "Y", "Y"));
        ORDER hidden = order("Cake", "N", "N");
        // customerView 0 hides an order from its customer, even when it is undelivered.
        hidden.setCustomerView(0);
        put("FOOD_ORDERS", hidden);
        ORDER others = order("Rice", "N", "N");
        // The contact is changed to OTHER, so this order is not ME's.
        others.setCustomerContact(OTHER);
        put("FOOD_ORDERS", others);
        open();

        List<String> screen = screen();
        // Burger is expected under Trending, and Noodles under Discounts as "15% off".
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Pizza Place", "Mina Kitchen",
                "Trending", "Burger", "Discounts", "Noodles", "15% off", "Parcel", "Transport",
                "Medicine", "Grocery", "Laundry", "Technician", "Pasta is being delivered")));
        // Of the four FOOD_ORDERS only Pasta passes: Soup is delivered, Cake has customerView 0
        // and Rice is OTHER's.
        assertEquals(1, screen.stream().filter(t -> t.endsWith("is being delivered")).count());

        // Back on the home, its open-order listeners are those of its new view alone.
        int listening = listeners().size();
        menu(R.id.menu_settings);
        activity.onBackPressed();
        idle();
        // An equal count means that going to settings and back removed the old view's listeners
        // instead of adding a second set.
        assertEquals(listening, listeners().size());
        assertTrue(screen().contains("Pasta is being delivered"));
    }

    // The home's today lists write to their own order node.
    @Test
    public void tickingDeliveredOnAHomeMedicineOrderWritesTheMedicineNode() {
        // put returns the order so that its key can be read back later.
        ORDER medicine = put("MEDICINE_ORDERS", order("Napa", "Y", "N"));
        open();

        // The tick on the medicine today row opens a confirmation, which yes() accepts.
        row(R.id.rv_customer_medicine_order_today, 0).findViewById(R.id.ch_parcel_order_delivered).performClick();
        yes();

        DataSnapshot saved = read("MEDICINE_ORDERS/" + medicine.getKey());
        assertEquals("Y", saved.child("delivered").getValue(String.class));
        // Only the presence of deliveryComplete is checked, not its format.
        assertFalse(saved.child("deliveryComplete").getValue(String.class).isEmpty());
        // FOOD_ORDERS staying absent shows that no other node was written.
        assertFalse(read("FOOD_ORDERS").exists());
        assertFalse(screen().contains("Napa is being delivered"));
        // The last open order of the node gone, its section goes too.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_customer_home_medicine_today).getVisibility());
    }

    /**
     * The Places shadow is needed because the order placed later picks its address on the map.
     */
    @Test
    @Config(shadows = Places.class)
    public void trendingItemOpensItsDetailAndBackRestoresTheHomeThenAfterAnOrderTwoBacksLeave() {
        food("Burger", "4.5", "");
        open();

        // Tapping the first trending row opens Fragment_Food_Detail under the tag "detail" and
        // hides the action bar.
        row(R.id.rv_fragment_customer_home_trending, 0).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("detail") instanceof Fragment_Food_Detail);
        assertFalse(activity.getSupportActionBar().isShowing());
        // The detail shows the price "120" that food() stores.
        assertTrue(screen().containsAll(Arrays.asList("Burger", "Price: 120 BDT")));

        activity.onBackPressed();
        idle();
        // Back shows the bar again, with the home back in fragment_container.
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Customer_Home);

        // Ordered from there, Back on the home the cart opens asks for a second press and leaves.
        shop("VENDORS", SHOP, "Pizza Place");
        // Charge and places are set as in CartTest, so the cart can price a delivery 0.5 km from
        // the shop.
        db.child("CHARGE").setValue(ShopTest.map("baseCharge", 30, "medicineCharge", 20));
        Places.PLACES.clear();
        Places.add("Shop road", CartTest.LAT, CartTest.LNG);
        Places.add("Home", CartTest.LAT + 0.0045, CartTest.LNG);
        row(R.id.rv_fragment_customer_home_trending, 0).performClick();
        idle();
        activity.findViewById(R.id.tv_food_detail_cart).performClick();
        idle();
        activity.findViewById(R.id.ch_food_order_cart).performClick();
        activity.findViewById(R.id.food_order_confirmOrder).performClick();
        idle();
        // Reached from the home, the cart fragment carries the tag "foodcarts".
        View cart = activity.getSupportFragmentManager().findFragmentByTag("foodcarts").getView();
        CartTest.deliverTo(activity, cart, CartTest.LAT + 0.0045, CartTest.LNG);
        cart.findViewById(R.id.tv_food_cart_order).performClick();
        idle();
        assertEquals(1, read("FOOD_ORDERS").getChildrenCount());
        activity.onBackPressed();
        idle();
        // The first Back after ordering lands on the home and only shows the exit toast.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Customer_Home);
        activity.onBackPressed();
        // The second Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    // ---------------------------------------------------------------- ongoing orders

    @Test
    public void ongoingOrdersShowAndSwipesHideADeliveredOneAndCancelAnUntakenOne() throws Exception {
        ORDER delivered = put("PARCEL", order("Books", "Y", "Y"));
        ORDER untaken = put("PARCEL", order("Shoes", "N", "N"));
        ORDER hidden = order("Lamp", "Y", "Y");
        hidden.setCustomerView(0);
        put("PARCEL", hidden);
        ORDER others = order("Chair", "N", "N");
        others.setCustomerContact(OTHER);
        put("PARCEL", others);
        open();
        menu(R.id.menu_ongoing_order);
        // wait(1000) lets delayed posts run, so a late "No order to show yet" toast would be
        // caught.
        wait(1000);
        assertFalse(ShadowToast.showedToast("No order to show yet"));
        List<String> screen = screen();
        assertTrue(screen.containsAll(Arrays.asList("Parcels", "Books is being delivered", "Shoes is being delivered")));
        // There are two rows, because Lamp has customerView 0 and Chair is OTHER's.
        assertEquals(2, screen.stream().filter(t -> t.endsWith("is being delivered")).count());

        // Books is row 0; a left swipe on a delivered order sets customerView to 0 and keeps the
        // order.
        swipe(R.id.rv_customer_parcel_order, 0, ItemTouchHelper.LEFT);
        yes();
        assertEquals(0, read("PARCEL/" + delivered.getKey()).getValue(ORDER.class).getCustomerView());
        assertEquals("The entry is removed successfully", ShadowToast.getTextOfLatestToast());

        // With Books gone, row 0 is Shoes; a right swipe on an untaken order deletes it.
        swipe(R.id.rv_customer_parcel_order, 0, ItemTouchHelper.RIGHT);
        yes();
        assertFalse(read("PARCEL/" + untaken.getKey()).exists());
        // OTHER's order in the same node is left untouched.
        assertTrue(read("PARCEL/" + others.getKey()).exists());
        assertEquals(0, screen().stream().filter(t -> t.endsWith("is being delivered")).count());
        menu(R.id.menu_ongoing_order);
        wait(1000);
        // With nothing left to list, the toast appears after the delay.
        assertEquals("No order to show yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ongoingSwipesAreRefusedOrAnsweredNoForUntakenUndeliveredTakenAndVendorAcceptedOrders() throws Exception {
        // Row 0 is Shoes (untaken) and row 1 is Books (taken, not delivered); the food order sits
        // in its own list.
        ORDER untaken = put("PARCEL", order("Shoes", "N", "N"));
        ORDER onTheWay = put("PARCEL", order("Books", "Y", "N"));
        ORDER accepted = order("Pizza", "N", "N");
        // A vendortime marks the food order as accepted by the vendor.
        accepted.setVendortime("accepted at 10:05 AM");
        put("FOOD_ORDERS", accepted);
        open();
        menu(R.id.menu_ongoing_order);

        swipe(R.id.rv_customer_parcel_order, 0, ItemTouchHelper.LEFT);
        yes();
        // A left swipe on an untaken order is refused even after Yes.
        assertEquals("Order is not accepted yet", ShadowToast.getTextOfLatestToast());
        swipe(R.id.rv_customer_parcel_order, 1, ItemTouchHelper.LEFT);
        yes();
        // A left swipe on a taken order is refused until delivered is set.
        assertEquals("Check the delivered field first", ShadowToast.getTextOfLatestToast());
        swipe(R.id.rv_customer_parcel_order, 1, ItemTouchHelper.LEFT);
        // Answering No must leave the order as it is, in either direction.
        no();
        swipe(R.id.rv_customer_parcel_order, 0, ItemTouchHelper.RIGHT);
        no();

        // The two refusals below come straight as toasts, so the dialog count must not change.
        int dialogs = ShadowDialog.getShownDialogs().size();
        swipe(R.id.rv_customer_parcel_order, 1, ItemTouchHelper.RIGHT);
        assertEquals("You can't cancel this order now, it's already on the way", ShadowToast.getTextOfLatestToast());
        swipe(R.id.rv_customer_food_order, 0, ItemTouchHelper.RIGHT);
        assertEquals("You can't cancel this order now, it's already accepted by the vendor", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // customerView stays 1 on both parcels, so neither left swipe hid anything.
        assertEquals(1, read("PARCEL/" + untaken.getKey()).getValue(ORDER.class).getCustomerView());
        assertEquals(1, read("PARCEL/" + onTheWay.getKey()).getValue(ORDER.class).getCustomerView());
        assertTrue(read("FOOD_ORDERS/" + accepted.getKey()).exists());
        // All three orders are still listed.
        assertEquals(3, screen().stream().filter(t -> t.endsWith("is being delivered")).count());
    }

    // Each swipe handler attached to the list gets the swipe, so after several pulls
    // to refresh there must still be one, opening one dialog.
    @Test
    public void afterSeveralRefreshesOneSwipeOpensOneDialog() throws Exception {
        put("PARCEL", order("Shoes", "N", "N"));
        open();
        menu(R.id.menu_ongoing_order);
        SwipeRefreshLayout pull = activity.findViewById(R.id.ref_customer_home_load);
        // Calls the layout's stored refresh listener three times, as three pulls would.
        for (int i = 0; i < 3; i++) {
            ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(pull)).onRefresh();
            idle();
        }

        RecyclerView list = activity.findViewById(R.id.rv_customer_parcel_order);
        // Lays the list out, so that the view holder at position 0 exists.
        screen();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Unlike swipe(), this walks every decoration, so any extra handler left by a refresh
        // would show up as an extra dialog.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                callback(list.getItemDecorationAt(i)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
            }
        }
        // Exactly one new dialog is expected.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    // ---------------------------------------------------------------- order detail

    @Test
    public void orderDetailShowsTheStepsOfAFoodAParcelAndAVehicleOrder() {
        // Taken and picked up: vendortime, delivrytime and the delivery person fill the food
        // order's steps.
        ORDER food = order("Pizza", "Y", "N");
        food.setVendortime("accepted at 10:05 AM");
        food.setDelivrytime("10:30 AM");
        food.setDeliveryName("RAHIM");
        food.setDeliveryContact("+8801755555555");
        put("FOOD_ORDERS", food);
        // An untaken parcel's detail waits for pick up, not for a shop.
        ORDER parcel = order("Books", "N", "N");
        parcel.setSenderName("KARIM");
        put("PARCEL", parcel);
        // A vehicle request shows its start, destination and vendortime as given.
        ORDER ride = order("Car", "N", "N");
        ride.setSenderAddress("Mirpur 10");
        ride.setCustomerAddress("Airport");
        ride.setVendortime("12-Jan-2024");
        put("VEHICLE_REQUEST", ride);
        open();
        menu(R.id.menu_ongoing_order);

        // 280.00 is the amount 250 plus the charge 30 that order() sets.
        assertTrue(detail(R.id.rv_customer_food_order).containsAll(Arrays.asList("Pizza", "280.00",
                "Order placed successfully at 01-Jan-2024 10:00 AM", "accepted at 10:05 AM",
                "Picked up for delivery at 10:30 AM", "RAHIM", "Waiting for delivery")));

        List<String> screen = detail(R.id.rv_customer_parcel_order);
        // The receiver is the customer, named and addressed as in order().
        assertTrue(screen.containsAll(Arrays.asList("KARIM", "Receiver: ", "ANNA", "Home address", "Waiting for pick up")));
        assertFalse(screen.contains("Waiting for the shop"));

        screen = detail(R.id.rv_customer_transport_order);
        assertTrue(screen.containsAll(Arrays.asList("Vehicle information", "Start from: ", "Mirpur 10",
                "Destination: ", "Airport", "12-Jan-2024", "Waiting for completion")));
        assertFalse(screen.contains("Waiting for the shop"));
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void passwordChangeSavesTheNewPasswordAndLogsOut() {
        // The Customer record holds "secret", the same password that logIn stores.
        customer();
        open();
        menu(R.id.menu_settings);

        activity.findViewById(R.id.tv_setting_passChange).performClick();
        // A matching old password and two equal new ones, then Yes on the confirmation.
        passwords("secret", "fresh1", "fresh1");
        yes();

        assertEquals("fresh1", read("Customer/" + ME + "/password").getValue(String.class));
        // Logging out starts Splash and clears the login flag.
        assertEquals(Splash.class.getName(), started().getComponent().getClassName());
        assertFalse(new SharedPreferenceConfig(app).readLoginStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordAndUnequalNewOnes() {
        customer();
        open();
        menu(R.id.menu_settings);

        passwords("wrong", "fresh1", "fresh1");
        // A wrong old password is flagged on its field.
        assertEquals("Old password didn't match", ((EditText) activity.findViewById(R.id.et_settings_oldPass)).getError().toString());
        passwords("secret", "fresh1", "fresh2");
        // The unequal pair is reported by a toast instead.
        assertEquals("Both password didn't match", ShadowToast.getTextOfLatestToast());

        // Neither attempt changed the stored password or the login flag, or started an activity.
        assertEquals("secret", read("Customer/" + ME + "/password").getValue(String.class));
        assertTrue(new SharedPreferenceConfig(app).readLoginStatus());
        assertEquals(null, started());
    }

    @Test
    public void instructionSwitchClearsAndThenSetsTheInstructionKeys() {
        open();
        menu(R.id.menu_settings);
        Switch instructions = activity.findViewById(R.id.sw_instructions);
        SharedPreferences login = app.getSharedPreferences("Login", 0);
        // The switch starts unchecked while every instruction key holds "no".
        assertFalse(instructions.isChecked());

        // Turning the switch on removes every key.
        instructions.performClick();
        assertEquals("Food instructions activated", ShadowToast.getTextOfLatestToast());
        for (String key : INSTRUCTIONS) {
            assertFalse(key, login.contains(key));
        }

        // Turning the switch off writes "yes" to every key.
        instructions.performClick();
        assertEquals("Food instructions de-activated", ShadowToast.getTextOfLatestToast());
        for (String key : INSTRUCTIONS) {
            assertEquals(key, "yes", login.getString(key, null));
        }
    }

    // ---------------------------------------------------------------- support

    @Test
    public void complaintIsStoredUnderComplain() {
        open();
        menu(R.id.menu_support);
        ((EditText) activity.findViewById(R.id.et_textMessage)).setText("The rider was late");
        activity.findViewById(R.id.btnSendText).performClick();
        idle();

        DataSnapshot complaints = read("COMPLAIN");
        assertEquals(1, complaints.getChildrenCount());
        DataSnapshot stored = complaints.getChildren().iterator().next();
        COMPLAIN complaint = stored.getValue(COMPLAIN.class);
        // The complaint's own key equals its node key; user, name and catagory come from the
        // login.
        assertEquals(Arrays.asList(ME, "ANNA", stored.getKey(), "The rider was late", "Customer"), Arrays.asList(
                complaint.getUserId(), complaint.getName(), complaint.getKey(), complaint.getMessage(), complaint.getCatagory()));
        assertEquals("Complain was submitted", ShadowToast.getTextOfLatestToast());
        // After sending, the support fragment gives way to the home.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Customer_Home);
    }

    @Test
    public void emptyComplaintIsRefused() {
        open();
        menu(R.id.menu_support);
        // Sent with the message field left empty.
        activity.findViewById(R.id.btnSendText).performClick();
        idle();

        assertEquals("Enter your message", ((EditText) activity.findViewById(R.id.et_textMessage)).getError().toString());
        // No COMPLAIN node is created for the empty message.
        assertFalse(read("COMPLAIN").exists());
    }

    // ---------------------------------------------------------------- referrals

    @Test
    public void referralListShowsEachReferredUserWithTheirFoodOrderCount() {
        // Two users referred by ME, stored under REFER/ME.
        db.child("REFER").child(ME).child("r1").setValue(new REFER("BOB", OTHER, "r1"));
        db.child("REFER").child(ME).child("r2").setValue(new REFER("CAROL", "+8801733333333", "r2"));
        open();
        menu(R.id.menu_refer);
        // Before any order exists, BOB's row counts 0.
        assertEquals(Arrays.asList("BOB", "Order: 0"), texts(row(R.id.rv_welcome_refer, 0)));
        // OTHER gets two orders and ME one, so only BOB's count should change.
        for (String customer : new String[]{OTHER, ME, OTHER}) {
            ORDER order = order("Pizza", "Y", "Y");
            order.setCustomerContact(customer);
            put("FOOD_ORDERS", order);
        }
        // A new activity is opened, so the counts are read again.
        open();
        menu(R.id.menu_refer);
        // The rows are laid out and the looper is run once more before they are read.
        screen();
        idle();

        // BOB's 2 counts OTHER's two orders, and ME's own order counts for no referral.
        assertEquals(Arrays.asList("BOB", "Order: 2"), texts(row(R.id.rv_welcome_refer, 0)));
        assertEquals(Arrays.asList("CAROL", "Order: 0"), texts(row(R.id.rv_welcome_refer, 1)));
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // the work queued on the main looper.
        activity = Robolectric.buildActivity(Welcome_Purchase.class).setup().get();
        idle();
    }

    private void menu(int item) {
        // Chooses the options item as the menu would, then lets its work finish.
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    /** Lays the window out, as a frame would, and returns the texts on it. */
    private List<String> screen() {
        View window = activity.getWindow().getDecorView();
        // The window is measured at exactly 1080 × 1920 because RecyclerView makes its rows only
        // during layout.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        return texts(window);
    }

    private View row(int list, int position) {
        screen();
        // findViewHolderForAdapterPosition gives null, and so a NullPointerException, when that
        // position has no laid-out row.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Yes or No of the confirmation dialog on screen. */
    private static void yes() {
        // The buttons are found by id on the latest dialog, so the confirmation must be the last
        // dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
    }

    private static void no() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idle();
    }

    /** A swipe on a row, given to the handler the list keeps as its tag. */
    private void swipe(int list, int position, int direction) throws Exception {
        RecyclerView rows = activity.findViewById(list);
        screen();
        // onSwiped is called directly with the row's view holder, skipping the touch gesture.
        callback(rows.getTag()).onSwiped(rows.findViewHolderForAdapterPosition(position), direction);
        idle();
    }

    private static ItemTouchHelper.Callback callback(Object helper) throws Exception {
        // mCallback is the handler that ItemTouchHelper was built with.
        return (ItemTouchHelper.Callback) field(ItemTouchHelper.class, "mCallback").get(helper);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on type itself, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Taps the first order of an ongoing list, reads the detail, and goes back. */
    private List<String> detail(int list) {
        // list_parcel is the part of the row whose tap opens the detail.
        row(list, 0).findViewById(R.id.list_parcel).performClick();
        idle();
        List<String> screen = screen();
        // Going back after reading lets the next detail() start from the list again.
        activity.onBackPressed();
        idle();
        return screen;
    }

    private void passwords(String old, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.et_settings_oldPass)).setText(old);
        ((EditText) activity.findViewById(R.id.et_setting_new_pass)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_setting_retypePass)).setText(again);
        activity.findViewById(R.id.btn_setting_updatePass).performClick();
        idle();
    }

    private void customer() {
        // This is the stored user whose password the settings compare against.
        db.child("Customer").child(ME).setValue(new USER("ANNA", "secret", ME, "Home address", "token", "Customer", "", 0));
    }

    /** An order of this customer from the shop, placed and not yet delivered, 250 + 30 BDT. */
    private ORDER order(String item, String taken, String delivered) {
        // taken and delivered are the Y/N flags. One of the 1s is customerView, which the swipe
        // tests read back. The final 250 and 30 come back as amount and charge.
        return new ORDER("ANNA", ME, "Home address", item, "Cash", taken, delivered, db.push().getKey(),
                SHOP, "Pizza Place", "Shop road", "", "", "01-Jan-2024 10:00 AM", "", "", "", "",
                1, 1, 1, 1, 250, 30);
    }

    private ORDER put(String node, ORDER order) {
        // The order is stored under its own key, so node/key paths read it back.
        db.child(node).child(order.getKey()).setValue(order);
        return order;
    }

    private void shop(String node, String contact, String name) {
        Map<String, Object> shop = new HashMap<>();
        shop.put("shopName", name);
        shop.put("shopAddress", "Shop road");
        shop.put("logo", "");
        shop.put("open", "00:00");
        shop.put("close", "23:59");
        shop.put("contact", contact);
        shop.put("rating", 4.0);
        // The shop is keyed by its contact.
        db.child(node).child(contact).setValue(shop);
    }

    private void food(String name, String rating, String discount) {
        // The push key is used both as the node key and as the stored key field.
        String key = db.push().getKey();
        Map<String, Object> food = new HashMap<>();
        food.put("foodName", name);
        food.put("foodDetail", "Fresh");
        food.put("shopName", "Pizza Place");
        food.put("shopID", SHOP);
        // Every item from this helper is Fast food from Pizza Place, priced 120.
        food.put("catagory", "Fast food");
        food.put("rating", rating);
        food.put("discount", discount);
        food.put("price", "120");
        food.put("image", "");
        food.put("shopLogo", "");
        food.put("key", key);
        food.put("open", "00:00");
        food.put("close", "23:59");
        food.put("show", 1);
        db.child("FOODITEM").child(key).setValue(food);
    }
}
