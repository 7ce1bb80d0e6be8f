/*
 * Drives the address capture screen that the order screens' map buttons open, and checks where its
 * chosen position ends up. Before each button click a fixed test position is set as the current
 * location. Each test then picks a search suggestion, lets a simulated device fix arrive, or
 * presses OK or Cancel. It reads the result from the static AllUserData fields Capture_address and
 * Capture_address2. One test follows the Order now form round trip back through the main screen to
 * the order stored by the server.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForRestaurant1;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureAddressTest extends StartedApp {
    /**
     * One Location reused by every test; setUp resets it, and a test checks it keeps its latitude
     * after OK, so the screen must not write into it.
     */
    private final Location here = new Location("gps");

    @Before
    public void setUp() {
        here.setLatitude(12.9857);
        here.setLongitude(77.6057);
    }

    /** The address screen that an order screen's map button opens, at the device's position. */
    private Capture_address capture(Activity orderScreen, int mapButton) throws Exception {
        // The screen is opened with this position as the current location; the fresh-screen case
        // further down sets it to null to start with no place.
        AllUserData.CurrentMyLocation = here;
        orderScreen.findViewById(mapButton).performClick();
        // The activity is built from the intent that the button click started on the application.
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** From the one-leg vendor's Order later. */
    @Test
    public void searchPicksASuggestionAndOkReturnsItsPosition() throws Exception {
        Capture_address screen = capture(menu(main("vendor1-device"), MenuConsForRestaurant1.Order_later), R.id.showmap);
        AutoCompleteTextView input = screen.findViewById(R.id.etEnterAddress);
        input.setText("road");
        // Typing "road" brings suggestions asynchronously; the wait ends when there are two, and
        // row 1 is the metro station picked below.
        waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() == 2);
        assertTrue(input.getAdapter().getItem(1).toString().contains("MG Road Metro Station"));

        input.showDropDown();
        // The dropdown's list is reached through the popup's private mPopup field by reflection; a
        // real row view is built so the click goes through the normal item listener.
        ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(input, "mPopup")).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("MG Road Metro Station, Bengaluru, Karnataka, India", input.getText().toString());
        // The picked text appears at once but its position arrives later, so the test waits for
        // latitude 12.9755 to replace the starting 12.9857.
        waitFor(() -> screen.location.getLatitude() == 12.9755);
        assertEquals(77.6066, screen.location.getLongitude(), 1e-9);

        // OK copies the place into Capture_address; the check on here shows the starting Location
        // object kept 12.9857.
        screen.findViewById(R.id.buttonOk).performClick();
        assertEquals(12.9755, AllUserData.Capture_address.getLatitude(), 1e-9);
        assertEquals(12.9857, here.getLatitude(), 1e-9);
        assertTrue(screen.isFinishing());
    }

    /** From the vendor's Order now (the main screen's first entry), for the second address: OK brings the form back in the main screen. */
    @Test
    public void fromOrderNowOkOpensTheMainScreenAndCancelClearsBoth() throws Exception {
        NavigationSliderMainActivity main = main("vendor-device");
        // The main looper is idled so the main screen's order form exists before its fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.editTextCustomerPhoneNumber)).setText("9845011111");
        ((EditText) main.findViewById(R.id.editSecondDeliveryAddress)).setText("2 Lake Road");
        // The second map button fills Capture_address2; with no search made, OK keeps the starting
        // position 12.9857.
        capture(main, R.id.secondShowmap).findViewById(R.id.buttonOk).performClick();
        assertEquals(12.9857, AllUserData.Capture_address2.getLatitude(), 1e-9);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing main screen rather than a new one on top; the typed
        // phone and second address must survive the trip.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        NavigationSliderMainActivity again = open(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9845011111", ((EditText) again.findViewById(R.id.editTextCustomerPhoneNumber)).getText().toString());
        assertEquals("2 Lake Road", ((EditText) again.findViewById(R.id.editSecondDeliveryAddress)).getText().toString());
        // and the position goes with the order
        ((EditText) again.findViewById(R.id.editTextDeliveryAddress)).setText("12 Lake Road");
        again.findViewById(R.id.buttonDeliver).performClick();
        // The server keeps the phone with the 91 prefix, and deliverylatlong2 is latitude and
        // longitude joined by a comma: 12.9857,77.6057.
        waitFor(() -> server.find("orders", "customerphone", "919845011111") != null);
        assertEquals("12.9857,77.6057", server.find("orders", "customerphone", "919845011111").get("deliverylatlong2"));

        // Capture_address is set so Cancel has something to clear; Cancel nulls both captured
        // addresses and starts the main screen.
        AllUserData.Capture_address = here;
        capture(again, R.id.showmap).findViewById(R.id.buttonCancel).performClick();
        assertNull(AllUserData.Capture_address);
        assertNull(AllUserData.Capture_address2);
        assertEquals(NavigationSliderMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device fix that arrives after a suggestion is picked does not move the captured place; with no place yet it fills it. */
    @Test
    public void aDeviceFixKeepsThePickedPlace() throws Exception {
        LocationManager locations = app.getSystemService(LocationManager.class);
        // Both providers are enabled so the screen can receive the simulated network fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Capture_address screen = capture(menu(main("vendor1-device"), MenuConsForRestaurant1.Order_later), R.id.showmap);
        // onMapReady is called directly with FakeMap's map so the screen goes on as if its map had
        // loaded.
        screen.onMapReady(new RecommendationTest.FakeMap().map);
        AutoCompleteTextView input = screen.findViewById(R.id.etEnterAddress);
        input.setText("road");
        waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() == 2);
        input.showDropDown();
        ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(input, "mPopup")).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        waitFor(() -> screen.location.getLatitude() == 12.9755);
        // The fix at 13.0201 arrives after the pick has set 12.9755; OK must still return 12.9755.
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.buttonOk).performClick();
        assertEquals(12.9755, AllUserData.Capture_address.getLatitude(), 1e-9);

        // a screen that holds no place yet takes the device's
        AllUserData.CurrentMyLocation = null;
        // Built directly with Camefrom set to Orderlater and no current location, so the simulated
        // fix is the only position it can take.
        Capture_address fresh = org.robolectric.Robolectric.buildActivity(Capture_address.class,
                new Intent(app, Capture_address.class).putExtra("Camefrom", "Orderlater")).setup().get();
        fresh.onMapReady(new RecommendationTest.FakeMap().map);
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        fresh.findViewById(R.id.buttonOk).performClick();
        assertEquals(13.0201, AllUserData.Capture_address.getLatitude(), 1e-9);
    }

    /**
     * A fix at 13.0201, 77.6402 with accuracy 10 and both the wall-clock and elapsed-realtime
     * stamps set to now, so its age measured by either clock is near zero.
     */
    private static Location fix(String provider) {
        Location fix = new Location(provider);
        fix.setLatitude(13.0201);
        fix.setLongitude(77.6402);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return fix;
    }
}
