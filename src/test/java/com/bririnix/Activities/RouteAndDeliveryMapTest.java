package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteAndDeliveryMapTest extends ServerTest {

    @Before
    public void setUp() {
        AllUserData.token = "tok-2001";
        AllUserData.deviceImeNo = "vendor-device";
        AllUserData.labelEntity = "Order";
        AllUserData.labelExec = "Executive";
    }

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
    public void routeHasThePositionsTheExecutiveReportedWhileTheOrderWasOpen() {
        server.table("orders").add(record("orderid", "5101", "executive", "3001", "orderdatems", "1000", "closeddatems", "5000"));
        server.table("locations").addAll(Arrays.asList(
                record("userID", "3001", "latlong", "12.97,77.59", "time", "500"),
                record("userID", "3001", "latlong", "12.99,77.61", "time", "3000"),
                record("userID", "3002", "latlong", "13.10,77.70", "time", "2500"),
                record("userID", "3001", "latlong", "12.98,77.60", "time", "2000"),
                record("userID", "3001", "latlong", "13.00,77.62", "time", "6000")));
        RouteTravelledDb screen = route("5101");
        waitFor(() -> screen.routePoints != null);
        assertEquals(Arrays.asList(new LatLng(12.98, 77.60), new LatLng(12.99, 77.61)), screen.routePoints);
        assertEquals("Route travelled: Order 5101", ((TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());

        RouteTravelledDb none = route("9999");
        waitFor(() -> none.routePoints != null);
        assertEquals("No route recorded for this Order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryMapShowsTheOrderAndItsExecutive() {
        Intent intent = new Intent().putExtra("Camefrom", "History").putExtra("OrderID", "5101")
                .putExtra("DeliveryAddress", "12 MG Road, Bengaluru").putExtra("DeliveryLatLong", "12.9756,77.6050")
                .putExtra("DeliveryBoyLatLong", "12.9857,77.6057").putExtra("DelBoyName", "Ravi Kumar")
                .putExtra("DelBoyPhone", "919800000003").putExtra("CustomerName", "Asha Rao")
                .setClassName("com.bririnix.delivery", ViewDeliveryOnMap.class.getName());
        ViewDeliveryOnMap screen = Robolectric.buildActivity(ViewDeliveryOnMap.class, intent).setup().get();
        assertEquals("Order 5101: Asha Rao, 12 MG Road, Bengaluru\nExecutive Ravi Kumar 919800000003",
                ((TextView) screen.findViewById(R.id.textViewHeader)).getText().toString());
    }
}
