package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.bririnix.locationtracking.LocationEvent;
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

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The executive's current orders, one at a time, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryFragmentTest extends StartedApp {
    private NavigationSliderMainActivity activity;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void executiveWithTwoOrders() throws Exception {
        server.table("orders").clear();
        server.table("orders").add(order("1001", "Asha", "2"));
        server.find("orders", "orderid", "1001").put("updateotp", "4321");
        server.table("orders").add(order("1002", "Ben", "3"));
        // Status changes by the spinner, and a quick replay loop
        server.find("accounts", "deviceId", "executive-device").put("statusChangeBySlider", "false");
        server.find("accounts", "deviceId", "executive-device").put("offlineSyncPeriodMills", "200");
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
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        online(true);

        // My orders is the executive's first menu entry, so the main screen opens with it
        activity = main("executive-device");
        assertEquals("My orders", activity.getTitle().toString());
        waitFor(() -> DeliveryFragment.tvCount.getText().toString().equals("Order 1 of 2"));
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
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
        order.put("collectcustomdata", "true");
        order.put("details", "Sofa cleaning:1");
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
        assertEquals("Order 2 of 2", DeliveryFragment.tvCount.getText().toString());
        assertEquals("Ben", DeliveryFragment.Tv_custmername.getText().toString());
        DeliveryFragment.next.performClick();
        assertEquals("This is the last Order", ShadowToast.getTextOfLatestToast());
        DeliveryFragment.previous.performClick();
        assertEquals("Order 1 of 2", DeliveryFragment.tvCount.getText().toString());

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
        // The delivered order leaves the list read again
        waitFor(() -> DeliveryFragment.tvCount.getText().toString().equals("Order 1 of 1"));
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

    /** The shown order's launchers open their screens (as the system would) for that order. */
    @Test
    public void theOrdersScreensStartForTheShownOrder() throws Exception {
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
            assertEquals("1002", started.hasExtra("orderId") ? started.getStringExtra("orderId") : started.getStringExtra("OrderID"));
            assertEquals(1, started.getIntExtra("index", -1));
            open(started);
        }
        DeliveryFragment.img_orderdetails.performClick();
        assertEquals("Sofa cleaning:1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etorderdetails)).getText().toString());
    }

    /** Estimate edit: the shown order's services in the cart, one more added and confirmed, update the order. */
    @Test
    public void theShownOrdersEstimateIsEdited() throws Exception {
        activity.findViewById(R.id.img_edit_order).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        AddToCardDetailsActivity cart = open(shadowOf(activity).getNextStartedActivity());
        ListView rows = cart.findViewById(R.id.cardlist);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_add).performClick();
        cart.findViewById(R.id.Btn_confirm).performClick();

        waitFor(() -> "Sofa cleaning:2".equals(server.find("orders", "orderid", "1001").get("details")));
        assertEquals("1000", server.find("orders", "orderid", "1001").get("amount"));
    }

    @Test
    public void theLocationIsReportedOnEachLocationEvent() {
        EventBus.getDefault().post(new LocationEvent());

        waitFor(() -> !server.table("locations").isEmpty());
        assertEquals("12.9,77.6", server.table("locations").get(0).get("latlong"));
        assertEquals("3001", server.table("locations").get(0).get("userID"));
    }
}
