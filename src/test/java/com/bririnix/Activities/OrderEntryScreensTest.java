package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.fragments.Ordernow;
import com.bririnix.util.AllUserData;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order entry screens against the stub server: order now (vendor's fragment, executive's
 * activity), order later with slots and the edit of an order, the estimate and its cart filling the
 * order screen. Kept out of the test compile until the order cluster enters the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryScreensTest extends ServerTest {

    @Before
    public void executivesOnline() {
        server.table("orders").clear();
        server.table("executives").clear();
        server.table("executives").add(executive("3001", "Ravi"));
        server.table("executives").add(executive("3003", "Kiran"));
        AllUserData.listofSp_Custname = null;
        AllUserData.ListofCust = null;
        CommonValues.TotalCost = 0;
    }

    /** An executive of the vendor 2001, online, as executives.json keeps them. */
    private static Map<String, String> executive(String id, String name) {
        Map<String, String> executive = new LinkedHashMap<>();
        executive.put("userid", id);
        executive.put("name", name);
        executive.put("mobilenumber", "9198000" + id);
        executive.put("parentuserid", "2001");
        executive.put("online", "true");
        return executive;
    }

    /** The device's account loaded as the start loads it (checkuser, ParseResponseForUserData, the values SplashScreen reads back). */
    private void signIn(String device) throws Exception {
        InputStream in = new ApiConnection().makeGetConnection(server.url() + "eerrest/checkuser?mobileorimeino=" + device);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_userdata", 0);
        new ParseResponse(RuntimeEnvironment.getApplication()).ParseResponseForUserData(new String(in.readAllBytes(), StandardCharsets.UTF_8), prefs.edit());
        AllUserData.deliveryVendorLegsType = prefs.getInt("deliveryVendorLegsType", 0);
        AllUserData.DeferredDateWindowDays = prefs.getInt("Deferred_DateWindowDays", 0);
        AllUserData.DateDifferenceDays = prefs.getInt("DifferenceDays", 0);
        AllUserData.DateOffsetDays = prefs.getInt("OffsetDays", 0);
        AllUserData.deviceImeNo = device;
    }

    /** The text of the result dialog once it shows. */
    private static String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced)).getText().toString();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void vendorOrdersNowAndTheOrderIsAssigned() throws Exception {
        signIn("vendor-device");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Ordernow()).commitNow();
        host.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        fill(host, R.id.editTextCustomerPhoneNumber, "98765");
        fill(host, R.id.editTextDeliveryAddress, "12 Lake Road");
        host.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Phone number must contain 10 digits.", ShadowToast.getTextOfLatestToast());

        fill(host, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(host, R.id.et_name, "Meera");
        host.findViewById(R.id.buttonDeliver).performClick();
        // The account shows the gender row, so one must be picked
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
        ((Spinner) host.findViewById(R.id.sp_labelGender)).setSelection(2);
        host.findViewById(R.id.buttonDeliver).performClick();
        assertTrue(dialogText().contains("executive name: Ravi"));
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("Meera", order.get("customername"));
        assertEquals("3001", order.get("executive"));
        assertEquals("0", order.get("mode"));
        assertEquals("2", order.get("gender"));

        // Closing the result of an assigned order clears the form for the next one
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("", ((EditText) host.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
    }

    @Test
    public void executiveOrdersNowForThemselves() throws Exception {
        signIn("executive-order-device");
        Activity screen = Robolectric.buildActivity(ActivityOrderNow.class).setup().get();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.LL_mode).getVisibility());
        fill(screen, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(screen, R.id.editTextDeliveryAddress, "12 Lake Road");
        screen.findViewById(R.id.buttonDeliver).performClick();
        waitFor(() -> !server.table("orders").isEmpty());
        assertEquals("3003", server.table("orders").get(0).get("executive"));
        assertTrue(dialogText().contains("executive name: Kiran"));
    }

    @Test
    public void orderLaterBooksASlot() throws Exception {
        // A one-leg vendor booking visits in slots
        signIn("vendor1-device");
        AllUserData.slotBooking = "true";
        Orderlater screen = Robolectric.buildActivity(Orderlater.class).setup().get();
        Spinner slots = screen.findViewById(R.id.sp_slot);
        waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 5);
        fill(screen, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(screen, R.id.editTextDeliveryAddress, "12 Lake Road");

        screen.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please select Visit date", ShadowToast.getTextOfLatestToast());

        // Tomorrow in the calendar, inside the bookable range
        screen.findViewById(R.id.slotCal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please select slot Date and time", ShadowToast.getTextOfLatestToast());

        slots.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.buttonDeliver).performClick();
        String result = dialogText();
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("2", order.get("slotid"));
        assertEquals("1", order.get("deferred"));
        Calendar booked = Calendar.getInstance();
        booked.setTimeInMillis(Long.parseLong(order.get("custprefdatems")));
        assertEquals(11, booked.get(Calendar.HOUR_OF_DAY));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), booked.get(Calendar.DAY_OF_YEAR));
        assertTrue(result.contains("Order " + order.get("orderid") + " placed"));
    }

    @Test
    public void orderLaterMovesAPickupOrderToItsDeliveryLeg() throws Exception {
        signIn("vendor-device");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", "1200");
        order.put("vendor", "2001");
        order.put("status", "36");
        order.put("ordertype", "Pickup");
        server.table("orders").add(order);
        // As the next-leg list opens a deferred order
        Intent intent = new Intent().putExtra("Camefrom", "Process next leg").putExtra("OrderID", "1200").putExtra("mode", "0")
                .putExtra("CustomerPhoneNum", "919876543210").putExtra("DeliveryAddress", "12 Lake Road")
                .putExtra("customername", "Meera").putExtra("Ordertype", "Pickup").putExtra("deferred", "1")
                .putExtra("Pref_deliver_date", "10:30 Jan-12-2030").putExtra("paymantmode", "Cash");
        Orderlater screen = Robolectric.buildActivity(Orderlater.class, intent).setup().get();
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
        screen.findViewById(R.id.buttonDeliver).performClick();
        String result = dialogText();
        assertEquals("Delivery", order.get("ordertype"));
        assertEquals("3001", order.get("executive"));
        assertTrue(result.startsWith("Order 1200 moved to its next leg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals(ProcessNextLegOrder.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void estimateCartConfirmFillsTheOrderScreen() throws Exception {
        signIn("executive-order-device");
        AllUserData.CurrentMyLocation = new Location("test");
        AllUserData.CurrentMyLocation.setLatitude(12.97);
        AllUserData.CurrentMyLocation.setLongitude(77.59);
        CommonValues.Estimated_Category = new ArrayList<>();

        // From the menu: the catalogue loads, the screen is built again with it and shows all services
        ActivityController<EstimateActivity> estimate = Robolectric.buildActivity(EstimateActivity.class).setup();
        waitFor(() -> {
            ListView list = estimate.get().findViewById(R.id.listView1);
            return list.getAdapter() != null && list.getAdapter().getCount() == 5;
        });
        ListView services = estimate.get().findViewById(R.id.listView1);
        services.getAdapter().getView(0, null, services).findViewById(R.id.btn_add).performClick();
        assertEquals("Total: 40 (1 items)", ((TextView) estimate.get().findViewById(R.id.tv_Details)).getText().toString());

        // From the order screen: edit the estimate, add a service in the cart, confirm
        ActivityOrderNow orderNow = Robolectric.buildActivity(ActivityOrderNow.class).setup().get();
        orderNow.findViewById(R.id.img_edit_order).performClick();
        Intent cartIntent = shadowOf(orderNow).getNextStartedActivity();
        AllUserData.OrderDetails = "Sofa cleaning:1";
        AddToCardDetailsActivity cart = Robolectric.buildActivity(AddToCardDetailsActivity.class, cartIntent).setup().get();
        ListView rows = cart.findViewById(R.id.cardlist);
        assertEquals(2, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_add).performClick();
        assertEquals(android.view.View.VISIBLE, cart.findViewById(R.id.LL_confirm).getVisibility());
        cart.findViewById(R.id.Btn_confirm).performClick();
        assertEquals("Sofa cleaning:2", AllUserData.OrderDetails);
        assertEquals("1000", ((EditText) orderNow.findViewById(R.id.editTextAmount)).getText().toString());
        assertEquals(false, AllUserData.isOrderEditFlow);
        List<Map<String, String>> untouched = server.table("orders");
        assertTrue(untouched.isEmpty());
    }
}
