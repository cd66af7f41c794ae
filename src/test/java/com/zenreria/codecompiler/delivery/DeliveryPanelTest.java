/*
 * Tests the delivery person's panel by writing orders into `db`, starting Welcome_Delivery through
 * Robolectric as the delivery user ME, and checking the screen text, the stored order and posted
 * notifications. Each test writes its orders before panel() builds the activity, so the first load
 * of the lists already sees them, and every action is followed by idle() before anything is
 * asserted. The order helper fixes every field except the item, taken flag, vendor time, delivery
 * contact and delivery time, so the cases differ only in those. The push test calls the messaging
 * service directly and reads what it posted from the shadow NotificationManager.
 */
package com.zenreria.codecompiler.delivery;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.Global_Fragments.MyFirebaseMesseging;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery person's panel: open, today's and past orders, taking an order, and pushes. */
public class DeliveryPanelTest extends AppTest {

    static final String ME = "+8801922222222";
    /**
     * Today's date in dd-MMM-yyyy plus a fixed time, so the first 11 characters are exactly the
     * date part; the take test compares only those.
     */
    static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(new Date()) + " 10:00 AM";

    /** An order as the customer side writes it, with the delivery fields given. */
    private void order(String node, String key, String item, String taken, String vendortime,
                       String contact, String delivrytime) {
        // The delivery name is "RAHIM" only when a delivery contact is given and empty otherwise,
        // as on an order nobody has taken; 250.0 and 40.0 are the amounts the open list shows as
        // "250.00" and "40.00 BDT".
        ORDER o = new ORDER("Karim", "+8801711111111", "Road 5", item, "Cash", taken, "N", key,
                "+8801733333333", "Shop", "Road 1", contact.isEmpty() ? "" : "RAHIM", contact,
                TODAY, vendortime, delivrytime, "", "", 1, 1, 1, 1, 250.0, 40.0);
        // Writing under node/key means a second call with the same node and key replaces the first
        // order.
        db.child(node).child(key).setValue(o);
    }

    private Welcome_Delivery panel() {
        // The login contact ME is what the today and history lists are checked against: m2, taken
        // by another contact, appears in neither.
        logIn("Delivery", ME, "RAHIM", "Depot");
        // setup() runs the activity through create, start and resume, and the idle() after it lets
        // the database callbacks fill the lists.
        Welcome_Delivery a = Robolectric.buildActivity(Welcome_Delivery.class).setup().get();
        idle();
        return a;
    }

    private void menu(Welcome_Delivery a, int id) {
        // The shadow's clickMenuItem sends the item to the activity's menu handler as a tap would.
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    private static String screen(Welcome_Delivery a) {
        // Joining every text with "|" lets one contains check cover the whole screen, and the
        // joined string is passed as the assertion message so a failure prints what was shown.
        return String.join("|", texts(a));
    }

    private static int shown(Welcome_Delivery a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void openTodayAndHistoryListsShowTheirOrders() {
        // The open list keeps untaken orders not marked "rejected": f1 and p1 show, f2 is rejected
        // and f3 is taken. m1 is ME's on an old date, so it is history only, and m2 belongs to
        // another courier.
        order("FOOD_ORDERS", "f1", "Burger", "N", "10:05 AM", "", "");
        order("FOOD_ORDERS", "f2", "Pizza", "N", "rejected", "", "");
        order("FOOD_ORDERS", "f3", "Noodles", "Y", "10:05 AM", ME, TODAY);
        order("PARCEL", "p1", "Documents", "N", "", "", "");
        order("MEDICINE_ORDERS", "m1", "Napa", "Y", "10:05 AM", ME, "01-Jan-2020 9:00 AM");
        order("MEDICINE_ORDERS", "m2", "Seclo", "Y", "10:05 AM", "+8801944444444", TODAY);
        Welcome_Delivery a = panel();

        String open = screen(a);
        assertTrue(open, open.contains("Burger delivery at Road 5 & Total purchase amount is: 250.00"));
        assertTrue(open, open.contains("Documents") && open.contains("Your income will be 40.00 BDT"));
        assertFalse(open, open.contains("Pizza") || open.contains("Noodles") || open.contains("Napa"));
        // No open medicine order exists, so the medicine section is hidden, and the empty picture
        // stays gone because two open orders exist.
        assertEquals(View.GONE, shown(a, R.id.ly_delivery_medicine));
        assertEquals(View.GONE, shown(a, R.id.iv_delivery_empty));

        menu(a, R.id.menu_delivery_today);
        String today = screen(a);
        assertTrue(today, today.contains("Noodles"));
        assertFalse(today, today.contains("Burger") || today.contains("Napa") || today.contains("Seclo"));
        assertEquals("Today's deliveries", a.getTitle().toString());

        menu(a, R.id.menu_delivery_history);
        String history = screen(a);
        // History holds all of ME's taken orders, including today's Noodles next to the old Napa.
        assertTrue(history, history.contains("Noodles") && history.contains("Napa"));
        assertFalse(history, history.contains("Burger") || history.contains("Seclo"));
    }

    @Test
    public void takingAnOrderMovesItToToday() {
        order("FOOD_ORDERS", "f1", "Burger", "N", "10:05 AM", "", "");
        Welcome_Delivery a = panel();
        // Burger is the only open food order, so it sits at adapter position 0.
        RecyclerView rv = a.findViewById(R.id.rv_delivery_food);
        rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_delivery_ongoing_detail).performClick();
        idle();
        assertEquals("Burger", ((TextView) a.findViewById(R.id.tv_delivery_detail_item)).getText().toString());

        a.findViewById(R.id.btn_delivery_detail_take).performClick();
        idle();
        ORDER o = read("FOOD_ORDERS/f1").getValue(ORDER.class);
        assertEquals("Y", o.getTaken());
        assertEquals("RAHIM", o.getDeliveryName());
        assertEquals(ME, o.getDeliveryContact());
        // The take time is the moment of the click, not 10:00 AM, so only the date part is
        // compared.
        assertTrue(o.getDelivrytime(), o.getDelivrytime().startsWith(TODAY.substring(0, 11)));
        // Back on the open orders, which no longer hold it.
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("detail"));
        assertFalse(screen(a).contains("Burger"));
        // The only open order was taken, so the empty picture now shows.
        assertEquals(View.VISIBLE, shown(a, R.id.iv_delivery_empty));

        menu(a, R.id.menu_delivery_today);
        assertTrue(screen(a).contains("Burger"));
    }

    @Test
    public void pushNotificationOpensThePanelItNames() {
        // setupService creates the service so onMessageReceived can be called without a real
        // Firebase delivery.
        MyFirebaseMesseging service = Robolectric.setupService(MyFirebaseMesseging.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("New order placed at Shop"));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The data carries a title, body and message, and the asserts below show they go to the
        // title, the text and the expanded body respectively.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New order placed at Shop", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // No image: nothing fetched, the long body stays expanded.
        assertEquals("Long body", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // A "New order placed" message opens the delivery panel; the next push shows that other
        // text opens Welcome_Purchase.
        assertEquals(Welcome_Delivery.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same service replaces its notification.
        service.onMessageReceived(push("Your order is on the way"));
        all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals(Welcome_Purchase.class.getName(),
                shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // A push without a message still shows, opening the customer's panel.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Offer")));
        all = shadowOf(nm).getAllNotifications();
        assertEquals("Offer", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Welcome_Purchase.class.getName(),
                shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static RemoteMessage push(String message) {
        // A data payload with an empty image, so no picture is fetched and the body stays the
        // expanded text.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Order");
        data.put("body", "Long body");
        data.put("message", message);
        data.put("image", "");
        return new RemoteMessage(data);
    }

    /** A pull that finds orders, none of them open, still stops the spinner. */
    @Test
    public void refreshWithNoOpenOrderStopsSpinning() throws Exception {
        // Every node has orders (an empty node stops the spinner on its own path).
        for (String node : new String[]{"FOOD_ORDERS", "MEDICINE_ORDERS", "PARCEL", "VEHICLE_REQUEST",
                "HOME_MADE_ORDERS", "GROCERY_ORDERS", "LAUNDRY_ORDERS"}) {
            // Each order is already taken by ME today, so every node returns children yet none is
            // open.
            order(node, "k1", "Burger", "Y", "10:05 AM", ME, TODAY);
        }
        Welcome_Delivery a = panel();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_delivery);

        // The down event at y=100, moves every 20 px and the up event at 700 make a 600-pixel
        // pull; the event times rise with y so the layout sees one ordered drag, long enough to
        // start refreshing as the next assert checks.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric never ends the spinner's view animation, so its end is played as the
        // widget does: that is where the widget calls the app's refresh listener.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        // Lets the refresh listener's database reads finish, after which the spinner must have
        // stopped and the empty picture must show.
        idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, shown(a, R.id.iv_delivery_empty));
    }
}
