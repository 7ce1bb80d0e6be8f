package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    public void vendorAccount() {
        AllUserData.token = "tok-2001";
        AllUserData.deviceImeNo = "vendor-device";
        AllUserData.userType = "21";
        AllUserData.userID = "2001";
        AllUserData.labelEntity = "Order";
        AllUserData.labelExec = "executive";
        AllUserData.labelBtnCreateOrder = "Place order";
        AllUserData.labelmenuEstimate = "Estimate";
        AllUserData.invoiceNoOptional = "true";
        AllUserData.slotBooking = "false";
        AllUserData.prepopulateEstimateData = "false";
        AllUserData.deliveryVendorLegsType = 1;
        AllUserData.GenderValues = "Male|Female";
        AllUserData.GenderOrdinalsValues = "1|2";
        AllUserData.listofSp_Custname = null;
        AllUserData.ListofCust = null;
        CommonValues.PaymentMode = new ArrayList<>(Arrays.asList("Cash", "Card"));
        CommonValues.TotalCost = 0;
        server.table("orders").clear();
        server.table("executives").clear();
        Map<String, String> executive = new LinkedHashMap<>();
        executive.put("userID", "3001");
        executive.put("name", "Ravi");
        executive.put("status", "1");
        server.table("executives").add(executive);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced)).getText().toString();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void vendorOrdersNowAndTheOrderIsAssigned() {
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
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced) != null);
        assertTrue(dialogText().contains("executive name: Ravi"));
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("Meera", order.get("customername"));
        assertEquals("3001", order.get("executive"));
        assertEquals("0", order.get("mode"));

        // Closing the result of an assigned order clears the form for the next one
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("", ((EditText) host.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
    }

    @Test
    public void executiveOrdersNowForThemselves() {
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.userType = "22";
        AllUserData.userID = "3001";
        AllUserData.labelmenuDBOrderNow = "Order now";
        Activity screen = Robolectric.buildActivity(ActivityOrderNow.class).setup().get();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.LL_mode).getVisibility());
        fill(screen, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(screen, R.id.editTextDeliveryAddress, "12 Lake Road");
        screen.findViewById(R.id.buttonDeliver).performClick();
        waitFor(() -> !server.table("orders").isEmpty() && ShadowDialog.getLatestDialog() != null);
        assertEquals("3001", server.table("orders").get(0).get("executive"));
        assertTrue(dialogText().contains("executive name: Ravi"));
    }

    @Test
    public void orderLaterBooksASlot() {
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
        waitFor(() -> !server.table("orders").isEmpty() && ShadowDialog.getLatestDialog() != picker);
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("2", order.get("slotid"));
        assertEquals("1", order.get("deferred"));
        Calendar booked = Calendar.getInstance();
        booked.setTimeInMillis(Long.parseLong(order.get("custprefdatems")));
        assertEquals(11, booked.get(Calendar.HOUR_OF_DAY));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), booked.get(Calendar.DAY_OF_YEAR));
        assertTrue(dialogText().contains("Order " + order.get("orderid") + " placed"));
    }

    @Test
    public void orderLaterMovesAPickupOrderToItsDeliveryLeg() {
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
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "2".equals(order.get("status")));
        assertEquals("Delivery", order.get("ordertype"));
        assertEquals("3001", order.get("executive"));
        assertTrue(dialogText().startsWith("Order 1200 moved to its next leg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals(ProcessNextLegOrder.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void estimateCartConfirmFillsTheOrderScreen() {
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
