/*
 * Runs the executive's My orders screen, DeliveryFragment inside NavigationSliderMainActivity,
 * against the server StartedApp provides, reading and clicking the fragment's static views
 * directly. Each test starts with two orders: 1001 at status 2 with OTP 4321, and 1002 at status
 * 3. Setup resets the static queues and flags in CommonValues and AllUserData, which would
 * otherwise carry over from earlier tests. The tests cover paging and swipes, status changes by
 * spinner and by slider, address edits, maps and dialler intents, signature upload, the order's
 * launchers, estimate edit, and offline work queued and sent once online(true) restores the
 * network. After each test the fragment is unregistered from EventBus, so it no longer receives
 * events during later tests.
 */
package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bririnix.Activities.AddToCardDetailsActivity;
import com.bririnix.Activities.CollectCustomData;
import com.bririnix.Activities.ConfirmPayment;
import com.bririnix.Activities.FeedbackQuestions;
import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.Activities.OrderDistTrack;
import com.bririnix.Activities.StartedApp;
import com.bririnix.Activities.UploadFiles;
import com.bririnix.Activities.UploadImage;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryWithDefault;
import com.bririnix.util.AllUserData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The executive's current orders, one at a time, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryFragmentTest extends StartedApp {
    /**
     * Set by showOrders and used by the teardown and by started().
     */
    private NavigationSliderMainActivity activity;
    private ConnectivityManager connectivity;
    /**
     * The active network Robolectric gives at setup, kept so online(true) can restore it.
     */
    private NetworkInfo network;

    @Before
    public void executiveWithTwoOrders() throws Exception {
        // The table is emptied first, so the tests see exactly these orders.
        server.table("orders").clear();
        server.table("orders").add(order("1001", "Asha", "2"));
        // Closing order 1001 needs this OTP; order 1002 keeps an empty one.
        server.find("orders", "orderid", "1001").put("updateotp", "4321");
        server.table("orders").add(order("1002", "Ben", "3"));
        // Status changes by the spinner, and a quick replay loop
        server.find("accounts", "deviceId", "executive-device").put("statusChangeBySlider", "false");
        // A 200 ms replay period lets queued offline work go out soon after the network returns.
        server.find("accounts", "deviceId", "executive-device").put("offlineSyncPeriodMills", "200");
        // Every static below outlives a test and is read by the screen, so each is put back to its
        // starting value.
        AllUserData.CameFrom = "";
        AllUserData.MYORDER_SERVER_CALL = 0;
        AllUserData.LastLatLongsenttoServer = "";
        AllUserData.addedAllOfflineData = true;
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.90);
        AllUserData.CurrentMyLocation.setLongitude(77.60);
        CommonValues.Array_updateorderstatus.clear();
        CommonValues.Array_HashMap_updateorderstatus.clear();
        CommonValues.SEQUENCE_DETAILS = "#";
        CommonValues.GET_SEQUENCE_DETAILS = "";
        CommonValues.OFFLINE_SYNC = false;
        CommonValues.PendingData.clear();
        CommonValues.Bulk_PendingData.clear();
        CommonValues.Pending_OFFLINE_BULKLOC = false;
        // The network is captured before online(true) runs, since online(false) later replaces it
        // with null.
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        online(true);
    }

    /** Starts the app as the executive: My orders is the executive's first menu entry, so the main screen opens with it. */
    private void showOrders() throws Exception {
        showOrders(start("executive-device"));
    }

    private void showOrders(Intent landing) throws Exception {
        activity = open(landing);
        assertEquals("My orders", activity.getTitle().toString());
        // Waits until the orders have been read and the first of two is shown.
        waitFor(() -> DeliveryFragment.tvCount.getText().toString().equals("Order 1 of 2"));
    }

    @After
    public void stopListening() {
        if (activity != null) {
            // The fragment in frame_container is the one registered; without this it would keep
            // receiving events in later tests.
            EventBus.getDefault().unregister(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        }
    }

    private static Map<String, String> order(String id, String customer, String status) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("executive", "3001");
        order.put("vendor", "2001");
        order.put("customername", customer);
        // For order 1001 this gives "91980001001", which the dialler intent shows as
        // "tel:+91980001001".
        order.put("customerphone", "9198000" + id);
        order.put("vendorphone", "919800000002");
        order.put("deliveryaddress", "MG Road " + id);
        order.put("deliverylatlong", "12.97,77.60");
        // "false" marks an order with no second address.
        order.put("deliveryaddress2", "false");
        order.put("ordertype", "Delivery");
        order.put("status", status);
        order.put("feedback", "true");
        order.put("feedbackotp", "false");
        order.put("updateotp", "");
        order.put("collectcustomdata", "true");
        order.put("details", "Sofa cleaning:1");
        return order;
    }

    /** Mobile data on or off, as the device shows it: the active network and the mobile and Wi-Fi states. */
    private void online(boolean on) {
        NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
        // Mobile is reported connected only when on, and Wi-Fi is always disconnected here, so
        // being online depends on mobile data alone.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, on));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
    }

    private void chooseStatus(int position) {
        DeliveryFragment.spOrderStatus.setSelection(position);
        // Waits until the screen has taken the chosen position's ordinal as its status value.
        waitFor(() -> CommonValues.orderStatus_ordinals.get(position).equals(DeliveryFragment.orderStatusOrdinalsValue));
    }

    /** A finger moving across the view from x1 to x2 in 100 ms. */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Six events 20 ms apart, from DOWN at step 0 to UP at step 5, with positions
            // interpolated; for x going from 400 to 100, step 2 is at 400 + (-300) * 2 / 5 = 280.
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, action, x1 + (x2 - x1) * step / 5, y1 + (y2 - y1) * step / 5, 0));
        }
    }

    /**
     * The "Order n of m" text, which tells which order is shown.
     */
    private static String count() {
        return DeliveryFragment.tvCount.getText().toString();
    }

    @Test
    public void ordersAreShownOneAtATimeAndReadAgainOnTheMainScreensTimer() throws Exception {
        Intent landing = start("executive-device");
        // The account's refresh period (a minute), shortened
        AllUserData.deliveryBoyRefreshMyOrdersPeriodMints = 200;
        showOrders(landing);
        assertEquals("Asha", DeliveryFragment.Tv_custmername.getText().toString());
        assertEquals("MG Road 1001", DeliveryFragment.tvDelAdd.getText().toString());

        // Next moves to order 1002; at the last order it stays and shows a toast instead.
        DeliveryFragment.next.performClick();
        assertEquals("Order 2 of 2", count());
        assertEquals("Ben", DeliveryFragment.Tv_custmername.getText().toString());
        DeliveryFragment.next.performClick();
        assertEquals("This is the last Order", ShadowToast.getTextOfLatestToast());
        DeliveryFragment.previous.performClick();
        assertEquals("Order 1 of 2", count());

        // A swipe on the address: left to the next order, right back; a short or upward one is no swipe
        drag(DeliveryFragment.tvDelAdd, 400, 20, 100, 30);
        assertEquals("Order 2 of 2", count());
        drag(DeliveryFragment.tvDelAdd, 100, 20, 400, 10);
        assertEquals("Order 1 of 2", count());
        // The first drag moves only 50 px across. The second moves 10 px across and 280 px up.
        // Neither changes the order.
        drag(DeliveryFragment.tvDelAdd, 100, 20, 150, 20);
        drag(DeliveryFragment.tvDelAdd, 200, 300, 210, 20);
        assertEquals("Order 1 of 2", count());

        // A new order reaches the screen on a tick of the refresh timer, once the last read is a filter period ago
        server.table("orders").add(order("1003", "Chandra", "2"));
        // Moves the time of the last read back by one filter period, so the next timer tick reads
        // the orders again.
        AllUserData.MYORDER_SERVER_CALL -= AllUserData.MYORDER_CALL_FILTER;
        waitFor(() -> count().equals("Order 1 of 3"));
    }

    @Test
    public void theSliderMovesTheOrderOnAndTheListIsReadAgain() throws Exception {
        // With this account flag, status changes are made with the slider instead of the spinner.
        server.find("accounts", "deviceId", "executive-device").put("statusChangeBySlider", "true");
        // A new pickup, assigned (32) as the server creates it
        server.find("orders", "orderid", "1001").put("ordertype", "Pickup");
        server.find("orders", "orderid", "1001").put("status", "32");
        showOrders();
        // Status 32 is shown as Assigned, and the slider offers the next status, In transit.
        assertEquals("Assigned", DeliveryFragment.swipe_lvOrderStatus.getText().toString());
        assertEquals("Slide to In transit", DeliveryFragment.slideToActView.getText().toString());
        // Cleared so the wait below can only pass on a read made after the slide.
        server.received.clear();
        DeliveryFragment.slideToActView.completeSlider();

        assertEquals("OK", resultText());
        // The slide moves the order from 32 to 33.
        assertEquals("33", server.find("orders", "orderid", "1001").get("status"));
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("rest/delivery/myorders")));
    }

    @Test
    public void theOrdersOtpMustMatchToCloseIt() throws Exception {
        showOrders();
        // Position 2 is the status that needs the OTP.
        chooseStatus(2);
        server.received.clear();

        DeliveryFragment.update.performClick();
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.etorderdetails)).setText("1111");
        // A wrong OTP gets a toast and posts nothing.
        otp.findViewById(R.id.BtnConfirm).performClick();
        assertEquals("OTP Mismatch", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.isEmpty());

        ((EditText) otp.findViewById(R.id.etorderdetails)).setText("4321");
        otp.findViewById(R.id.BtnConfirm).performClick();
        assertEquals("OK", resultText());
        // The right OTP posts the change, and order 1001 reaches status 4.
        assertEquals("4", server.find("orders", "orderid", "1001").get("status"));
        // The delivered order leaves the list read again
        waitFor(() -> count().equals("Order 1 of 1"));
    }

    /**
     * Opens the address dialog from the given edit icon, enters the text and saves.
     */
    private static void editAddress(View icon, String address) {
        icon.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etorderdetails)).setText(address);
        edit.findViewById(R.id.Btnsave).performClick();
    }

    private Intent started() {
        // Takes the next started intent off Robolectric's queue; it is null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theAddressesAreEditedAndNavigatedToAndTheNumbersDialled() throws Exception {
        server.find("orders", "orderid", "1001").put("deliveryaddress2", "Gate 2, MG Road");
        server.find("orders", "orderid", "1001").put("deliverylatlong2", "12.95,77.61");
        showOrders();

        // The maps app from where the executive stands to either address
        DeliveryFragment.map.performClick();
        Intent route = started();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // saddr is the executive's location 12.90, 77.60 and daddr the order's "12.97,77.60"; both
        // come out with trailing zeros dropped, as 12.9,77.6 and 12.97,77.6.
        assertEquals("http://maps.google.com/maps?saddr=12.9,77.6&daddr=12.97,77.6", route.getDataString());
        DeliveryFragment.SecondNavigateLocation.performClick();
        // The second navigate button routes to deliverylatlong2 instead.
        assertTrue(started().getDataString().endsWith("&daddr=12.95,77.61"));

        // The customer's and the vendor's numbers in the dialler
        DeliveryFragment.tvCustPhoneNum.performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialler gets "+" in front of the customer's stored number.
        assertEquals("tel:+91980001001", dial.getDataString());
        DeliveryFragment.tvVendorPhoneNum.performClick();
        assertEquals("tel:+919800000002", started().getDataString());

        editAddress(DeliveryFragment.UpdateLocation, "12 Church Street");
        assertEquals("OK", resultText());
        assertEquals("12 Church Street", server.find("orders", "orderid", "1001").get("deliveryaddress"));
        // Once the result dialog is closed, the screen shows the new address.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("12 Church Street", DeliveryFragment.tvDelAdd.getText().toString());

        editAddress(DeliveryFragment.SecondUpdateLocation, "Gate 3, MG Road");
        assertEquals("OK", resultText());
        assertEquals("Gate 3, MG Road", server.find("orders", "orderid", "1001").get("deliveryaddress2"));
    }

    /** Draws a stroke on the signature pad and saves it. */
    private static void sign() {
        DeliveryFragment.Signature.performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        // The pad is the holder's first child; both need a size before the touches can draw
        // anything.
        ViewGroup holder = pad.findViewById(R.id.etorderdetails);
        holder.layout(0, 0, 300, 200);
        holder.getChildAt(0).layout(0, 0, 300, 200);
        long now = SystemClock.uptimeMillis();
        holder.getChildAt(0).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        holder.getChildAt(0).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 280, 100, 0));
        // Saving the pad sends the drawing to the server.
        pad.findViewById(R.id.Btnsave).performClick();
    }

    @Test
    public void aSignatureIsUploaded() throws Exception {
        showOrders();
        sign();

        assertEquals("OK", resultText());
        assertEquals("1001", server.table("signatures").get(0).get("orderid"));
        // More than 100 bytes shows that an image was sent, not an empty body.
        assertTrue(Integer.parseInt(server.table("signatures").get(0).get("bytes")) > 100);
    }


    /** The shown order's launchers open their screens (as the system would) for that order. */
    @Test
    public void theOrdersScreensStartForTheShownOrder() throws Exception {
        showOrders();
        // The second order, 1002, is at index 1, which every launcher must pass on.
        DeliveryFragment.next.performClick();
        Map<View, Class<?>> launchers = new LinkedHashMap<>();
        launchers.put(DeliveryFragment.barcode, BarcodeScannerActivity.class);
        launchers.put(DeliveryFragment.Imgfeedback, FeedbackQuestions.class);
        launchers.put(DeliveryFragment.CollectData, CollectCustomData.class);
        launchers.put(DeliveryFragment.collectorderimage, UploadImage.class);
        launchers.put(DeliveryFragment.collectorderfile, UploadFiles.class);
        launchers.put(DeliveryFragment.ImgOrderDistTrack, OrderDistTrack.class);
        launchers.put(DeliveryFragment.img_payment, ConfirmPayment.class);
        for (Map.Entry<View, Class<?>> launcher : launchers.entrySet()) {
            launcher.getKey().performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(launcher.getValue().getName(), started.getComponent().getClassName());
            // The screens name the order's extra either orderId or OrderID, so both keys are
            // checked.
            assertEquals("1002", started.hasExtra("orderId") ? started.getStringExtra("orderId") : started.getStringExtra("OrderID"));
            assertEquals(1, started.getIntExtra("index", -1));
            // Each started intent is also opened, to check that its screen starts with those
            // extras.
            open(started);
        }
        DeliveryFragment.img_orderdetails.performClick();
        // The order-details dialog shows the order's details field.
        assertEquals("Sofa cleaning:1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etorderdetails)).getText().toString());
    }


    /** Estimate edit: the shown order's services in the cart, one more added and confirmed, update the order. */
    @Test
    public void theShownOrdersEstimateIsEdited() throws Exception {
        showOrders();
        activity.findViewById(R.id.img_edit_order).performClick();
        // The edit screen is started only after some delay, so the test waits for its intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        AddToCardDetailsActivity cart = open(shadowOf(activity).getNextStartedActivity());
        ListView rows = cart.findViewById(R.id.cardlist);
        // The add button on the first row raises Sofa cleaning from 1 to 2.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_add).performClick();
        cart.findViewById(R.id.Btn_confirm).performClick();

        waitFor(() -> "Sofa cleaning:2".equals(server.find("orders", "orderid", "1001").get("details")));
        // The order's amount on the server is updated along with its details.
        assertEquals("1000", server.find("orders", "orderid", "1001").get("amount"));
    }


    /** Offline, each post says "OK*" and waits on the device; with the network back they are sent in the order they were made. */
    @Test
    public void offlineWorkIsQueuedThenSentInOrderWhenTheNetworkIsBack() throws Exception {
        showOrders();
        // From here on, every post is held on the device.
        online(false);
        editAddress(DeliveryFragment.UpdateLocation, "12 Church Street");
        assertEquals("OK*", resultText());
        // Position 1 moves order 1001 from status 2 to 3.
        chooseStatus(1);
        DeliveryFragment.update.performClick();
        assertEquals("OK*", resultText());
        // The order moves on at once on the device
        assertEquals("3", CommonValues.arrListOrderStatusValue.get(0));
        sign();
        assertEquals("OK*", resultText());
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForDeliveryWithDefault.Attendance, 0);
        assertEquals("OK*", resultText());

        Context app = RuntimeEnvironment.getApplication();
        // The queued status change is also kept in the offlineData prefs.
        assertTrue(app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).contains("orderstatus#10011"));
        // While offline the server still holds the old status.
        assertEquals("2", server.find("orders", "orderid", "1001").get("status"));
        List<String> posts = Arrays.asList("rest/delivery/updatecustomerlocation", "rest/delivery/updateorderstatus",
                "rest/delivery/signaturedata", "rest/delivery/attendancedata");
        // None of the four kinds of work has reached the server.
        assertTrue(server.received.stream().noneMatch(r -> posts.contains(r.path)));

        online(true);
        // Waits until all four queues have been sent and emptied.
        waitFor(() -> CommonValues.Array_attendance.isEmpty() && CommonValues.Array_signaturedata.isEmpty()
                && CommonValues.Array_updateorderstatus.isEmpty() && CommonValues.Array_updatecustomerlocation.isEmpty());
        // The paths, filtered from everything the server received, must come in the order the work
        // was made.
        assertEquals(posts, server.received.stream().map(r -> r.path).filter(posts::contains).collect(Collectors.toList()));
        assertEquals("3", server.find("orders", "orderid", "1001").get("status"));
        assertEquals("12 Church Street", server.find("orders", "orderid", "1001").get("deliveryaddress"));
        assertEquals(1, server.table("signatures").size());
        assertEquals(1, server.table("attendance").size());
        // Once the status change is sent, its stored copy is removed.
        assertTrue(!app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).contains("orderstatus#10011"));
    }

    /** A fix from the device's GPS some seconds after the last (the main screen asks for one at most every 5 s), the last report to the server being long ago. */
    private void fix(double latitude, double longitude) {
        // Six seconds is just over the five-second gap, so the fix is not dropped as too soon.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        AllUserData.LastlocationUpdatetoServer = 0;
        // Delivers the fix to the location listeners registered on the LocationManager.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private boolean sent(String path, String latlongs) {
        // A matching request must have both the path and the exact latlongs parameter.
        return server.received.stream().anyMatch(r -> r.path.equals(path) && latlongs.equals(r.params.get("latlongs")));
    }

    @Test
    public void locationsAreReportedAndThoseTakenOfflineSentInBulk() throws Exception {
        showOrders();
        fix(12.89, 77.59);
        waitFor(() -> server.find("locations", "latlong", "12.89,77.59") != null);
        // The report carries the executive's user id.
        assertEquals("3001", server.table("locations").get(0).get("userID"));

        // Offline the fixes wait on the device, the older ones also in its storage
        online(false);
        // Two fixes taken offline wait on the device.
        fix(12.91, 77.61);
        fix(12.92, 77.62);
        online(true);
        // The first fix after the network returns sends the waiting ones together, joined by "|"
        // in the order taken.
        fix(12.93, 77.63);
        waitFor(() -> sent("rest/friends/updatelocbulk", "12.91,77.61|12.92,77.62"));

        // Those stored go after a restart, once reloaded: at the restart's opening of My orders if the
        // reload is done by then, else at the next
        EventBus.getDefault().unregister(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        // Clearing the in-memory list leaves only the stored copies, as after a restart.
        CommonValues.PendingData.clear();
        // This flag makes the next opening behave as a fresh app start.
        AllUserData.isappStarted = true;
        showOrders();
        // Either the stored fixes have been reloaded into Bulk_PendingData, or they have already
        // been sent.
        waitFor(() -> !CommonValues.Bulk_PendingData.isEmpty() || sent("rest/friends/updatelocbulkoffline", "12.91,77.61"));
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, MenuConsForDeliveryWithDefault.DELIVERY, 0);
        // Opening My orders again sends the reloaded fixes as an offline bulk.
        waitFor(() -> sent("rest/friends/updatelocbulkoffline", "12.91,77.61"));
        // After sending, nothing is left pending.
        waitFor(() -> CommonValues.Bulk_PendingData.isEmpty());
    }

    @Test
    public void theBatteryIsReportedAndCallsGoThroughTheMaskingServiceWhereTheAccountAsks() throws Exception {
        Map<String, String> account = server.find("accounts", "deviceId", "executive-device");
        // These account flags turn on the device-status report and number masking.
        account.put("showBatteryOptPopup", "true");
        account.put("isNumberMasking", "true");
        // Only order 1001 has a masked-call URL.
        server.find("orders", "orderid", "1001").put("numbermaskcallurl", "rest/delivery/maskedcall?orderid=1001");
        showOrders();
        // On the refresh timer's first tick
        waitFor(() -> !server.table("devicestatus").isEmpty());
        // The report carries the device's location switch and the app version.
        assertEquals("true", server.table("devicestatus").get(0).get("locationSwitch"));
        assertEquals("1.0.50", server.table("devicestatus").get(0).get("version"));

        // With masking on, the tap asks the server to place the call.
        DeliveryFragment.tvCustPhoneNum.performClick();
        waitFor(() -> !server.table("calls").isEmpty());
        assertEquals("1001", server.table("calls").get(0).get("orderid"));
        // No dialler intent is started.
        assertEquals(null, started());
        // An order without a masked number
        DeliveryFragment.next.performClick();
        // Order 1002 has no masked-call URL, so the call is refused with a toast.
        DeliveryFragment.Tv_custmername.performClick();
        assertEquals("Customer does not have valid number.", ShadowToast.getTextOfLatestToast());
    }

    /** On a Wi-Fi-only device (no mobile network at all) the offline sync still sends the queued work. */
    @Test
    public void aWifiOnlyDeviceSendsTheQueuedWork() throws Exception {
        showOrders();
        online(false);
        editAddress(DeliveryFragment.UpdateLocation, "12 Church Street");
        assertEquals("OK*", resultText());
        // Wi-Fi is connected and active, and the device has no mobile network at all.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Waits until the replay has sent the queued address change.
        waitFor(() -> CommonValues.Array_updatecustomerlocation.isEmpty());
        assertEquals("12 Church Street", server.find("orders", "orderid", "1001").get("deliveryaddress"));
    }
}
