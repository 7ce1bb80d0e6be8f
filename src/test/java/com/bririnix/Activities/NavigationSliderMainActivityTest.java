/*
 * Checks the main screen's slide menu across account kinds: each device id's account gets the menu
 * table class of its branch, customers and vendors reach the tracking fragment, feedback reaches
 * the server, and the share, rate, help, FAQ and about entries open their screens or dialogs. Rows
 * are read through the adapter and items chosen with performItemClick at the position constants of
 * the table classes, so the tests depend on those constants matching the adapter's order.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.fragments.TrackMyDeliveryFragment;
import com.bririnix.navigationslider.MenuCons;
import com.bririnix.navigationslider.MenuConsForCustomer;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyForAll;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyOnlyPayment;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithCal;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyWithoutPaymentWithAll;
import com.bririnix.navigationslider.MenuConsForDeliveryWithDefault;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithCal;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.navigationslider.MenuConsForRestaurant1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NavigationSliderMainActivityTest extends StartedApp {

    /** A menu row's title, as drawn. */
    private String row(NavigationSliderMainActivity main, int position) {
        // Builds the row view afresh from the adapter with no convert view, so the text is the one
        // the adapter would draw even for a row that is off screen.
        ListView menu = main.findViewById(R.id.list_slidermenu);
        return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.textViewMenuDesc)).getText().toString();
    }

    /** Each account's menu follows its branch's position table: its size, and its Messages row where the table puts it. */
    @Test
    public void eachAccountGetsTheMenuTableOfItsBranch() throws Exception {
        // Device ids map to the constants class of the menu they should get; the LinkedHashMap
        // keeps the accounts in the order written, so they are opened in that order.
        Map<String, Class<?>> tables = new LinkedHashMap<>();
        tables.put("customer-device", MenuConsForCustomer.class);
        tables.put("vendor-device", MenuConsForRestaurant.class);
        tables.put("vendor1-device", MenuConsForRestaurant1.class);
        tables.put("vendor0-device", MenuCons.class);
        tables.put("executive-device", MenuConsForDeliveryWithDefault.class);
        tables.put("executive-all-device", MenuConsForDeliveryBoyWithoutPaymentWithAll.class);
        tables.put("executive-order-device", MenuConsForDeliverywithoutPaymentWithOrder.class);
        tables.put("executive-cal-device", MenuConsForDeliverywithoutPaymentWithCal.class);
        tables.put("executive-pay-device", MenuConsForDeliveryBoyOnlyPayment.class);
        tables.put("executive-paycal-device", MenuConsForDeliveryBoyPaymentWithCal.class);
        tables.put("executive-payorder-device", MenuConsForDeliveryBoyPaymentWithOrder.class);
        tables.put("executive-payall-device", MenuConsForDeliveryBoyForAll.class);
        for (Map.Entry<String, Class<?>> account : tables.entrySet()) {
            NavigationSliderMainActivity main = main(account.getKey());
            // The menu size must equal the number of public fields of the table class, as
            // getFields returns only public ones; a constant added without a row, or a row without
            // a constant, fails here with the account's name as message.
            assertEquals(account.getKey(), account.getValue().getFields().length, ((ListView) main.findViewById(R.id.list_slidermenu)).getAdapter().getCount());
            // getInt(null) reads the static MESSAGES constant by reflection, so every table class
            // must declare a public static int MESSAGES, or getField throws.
            assertEquals(account.getKey(), "Messages", row(main, account.getValue().getField("MESSAGES").getInt(null)));
        }
        // Two more positions of the payment-with-all executive table are spot-checked by their
        // drawn titles.
        assertEquals("Collect payment", row(main("executive-payall-device"), MenuConsForDeliveryBoyForAll.Confirm_Payment));
        assertEquals("Calendar", row(main("executive-payall-device"), MenuConsForDeliveryBoyForAll.Calender));
    }

    /** A customer starts on Track delivery; a vendor's Locate deliveries opens the same screen. */
    @Test
    public void customerStartsOnTrackDelivery() throws Exception {
        NavigationSliderMainActivity main = main("customer-device");
        // Idling the main looper lets the pending fragment transaction commit before the container
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TrackMyDeliveryFragment);
        assertEquals("Track delivery", main.getTitle().toString());

        NavigationSliderMainActivity vendor = main("vendor-device");
        ((ListView) vendor.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForRestaurant.Locate_deliveries, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vendor.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TrackMyDeliveryFragment);
        assertEquals("Locate deliveries", vendor.getTitle().toString());
    }

    /** Feedback: a comment box whose text is posted to the server. */
    @Test
    public void feedbackIsPostedToTheServer() throws Exception {
        NavigationSliderMainActivity main = main("executive-device");
        ListView menu = main.findViewById(R.id.list_slidermenu);
        menu.performItemClick(null, MenuConsForDeliveryWithDefault.FEEDBACK_SCREEN, 0);
        // The feedback dialog is the latest AlertDialog, and its custom view is cast straight to
        // EditText, so the test relies on that view being the text box itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Great app");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The post is asynchronous, so the test waits for the server's feedback table to fill; the
        // row must carry the typed text and the account's mobile-or-IMEI value.
        waitFor(() -> !server.table("feedback").isEmpty());
        assertEquals("Great app", server.table("feedback").get(0).get("feedback"));
        assertEquals("OPT3001", server.table("feedback").get(0).get("mobileorimeino"));
    }

    /** Share, Rate us (unless the account's rateus turned it off) and the Help/FAQ/About dialogs. */
    @Test
    public void fixedEntriesOpenTheirScreens() throws Exception {
        NavigationSliderMainActivity main = main("customer-device");
        ListView menu = main.findViewById(R.id.list_slidermenu);
        menu.performItemClick(null, MenuConsForCustomer.SHARE_SCREEN, 0);
        // Share goes through a chooser intent, read from the application's started activities
        // through shadowOf(app).
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        menu.performItemClick(null, MenuConsForCustomer.RATE_US_SCREEN, 0);
        assertEquals("market://details?id=com.bririnix.delivery", shadowOf(app).getNextStartedActivity().getDataString());
        int[][] dialogs = {{MenuConsForCustomer.HELP_SCREEN, R.string.help_text}, {MenuConsForCustomer.FAQ_SCREEN, R.string.faq_text},
                {MenuConsForCustomer.ABOUT_SCREEN, R.string.about_text}};
        // Each pair is a menu position and the string resource its dialog must show as the
        // message.
        for (int[] dialog : dialogs) {
            menu.performItemClick(null, dialog[0], 0);
            assertEquals(main.getString(dialog[1]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }

        // Turning rateus off in the server's account and then opening a new main screen for the
        // same device makes Rate us show the off toast instead of starting the market intent.
        server.find("accounts", "deviceId", "customer-device").put("rateus", "false");
        ((ListView) main("customer-device").findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForCustomer.RATE_US_SCREEN, 0);
        assertEquals(main.getString(R.string.rating_off), ShadowToast.getTextOfLatestToast());
        // A null from getNextStartedActivity means nothing was started after the toast.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
