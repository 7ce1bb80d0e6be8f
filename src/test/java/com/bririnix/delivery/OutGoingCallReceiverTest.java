/*
 * Simulates an outgoing call to the number saved as currently selected, then checks whether a
 * recoactions row reaches the server. Call-log queries are answered by RowsProvider, registered
 * under CallLog's authority. Each run follows the same steps: the broadcast, the looper drained,
 * phone state set to OFFHOOK and then IDLE, then five seconds of looper time. With an event id
 * saved, one action of type 5 is recorded for that event; without one, none is recorded.
 */
package com.bririnix.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.bririnix.RowsProvider;
import com.bririnix.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OutGoingCallReceiverTest extends ServerTest {
    /**
     * The application context supplies the prefs, the broadcast and the TelephonyManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCallThatLastedIsReportedForTheChosenRecommendation() {
        // Call-log queries now read the rows held in RowsProvider.rows.
        Robolectric.setupContentProvider(RowsProvider.class, CallLog.AUTHORITY);
        app.getSharedPreferences("login_prefs", 0).edit().putString("imeino", "customer-device").putString("token", "tok-1001")
                .putString("currently_selected_phone_number", "919800001101").putString("currently_selected_event_id", "E101").commit();

        callTheChosenNumber();
        // Waits until exactly one action has been recorded, then checks its event, type and
        // device.
        waitFor(() -> server.table("recoactions").size() == 1);
        Map<String, String> action = server.table("recoactions").get(0);
        assertEquals("E101", action.get("eventid"));
        assertEquals("5", action.get("actiontype"));
        assertEquals("customer-device", action.get("mobileorimeino"));
    }

    /** A call to the chosen number with no recommendation chosen (no event id saved) reports nothing. */
    @Test
    public void aCallWithNoChosenRecommendationIsNotReported() {
        Robolectric.setupContentProvider(RowsProvider.class, CallLog.AUTHORITY);
        app.getSharedPreferences("login_prefs", 0).edit().putString("imeino", "customer-device").putString("token", "tok-1001")
                .putString("currently_selected_phone_number", "919800001101").remove("currently_selected_event_id").commit();
        callTheChosenNumber();
        // No wait is needed here, since callTheChosenNumber has already run five seconds of looper
        // time.
        assertEquals(0, server.table("recoactions").size());
    }

    /** The user calls the chosen recommendation's number; the call log shows it lasted 42 s. */
    private void callTheChosenNumber() {
        // RowsProvider.rows is static, so rows from an earlier call are cleared first.
        RowsProvider.rows.clear();
        // One outgoing call to the chosen number, dated now, lasting 42 s, with row id 1.
        RowsProvider.rows.add(Map.of(CallLog.Calls.NUMBER, "919800001101", CallLog.Calls.TYPE, String.valueOf(CallLog.Calls.OUTGOING_TYPE),
                CallLog.Calls.DATE, String.valueOf(System.currentTimeMillis()), CallLog.Calls.DURATION, "42", CallLog.Calls._ID, 1));
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "919800001101"));
        // Drains the main looper so the outgoing-call receiver runs before the phone state
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Off-hook and then idle mark the call's start and its end.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Runs the work posted with a delay of up to five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
