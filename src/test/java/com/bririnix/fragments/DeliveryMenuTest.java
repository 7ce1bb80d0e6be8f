package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeliveryMenuTest extends ServerTest {
    private Activity activity;

    @Before
    public void executiveAtTheDepot() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.labelEntity = "order";
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.90);
        AllUserData.CurrentMyLocation.setLongitude(77.60);
        CommonValues.Array_attendance.clear();
        CommonValues.SEQUENCE_DETAILS = "#";
    }

    private static String shownResult() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced)).getText().toString();
    }

    @Test
    public void attendanceIsMarkedWhereTheExecutiveStands() {
        DeliveryMenu.markAttendance(activity);

        assertEquals("Attendance marked", shownResult());
        assertEquals("3001", server.table("attendance").get(0).get("userID"));
        assertEquals("12.9,77.6", server.table("attendance").get(0).get("latlong"));
    }

    @Test
    public void offlineAttendanceIsQueuedAsTheReplayReadsIt() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        DeliveryMenu.markAttendance(activity);

        assertEquals("OK*", shownResult());
        assertTrue(server.received.isEmpty());
        SharedPreferences offline = activity.getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        assertEquals("#attendance#", offline.getString(CommonValues.offline_sequence, ""));
        // The replay strips the one-element array's brackets and reads the params back with Gson
        String stored = offline.getString(CommonValues.attendance, "");
        RequestParams replayed = new Gson().fromJson(stored.substring(1, stored.length() - 1), RequestParams.class);
        assertEquals(CommonValues.Array_attendance.get(0).toString(), replayed.toString());
        assertTrue(replayed.toString(), replayed.toString().contains("latlong=12.9,77.6") && replayed.toString().contains("actionDate="));
    }

    @Test
    public void routesGoThroughTheOrdersAddressesInTheirOrderOrNearestFirst() {
        CommonValues.arrListDelBoyLatLong = new ArrayList<>();
        DeliveryMenu.showRoute(activity, false);
        assertEquals("No active order", ShadowToast.getTextOfLatestToast());

        CommonValues.arrListDelBoyLatLong = new ArrayList<>(Arrays.asList("13.10,77.60", "12.91,77.60", "not set", "13.00,77.60"));
        DeliveryMenu.showRoute(activity, false);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("http://maps.google.com/maps?saddr=12.9,77.6&daddr=13.1,77.6+to:12.91,77.6+to:13.0,77.6", shown.getDataString());

        DeliveryMenu.showRoute(activity, true);
        assertEquals("http://maps.google.com/maps?saddr=12.9,77.6&daddr=12.91,77.6+to:13.0,77.6+to:13.1,77.6",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
