package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyOnlyPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The executive's collections, from the Collections entry of the menu through its date range screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListTest extends StartedApp {
    private DeliveryHistory range;

    /** The main screen has had a GPS fix (the collections call sends the position). */
    @Before
    public void collectionsEntry() throws Exception {
        NavigationSliderMainActivity main = main("executive-pay-device");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        range = menu(main, MenuConsForDeliveryBoyOnlyPayment.Collections);
    }

    /** Picks a date in the range screen's picker for the field. */
    private void pick(int field, int year, int month, int day) {
        range.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CollectionList show() throws Exception {
        range.findViewById(R.id.buttonShowHistory).performClick();
        return open(shadowOf(range).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCollectionsOfTheDatesWithTheirTotals() throws Exception {
        // A payment confirmed by OTP on 10 June 2024 is a collection too
        Map<String, String> payment = new HashMap<>();
        payment.put("executive", "3005");
        payment.put("status", "confirmed");
        payment.put("amount", "200");
        payment.put("name", "Rahul Nair");
        payment.put("orderid", "5004");
        payment.put("comments", "");
        payment.put("confirmedat", "1718000000000");
        server.table("payments").add(payment);
        assertEquals("My collections", text(range, R.id.textView1));
        // 31 May to 30 June 2024: three of the executive's four seeded transactions and the payment
        pick(R.id.editTextFromDate, 2024, 4, 31);
        pick(R.id.editTextToDate, 2024, 5, 30);
        CollectionList screen = show();
        ListView list = screen.findViewById(R.id.list_collected);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Collected: 1850.50", text(screen, R.id.tv_collected));
        assertEquals("Deposited: 1500.00", text(screen, R.id.tv_deposited));
        View row = list.getAdapter().getView(0, null, list), next = list.getAdapter().getView(1, null, list);
        assertEquals("Asha Rao  Order 5001", ((TextView) row.findViewById(R.id.tv_collection_customer)).getText().toString());
        assertEquals("Vikram Shah  Order 5002", ((TextView) next.findViewById(R.id.tv_collection_customer)).getText().toString());
    }

    /** Yesterday and today, as the range screen opens: nothing collected; then the server is down. */
    @Test
    public void showsNoCollectionsForAnEmptyRangeAndTheErrorOfAFailedCall() throws Exception {
        CollectionList screen = show();
        waitFor(() -> screen.findViewById(R.id.textViewNoOrder).getVisibility() == View.VISIBLE);

        server.stop();
        show();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
