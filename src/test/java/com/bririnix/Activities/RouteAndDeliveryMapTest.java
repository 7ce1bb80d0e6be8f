package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An order's route and its map, opened from the vendor's order lists. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndDeliveryMapTest extends StartedApp {

    private static Map<String, String> record(String... pairs) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    private RouteTravelledDb route(String orderId) {
        Intent intent = new Intent().putExtra("OrderID", orderId).setClassName("com.bririnix.delivery", RouteTravelledDb.class.getName());
        return Robolectric.buildActivity(RouteTravelledDb.class, intent).setup().get();
    }

    @Test
    public void routeHasThePositionsTheExecutiveReportedWhileTheOrderWasOpen() throws Exception {
        server.table("orders").clear();
        server.table("orders").add(record("orderid", "5101", "vendor", "2001", "executive", "3001", "status", "35", "ordertype", "Pickup",
                "deferred", "0", "orderdatems", "1000", "closeddatems", "5000"));
        server.table("locations").addAll(Arrays.asList(
                record("userID", "3001", "latlong", "12.97,77.59", "time", "500"),
                record("userID", "3001", "latlong", "12.99,77.61", "time", "3000"),
                record("userID", "3002", "latlong", "13.10,77.70", "time", "2500"),
                record("userID", "3001", "latlong", "12.98,77.60", "time", "2000"),
                record("userID", "3001", "latlong", "13.00,77.62", "time", "6000")));
        // The summary row's route button
        DeliverySummary summary = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_summary);
        ListView rows = summary.findViewById(R.id.listView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.Btn_showroute).performClick();
        RouteTravelledDb screen = open(shadowOf(summary).getNextStartedActivity());
        waitFor(() -> screen.routePoints != null);
        assertEquals(Arrays.asList(new LatLng(12.98, 77.60), new LatLng(12.99, 77.61)), screen.routePoints);
        assertEquals("Route travelled: Order 5101", ((TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());
        // The summary row's map button shows the same order on the map
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonShowMap).getVisibility());
        row.findViewById(R.id.buttonShowMap).performClick();
        ViewDeliveryOnMap map = open(shadowOf(summary).getNextStartedActivity());
        assertTrue(((TextView) map.findViewById(R.id.textViewHeader)).getText().toString().startsWith("Order 5101"));

        RouteTravelledDb none = route("9999");
        waitFor(() -> none.routePoints != null);
        assertEquals("No route recorded for this Order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryMapShowsTheOrderAndItsExecutive() throws Exception {
        // A delivered order of 00:01 today, and the seeded 5006 of 09:15 today, assigned to executive-cal-device's 3004
        Calendar early = Calendar.getInstance();
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 1);
        server.table("orders").add(record("orderid", "5101", "vendor", "2001", "executive", "3001", "status", "4", "ordertype", "Delivery",
                "deferred", "0", "orderdatems", String.valueOf(early.getTimeInMillis())));
        // The history row's map button, for today's orders
        DeliveryHistory range = menu(main("vendor-device"), MenuConsForRestaurant.Delivery_history);
        range.findViewById(R.id.buttonShowHistory).performClick();
        DeliveryHistoryList history = open(shadowOf(range).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.listView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View seeded = rows.getAdapter().getView(1, null, rows), delivered = rows.getAdapter().getView(0, null, rows);
        assertEquals("5006", ((TextView) seeded.findViewById(R.id.textViewOrderID)).getText().toString());
        seeded.findViewById(R.id.buttonShowMap).performClick();
        ViewDeliveryOnMap screen = open(shadowOf(history).getNextStartedActivity());
        assertEquals("Order 5006: Kavya Menon, 18 Museum Road, Bengaluru\nExecutive Farhan Ali 919800000033",
                ((TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());
        // The history row's route button (delivered orders) opens the order's route
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.Btn_showroute).getVisibility());
        delivered.findViewById(R.id.Btn_showroute).performClick();
        RouteTravelledDb route = open(shadowOf(history).getNextStartedActivity());
        assertEquals("Route travelled: Order 5101", ((TextView) route.findViewById(R.id.textViewHeader)).getText().toString());
    }

    /** A route that cannot be fetched is reported, not drawn from the route fetched before it. */
    @Test
    public void aRouteThatCannotBeLoadedIsReported() throws Exception {
        server.table("orders").clear();
        server.table("orders").add(record("orderid", "5101", "vendor", "2001", "executive", "3001", "status", "35", "ordertype", "Pickup",
                "deferred", "0", "orderdatems", "1000", "closeddatems", "5000"));
        server.table("locations").add(record("userID", "3001", "latlong", "12.98,77.60", "time", "2000"));
        RouteTravelledDb first = route("5101");
        waitFor(() -> first.routePoints != null);
        com.bririnix.util.ApiConfig.BASE_API = "http://127.0.0.1:1/";
        RouteTravelledDb second = route("5102");
        waitFor(() -> "Could not load the route, please try again".equals(ShadowToast.getTextOfLatestToast()) || second.routePoints != null);
        assertNull(second.routePoints);
    }
}
