/*
 * Exercises the custom data form that the order screen opens for the first order. The test waits
 * for the six rows built from the server's form, fills each mandatory field through its own
 * widget, submits, and then reads where the answers went. Online, the answers reach the
 * formresponses table as one pipe-joined string of label=value pairs. Offline, they are queued in
 * CommonValues.Array_customformresponse, in the offlineData preferences and in the send sequence,
 * and the next online submit sends that queue. The helpers must be called in order: openForm,
 * fill, then submit.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectCustomDataTest extends OrderFormsTest {

    /** The first order's custom form 0 as the order screen opens it, once the server's form is built. */
    private LinearLayout openForm() {
        // The extras are those the order screen sends: order id, list index 0, form type "0" and
        // the header text.
        Intent intent = new Intent(app, CollectCustomData.class).putExtra("OrderID", CommonValues.arrListOrderID.get(0))
                .putExtra("index", 0).putExtra("formtype", "0").putExtra("textViewheader", "Delivery form");
        CollectCustomData screen = Robolectric.buildActivity(CollectCustomData.class, intent).setup().get();
        LinearLayout rows = screen.findViewById(R.id.LL_inflatlayout);
        // The rows are added after the server answers, so the test waits until all six are
        // inflated.
        waitFor(() -> rows.getChildCount() == 6);
        return rows;
    }

    private static void submit(LinearLayout rows) {
        // The submit button sits outside the rows container, so it is found from the root view.
        rows.getRootView().findViewById(R.id.Btn_collectData).performClick();
    }

    /** Fills every mandatory field; the date through the date and time pickers. */
    private static void fill(LinearLayout rows) {
        // Row 1 stays hidden until row 0 is clicked, as the first test checks before and after
        // filling.
        rows.getChildAt(0).performClick();
        // the next frame lays the shown fields out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) rows.getChildAt(1).findViewById(R.id.Etdata)).setText("3");
        // The first radio button gives Condition=Good, and spinner position 1 gives Received
        // by=Customer in the sent string.
        rows.getChildAt(2).findViewById(R.id.Btnradio1).performClick();
        ((Spinner) rows.getChildAt(3).findViewById(R.id.dropdownlist)).setSelection(1, false);
        rows.getChildAt(4).findViewById(R.id.IM_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 2025, 0, 7 at 14:05 is sent as "Delivered at=2025-01-07 14:05".
        date.updateDate(2025, 0, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears only after the date is accepted, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) rows.getChildAt(5).findViewById(R.id.checkBox2)).setChecked(true);
        waitFor(() -> true);
    }

    @Test
    public void theFilledFormIsSentWithTheOrder() {
        LinearLayout rows = openForm();
        assertEquals(android.view.View.GONE, rows.getChildAt(1).getVisibility());
        fill(rows);
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(1).getVisibility());
        submit(rows);
        assertEquals("OK", resultText());
        // Each field is written as label=value and joined in row order with "|"; the checked box
        // gives Extras=Gift wrap.
        assertEquals("Boxes=3|Condition=Good|Received by=Customer|Delivered at=2025-01-07 14:05|Extras=Gift wrap",
                server.find("formresponses", "orderid", "5001").get("formresponsedata"));

    }

    @Test
    public void anEmptyMandatoryFieldIsNamedAndNothingIsSent() {
        LinearLayout rows = openForm();
        fill(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.Etdata)).setText("");
        submit(rows);
        assertEquals("Please enter Boxes", ShadowToast.getTextOfLatestToast());
        // Validation stops the submit before any request, so no response row exists for order
        // 5001.
        assertNull(server.find("formresponses", "orderid", "5001"));
    }

    @Test
    public void offlineTheAnswersAreQueued() {
        LinearLayout rows = openForm();
        fill(rows);
        offline();
        submit(rows);
        // The trailing asterisk marks a result that was queued rather than sent.
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_customformresponse.size());
        assertTrue(app.getSharedPreferences("offlineData", 0).contains("formresponse#5001"));
        // The send sequence names the queued entry by its "formresponse#" key prefix.
        assertTrue(CommonValues.SEQUENCE_DETAILS.contains("formresponse#"));
        assertNull(server.find("formresponses", "orderid", "5001"));
    }

    /** An answer queued offline and sent with the next submit once online ends the wait with the server's result. */
    @Test
    public void aQueuedAnswerSentWithTheNextSubmitEndsTheWait() {
        LinearLayout rows = openForm();
        fill(rows);
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        // The connected network is saved before going offline so that it can be restored later.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        submit(rows);
        assertEquals("OK*", resultText());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        submit(rows);
        assertEquals("OK", resultText());
        // The second submit sends the queued answer too, emptying the queue, and the server holds
        // the same pipe-joined string.
        assertEquals(0, CommonValues.Array_customformresponse.size());
        assertEquals("Boxes=3|Condition=Good|Received by=Customer|Delivered at=2025-01-07 14:05|Extras=Gift wrap",
                server.find("formresponses", "orderid", "5001").get("formresponsedata"));
    }
}
