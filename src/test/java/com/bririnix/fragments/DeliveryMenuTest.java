/*
 * Robolectric tests that tap entries in the main screen's slider menu and check what three of them
 * do. Attendance posts the executive's current location to the stub server, or, with no network,
 * queues it in the offlineData preferences. Show route and Optimize route start a maps view intent
 * built from the order points in CommonValues.arrListDelBoyLatLong. Each test gets a fixed
 * location and emptied shared lists and orders table before main(...) creates the activity. Once
 * the test ends, the fragment in the frame container is unregistered from EventBus.
 */
package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.Activities.StartedApp;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryWithDefault;
import com.bririnix.util.AllUserData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The executive's Attendance, Show route and Optimize route entries of the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMenuTest extends StartedApp {
    private NavigationSliderMainActivity main;

    @Before
    public void executiveAtTheDepot() throws Exception {
        // The location is fixed at 12.90,77.60, and the assertions expect it printed as 12.9,77.6,
        // the way a double prints with trailing zeros dropped.
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.90);
        AllUserData.CurrentMyLocation.setLongitude(77.60);
        // The attendance queue, route points and orders table are static or server-wide, so they
        // are emptied here to keep one test's data out of the next.
        CommonValues.Array_attendance.clear();
        CommonValues.SEQUENCE_DETAILS = "#";
        CommonValues.arrListDelBoyLatLong = new ArrayList<>();
        server.table("orders").clear();
        main = main("executive-device");
        // Forgets any dialogs the shadow recorded while the activity was starting up.
        ShadowDialog.reset();
    }

    @After
    public void stopListening() {
        // The default EventBus is a process-wide singleton, so without this the fragment would
        // stay registered into the following tests.
        EventBus.getDefault().unregister(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    /**
     * Taps the menu row at the given position, passing a null view and id 0, so only the position
     * carries meaning for the click listener.
     */
    private void pick(int entry) {
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, entry, 0);
    }

    @Test
    public void attendanceIsMarkedWhereTheExecutiveStands() {
        pick(MenuConsForDeliveryWithDefault.Attendance);

        assertEquals("Attendance marked", resultText());
        // The attendance record holds the executive's user id and the location with trailing zeros
        // dropped.
        assertEquals("3001", server.table("attendance").get(0).get("userID"));
        assertEquals("12.9,77.6", server.table("attendance").get(0).get("latlong"));
    }

    @Test
    public void offlineAttendanceIsQueuedAsTheReplayReadsIt() {
        // With no active network, Attendance takes its offline path; clearing the received
        // requests lets the test show that nothing reached the server.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.received.clear();

        pick(MenuConsForDeliveryWithDefault.Attendance);

        assertEquals("OK*", resultText());
        assertTrue(server.received.isEmpty());
        SharedPreferences offline = main.getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        // The offline sequence names the queued call type between separators.
        assertEquals("#attendance#", offline.getString(CommonValues.offline_sequence, ""));
        // The replay strips the one-element array's brackets and reads the params back with Gson
        String stored = offline.getString(CommonValues.attendance, "");
        RequestParams replayed = new Gson().fromJson(stored.substring(1, stored.length() - 1), RequestParams.class);
        // The replayed params must print the same as the queued entry and include both the
        // location and an action date.
        assertEquals(CommonValues.Array_attendance.get(0).toString(), replayed.toString());
        assertTrue(replayed.toString(), replayed.toString().contains("latlong=12.9,77.6") && replayed.toString().contains("actionDate="));
    }

    @Test
    public void routesGoThroughTheOrdersAddressesInTheirOrderOrNearestFirst() {
        pick(MenuConsForDeliveryWithDefault.Show_route);
        // With no route points, the entry shows a toast and opens no map.
        assertEquals("No active Order", ShadowToast.getTextOfLatestToast());

        // The current orders' points as My orders keeps them
        CommonValues.arrListDelBoyLatLong = new ArrayList<>(Arrays.asList("13.10,77.60", "12.91,77.60", "not set", "13.00,77.60"));
        pick(MenuConsForDeliveryWithDefault.Show_route);
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The start is the current location, and the destinations follow the list's order joined
        // by "+to:", with the "not set" entry skipped.
        assertEquals("http://maps.google.com/maps?saddr=12.9,77.6&daddr=13.1,77.6+to:12.91,77.6+to:13.0,77.6", shown.getDataString());

        // Optimize route orders the same points nearest first from 12.9: 12.91 is 0.01 away, 13.0
        // is 0.1 away and 13.1 is 0.2 away.
        pick(MenuConsForDeliveryWithDefault.Optimize_route);
        assertEquals("http://maps.google.com/maps?saddr=12.9,77.6&daddr=12.91,77.6+to:13.0,77.6+to:13.1,77.6",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
