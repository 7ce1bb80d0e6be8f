/*
 * Drives SplashScreen under Robolectric against the stub server from ServerTest and checks where
 * each start ends. A known device reaches the main screen, with the account's values copied into
 * AllUserData, CommonValues and shared preferences. An unknown device reaches
 * UserAuthenticationScreen. A refused disclosure or no network makes the start finish early. A
 * failing server ends in an error dialog plus a feedback post, or in a toast. Three tests go
 * through StartedApp's launch or start, which grant location and preset the remembered device id,
 * while the first two below set up their own state. waitFor runs the main looper until replies
 * have been handled.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends StartedApp {

    /** First start: disclosure accepted, location asked for and granted, account checked and loaded with the types SplashScreen reads back, main screen. */
    @Test
    public void firstStartLoadsTheAccountAndOpensTheMainScreen() {
        // Only the device id is preset here: location is neither granted nor marked as disclosed,
        // so SplashScreen opens with the disclosure dialog whose Yes is clicked next.
        app.getSharedPreferences("Imeidetails", 0).edit().putString("deviceImeNo", "executive-device").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Taken off the queue so the wait below does not stop at once on this intent but on the
        // screen SplashScreen starts afterwards.
        shadowOf(app).getNextStartedActivity();  // the system's permission dialog
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand with request code 1, and the zero-filled array means
        // PERMISSION_GRANTED (0) for every permission asked.
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SplashScreen", main.getStringExtra("intentfrom"));
        // The expected values are the account the stub server answers for executive-device.
        assertEquals("22", AllUserData.userType);
        assertEquals("tok-3001", AllUserData.token);
        // The remembered device id is replaced by the account's own id during the load.
        assertEquals("OPT3001", app.getSharedPreferences("Imeidetails", 0).getString("deviceImeNo", ""));
        SharedPreferences userData = app.getSharedPreferences("sp_userdata", 0);
        // The fastest location interval is kept in sp_userdata as a long, while the other
        // intervals live in AllUserData fields.
        assertEquals(5000L, userData.getLong("deliveryBoyLocUpdateFastestIntervalSecs", 0));
        assertEquals(60000, AllUserData.deliveryBoyRefreshMyOrdersPeriodMints);
        assertEquals(120000L, AllUserData.deliveryBoyLocUpdateSlowestIntervalMillis);
        assertEquals("Fresh Bakes", AllUserData.vendorName);
        assertEquals(Arrays.asList("Assigned", "In transit", "Delivered"), CommonValues.arrayList_labelOrderStatusDropdownItems);
        assertEquals(Arrays.asList("Cash", "Card", "UPI"), CommonValues.PaymentMode);
        // Select lists are keyed by field name, with names and ids in parallel lists: Bike has id
        // 1 and Van has id 2.
        assertEquals(Arrays.asList("Bike", "Van"), AllUserData.map_selectNameList.get("Vehicle"));
        assertEquals(Arrays.asList("1", "2"), AllUserData.map_selectIdList.get("Vehicle"));
    }

    @Test
    public void unknownDeviceSeesTheServersMessage() throws Exception {
        // start waits for the first screen SplashScreen starts and returns its intent.
        Intent intent = start("unknown-device");
        assertEquals(UserAuthenticationScreen.class.getName(), intent.getComponent().getClassName());
        UserAuthenticationScreen screen = open(intent);
        assertEquals("This device is not registered. Please contact your administrator.",
                ((TextView) screen.findViewById(R.id.textViewMessage)).getText().toString());
        assertEquals("Device id: unknown-device", ((TextView) screen.findViewById(R.id.textViewDeviceId)).getText().toString());
    }

    /** "No" to the disclosure, or no network (R.string.no_internet), ends the start before the account check. */
    @Test
    public void refusedDisclosureOrNoNetworkEndsTheStart() {
        SplashScreen refused = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Tapping No is enough to make the activity finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.No).performClick();
        assertTrue(refused.isFinishing());

        // In the second case, permission and disclosure are already settled, so the dialog shown
        // is the network one; a null active network stands for no connection.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("Imeidetails", 0).edit().putBoolean("location_permission", true).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreen offline = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_internet), ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
        dialog.findViewById(R.id.okbutton).performClick();
        assertTrue(offline.isFinishing());
        // Neither start sent any request to the server.
        assertTrue(server.received.isEmpty());
    }

    /**
     * The check is tried four times, then an error dialog names the call and the HTTP status; a
     * reply that is no XML is posted to rest/user/feedback with its stack trace.
     */
    @Test
    public void serverFailureShowsTheErrorAfterFourTries() {
        // The one-element array lets the lambda count calls. The first reply is a 200 whose XML
        // leaves user unclosed; every later reply is a 500.
        int[] tries = {0};
        server.on("eerrest/checkuser", request -> tries[0]++ == 0 ? StubServer.Reply.status(200, "<user><status>OK</user>") : StubServer.Reply.status(500, "down"));
        launch("executive-device");
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.messageText) != null;
        });
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString();
        // The message is passed as the assertion text, so a failure shows what the dialog said.
        assertTrue(message, message.contains("eerrest/checkuser") && message.endsWith("500"));
        // Four requests to the path in all: the malformed first reply and three 500s.
        assertEquals(4, server.received.stream().filter(r -> r.path.equals("eerrest/checkuser")).count());
        // The feedback post arrives on its own, so it is waited for after the dialog has appeared.
        waitFor(() -> !server.table("feedback").isEmpty());
        assertTrue(server.table("feedback").get(0).get("feedback").startsWith("Occur doInBackground of verfification task"));
        assertEquals("executive-device", server.table("feedback").get(0).get("mobileorimeino"));
    }

    /** The account check passes but loading the account fails: the start ends with a message naming the status. */
    @Test
    public void aFailedAccountLoadEndsTheStartWithAMessage() {
        int[] tries = {0};
        // The first call to the path passes the check with a Welcome message, and every later call
        // to it, the account load included, gets a 500.
        server.on("eerrest/checkuser", request -> tries[0]++ == 0
                ? StubServer.Reply.xml("userPojo", "status", "OK", "message", "Welcome") : StubServer.Reply.status(500, "down"));
        SplashScreen splash = launch("executive-device");
        // The finishing activity is the wait condition; the toast is read only after it.
        waitFor(splash::isFinishing);
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.endsWith("Status:500"));
    }
}
