package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.Activities.FeedbackQuestions;
import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.locationtracking.LocationEvent;
import com.bririnix.util.AllUserData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The executive's current orders, one at a time, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryFragmentTest extends ServerTest {
    private AppCompatActivity activity;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void executiveWithTwoOrders() {
        server.table("orders").clear();
        server.table("orders").add(order("1001", "Asha", "2"));
        server.find("orders", "orderid", "1001").put("updateotp", "4321");
        server.table("orders").add(order("1002", "Ben", "3"));
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.labelEntity = "order";
        AllUserData.labelOrderStatusDropdownItems = "Assigned|In transit|Delivered";
        AllUserData.statusChangeBySlider = "false";
        AllUserData.firstAddress = "Address";
        AllUserData.secondAddress = "Second address";
        AllUserData.labelSignature = "Signature";
        AllUserData.CameFrom = "";
        AllUserData.MYORDER_SERVER_CALL = 0;
        AllUserData.LastLatLongsenttoServer = "";
        AllUserData.isappStarted = false;
        AllUserData.addedAllOfflineData = true;
        AllUserData.offlineSyncPeriodMills = 200;
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.90);
        AllUserData.CurrentMyLocation.setLongitude(77.60);
        CommonValues.arrayList_labelOrderStatusDropdownItems = Arrays.asList("Assigned", "In transit", "Delivered");
        CommonValues.orderStatus_ordinals = Arrays.asList("0", "1", "2");
        CommonValues.Array_updateorderstatus.clear();
        CommonValues.Array_HashMap_updateorderstatus.clear();
        CommonValues.SEQUENCE_DETAILS = "#";
        CommonValues.GET_SEQUENCE_DETAILS = "";
        CommonValues.OFFLINE_SYNC = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        online(true);
        // The replay loop runs from the fragment's second inflate on, as after the app's first screen
        NavigationSliderMainActivity.handler1 = new Handler();
        NavigationSliderMainActivity.timer1 = new Timer(true);

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeliveryFragment()).commitNow();
        waitFor(() -> DeliveryFragment.tvCount.getText().toString().equals("order 1 of 2"));
    }

    @After
    public void stopTimers() {
        NavigationSliderMainActivity.timer.cancel();
        NavigationSliderMainActivity.timer1.cancel();
        NavigationSliderMainActivity.timer = null;
        NavigationSliderMainActivity.timer1 = null;
        EventBus.getDefault().unregister(activity.getSupportFragmentManager().getFragments().get(0));
    }

    private static Map<String, String> order(String id, String customer, String status) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("executive", "3001");
        order.put("vendor", "2001");
        order.put("customername", customer);
        order.put("customerphone", "9198000" + id);
        order.put("deliveryaddress", "MG Road " + id);
        order.put("deliverylatlong", "12.97,77.60");
        order.put("deliveryaddress2", "false");
        order.put("ordertype", "Delivery");
        order.put("status", status);
        order.put("feedback", "true");
        order.put("feedbackotp", "false");
        order.put("updateotp", "");
        return order;
    }

    /** Mobile data on or off, as the device shows it: the active network and the mobile and Wi-Fi states. */
    private void online(boolean on) {
        NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, on));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
    }

    private static String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced)).getText().toString();
    }

    private void chooseStatus(int position) {
        DeliveryFragment.spOrderStatus.setSelection(position);
        waitFor(() -> CommonValues.orderStatus_ordinals.get(position).equals(DeliveryFragment.orderStatusOrdinalsValue));
    }

    @Test
    public void ordersAreShownOneAtATime() {
        assertEquals("Asha", DeliveryFragment.Tv_custmername.getText().toString());
        assertEquals("MG Road 1001", DeliveryFragment.tvDelAdd.getText().toString());

        DeliveryFragment.next.performClick();
        assertEquals("order 2 of 2", DeliveryFragment.tvCount.getText().toString());
        assertEquals("Ben", DeliveryFragment.Tv_custmername.getText().toString());
        DeliveryFragment.next.performClick();
        assertEquals("This is the last order", ShadowToast.getTextOfLatestToast());
        DeliveryFragment.previous.performClick();
        assertEquals("order 1 of 2", DeliveryFragment.tvCount.getText().toString());

        DeliveryFragment.tvCustPhoneNum.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91980001001", dial.getDataString());
    }

    @Test
    public void aChosenStatusIsSentAndTheListReadAgain() {
        chooseStatus(1);
        server.received.clear();
        DeliveryFragment.update.performClick();

        assertEquals("OK", dialogText());
        assertEquals("3", server.find("orders", "orderid", "1001").get("status"));
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("rest/delivery/myorders")));
    }

    @Test
    public void theOrdersOtpMustMatchToCloseIt() {
        chooseStatus(2);
        server.received.clear();

        DeliveryFragment.update.performClick();
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.etorderdetails)).setText("1111");
        otp.findViewById(R.id.BtnConfirm).performClick();
        assertEquals("OTP Mismatch", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.isEmpty());

        ((EditText) otp.findViewById(R.id.etorderdetails)).setText("4321");
        otp.findViewById(R.id.BtnConfirm).performClick();
        assertEquals("OK", dialogText());
        assertEquals("4", server.find("orders", "orderid", "1001").get("status"));
    }

    @Test
    public void offlineAStatusChangeIsQueuedThenReplayed() {
        online(false);
        chooseStatus(1);
        DeliveryFragment.update.performClick();

        assertEquals("OK*", dialogText());
        assertEquals("3", CommonValues.arrListOrderStatusValue.get(0));
        assertEquals(1, CommonValues.Array_updateorderstatus.size());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).contains("orderstatus#10011"));
        assertEquals("2", server.find("orders", "orderid", "1001").get("status"));

        online(true);
        waitFor(() -> CommonValues.Array_updateorderstatus.isEmpty());
        assertEquals("3", server.find("orders", "orderid", "1001").get("status"));
        assertTrue(!app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).contains("orderstatus#10011"));
    }

    @Test
    public void theFirstAddressIsEdited() {
        DeliveryFragment.UpdateLocation.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etorderdetails)).setText("12 Church Street");
        edit.findViewById(R.id.Btnsave).performClick();

        assertEquals("OK", dialogText());
        assertEquals("12 Church Street", server.find("orders", "orderid", "1001").get("deliveryaddress"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals("12 Church Street", DeliveryFragment.tvDelAdd.getText().toString());
    }

    @Test
    public void aSignatureIsUploaded() {
        DeliveryFragment.Signature.performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        ViewGroup holder = pad.findViewById(R.id.etorderdetails);
        holder.layout(0, 0, 300, 200);
        holder.getChildAt(0).layout(0, 0, 300, 200);
        long now = SystemClock.uptimeMillis();
        holder.getChildAt(0).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        holder.getChildAt(0).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 280, 100, 0));
        pad.findViewById(R.id.Btnsave).performClick();

        assertEquals("OK", dialogText());
        assertEquals("1001", server.table("signatures").get(0).get("orderid"));
        assertTrue(Integer.parseInt(server.table("signatures").get(0).get("bytes")) > 100);
    }

    @Test
    public void theOrdersScreensStartForTheShownOrder() {
        DeliveryFragment.next.performClick();
        DeliveryFragment.barcode.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1002", scan.getStringExtra("OrderID"));
        assertEquals(1, scan.getIntExtra("index", -1));

        DeliveryFragment.Imgfeedback.performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackQuestions.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1002", feedback.getStringExtra("OrderID"));
    }

    @Test
    public void theLocationIsReportedOnEachLocationEvent() {
        EventBus.getDefault().post(new LocationEvent());

        waitFor(() -> !server.table("locations").isEmpty());
        assertEquals("12.9,77.6", server.table("locations").get(0).get("latlong"));
        assertEquals("3001", server.table("locations").get(0).get("userID"));
    }
}
