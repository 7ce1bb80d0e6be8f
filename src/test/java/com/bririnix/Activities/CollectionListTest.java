package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollectionListTest extends ServerTest {

    @Before
    public void setUp() {
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.CurrentMyLocation = new Location("gps");
    }

    private CollectionList open(long from, long to) {
        Intent intent = new Intent().putExtra("fromDate", from).putExtra("toDate", to)
                .setClassName("com.bririnix.delivery", CollectionList.class.getName());
        return Robolectric.buildActivity(CollectionList.class, intent).setup().get();
    }

    private static String text(CollectionList screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCollectionsOfTheDatesWithTheirTotals() {
        // A payment confirmed by OTP on 10 June 2024 is a collection too
        Map<String, String> payment = new HashMap<>();
        payment.put("executive", "3001");
        payment.put("status", "confirmed");
        payment.put("amount", "200");
        payment.put("name", "Rahul Nair");
        payment.put("orderid", "5004");
        payment.put("comments", "");
        payment.put("confirmedat", "1718000000000");
        server.table("payments").add(payment);
        // 1 to 30 June 2024 (UTC): three of the executive's four seeded transactions and the payment
        CollectionList screen = open(1717200000000L, 1719791999999L);
        ListView list = screen.findViewById(R.id.list_collected);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Collected: 1850.50", text(screen, R.id.tv_collected));
        assertEquals("Deposited: 1500.00", text(screen, R.id.tv_deposited));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Asha Rao  Order 5001", ((TextView) row.findViewById(R.id.tv_collection_customer)).getText().toString());
    }

    @Test
    public void showsNoCollectionsForAnEmptyRangeAndTheErrorOfAFailedCall() {
        CollectionList screen = open(0L, 1000L);
        waitFor(() -> screen.findViewById(R.id.textViewNoOrder).getVisibility() == View.VISIBLE);

        server.stop();
        open(1717200000000L, 1719791999999L);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
