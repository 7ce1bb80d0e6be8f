/*
 * Tests the odometer screen, which takes start and end readings with a photo for each, opened in
 * two ways: for an order by its list position, and from a grid menu tile, where it records an IN
 * reading and then an OUT. Readings reach the server's orders or odometer table, or are queued in
 * CommonValues and shared preferences when offline. It inherits takePhoto, resultText, loadOrders
 * and photoAcrossRecreate from OrderFormsTest.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderDistTrackTest extends OrderFormsTest {

    /** The odometer tile of the grid menu account's grid. */
    private OrderDistTrack openFromGridMenu() throws Exception {
        open(start("grid-device"));
        GridMenuActivity grid = open(shadowOf(app).getNextStartedActivity());
        GridView tiles = grid.findViewById(R.id.menuGridView);
        waitFor(() -> tiles.getAdapter() != null);
        tiles.getAdapter().getView(1, null, tiles).performClick();
        return open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOrdersReadingsAreSentAndKept() throws Exception {
        OrderDistTrack screen = open(OrderDistTrack.class, 1);
        // The start reading 1200 comes prefilled from order 5002, at position 1; only the end
        // reading and its photo are entered.
        assertEquals("1200", ((EditText) screen.findViewById(R.id.Et_Startkm)).getText().toString());
        ((EditText) screen.findViewById(R.id.Et_Endkm)).setText("1234");
        takePhoto(screen, R.id.Btn_Enuploded);
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        Map<String, String> order = server.find("orders", "orderid", "5002");
        assertEquals("1200", order.get("startdist"));
        assertEquals("1234", order.get("enddist"));
        // Reloading the orders refills the CommonValues lists, where position 1 is this order; its
        // start photo URL stays "false" because only the end photo was taken.
        loadOrders();
        assertEquals("1234", CommonValues.arrayListenddist.get(1));
        assertTrue(CommonValues.arrayListenddistimageurl.get(1).endsWith("End.jpg"));
        assertEquals("false", CommonValues.arrayListstartdistimageurl.get(1));
    }

    @Test
    public void theGridMenuTakesOdoInThenOdoOut() throws Exception {
        OrderDistTrack screen = openFromGridMenu();
        assertEquals("Odometer", ((android.widget.TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());
        // The first opening shows only the start row; once that reading is sent the label becomes
        // Odo OUT, and the next opening shows only the end row.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_end_et_od).getVisibility());
        ((EditText) screen.findViewById(R.id.Et_Startkm)).setText("1500");
        takePhoto(screen, R.id.Btn_Stuploded);
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        Map<String, String> reading = server.table("odometer").get(0);
        assertEquals("IN", reading.get("type"));
        assertEquals("1500", reading.get("startdist"));
        assertTrue(reading.get("startdistimageurl").endsWith("Start.jpg"));
        assertEquals("Odo OUT", AllUserData.labelCaptureOdometer);

        screen = openFromGridMenu();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_start_et_od).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_end_et_od).getVisibility());
    }

    /** The screen made again while the camera is open (the phone turned) still takes the photo for its side. */
    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAgainIsKept() throws Exception {
        // photoAcrossRecreate returns the screen rebuilt while the camera was open; the last
        // request's files must still hold the end photo.
        OrderDistTrack screen = photoAcrossRecreate(OrderDistTrack.class, 1, R.id.Btn_Enuploded);
        ((EditText) screen.findViewById(R.id.Et_Endkm)).setText("1234");
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        assertTrue(server.received.get(server.received.size() - 1).files.containsKey("enddistimage"));
    }

    @Test
    public void aMissingReadingIsAskedFor() {
        // With no reading entered, OK shows the prompt instead of sending.
        open(OrderDistTrack.class, 0).findViewById(R.id.Btn_ok).performClick();
        assertEquals("Please field the data", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheReadingsAreQueued() {
        OrderDistTrack screen = open(OrderDistTrack.class, 1);
        offline();
        screen.findViewById(R.id.Btn_ok).performClick();
        // Offline, the result text gets a trailing asterisk, the readings are kept in memory and
        // under a preferences key built from the order id, "distdata#5002", and the odometer table
        // stays empty.
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_collectorderdistdata.size());
        assertTrue(app.getSharedPreferences("offlineData", 0).contains("distdata#5002"));
        assertEquals(0, server.table("odometer").size());
    }
}
