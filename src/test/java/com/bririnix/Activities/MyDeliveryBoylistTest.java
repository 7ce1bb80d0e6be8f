/*
 * Exercises the vendor's list of field executives, which is opened from the main menu and served
 * from the server's executives, orders and locations tables. setUp captures the intent the menu
 * item starts, and each test builds the list screen from that intent, so every test enters the
 * same way. The tests check the rows and map positions, the periodic polling of the executives
 * endpoint and its stop on destroy, and the dialog shown when nobody is online.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyDeliveryBoylistTest extends StartedApp {

    /** The vendor's My executives entry of the main menu. */
    @Before
    public void setUp() throws Exception {
        NavigationSliderMainActivity main = open(start("vendor-device"));
        // A period of 600000 ms, ten minutes, keeps polling from firing during tests that don't
        // look at it; the polling test lowers it again before building the screen.
        AllUserData.autoRefreshPeriod = 600000;
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForRestaurant.Online_Delivery_boys, 0);
        list = shadowOf(app).getNextStartedActivity();
    }

    private Intent list;

    /**
     * Counts the requests the server has recorded for the executives endpoint, so a test can tell
     * how many polls have gone out.
     */
    private long polls() {
        return server.received.stream().filter(request -> request.path.equals("rest/delivery/mydelboys")).count();
    }

    @Test
    public void listsTheOnlineExecutivesWithTheirOrdersAndOpensTheMap() {
        // One order is assigned to executive 3002 in status "3", which the row at position 1 is
        // expected to show as "On delivery" with an order count of 1.
        Map<String, String> order = new HashMap<>();
        order.put("orderid", "5101");
        order.put("executive", "3002");
        order.put("status", "3");
        server.table("orders").add(order);
        Map<String, String> reported = new HashMap<>();
        reported.put("userID", "3002");
        reported.put("latlong", "12.958,77.612");
        // A current timestamp, for the reported position the map list is expected to use for this
        // executive in place of the table's.
        reported.put("time", String.valueOf(System.currentTimeMillis()));
        server.table("locations").add(reported);
        ActivityController<MyDeliveryBoylist> controller = Robolectric.buildActivity(MyDeliveryBoylist.class, list).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_account_history);
        waitFor(() -> rows.getAdapter() != null);
        // The list is measured and laid out in a 480 by 800 box so that a view holder for position
        // 1 is bound; a RecyclerView that was never laid out has no holders to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Suresh Gowda", ((TextView) row.itemView.findViewById(R.id.tv_delboy_name)).getText().toString());
        assertEquals("On delivery", ((TextView) row.itemView.findViewById(R.id.tv_delboy_status)).getText().toString());
        assertEquals("Orders: 1", ((TextView) row.itemView.findViewById(R.id.tv_delboy_orders)).getText().toString());
        // The map's positions: the latest one reported, else the table's
        assertEquals(Arrays.asList("12.9857,77.6057", "12.958,77.612"), CommonValues.arrListDbLatLong);

        controller.get().findViewById(R.id.Btn_viewonmap).performClick();
        Intent map = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyDeliveryBoys.class.getName(), map.getComponent().getClassName());
        MyDeliveryBoys mapScreen = Robolectric.buildActivity(MyDeliveryBoys.class, map).setup().get();
        assertEquals("My field executives", ((TextView) mapScreen.findViewById(R.id.textViewHeader)).getText().toString());
    }

    @Test
    public void pollsEveryRefreshPeriodUntilTheScreenCloses() throws Exception {
        AllUserData.autoRefreshPeriod = 200;
        ActivityController<MyDeliveryBoylist> controller = Robolectric.buildActivity(MyDeliveryBoylist.class, list).setup();
        // Waits for three polls at the 200 ms period, then destroys the screen and records the
        // count; after 600 ms, three more periods, and with the main looper's pending tasks run,
        // the count must not have grown.
        waitFor(() -> polls() >= 3);
        controller.destroy();
        long stopped = polls();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, polls());
    }

    @Test
    public void withNoExecutiveOnlineItSaysSoAndCloses() {
        server.table("executives").forEach(executive -> executive.put("online", "false"));
        MyDeliveryBoylist screen = Robolectric.buildActivity(MyDeliveryBoylist.class, list).setup().get();
        // Waits until the latest dialog is one with a Yes button, the no-executive dialog, rather
        // than any dialog shown earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Yes) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No DeliveryBoy Available.", ((TextView) dialog.findViewById(R.id.textViewCategoryTitle)).getText().toString());
        // Refresh is pressed before Close so a request is still in flight while the screen
        // finishes; the dialog it shows is kept as waiting.
        screen.findViewById(R.id.imageViewRefresh).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Yes).performClick();
        assertTrue(screen.isFinishing());
        // the refresh answered after Close opens no dialog on the closed screen
        waitFor(() -> !waiting.isShowing());
        assertSame(waiting, ShadowDialog.getLatestDialog());
    }
}
