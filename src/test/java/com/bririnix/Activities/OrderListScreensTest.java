/*
 * Tests the vendor's and executive's order-list screens (summary, next leg, history) against the
 * stub server. Before each test, four orders are put into the server's orders table. Each test
 * opens its screen from the main screen's menu and waits until the list adapter holds the expected
 * number of rows. Rows are built straight from the adapter and clicked, and the result is read
 * from the next started activity, the latest dialog or toast, or the server's table. The filter
 * helper drives the filter dialog and idles the main looper between steps so that its spinner
 * listeners have run.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithCal;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The order-list screens (summary, next leg, history) against the stub server, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class OrderListScreensTest extends StartedApp {
    /**
     * Read once when the class loads and shared by every test. Order times are hour offsets back
     * from it, so 601 is placed 3 hours earlier and 604 half an hour earlier. The history test
     * relies on this when it checks that the picker's default range covers them all.
     */
    static final long NOW = System.currentTimeMillis(), HOUR = 3600 * 1000L;

    @Before
    public void vendorWithOrders() {
        // Clears the static filter fields. The filter test saves a filter that a new summary
        // screen applies again, so a value left over from that test would shrink the next test's
        // lists.
        AllUserData.Filternaame = AllUserData.Filter_charText = AllUserData.HistFilternaame = AllUserData.HistFilter_charText = null;
        // Static state that other tests in the same process can change; reset so each test starts
        // from the same value.
        CommonValues.type = 0;
        // Leaves only the four orders below. A test that needs an empty list clears the table
        // again after this runs.
        server.table("orders").clear();
        // id, status, type, deferred, mode, delayed, placed (oldest first: the lists sort by date)
        order("601", "2", "Delivery", "0", "0", "true", NOW - 3 * HOUR);
        // The only deferred order, and the only pickup at status 35. It sits at table index 1,
        // which the next-leg test edits by position.
        order("602", "35", "Pickup", "1", "1", "false", NOW - 2 * HOUR);
        order("603", "1", "Delivery", "0", "0", "false", NOW - HOUR);
        // Sorted by date, the rows come out as 601, 602, 603, 604. The summary test uses that
        // order when it picks rows 0 to 2.
        order("604", "33", "Pickup", "0", "1", "false", NOW - HOUR / 2);
    }

    /** The vendor's Order summary entry. */
    private DeliverySummary summary() throws Exception {
        // Every call signs in on the vendor device again and opens a new summary screen.
        return menu(main("vendor-device"), MenuConsForRestaurant.Delivery_summary);
    }

    /**
     * Builds one order row with the field names the stub server's table uses. Every order has the
     * same vendor, executive, details and preferred date. The phone number ends in the id, so 601
     * gives the dialler "tel:+9198000601".
     */
    private void order(String id, String status, String type, String deferred, String mode, String delayed, long time) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("vendor", "2001");
        order.put("executive", "3001");
        order.put("status", status);
        order.put("ordertype", type);
        order.put("deferred", deferred);
        order.put("mode", mode);
        order.put("delayed", delayed);
        order.put("servetime", "15 min");
        order.put("orderdatems", String.valueOf(time));
        order.put("customername", "Customer " + id);
        order.put("customerphone", "9198000" + id);
        order.put("custprefdatems", "1736676000000");
        order.put("details", "2 x Milk");
        order.put("deliveryaddress", id + " Lake Road");
        server.table("orders").add(order);
    }

    /**
     * Polls until the adapter exists and its count equals rows exactly. It therefore serves both
     * the first load and a list already cut down by a filter, and waits as long as either is still
     * off.
     */
    private static ListView loaded(Activity activity, int rows) {
        ListView list = activity.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Asks the adapter for a new view with no view to reuse, so the row gets the click listeners
     * the adapter sets without the list needing a layout pass. Each call makes a separate view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Works for EditText fields as well, since EditText extends TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheVendorsOrdersWithStatusModeAndDelay() throws Exception {
        DeliverySummary screen = summary();
        ListView list = loaded(screen, 4);
        View assigned = row(list, 0), vendor = row(list, 1), unassigned = row(list, 2);
        assertEquals("Executive assigned", text(assigned, R.id.textViewStatus));
        // The status colour comes from a parsed hex string, while the delay colour is compared
        // with the Color constants; both are ARGB ints.
        assertEquals(Color.parseColor("#FF0000"), ((TextView) assigned.findViewById(R.id.textViewStatus)).getCurrentTextColor());
        assertEquals("Auto", text(assigned, R.id.Tv_mode));
        assertEquals(Color.RED, ((TextView) assigned.findViewById(R.id.Et_delay)).getCurrentTextColor());
        assertEquals("Delivered to vendor", text(vendor, R.id.textViewStatus));
        assertEquals("Manual", text(vendor, R.id.Tv_mode));
        assertEquals(Color.WHITE, ((TextView) vendor.findViewById(R.id.Et_delay)).getCurrentTextColor());
        // Deferred orders show their preferred dates; the route only once the order reached the vendor
        assertEquals(View.VISIBLE, vendor.findViewById(R.id.LL_deferred).getVisibility());
        assertEquals(View.GONE, assigned.findViewById(R.id.LL_deferred).getVisibility());
        assertEquals(View.VISIBLE, vendor.findViewById(R.id.Btn_showroute).getVisibility());
        assertEquals(View.GONE, assigned.findViewById(R.id.Btn_showroute).getVisibility());
        assertEquals("Executive not yet assigned", text(unassigned, R.id.textViewStatus));
        assertEquals("NA", text(unassigned, R.id.textViewDeliverOrEstDate));
        // Passes the total TextView as the parent. findViewById on a view whose own id matches
        // returns that view, so text() reads it directly.
        assertEquals("Total: 4", text(screen.findViewById(R.id.textViewTotal), R.id.textViewTotal));

        // Row actions: the customer's and the executive's numbers in the dialler, the details and the
        // distance track (the updates are in OrderEntryScreensTest, route and map in RouteAndDeliveryMapTest)
        assigned.findViewById(R.id.textViewCustPhoneNum).performClick();
        // The dialler gets the stored customer number with a plus sign in front.
        assertEquals("tel:+9198000601", shadowOf(screen).getNextStartedActivity().getDataString());
        assigned.findViewById(R.id.textViewDelBoyPhone).performClick();
        // The executive's number is not set by order(); it comes from the server's own data for
        // executive 3001.
        assertEquals("tel:+919800000003", shadowOf(screen).getNextStartedActivity().getDataString());
        assigned.findViewById(R.id.Imageorderdetails).performClick();
        assertEquals("2 x Milk", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etorderdetails)).getText().toString());
        vendor.findViewById(R.id.Btn_OrderDistTrack).performClick();
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDistTrack.class.getName(), track.getComponent().getClassName());
        assertEquals("602", track.getStringExtra("OrderID"));
        // The distance-track screen gets both the order id and the row's position, here 602 at
        // position 1.
        assertEquals(1, track.getIntExtra("index", -1));
    }

    /** Opens the filter dialog, picks the field and (for a choice field) the choice, and saves. */
    private static void filter(Activity screen, int field, int choice, String text) {
        // The field index picks a filter kind. From the calls below: 2 is status, 5 is type, 3 is
        // matched against the customer name and 1 against the executive name.
        screen.findViewById(R.id.Filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.filteritems)).setSelection(field);
        // Runs the selection listener, which fills or shows the sub-choice spinner or text box for
        // the chosen field, before either is set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.Et_Filter)).setText(text);
        } else {
            ((Spinner) dialog.findViewById(R.id.Subfilteritems)).setSelection(choice);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.Btnsave).performClick();
        // Lets the save click's work finish so the list's count can be checked straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void summaryFiltersByExactStatusTypeAndTextAndKeepsTheFilterOnReload() throws Exception {
        DeliverySummary screen = summary();
        ListView list = loaded(screen, 4);
        // Status "Del_assigned" is code 2 only (not 32 or 25)
        filter(screen, 2, 0, null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("601", text(row(list, 0), R.id.textViewOrderID));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.removeFilter).getVisibility());
        screen.findViewById(R.id.removeFilter).performClick();
        // Removing the filter brings back all four rows without a reload.
        assertEquals(4, list.getAdapter().getCount());
        // "Delivered cust" is 4, which no order is: no match, said so, the list stays
        filter(screen, 2, 5, null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("No filter data found", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced)).getText().toString());
        // The type filter (labelEntity + "Type"): pickups
        filter(screen, 5, 1, null);
        assertEquals(2, list.getAdapter().getCount());
        // A reload (as after a delete) applies the saved filter again
        DeliverySummary again = Robolectric.buildActivity(DeliverySummary.class).setup().get();
        ListView reloaded = loaded(again, 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.removeFilter).getVisibility());
        assertEquals("602", text(row(reloaded, 0), R.id.textViewOrderID));
        // Refresh drops it; free text matches part of a name, ignoring case
        again.findViewById(R.id.imageViewRefresh).performClick();
        loaded(again, 4);
        filter(again, 3, 0, "customer 603");
        // reloaded is the same ListView as the again screen's list, so it shows the result of the
        // text filter. "customer 603" in lower case still matches "Customer 603".
        assertEquals(1, reloaded.getAdapter().getCount());
    }

    @Test
    public void summaryDeletesAnOrderAndListsAgain() throws Exception {
        DeliverySummary screen = summary();
        ListView list = loaded(screen, 4);
        // Row 0 is 601, the oldest order.
        row(list, 0).findViewById(R.id.Btn_Delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want delete order ?", ((TextView) confirm.findViewById(R.id.textViewCategoryTitle)).getText().toString());
        confirm.findViewById(R.id.buttonBackInEditPrefs).performClick();
        // Operation 15 deletes: the order becomes 50 and leaves the current list
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose) != null);
        assertEquals("50", server.find("orders", "orderid", "601").get("status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverySummary.class.getName(), again.getComponent().getClassName());
        // The summary is restarted with CLEAR_TOP. The new screen lists 3 rows because 601, now
        // status 50, drops out.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        loaded(Robolectric.buildActivity(DeliverySummary.class, again).setup().get(), 3);
    }

    @Test
    public void summaryWithNoOrdersSaysSoAndCloses() throws Exception {
        server.table("orders").clear();
        DeliverySummary screen = summary();
        // Waits for the no-orders dialog itself, since the latest dialog could still be some other
        // one while the empty reply is on its way.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Yes) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No orders to display", ((TextView) dialog.findViewById(R.id.textViewCategoryTitle)).getText().toString());
        dialog.findViewById(R.id.Yes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextLegListsPickupsAtTheVendorAndMovesThemOn() throws Exception {
        // Index 1 is 602 (table order is insertion order). Making it not deferred sends the
        // Next-leg click to the main screen's order form.
        server.table("orders").get(1).put("deferred", "0");
        ProcessNextLegOrder screen = menu(main("vendor-device"), MenuConsForRestaurant.PROCESS_NEXT_LEG_ORDER);
        ListView list = loaded(screen, 1);
        View order = row(list, 0);
        assertEquals("602", text(order, R.id.textViewOrderID));
        assertEquals(View.VISIBLE, order.findViewById(R.id.NextLegbuttonShowMap).getVisibility());
        // Next-leg rows show the map button and hide delete.
        assertEquals(View.GONE, order.findViewById(R.id.Btn_Delete).getVisibility());

        // A current (not deferred) order goes on in the main screen's order form
        order.findViewById(R.id.NextLegbuttonShowMap).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Progress to next leg", main.getStringExtra("Camefrom"));
        // The form gets the order's current status, 35 for 602.
        assertEquals("35", main.getStringExtra("OrderStatus"));
        // where it is sent on as its delivery leg
        NavigationSliderMainActivity form = open(main);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.buttonDeliver).performClick();
        // Sending it on turns the pickup into a delivery order with status 2 on the server.
        waitFor(() -> "Delivery".equals(server.find("orders", "orderid", "602").get("ordertype")));
        assertEquals("2", server.find("orders", "orderid", "602").get("status"));
    }

    @Test
    public void historyPicksARangeAndListsItsOrders() throws Exception {
        DeliveryHistory picker = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_history);
        picker.findViewById(R.id.buttonShowHistory).performClick();
        Intent range = shadowOf(picker).getNextStartedActivity();
        assertEquals(DeliveryHistoryList.class.getName(), range.getComponent().getClassName());
        long from = range.getLongExtra("fromDate", 0), to = range.getLongExtra("toDate", 0);
        // The default range begins before the oldest order (NOW minus 3 hours) and ends after NOW.
        assertTrue(from < NOW - 3 * HOUR && to > NOW);

        // Moves 601 an hour before the range start, so the history screen lists 3 rows: 602, 603
        // and 604.
        server.table("orders").get(0).put("orderdatems", String.valueOf(from - HOUR));
        DeliveryHistoryList screen = Robolectric.buildActivity(DeliveryHistoryList.class, range).setup().get();
        ListView list = loaded(screen, 3);
        assertEquals("Delivered to vendor", text(row(list, 0), R.id.textViewStatus));
        assertEquals("Manual", text(row(list, 0), R.id.Tv_mode));
        // Status filter: "In transit pick" is 33
        filter(screen, 2, 2, null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("604", text(row(list, 0), R.id.textViewOrderID));
        // Update from a history row goes back to the history's range
        row(list, 0).findViewById(R.id.Btn_Update).performClick();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("History", update.getStringExtra("Goto"));
        // Update sends Goto "History" and the same fromDate, so the main screen can go back to
        // this range.
        assertEquals(from, update.getLongExtra("fromDate", 0));
        // The summary's other row actions, from a history row
        View inTransit = row(list, 0);
        inTransit.findViewById(R.id.textViewCustPhoneNum).performClick();
        assertEquals("tel:+9198000604", shadowOf(screen).getNextStartedActivity().getDataString());
        inTransit.findViewById(R.id.Imageorderdetails).performClick();
        assertEquals("2 x Milk", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etorderdetails)).getText().toString());
        inTransit.findViewById(R.id.Btn_OrderDistTrack).performClick();
        assertEquals("604", shadowOf(screen).getNextStartedActivity().getStringExtra("OrderID"));
        inTransit.findViewById(R.id.Btn_Delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonBackInEditPrefs).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose) != null);
        // Deleting from a history row sets status 50 just as the summary does, then reopens the
        // history with the same fromDate.
        assertEquals("50", server.find("orders", "orderid", "604").get("status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals(from, shadowOf(screen).getNextStartedActivity().getLongExtra("fromDate", 0));

        // A range with no orders shows the no-orders text
        Intent empty = new Intent(range).putExtra("fromDate", 0L).putExtra("toDate", 1000L);
        DeliveryHistoryList none = Robolectric.buildActivity(DeliveryHistoryList.class, empty).setup().get();
        waitFor(() -> none.findViewById(R.id.textViewNoOrder).getVisibility() == View.VISIBLE);

        // The seeds: executive-pay-device's closed orders of June 2024 (UTC) name their executive
        stopServer();
        // After the restart, the history lists the server's seed orders instead of the four added
        // in setup.
        startServer();
        Intent june = new Intent(range).putExtra("fromDate", 1717200000000L).putExtra("toDate", 1719792000000L);
        DeliveryHistoryList seeded = Robolectric.buildActivity(DeliveryHistoryList.class, june).setup().get();
        ListView closed = loaded(seeded, 3);
        // The executive-name field matches "anil" without regard to case, so all 3 seeded rows
        // stay.
        filter(seeded, 1, 0, "anil");
        assertEquals(3, closed.getAdapter().getCount());
        assertEquals("Anil Verma", text(row(closed, 0), R.id.textViewDelBoyName));
    }

    @Test
    public void executivesKeepTo31Days() throws Exception {
        // Logs in on the executive device whose menu has payment with calendar, and opens that
        // menu's history entry.
        DeliveryHistory executive = menu(main("executive-paycal-device"), MenuConsForDeliveryBoyPaymentWithCal.Delivery_history);
        ((EditText) executive.findViewById(R.id.editTextFromDate)).setText("01-01-2025");
        ((EditText) executive.findViewById(R.id.editTextToDate)).setText("02-02-2025");
        executive.findViewById(R.id.buttonShowHistory).performClick();
        assertEquals("Date difference should not more than 31 days", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(executive).getNextStartedActivity());
        ((EditText) executive.findViewById(R.id.editTextToDate)).setText("01-12-2024");
        executive.findViewById(R.id.buttonShowHistory).performClick();
        assertEquals("To date should be after from date", ShadowToast.getTextOfLatestToast());
    }
}
