/*
 * Fetches orders from the delivery server for a window running from ten days back to thirty days
 * ahead and writes each one as an event into a writable device calendar, then opens the calendar
 * app's time view. init asks for calendar permission first and fetches only once it is granted,
 * while the refresh icon fetches directly. The HTTP callback has ParseResponse fill
 * CommonValues.arrayCalenderData, which addToDeviceCalendar then reads. A private
 * SharedPreferences file maps each order id to the event id created for it, so a later run updates
 * that event instead of adding a duplicate. An empty result shows a message dialog instead.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.xmlparser.ParseResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

public class CalenderActivity extends AppCompatActivity {
    ParseResponse parseResponse;
    Calendar currentCalendar;
    ImageView refreshImage;
    /**
     * Name of the preferences file holding order-id to event-id pairs.
     */
    String prefsName = "Calender";
    /**
     * Opened once in onCreate and reused for every insert; each put is followed by apply.
     */
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    private static final int REQUEST_CALENDER_PERMISSION = 1;

    /**
     * Scratch values for the order being processed; isExisting is reset at the top of each loop
     * pass, while entryID is only overwritten when a stored key matches.
     */
    private boolean isExisting = false;
    private int entryID = 0;
    /**
     * Holds the order's date text, then its "MM,dd,HH,mm" reformatting.
     */
    String dateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calender);
        prefsEditor = getSharedPreferences(prefsName, MODE_PRIVATE).edit();

        refreshImage = (ImageView) findViewById(R.id.imageViewRefresh);

        currentCalendar = Calendar.getInstance();
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);

        // Finishing here means back from Orderlater does not return to this screen.
        floatingActionButton.setOnClickListener(view -> {
            Intent intent = new Intent(CalenderActivity.this, Orderlater.class);
            startActivity(intent);
            finish();

        });
        // Refresh goes straight to the fetch without the permission check that init makes.
        refreshImage.setOnClickListener(view -> getCalenderData());

        init();
    }

    /**
     * For each fetched order it takes the preferred delivery date, or the order date when that is
     * empty or reading it throws, turns it into a start time, and updates or inserts a one-hour
     * event.
     */
    private void addToDeviceCalendar() {
        SharedPreferences sharedpreferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        // Looked up once before the loop; with no writable calendar no event is written and the
        // calendar view is not opened.
        long calendarId = writableCalendarId();
        if (calendarId < 0) {
            Toast.makeText(this, "No calendar on this device can take new events", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < CommonValues.arrayCalenderData.size(); i++) {
            isExisting = false;
            try {
                dateString=CommonValues.arrayCalenderData.get(i).getCustprefdeliverydate();
                if(dateString==null||dateString.isEmpty()){
                    dateString=CommonValues.arrayCalenderData.get(i).getStrOrderDate();
                }else {
                    dateString=CommonValues.arrayCalenderData.get(i).getCustprefdeliverydate();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dateString=CommonValues.arrayCalenderData.get(i).getStrOrderDate();
            }
            Calendar beginTime = new GregorianCalendar();
            Calendar endTime = Calendar.getInstance();
            // Expects text like "14:30 Mar-05", which becomes "03,05,14,30". Month names are
            // English, as the server writes them.
            final SimpleDateFormat sdfMonth = new SimpleDateFormat
                    ("HH:mm MMM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("MM,dd,HH,mm");
            try {
                dateString = sdf.format(sdfMonth.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable date skips only this order, and the loop goes on to the next.
                continue;
            }
            String[] time = dateString.split(",");
            // The source format has no year, so the year nearest to today is used.
            int year1 = Integer.parseInt(String.valueOf(Calendar.getInstance().
                    get(Calendar.YEAR)));
            int start_month = Integer.parseInt(time[0]);
            int start_day = Integer.parseInt(time[1]);
            int start_hour = Integer.parseInt(time[2]);
            int start_minutes = Integer.parseInt(time[3]);
            // Calendar months are zero-based, hence start_month - 1; seconds and milliseconds keep
            // whatever the GregorianCalendar held when it was created.
            beginTime.set(year1, start_month - 1, start_day, start_hour, start_minutes);
            Calendar halfYearBack = Calendar.getInstance();
            halfYearBack.add(Calendar.MONTH, -6);
            Calendar halfYearAhead = Calendar.getInstance();
            halfYearAhead.add(Calendar.MONTH, 6);
            if (beginTime.before(halfYearBack)) {
                beginTime.add(Calendar.YEAR, 1);
            } else if (beginTime.after(halfYearAhead)) {
                beginTime.add(Calendar.YEAR, -1);
            }

            long startMillis = 0;
            startMillis = beginTime.getTimeInMillis();
            // endTime, one day after the start, is only formatted, reparsed and printed here; the
            // event's end written below is startMillis plus one hour.
            endTime.setTime(beginTime.getTime());
            endTime.add(Calendar.DATE, 1);
            String end = sdf.format(endTime.getTime());
            try {
                Date d = null;
                try {
                    d = sdf.parse(end);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long output = d.getTime();
                System.out.println("Date in milli :: " + output);
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }

            try {
                ContentResolver cr = CalenderActivity.this.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startMillis);
                values.put(CalendarContract.Events.ALL_DAY, false);
                // 60 * 60 * 1000 = 3,600,000 ms, one hour. With ALL_DAY false, start and end are
                // exact instants shown in the device time zone set in EVENT_TIMEZONE.
                values.put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000);
                values.put(CalendarContract.Events.TITLE, "Optilive " + CommonValues.arrayCalenderData.get(i).getStrOrderID()
                        + "\n" + CommonValues.arrayCalenderData.get(i).getCustomername() + "\n" + CommonValues.arrayCalenderData.get(i).getStrDelAddress());
                values.put(CalendarContract.Events.DESCRIPTION, CommonValues.arrayCalenderData.get(i).getStrDelAddress());
                values.put(CalendarContract.Events.HAS_ALARM, 0);
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
                values.put(CalendarContract.Events.EVENT_COLOR, Color.RED);

                System.out.println(Calendar.getInstance().getTimeZone().getID());

                // This check runs inside the loop, and failing it returns from the whole method,
                // so later orders and the calendar view are not reached.
                if (ContextCompat.checkSelfPermission(CalenderActivity.this, Manifest.permission.WRITE_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Look up an event id stored earlier for this order
                Map<String, ?> keys = sharedpreferences.getAll();
                for (String key : keys.keySet()) {
                    String value =
                            sharedpreferences.getString(key, null);
                    if (value != null && key.equalsIgnoreCase(CommonValues.arrayCalenderData.get(i).getStrOrderID())) {
                        isExisting = true;
                        entryID = Integer.parseInt(value);
                        break;
                    }
                }

                // Updates the known event in place; when none is known, or the update touched no
                // row because the event was deleted, inserts a new one and records its id.
                if (isExisting) {
                    Uri uri = null;
                    // Appending entryID to the events URI addresses that single event row.
                    uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, entryID);
                    int rows
                            = getContentResolver().update(uri, values, null, null);
                    Log.e("RowsUpdated: " + rows + " Updated: ", entryID + " calender Event name: " + CommonValues.arrayCalenderData.get(i).getStrOrderID());
                    final String orderid = CommonValues.arrayCalenderData.get(i).getStrOrderID();
                    isExisting = rows > 0;
                }
                if (!isExisting) {
                    // Insert an event into the calendar. The content URI of the insert request will give us the newly created event Id.
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                    // Storing the new row id under the order id lets the next run update this
                    // event in place.
                    final long eventId = Long.parseLong(uri.getLastPathSegment());
                    Log.e("Count:  " + i + " Inserted: ", eventId + " calender Event name: " + CommonValues.arrayCalenderData.get(i).getStrOrderID());
                    final String orderid = CommonValues.arrayCalenderData.get(i).getStrOrderID();
                    prefsEditor.putString(CommonValues.arrayCalenderData.get(i).getStrOrderID(),
                            String.valueOf(eventId));
                    prefsEditor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs after the loop, so the calendar's time view is launched once.
        try {
            // ACTION_VIEW on the provider's "time" path opens the calendar app; if no app handles
            // it, the throw is caught here.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");

            Intent i1 = new Intent(Intent.ACTION_VIEW)
                    .setData(builder.build());
            startActivity(i1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The id of a calendar that takes new events, the primary one first, or -1 when there is none. */
    private long writableCalendarId() {
        // Access levels from CONTRIBUTOR upward allow writing events, so the filter compares the
        // numeric level. Sorting IS_PRIMARY descending puts the primary calendar first, and
        // try-with-resources closes the cursor. A denied read permission throws SecurityException,
        // which returns -1.
        String[] contributor = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", contributor, CalendarContract.Calendars.IS_PRIMARY + " DESC")) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * On API 23 and above the permission is asked for at runtime and the fetch waits for
     * onRequestPermissionsResult; below that it fetches at once.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PermissionUtils.calender_Permissions, REQUEST_CALENDER_PERMISSION);
                return;
            } else {
                getCalenderData();
            }
        } else {
            getCalenderData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Re-enters init() only when the permission was granted, which proceeds to fetch. A
        // denial stops here.
        switch (requestCode) {
            // Checks the current permission state instead of reading grantResults.
            case REQUEST_CALENDER_PERMISSION: {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
                    init();
                }
            }
        }
    }

    /**
     * Window from now minus 10 days to now plus 30 days, as epoch milliseconds; the Date objects
     * wrap and unwrap the same values.
     */
    private void getCalenderData() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DATE, -10);
        Date date = new Date(cal.getTimeInMillis());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(System.currentTimeMillis());
        cal1.add(Calendar.DATE, 30);
        Date date1 = new Date(cal1.getTimeInMillis());
        getOrderHistory(date.getTime(), date1.getTime());
    }

    private void getOrderHistory(long eventstdate, long eventenddate) {
        {
            try {
                progressDialog = new ProgressDialog(CalenderActivity.this);
                progressDialog.setMessage("Please Wait ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                RequestParams params = new RequestParams();
                // Sends the token and device id from AllUserData, and the window bounds as
                // millisecond text.
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("startdate", eventstdate + "");
                params.put("enddate", eventenddate + "");
                AsyncHttpClient client = new AsyncHttpClient();
                // 120000 ms, a two-minute timeout.
                client.setTimeout(120000);
                client.get(ApiConfig.BASE_API + "rest/delivery/myorders", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String stringResponse = "";
                        try {
                            stringResponse = new String(response, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        System.out.println("Get my order details Response" + stringResponse);
                        if (!stringResponse.equals("")) {
                            parseResponse = new ParseResponse(CalenderActivity.this);
                            parseResponse.ParseResponseForGetMyDeliveryHistoryDetails(stringResponse);

                            if (CommonValues.arrayCalenderData.size() > 0) {
                                addToDeviceCalendar();
                            } else {
                                openDialog("You don't have " + AllUserData.labelEntity);
                            }
                        } else {
                            openDialog("You don't have " + AllUserData.labelEntity);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // On failure only the spinner is closed; the user sees no message.
                        progressDialog.dismiss();
                        System.out.println("Get my order details Response failure");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the order_confirm layout as a one-button message box; if building it fails, the error
     * is printed and no dialog appears.
     */
    private void openDialog(String message) {
        try {
            final Dialog dialog = new Dialog(CalenderActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView textViewMsg = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewMsg.setText(message);
            // The close view is cast to Button but held as a TextView; Button extends TextView, so
            // both types fit.
            TextView buttonClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
