/*
 * Checks the Utility helpers that read keys out of queued offline params and those that convert
 * dates between strings and milliseconds. The params helper builds RequestParams from alternating
 * names and values, and the helpers under test parse its string form.
 */
package com.bririnix.util;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * Takes names and values in alternating order; an odd count makes the last read step past the
     * end of the array and throw.
     */
    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void offlineKeysComeFromTheQueuedParams() {
        RequestParams status = params("token", "t", "orderid", "O-17", "operation", "4", "mobileorimeino", "dev");
        assertEquals("O-17", Utility.getOfflineOrderID(status.toString(), "image"));
        assertEquals("O-17", Utility.getOfflineOrderID(status.toString(), "form"));
        // For a status update the key is the order id with the operation appended, so O-17 with
        // operation 4 gives O-174.
        assertEquals("O-174", Utility.getOfflineOrderID(status.toString(), "updateStatus"));
        assertEquals("4", Utility.getOfflineOperation(status.toString(), "updateStatus"));
        // A payment is queued under its OTP
        RequestParams payment = params("orderid", "O-9", "otp", "5521", "amount", "300");
        assertEquals("5521", Utility.getOfflineOrderID(payment.toString(), "payment"));
        // A key that is only a suffix of another name does not match
        assertEquals("", Utility.getOfflineOrderID(params("vendororderid", "V1").toString(), "file"));
    }

    @Test
    public void datesRoundTripThroughTheirFormats() {
        String dob = Utility.dobConvert("5-3-2000");
        // Day and month are zero-padded to two digits, in day-month-year order.
        assertEquals("05-03-2000", dob);
        Calendar calendar = Calendar.getInstance();
        // The padded string parses back to 5 March 2000 in the default time zone.
        calendar.setTimeInMillis(Utility.DobConverStringToLong(dob));
        assertEquals(2000, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(5, calendar.get(Calendar.DAY_OF_MONTH));
        // An empty date of birth is sent as 0 rather than failing the order
        assertEquals(0L, Utility.DobConverStringToLong(""));

        // A slot is the same date form followed by hours and minutes.
        calendar.setTimeInMillis(Utility.slotDateConverStringToLong(dob + " 09:30"));
        assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(Calendar.MINUTE));

        // The custom form's "MM-dd-yyyy H:m", unpadded time included
        long picked = Utility.ConverStringToLong("12-31-2024 9:5");
        // One instant in three output forms: 12-hour with AM/PM, year-first for posting, and time
        // before month-day-year.
        assertEquals("31 Dec 2024 09:05 AM", Utility.DisplyDate(picked));
        assertEquals("2024-12-31 09:05", Utility.PostDate(picked));
        assertEquals("09:05 Dec-31-2024", Utility.ConvertMilliSecondsToFormattedDateWithYear(String.valueOf(picked)));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year starts at the seventh character of the returned date and lies thirty years
        // before the current year.
        assertEquals(String.valueOf(year - 30), Utility.DateFromAge(30).substring(6));
    }
}
