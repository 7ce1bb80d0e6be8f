/*
 * Before each test the orders table is emptied, only executives 3001 and 3003 are seeded, and the
 * static customer lists, total cost and form draft are reset, because the screens read these
 * statics and tests in the same process leave them set. Screens are reached through the main menu
 * helpers, results are read from the result dialog with resultText, and effects are checked in the
 * server's tables, often through the same map a test seeded, which the server changes in place.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.fragments.Ordernow;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyWithoutPaymentWithAll;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.navigationslider.MenuConsForRestaurant1;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order entry screens against the stub server, opened from the main screen's menu: order now
 * (vendor's fragment, executive's activity), order later with slots, the edits of an order from the
 * order lists, and the estimate and its cart filling the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryScreensTest extends StartedApp {

    /**
     * With only 3001 and 3003 in the executives table, automatic assignment and the executive
     * spinner see exactly two candidates, which the tests count on.
     */
    @Before
    public void executivesOnline() {
        server.table("orders").clear();
        server.table("executives").clear();
        server.table("executives").add(executive("3001", "Ravi"));
        server.table("executives").add(executive("3003", "Kiran"));
        // The cached customer lists are cleared so that screens fetch them again; tests then wait
        // for listofSp_Custname to be refilled.
        AllUserData.listofSp_Custname = null;
        AllUserData.ListofCust = null;
        CommonValues.TotalCost = 0;
        // The order form's draft, which earlier tests in this process may have left
        ConstantData.PhoneNumber = ConstantData.etDelAdd = ConstantData.et_name = "";
    }

    /**
     * Casts to EditText, so it works for any view extending it, as the customer picker sp_cust
     * does in one test.
     */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void vendorOrdersNowAndTheOrderIsAssigned() throws Exception {
        NavigationSliderMainActivity host = main("vendor-device");
        ((ListView) host.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForRestaurant.Order_Now, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Ordernow);
        // Deliver on an empty form must only toast; with phone and address filled, the phone
        // length is checked next, before anything is sent.
        host.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        fill(host, R.id.editTextCustomerPhoneNumber, "98765");
        fill(host, R.id.editTextDeliveryAddress, "12 Lake Road");
        host.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Phone number must contain 10 digits.", ShadowToast.getTextOfLatestToast());

        fill(host, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(host, R.id.et_name, "Meera");
        ((Spinner) host.findViewById(R.id.sp_labelGender)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.buttonDeliver).performClick();
        // In automatic mode the order goes to the first seeded executive, 3001, and is sent with
        // mode "0".
        assertTrue(resultText().contains("executive name: Ravi"));
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("Meera", order.get("customername"));
        assertEquals("3001", order.get("executive"));
        assertEquals("0", order.get("mode"));
        assertEquals("2", order.get("gender"));

        // Closing the result of an assigned order clears the form for the next one
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("", ((EditText) host.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());

        // The next: a known customer found by phone, an online executive picked by hand
        fill(host, R.id.editTextCustomerPhoneNumber, "9811100001");
        // Show address looks the phone up on the server, so the test waits for the address to
        // arrive and then checks that name and gender came from the same record.
        host.findViewById(R.id.buttonShowAddress).performClick();
        waitFor(() -> ((EditText) host.findViewById(R.id.editTextDeliveryAddress)).getText().toString().equals("45 Church Street, Bengaluru"));
        assertEquals("Asha Rao", ((EditText) host.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Female", ((Spinner) host.findViewById(R.id.sp_labelGender)).getSelectedItem());
        ((android.widget.Switch) host.findViewById(R.id.auto_mode)).setChecked(false);
        Spinner executives = host.findViewById(R.id.deliveryboy);
        waitFor(() -> executives.getAdapter().getCount() == 2);
        executives.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.buttonDeliver).performClick();
        assertTrue(resultText().contains("executive name: Kiran"));
        assertEquals("1", server.table("orders").get(1).get("mode"));
        // The stored phone has "91" put before the ten digits typed.
        assertEquals("919811100001", server.table("orders").get(1).get("customerphone"));
        assertEquals("2", server.table("orders").get(1).get("gender"));
    }

    @Test
    public void executiveOrdersNowForThemselvesForACustomerPickedFromTheirVendors() throws Exception {
        // The executive's own Order now screen hides the mode row, and the order is expected to go
        // to 3003, the executive of this account.
        NavigationSliderMainActivity main = main("executive-order-device");
        Activity screen = menu(main, MenuConsForDeliverywithoutPaymentWithOrder.Order_Now);
        assertEquals("Order now", ((TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.LL_mode).getVisibility());
        // The seeded customers of vendor 2001
        waitFor(() -> AllUserData.listofSp_Custname.size() == 4);
        // Filling the customer picker with a seeded customer's name must fill phone, address and
        // extra address info from that customer.
        fill(screen, R.id.sp_cust, "Meera Iyer");
        assertEquals("9811100003", ((EditText) screen.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
        assertEquals("3 Lavelle Road, Bengaluru", ((EditText) screen.findViewById(R.id.editTextDeliveryAddress)).getText().toString());
        assertEquals("Second floor", ((EditText) screen.findViewById(R.id.et_labelAddInfo)).getText().toString());
        screen.findViewById(R.id.buttonDeliver).performClick();
        waitFor(() -> server.table("orders").size() == 1);
        assertEquals("3003", server.table("orders").get(0).get("executive"));
        assertEquals("3 Lavelle Road, Bengaluru", server.table("orders").get(0).get("deliveryaddress"));
        assertTrue(resultText().contains("executive name: Kiran"));
        // Their Book appointment entry opens the order-later screen
        assertTrue(menu(main, MenuConsForDeliverywithoutPaymentWithOrder.Order_later) instanceof Orderlater);
        // The seeds' payment variant is the vendor's executive too: its Order now lists the same customers
        stopServer();
        startServer();
        AllUserData.listofSp_Custname = null;
        AllUserData.ListofCust = null;
        menu(main("executive-payorder-device"), MenuConsForDeliveryBoyPaymentWithOrder.Order_Now);
        waitFor(() -> AllUserData.listofSp_Custname.size() == 4);
    }

    /** Find on Asha's number, then on a number with no customer: nothing of Asha's stays. */
    private void findTwice(Activity screen) {
        // The first lookup waits on the email field; the second uses a number with no customer and
        // idles the main looper before checking that each filled field is empty and gender is back
        // at position 0.
        fill(screen, R.id.editTextCustomerPhoneNumber, "9811100001");
        screen.findViewById(R.id.buttonShowAddress).performClick();
        waitFor(() -> ((EditText) screen.findViewById(R.id.et_labelEmail)).getText().toString().equals("asha@example.com"));
        assertEquals("Female", ((Spinner) screen.findViewById(R.id.sp_labelGender)).getSelectedItem());
        fill(screen, R.id.editTextCustomerPhoneNumber, "9000022222");
        screen.findViewById(R.id.buttonShowAddress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.et_name, R.id.editTextDeliveryAddress, R.id.et_labelAddInfo, R.id.tv_labelDOB, R.id.et_labelEmail}) {
            assertEquals("", ((TextView) screen.findViewById(id)).getText().toString());
        }
        assertEquals(0, ((Spinner) screen.findViewById(R.id.sp_labelGender)).getSelectedItemPosition());
    }

    @Test
    public void aLookupWithNoCustomerLeavesNothingOfThePreviousOne() throws Exception {
        // The same check runs on two different screens, the executive's Order now and the vendor's
        // Order later.
        findTwice(menu(main("executive-all-device"), MenuConsForDeliveryBoyWithoutPaymentWithAll.Order_Now));
        findTwice(menu(main("vendor-device"), MenuConsForRestaurant.Order_later));
    }

    @Test
    public void orderLaterBooksASlot() throws Exception {
        // A one-leg vendor booking visits in slots
        Orderlater screen = menu(main("vendor1-device"), MenuConsForRestaurant1.Order_later);
        Spinner slots = screen.findViewById(R.id.sp_slot);
        // The slot spinner is expected to hold five entries once its slots are loaded.
        waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 5);
        fill(screen, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(screen, R.id.editTextDeliveryAddress, "12 Lake Road");

        // Deliver is tried after each missing step: without a date it asks for the visit date,
        // with a date but no slot it asks for the slot.
        screen.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please select Visit date", ShadowToast.getTextOfLatestToast());

        // Tomorrow in the calendar, inside the bookable range
        screen.findViewById(R.id.slotCal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The picker's positive button applies the date, and idling lets the screen's date
        // listener run before deliver.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.buttonDeliver).performClick();
        assertEquals("Please select slot Date and time", ShadowToast.getTextOfLatestToast());

        // Slot position 2 is sent as slotid "2" and must set the booked time to hour 11 of the
        // chosen day, with deferred "1".
        slots.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.buttonDeliver).performClick();
        String result = resultText();
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("2", order.get("slotid"));
        assertEquals("1", order.get("deferred"));
        Calendar booked = Calendar.getInstance();
        // custprefdatems is milliseconds since the epoch, read back into a Calendar in the default
        // time zone to check the hour and the day.
        booked.setTimeInMillis(Long.parseLong(order.get("custprefdatems")));
        assertEquals(11, booked.get(Calendar.HOUR_OF_DAY));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), booked.get(Calendar.DAY_OF_YEAR));
        assertTrue(result.contains("Order " + order.get("orderid") + " placed"));
    }

    /** A deferred pickup order at the vendor, as the order lists show it. */
    private Map<String, String> deferredPickup(String status) {
        // Adds the order straight to the server's orders table and returns that same map, so
        // changes the server later makes to the row are seen through it.
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", "1200");
        order.put("vendor", "2001");
        order.put("status", status);
        order.put("ordertype", "Pickup");
        order.put("deferred", "1");
        order.put("mode", "0");
        order.put("customername", "Meera");
        order.put("customerphone", "919876543210");
        order.put("deliveryaddress", "12 Lake Road");
        order.put("amount", "300");
        order.put("custprefdatems", "1894436200000");
        server.table("orders").add(order);
        return order;
    }

    @Test
    public void orderLaterMovesAPickupOrderToItsDeliveryLeg() throws Exception {
        // With status "36" the order is the single row of the next-leg list; its button opens
        // Order later with the phone shown without the stored "91".
        Map<String, String> order = deferredPickup("36");
        ProcessNextLegOrder list = menu(main("vendor-device"), MenuConsForRestaurant.PROCESS_NEXT_LEG_ORDER);
        ListView rows = list.findViewById(R.id.listView1);
        // The list loads from the server, so the wait holds until the adapter exists with exactly
        // the one seeded order.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.NextLegbuttonShowMap).performClick();
        Orderlater screen = open(shadowOf(list).getNextStartedActivity());
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
        screen.findViewById(R.id.buttonDeliver).performClick();
        String result = resultText();
        // Delivering moves the same row to ordertype Delivery and assigns the first executive,
        // 3001; closing the result then starts the next-leg list again.
        assertEquals("Delivery", order.get("ordertype"));
        assertEquals("3001", order.get("executive"));
        assertTrue(result.startsWith("Order 1200 moved to its next leg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals(ProcessNextLegOrder.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The summary's Update opens a deferred order in Orderlater, a current one in the main screen's order form. */
    @Test
    public void theSummaryEditsDeferredAndCurrentOrders() throws Exception {
        // Status "32" with deferred "1" lists the order in the summary, whose Update opens Order
        // later with Camefrom "Update"; sending 350 edits the row in place, so the table still
        // holds one order.
        Map<String, String> deferred = deferredPickup("32");
        DeliverySummary summary = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_summary);
        ListView rows = summary.findViewById(R.id.listView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.Btn_Update).performClick();
        Intent edit = shadowOf(summary).getNextStartedActivity();
        assertEquals("Update", edit.getStringExtra("Camefrom"));
        Orderlater later = open(edit);
        fill(later, R.id.editTextAmount, "350");
        later.findViewById(R.id.buttonDeliver).performClick();
        assertTrue(resultText().startsWith("OK"));
        assertEquals(1, server.table("orders").size());
        assertEquals("350", deferred.get("amount"));

        // Clearing deferred turns the same row into a current order for the second half.
        deferred.put("deferred", "0");
        // A current order's Update edits it there
        summary = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_summary);
        ListView again = summary.findViewById(R.id.listView1);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        again.getAdapter().getView(0, null, again).findViewById(R.id.Btn_Update).performClick();
        NavigationSliderMainActivity form = open(shadowOf(summary).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        fill(form, R.id.editTextAmount, "400");
        form.findViewById(R.id.buttonDeliver).performClick();
        // the reply is awaited, so that none is left to arrive during the next test
        resultText();
        assertEquals("400", deferred.get("amount"));
        assertEquals(1, server.table("orders").size());
    }

    /** Each status the summary's Update status offers for a current order, as the account names them, becomes the order's. */
    @Test
    public void theSummarysUpdateStatusSetsEachStatusOffered() throws Exception {
        // The order is current, and each round restores its assigned status, so the summary keeps
        // listing it as its one row.
        Map<String, String> order = deferredPickup("32");
        order.put("deferred", "0");
        // Per type: the assigned status the order starts at, then the status each one offered leaves it at
        Map<String, List<String>> offered = new LinkedHashMap<>();
        // Each list starts with the assigned status; the rest are, in spinner order, the codes the
        // offered statuses must set, so a Delivery order has nine choices and a Pickup order
        // twelve.
        offered.put("Delivery", Arrays.asList("2", "2", "3", "4", "13", "11", "12", "1", "50", "17"));
        offered.put("Pickup", Arrays.asList("32", "32", "33", "34", "35", "36", "25", "13", "11", "12", "1", "50", "17"));
        for (Map.Entry<String, List<String>> type : offered.entrySet()) {
            List<String> statusCodes = type.getValue().subList(1, type.getValue().size());
            order.put("ordertype", type.getKey());
            order.put("status", type.getValue().get(0));
            DeliverySummary summary = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_summary);
            // For choice i: open Update status from the summary, check the spinner lists exactly
            // these choices, select i, deliver, and compare the stored code with
            // statusCodes.get(i); a failure names the type and the picked label.
            for (int i = 0; i < statusCodes.size(); i++) {
                ListView rows = summary.findViewById(R.id.listView1);
                waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
                rows.getAdapter().getView(0, null, rows).findViewById(R.id.Btn_UpdateStatus).performClick();
                Intent update = shadowOf(summary).getNextStartedActivity();
                // The status by name
                assertEquals("Assigned", update.getStringExtra("OrderStatus"));
                NavigationSliderMainActivity form = open(update);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Ordernow);
                Spinner statuses = form.findViewById(R.id.orderstatus);
                assertEquals(statusCodes.size(), statuses.getAdapter().getCount());
                statuses.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                form.findViewById(R.id.buttonDeliver).performClick();
                assertEquals("Status updated", resultText());
                assertEquals(type.getKey() + " " + statuses.getSelectedItem(), statusCodes.get(i), order.get("status"));
                // Closing the result goes back to the summary, which lists the order again as assigned
                order.put("status", type.getValue().get(0));
                ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
                // The summary used next is the one the form starts on close, so each round
                // continues from a fresh screen.
                summary = open(shadowOf(form).getNextStartedActivity());
            }
        }
    }

    @Test
    public void estimateCartConfirmFillsTheOrderScreen() throws Exception {
        // A fixed current location and an empty estimated category list are set before the
        // estimate screen reads them.
        AllUserData.CurrentMyLocation = new Location("test");
        AllUserData.CurrentMyLocation.setLatitude(12.97);
        AllUserData.CurrentMyLocation.setLongitude(77.59);
        CommonValues.Estimated_Category = new ArrayList<>();
        NavigationSliderMainActivity main = main("executive-order-device");

        // From the menu: the catalogue loads, the screen is built again with it and shows all services
        EstimateActivity estimate = menu(main, MenuConsForDeliverywithoutPaymentWithOrder.Estimate);
        ListView services = estimate.findViewById(R.id.listView1);
        waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 5);
        services.getAdapter().getView(0, null, services).findViewById(R.id.btn_add).performClick();
        assertEquals("Total: 40 (1 items)", ((TextView) estimate.findViewById(R.id.tv_Details)).getText().toString());
        // A category and its sub-category narrow the services; the cart shows what was added
        ((Spinner) estimate.findViewById(R.id.categorySpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) estimate.findViewById(R.id.sub_categorySpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, services.getAdapter().getCount());
        estimate.findViewById(R.id.cardfab).performClick();
        AddToCardDetailsActivity shown = open(shadowOf(estimate).getNextStartedActivity());
        ListView cartRows = shown.findViewById(R.id.cardlist);
        assertEquals(2, cartRows.getAdapter().getCount());
        shown.finish();

        // From the order screen: edit the estimate, add a service in the cart, confirm
        ActivityOrderNow orderNow = menu(main, MenuConsForDeliverywithoutPaymentWithOrder.Order_Now);
        // Edit on the order screen starts the cart; OrderDetails is set to one sofa cleaning
        // before the cart is built from that intent, so the cart opens with that item.
        orderNow.findViewById(R.id.img_edit_order).performClick();
        Intent cartIntent = shadowOf(orderNow).getNextStartedActivity();
        AllUserData.OrderDetails = "Sofa cleaning:1";
        AddToCardDetailsActivity cart = Robolectric.buildActivity(AddToCardDetailsActivity.class, cartIntent).setup().get();
        ListView rows = cart.findViewById(R.id.cardlist);
        assertEquals(2, rows.getAdapter().getCount());
        // Adding one more of the first row shows the confirm bar; confirm writes the count back as
        // "Sofa cleaning:2", fills the amount with 1000 and ends the edit flow, without placing an
        // order.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_add).performClick();
        assertEquals(android.view.View.VISIBLE, cart.findViewById(R.id.LL_confirm).getVisibility());
        cart.findViewById(R.id.Btn_confirm).performClick();
        assertEquals("Sofa cleaning:2", AllUserData.OrderDetails);
        assertEquals("1000", ((EditText) orderNow.findViewById(R.id.editTextAmount)).getText().toString());
        assertEquals(false, AllUserData.isOrderEditFlow);
        assertTrue(server.table("orders").isEmpty());
    }

    /** In a dropdown row of the vendor's Order now, typing narrows the list: the item picked from it is the one sent. */
    @Test
    public void aDropdownItemPickedFromTheNarrowedListIsSent() throws Exception {
        NavigationSliderMainActivity host = main("vendor-device");
        ((ListView) host.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForRestaurant.Order_Now, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Typing "Va" narrows the vehicle dropdown's filtered adapter to one entry; the wait is
        // needed because an adapter filter runs off the main thread.
        AutoCompleteTextView vehicle = host.findViewById(R.id.sp_dropDown);
        vehicle.setText("Va");
        waitFor(() -> vehicle.getAdapter().getCount() == 1);
        vehicle.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking row 0 of the popup puts "Van" in the field; the order must carry dropdowns "2",
        // not the row's position 0 in the narrowed list, so the sent value comes from the item
        // picked.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals("Van", vehicle.getText().toString());
        fill(host, R.id.editTextCustomerPhoneNumber, "9876543210");
        fill(host, R.id.editTextDeliveryAddress, "12 Lake Road");
        fill(host, R.id.et_name, "Meera");
        host.findViewById(R.id.buttonDeliver).performClick();
        // resultText waits for the reply, so the orders table is read only after the server has
        // stored the order.
        resultText();
        assertEquals(1, server.table("orders").size());
        assertEquals("2", server.table("orders").get(0).get("dropdowns"));
    }
}
