/*
 * Checks customer delivery tracking. A customer-device start reaches the main screen, whose phone
 * field and Track button lead to LocateMyDeliveries. That screen lists deliveries built from the
 * stub server's orders, executives and locations tables. customer() reopens the main screen and
 * refreshes the phone field, so a second call in the same test sees what the first start
 * remembered.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackMyDeliveryTest extends StartedApp {

    /**
     * The phone field of the latest screen customer() opened, reassigned on every call.
     */
    private AutoCompleteTextView phone;

    private NavigationSliderMainActivity customer() throws Exception {
        NavigationSliderMainActivity main = open(start("customer-device"));
        // Idling the looper lets work the screen posted run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        phone = main.findViewById(R.id.editTextCustomerPhoneNumber);
        return main;
    }

    /** The customer's number (prefilled) gives the deliveries to it, each with its executive; the number is remembered. */
    @Test
    public void customersDeliveriesAreListedWithTheirExecutives() throws Exception {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", "9001");
        // Links the order to the executive row below through userid 3999.
        order.put("executive", "3999");
        order.put("customerphone", "919811100001");
        order.put("deliverylatlong", "12.9752,77.6033");
        // Status 3 shows as In transit in the row asserted further down.
        order.put("status", "3");
        order.put("amount", "450");
        order.put("invoiceno", "INV-9001");
        server.table("orders").add(order);
        Map<String, String> executive = new LinkedHashMap<>();
        executive.put("userid", "3999");
        executive.put("name", "Test Executive");
        executive.put("mobilenumber", "919800009999");
        executive.put("latLongofDb", "12.9857,77.6057");
        server.table("executives").add(executive);
        // The executive's latest reported position is the one shown, not the table's
        Map<String, String> reported = new LinkedHashMap<>();
        reported.put("userID", "3999");
        reported.put("latlong", "12.958,77.612");
        reported.put("time", String.valueOf(System.currentTimeMillis()));
        server.table("locations").add(reported);

        NavigationSliderMainActivity main = customer();
        // The field shows the number without its leading 91, and the Track intent carries it with
        // 91 again.
        assertEquals("9811100001", phone.getText().toString());
        main.findViewById(R.id.buttonTrack).performClick();
        Intent locate = shadowOf(app).getNextStartedActivity();
        assertEquals("919811100001", locate.getStringExtra("CustomerPhoneNum"));

        LocateMyDeliveries deliveries = open(locate);
        ListView list = deliveries.findViewById(R.id.listViewDeliveries);
        waitFor(() -> list.getAdapter() != null);
        // The row's position is not fixed, so it is found by its invoice prefix.
        int row = 0;
        while (!list.getAdapter().getItem(row).toString().startsWith("INV-9001")) {
            row++;
        }
        assertEquals("INV-9001 · In transit\nTest Executive 919800009999 · 450 · ", list.getAdapter().getItem(row));
        // deliveries holds the row models in list order, so the same index reaches the executive's
        // coordinates.
        assertEquals(12.958, deliveries.deliveries.get(row).getDeliveryBoy_Latitude(), 1e-9);
        assertEquals(77.612, deliveries.deliveries.get(row).getDeliveryBoy_Longitude(), 1e-9);

        // The tracked number is offered on the next start
        customer();
        // The remembered number is the first suggestion of the field's adapter.
        assertEquals("9811100001", phone.getAdapter().getItem(0));
    }

    @Test
    public void blankOrShortNumberIsRefused() throws Exception {
        NavigationSliderMainActivity main = customer();
        phone.setText("");
        main.findViewById(R.id.buttonTrack).performClick();
        assertEquals("Phone number cannot be blank", ShadowToast.getTextOfLatestToast());
        // Each click's toast is read before the text changes, so the blank and the five-digit
        // cases get separate messages.
        phone.setText("98111");
        main.findViewById(R.id.buttonTrack).performClick();
        assertEquals("Phone number must contain 10 or 12 digits.", ShadowToast.getTextOfLatestToast());
    }

    /** No open delivery to the number: the screen says so. */
    @Test
    public void numberWithoutDeliveriesIsToldSo() throws Exception {
        // start brings the app to the main screen first; LocateMyDeliveries is then opened
        // directly with a number no order added here carries.
        start("customer-device");
        open(new Intent(app, LocateMyDeliveries.class).putExtra("CustomerPhoneNum", "919800000099"));
        // The list loads from the server, so the toast is waited for rather than read at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No deliveries found for 919800000099", ShadowToast.getTextOfLatestToast());
    }
}
