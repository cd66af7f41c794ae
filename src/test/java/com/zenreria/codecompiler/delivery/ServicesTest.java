/*
 * Tests the customer service screens, from ordering medicine, sending a parcel and requesting a
 * vehicle to the technician and map screens, with Places standing in for every Geocoder. Before
 * each test customerAtHome logs a customer in, rebuilds the known places at HOME and at three
 * points due north, and gives GPS a last known location at HOME's point, so a look-up of the
 * device's position yields HOME. Tests drive the screens through click (performClick then idle)
 * and moveMap, then read what was written back from the database with orders(). Because
 * Places.PLACES is static, the clear at setup keeps one test's edits from reaching the next.
 */
package com.zenreria.codecompiler.delivery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.zenreria.codecompiler.delivery.Constructor.FOOD;
import com.zenreria.codecompiler.delivery.Constructor.ORDER;
import com.zenreria.codecompiler.delivery.Global_Methods.Map_Dialog;
import com.zenreria.codecompiler.delivery.Map.MapsActivity;
import com.zenreria.codecompiler.delivery.Services.Medicine.Medicine;
import com.zenreria.codecompiler.delivery.Services.Parcel.Parcel_Home;
import com.zenreria.codecompiler.delivery.Services.Technician.Technician;
import com.zenreria.codecompiler.delivery.Services.Transport.Transport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's services: medicine, parcel, vehicle request, technician, and the map screens.
 */
@Config(shadows = Places.class)
public class ServicesTest extends AppTest {

    static final String USER = "+8801711111111";
    // The device's position and places 1, 8 and 25 km north of it.
    static final double LAT = 23.7808, LNG = 90.4067;
    /**
     * In orders these names act as addresses, and the parcel screen uses them as pick-up and
     * destination text that is looked up by name.
     */
    static final String HOME = "House 5, Road 11, Banani", NEAR = "Gulshan 2",
            MID = "Uttara Sector 7", FAR = "Gazipur";

    @Before
    public void customerAtHome() {
        logIn("Customer", USER, "ANNA", "Home address");
        // The list is static and the parcel test removes HOME from it, so it is rebuilt before
        // each test.
        Places.PLACES.clear();
        place(HOME, 0);
        // The offsets are degrees of latitude, about 111 km each: 0.009 gives about 1 km, 0.072
        // about 8 km and 0.225 about 25 km. Places matches a point within 0.001, while the nearest
        // two places are 0.009 apart, so each look-up finds one place.
        place(NEAR, 0.009);
        place(MID, 0.072);
        place(FAR, 0.225);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        // Only GPS is given a last known location, at the same point as HOME.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void place(String line, double north) {
        Places.add(line, LAT + north, LNG);
    }

    private static <T> T view(Activity activity, int id) {
        // An unchecked cast: T comes from the assignment target, and a wrong target type fails
        // with ClassCastException at the caller.
        return (T) activity.findViewById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Moves the map of the picker on screen to a place, as a person dragging it would. */
    private static void moveMap(FragmentActivity activity, int container, int map, double north) {
        // The picker fragment sits in the given container, and the SupportMapFragment is a child
        // of that picker, hence the child fragment manager.
        Fragment picker = activity.getSupportFragmentManager().findFragmentById(container);
        final GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) picker.getChildFragmentManager().findFragmentById(map))
                .getMapAsync(m -> ready[0] = m);
        // getMapAsync delivers its callback on the main looper, so without this idle ready[0]
        // would still be null when moveCamera is called.
        idle();
        // After the camera moves, the screen's address text shows the place found at the new
        // centre, as the medicine test checks.
        ready[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT + north, LNG)));
        idle();
    }

    private List<ORDER> orders(String node) {
        List<ORDER> orders = new ArrayList<>();
        // Reads every child under the node as an order, in the order the snapshot gives.
        for (DataSnapshot d : read(node).getChildren()) {
            orders.add(d.getValue(ORDER.class));
        }
        return orders;
    }

    @Test
    public void medicineOrderTakesTheAddressPickedOnTheMap() {
        Medicine medicine = Robolectric.buildActivity(Medicine.class).setup().get();
        idle();
        ((TabLayout) view(medicine, R.id.tablayout_medicine)).getTabAt(1).select();
        idle();
        // Opens the map picker, whose first address is that of the device's position, HOME.
        click(medicine, R.id.tv_medicine_add_location);
        TextView picked = view(medicine, R.id.tv_fragment_food_map);
        assertEquals(HOME, picked.getText().toString());
        // A search that finds nothing says so, though an earlier one found a place.
        for (String place : new String[]{MID, "Nowhere"}) {
            ((EditText) view(medicine, R.id.et_fragment_food_map_text)).setText(place);
            click(medicine, R.id.iV_fragment_food_map_search);
        }
        assertEquals("Address isn't recognized by google map. Drag the map to point your location.",
                picked.getText().toString());
        // While no place is recognised, the confirm button stays disabled.
        assertFalse(medicine.findViewById(R.id.btn_fragment_food_map).isEnabled());
        moveMap(medicine, R.id.frame_medicine_home, R.id.fragment_food_map, 0.009);
        assertEquals(NEAR, picked.getText().toString());
        click(medicine, R.id.btn_fragment_food_map);

        ((EditText) view(medicine, R.id.et_medicine_medicineName)).setText("Napa 500mg x10");
        click(medicine, R.id.btn_medicine_next);

        ORDER order = orders("MEDICINE_ORDERS").get(0);
        assertEquals("ANNA", order.getCustomerName());
        assertEquals(USER, order.getCustomerContact());
        // The address is the one picked on the map, not the "Home address" given at login.
        assertEquals(NEAR, order.getCustomerAddress());
        assertEquals("Napa 500mg x10", order.getItem());
        assertTrue(medicine.isFinishing());
    }

    /** Back from the medicine order screen empties the cart. */
    @Test
    public void backFromTheMedicineOrderScreenEmptiesTheCart() {
        FOOD item = new FOOD();
        item.setFoodName("Sanitary pad");
        item.setFoodDetail("");
        item.setShopName("City Pharmacy");
        item.setShopID("+8801733333333");
        item.setCatagory("Personal");
        item.setRating("0");
        item.setDiscount("0");
        item.setPrice("120");
        item.setImage("");
        item.setShopLogo("");
        item.setKey("m1");
        item.setOpen("00:00");
        item.setClose("23:59");
        item.setShow(1);
        db.child("MEDICINES").child("m1").setValue(item);
        Medicine medicine = Robolectric.buildActivity(Medicine.class).setup().get();
        idle();

        RecyclerView list = view(medicine, R.id.rv_food_tab);
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertTrue(texts(list).contains("Sanitary pad"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        click(medicine, R.id.tv_food_detail_cart);
        click(medicine, R.id.ch_food_order_cart);
        // Adding to the cart writes under FoodOrder keyed by the customer's contact.
        assertTrue(read("FoodOrder/" + USER).exists());

        medicine.onBackPressed();
        idle();
        assertFalse(read("FoodOrder/" + USER).exists());
        // Back removes that cart entry and returns to the detail fragment, which is still visible.
        assertTrue(medicine.getSupportFragmentManager().findFragmentByTag("detail").isVisible());
    }

    /** Picks a place on the parcel screen's map picker through the given address text. */
    private static void pickParcelPlace(Parcel_Home parcel, int text, double north) {
        // Opens the picker from the given address text, moves the map `north` degrees and confirms
        // the place.
        click(parcel, text);
        moveMap(parcel, R.id.fragment_container_parcel, R.id.fragment_parcel_address, north);
        click(parcel, R.id.btn_fragment_parcel);
    }

    /** The charge follows the destination's zone around the pick-up point: 50, 100 or none. */
    @Test
    public void parcelChargeFollowsTheZoneAndTheOrderCarriesIt() {
        Parcel_Home parcel = Robolectric.buildActivity(Parcel_Home.class).setup().get();
        click(parcel, R.id.tv_parcel_home_catagory);
        click(parcel, R.id.rb_parcel_home_parcel);
        click(parcel, R.id.tv_parcel_home_location);
        pickParcelPlace(parcel, R.id.tv_activity_parcel_home_pickUp, 0);
        assertEquals(HOME, ((TextView) view(parcel, R.id.tv_activity_parcel_home_pickUp)).getText().toString());
        // 0.225 north is FAR, about 25 km away, which the screen refuses as out of zone.
        pickParcelPlace(parcel, R.id.tv_activity_parcel_home_destination, 0.225);
        click(parcel, R.id.tv_parcel_home_receiverInfo);
        ((EditText) view(parcel, R.id.et_parcel_home_receiverName)).setText("BOB");
        ((EditText) view(parcel, R.id.et_parcel_home_receiverContact)).setText("01722222222");
        click(parcel, R.id.btn_parcel_home_done);
        TextView confirm = view(parcel, R.id.tv_parcel_info_confirmOrder);
        assertEquals("Out of delivery zone", confirm.getText().toString());
        assertFalse(confirm.isEnabled());

        // A pick-up that the geocoder can't find any more stops the order, with no
        // crash and no place from an earlier look-up.
        parcel.onBackPressed();
        idle();
        // With HOME gone, looking up the pick-up text by name finds nothing when the form is
        // submitted again.
        Places.PLACES.removeIf(place -> place.getAddressLine(0).equals(HOME));
        click(parcel, R.id.btn_parcel_home_done);
        confirm = view(parcel, R.id.tv_parcel_info_confirmOrder);
        assertEquals("Address isn't recognized by google map", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        // Puts HOME back so the later look-ups of the pick-up succeed.
        place(HOME, 0);

        parcel.onBackPressed();
        idle();
        // NEAR, about 1 km away, costs 50 BDT; MID below, about 8 km away, costs 100 BDT.
        pickParcelPlace(parcel, R.id.tv_activity_parcel_home_destination, 0.009);
        click(parcel, R.id.btn_parcel_home_done);
        assertEquals("Delivery charge is 50 BDT",
                ((TextView) view(parcel, R.id.tv_parcel_info_charge)).getText().toString());

        parcel.onBackPressed();
        idle();
        pickParcelPlace(parcel, R.id.tv_activity_parcel_home_destination, 0.072);
        click(parcel, R.id.btn_parcel_home_done);
        assertEquals("Delivery charge is 100 BDT",
                ((TextView) view(parcel, R.id.tv_parcel_info_charge)).getText().toString());
        click(parcel, R.id.tv_parcel_info_confirmOrder);

        List<ORDER> orders = orders("PARCEL");
        assertEquals(1, orders.size());
        ORDER order = orders.get(0);
        assertEquals("BOB", order.getCustomerName());
        // The receiver's "01722222222" is stored with a "+88" prefix.
        assertEquals("+8801722222222", order.getCustomerContact());
        assertEquals(MID, order.getCustomerAddress());
        assertEquals("Parcel", order.getItem());
        // The shop field holds the sending customer's contact.
        assertEquals(USER, order.getShopId());
        assertEquals("ANNA", order.getSenderName());
        // The order keeps its pick-up point.
        assertEquals(HOME, order.getSenderAddress());
        assertEquals(100, order.getCharge(), 0);
        assertTrue(parcel.isFinishing());
    }

    @Test
    public void vehicleRequestNeedsATypeAndIsPublished() {
        Transport transport = Robolectric.buildActivity(Transport.class).setup().get();
        idle();
        click(transport, R.id.tv_transport_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) view(transport, R.id.tv_transport_from)).setText("Banani");
        ((EditText) view(transport, R.id.tv_transport_to)).setText("Cox's Bazar");

        click(transport, R.id.btn_transport_request);
        assertEquals("Select the type of vehicle", ShadowToast.getTextOfLatestToast());
        // Without a vehicle type nothing is written under VEHICLE_REQUEST.
        assertFalse(read("VEHICLE_REQUEST").exists());

        ((Spinner) view(transport, R.id.sp_transport_vehicle)).setSelection(2);
        idle();
        click(transport, R.id.btn_transport_request);
        ORDER order = orders("VEHICLE_REQUEST").get(0);
        assertEquals("ANNA", order.getCustomerName());
        assertEquals(USER, order.getCustomerContact());
        assertEquals("Banani", order.getSenderAddress());
        assertEquals("Cox's Bazar", order.getCustomerAddress());
        assertEquals("Microbus", order.getItem());
        assertEquals("Tuesday 15 January 2030", order.getVendortime());
        assertEquals(100, order.getCharge(), 0);
        assertTrue(transport.isFinishing());
    }

    @Test
    public void technicianShowsItsTitle() {
        Technician technician = Robolectric.buildActivity(Technician.class).setup().get();
        idle();
        assertTrue(texts(technician).contains("Find a technician"));
    }

    @Test
    public void mapScreensShowTheAddressOfTheDevicesPosition() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        idle();
        // The map screen toasts the address of the device's position, which is HOME's point.
        assertEquals(HOME, ShadowToast.getTextOfLatestToast());

        // The dialog shows the address of the same position.
        new Map_Dialog(maps).show();
        idle();
        TextView address = ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_dialog_address);
        assertEquals(HOME, address.getText().toString());
    }
}
