/*
 * Robolectric tests that drive the bulk order screen end to end against a stub server. setUp
 * starts the app on a vendor device, fixes the GPS location, opens the screen from the slider menu
 * and selects order type index 1. enterOrder fills one order, and shown reads views from the
 * latest dialog, so tests chain Deliver, the review dialog, the executive list and placement.
 * Results are checked through toasts, resultText and the server's "orders" table, with start,
 * open, waitFor, app and server inherited from StartedApp.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BulkordersTest extends StartedApp {
    /**
     * The activity under test, built again by setUp before each test.
     */
    private Bulkorders screen;

    /** The vendor's Bulk orders entry of the main menu, as a delivery order. */
    @Before
    public void setUp() throws Exception {
        NavigationSliderMainActivity main = open(start("vendor-device"));
        // A fixed location, so placed orders can be checked for the deliverylatlong value
        // "12.9716,77.5946".
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.9716);
        AllUserData.CurrentMyLocation.setLongitude(77.5946);
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForRestaurant.Order_Bulk, 0);
        // The menu click only queues an intent, and open turns that intent into the running
        // screen.
        screen = open(shadowOf(app).getNextStartedActivity());
        ((Spinner) screen.findViewById(R.id.ordertype)).setSelection(1);
    }

    /** A view of the dialog shown last, or null. */
    private static View shown(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null for a dismissed dialog is what lets waitFor poll until the next dialog is actually
        // showing.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    /** Types the phone, looks the customer up and picks tomorrow 10:00 as the visit date. */
    private void enterOrder(String phone) {
        ((EditText) screen.findViewById(R.id.editTextCustomerPhoneNumber)).setText(phone);
        screen.findViewById(R.id.buttonShowAddress).performClick();
        // The customer lookup answers asynchronously, so the name field filling up marks when the
        // reply has been applied.
        waitFor(() -> ((EditText) screen.findViewById(R.id.et_name)).length() > 0);
        screen.findViewById(R.id.deliveryCal).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date dialog's click handling, which opens the time picker, before
        // getLatestDialog is read again.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the chosen time reach the screen before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectsOrdersAndPlacesThemWithTheChosenExecutive() {
        enterOrder("9811100001");
        // The delivery address comes from the phone lookup on the stub server, not from typing.
        assertEquals("45 Church Street, Bengaluru", ((EditText) screen.findViewById(R.id.editTextDeliveryAddress)).getText().toString());
        screen.findViewById(R.id.showmap).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        // Capture_address is built from the intent the map button sent, and OK is pressed without
        // moving the pin.
        Robolectric.buildActivity(Capture_address.class, capture).setup().get().findViewById(R.id.buttonOk).performClick();
        screen.findViewById(R.id.Btn_Addmore).performClick();
        // Add more stores the current order and moves the counter to the next order number.
        assertEquals("Order no: 2", ((TextView) screen.findViewById(R.id.textViewCount)).getText().toString());

        enterOrder("9811100002");
        // an address in Kannada reaches the server as typed
        ((EditText) screen.findViewById(R.id.editTextDeliveryAddress)).setText("7 Brigade Road, ಬೆಂಗಳೂರು");
        screen.findViewById(R.id.buttonDeliver).performClick();
        // In the review dialog, Btndiscard leads on to the executive list, and LL_Dbname appearing
        // shows that list has loaded.
        shown(R.id.Btndiscard).performClick();
        waitFor(() -> shown(R.id.LL_Dbname) != null);
        shown(R.id.Btn_placeorder).performClick();
        // Placing with no executive selected is refused with a toast and keeps the dialog open.
        assertEquals("Please select atleast one Executive", ShadowToast.getTextOfLatestToast());
        // The executive rows in the dialog carry ids 0 and 1, and the first is Ravi Kumar.
        assertEquals("Ravi Kumar", ((TextView) shown(0)).getText().toString());
        shown(0).performClick();
        // Selecting two executives gives each order its own executive, 3001 for the first and 3002
        // for the second.
        shown(1).performClick();
        shown(R.id.Btn_placeorder).performClick();
        assertEquals("Order sucessfully placed.", resultText());

        List<Map<String, String>> orders = server.table("orders");
        // Only the last two rows belong to this test, since the table can already hold other rows.
        orders = orders.subList(orders.size() - 2, orders.size());
        assertEquals("Asha Rao", orders.get(0).get("customername"));
        assertEquals("919811100001", orders.get(0).get("customerphone"));
        assertEquals("12.9716,77.5946", orders.get(0).get("deliverylatlong"));
        assertEquals("7 Brigade Road, ಬೆಂಗಳೂರು", orders.get(1).get("deliveryaddress"));
        assertEquals("3001", orders.get(0).get("executive"));
        assertEquals("3002", orders.get(1).get("executive"));
    }

    /** Review shows each order's payment mode, and Update keeps the one chosen there and the place captured for the order. */
    @Test
    public void reviewShowsAndUpdatesThePaymentMode() {
        Spinner payment = screen.findViewById(R.id.et_Payment);
        enterOrder("9811100001");
        // Index 2 of the payment spinner is read back as "UPI" once review reloads this order.
        payment.setSelection(2);
        screen.findViewById(R.id.showmap).performClick();
        Robolectric.buildActivity(Capture_address.class, shadowOf(screen).getNextStartedActivity()).setup().get().findViewById(R.id.buttonOk).performClick();
        screen.findViewById(R.id.Btn_Addmore).performClick();
        enterOrder("9811100002");
        screen.findViewById(R.id.buttonDeliver).performClick();
        // Btnsave in the review dialog returns to editing with the first order loaded again.
        shown(R.id.Btnsave).performClick();
        assertEquals("UPI", payment.getSelectedItem());
        payment.setSelection(1);
        screen.findViewById(R.id.Btn_Addmore).performClick();
        // Next and Previous reload each stored order, so the spinner follows that order's saved
        // payment mode.
        screen.findViewById(R.id.buttonNext).performClick();
        assertEquals("Cash", payment.getSelectedItem());
        screen.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("Card", payment.getSelectedItem());

        screen.findViewById(R.id.buttonDeliver).performClick();
        shown(R.id.Btndiscard).performClick();
        waitFor(() -> shown(R.id.LL_Dbname) != null);
        shown(0).performClick();
        shown(R.id.Btn_placeorder).performClick();
        assertEquals("Order sucessfully placed.", resultText());
        List<Map<String, String>> orders = server.table("orders");
        // The first of the two new rows still has the captured place after its payment mode was
        // updated.
        assertEquals("12.9716,77.5946", orders.get(orders.size() - 2).get("deliverylatlong"));
    }

    @Test
    public void checksThePhoneAndHandlesServerFailures() {
        screen.findViewById(R.id.buttonDeliver).performClick();
        // Deliver with nothing entered is rejected before any dialog opens.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editTextCustomerPhoneNumber)).setText("984501111");
        screen.findViewById(R.id.buttonShowAddress).performClick();
        // A nine digit number is rejected before any lookup is sent.
        assertEquals("Phone number must contain 10 digits.", ShadowToast.getTextOfLatestToast());

        // An empty reply to the placement is a server error; the orders stay for another try
        server.on("rest/delivery/neworderbulk", request -> StubServer.Reply.status(200, ""));
        enterOrder("9811100003");
        screen.findViewById(R.id.buttonDeliver).performClick();
        View place = shown(R.id.Btndiscard);
        place.performClick();
        waitFor(() -> shown(R.id.LL_Dbname) != null);
        shown(0).performClick();
        shown(R.id.Btn_placeorder).performClick();
        // The failure toast arrives asynchronously, and the orders stay loaded for a retry.
        waitFor(() -> "Server error".equals(ShadowToast.getTextOfLatestToast()));

        // With no executive online the screen says so and closes
        server.table("executives").forEach(executive -> executive.put("online", "false"));
        // The same Btndiscard view is clicked again to retry from the review dialog.
        place.performClick();
        waitFor(() -> shown(R.id.textViewCategoryTitle) != null);
        assertEquals("No Executive Available.", ((TextView) shown(R.id.textViewCategoryTitle)).getText().toString());
        shown(R.id.Yes).performClick();
        // Confirming the no executive dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** An order the server refuses stays loaded for correction: Deliver again reviews it, it is not added a second time. */
    @Test
    public void aRefusedOrderIsNotAddedAgainOnTheNextDeliver() {
        // A reply with returncode 0 is a refusal, and its message is passed on to the user.
        server.on("rest/delivery/neworderbulk", request -> StubServer.Reply.xml("response", "message", "Address not valid", "returncode", "0"));
        enterOrder("9811100001");
        screen.findViewById(R.id.buttonDeliver).performClick();
        shown(R.id.Btndiscard).performClick();
        waitFor(() -> shown(R.id.LL_Dbname) != null);
        shown(0).performClick();
        shown(R.id.Btn_placeorder).performClick();
        assertEquals("Address not valid", resultText());
        // Closing the result keeps the refused order loaded on the screen.
        shown(R.id.buttonClose).performClick();

        screen.findViewById(R.id.buttonDeliver).performClick();
        // One stored phone shows the refused order was reviewed again and not added a second time.
        assertEquals(1, screen.customerPhones.size());
    }
}
