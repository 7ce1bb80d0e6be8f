/*
 * Date-range screen used for delivery history and, when the camefrom extra is "Collections", for
 * cash collections. onCreate builds the formatter, binds the views and fills defaults through
 * SetDates (yesterday to today). It then wires two date pickers, each of which rewrites both the
 * dd-MM-yyyy text and the matching millisecond bound. The show button checks the text fields and
 * starts CollectionList or DeliveryHistoryList with fromMillis and toMillis as extras. Text and
 * millis are kept in step only by these paths, so any new way of setting a date must update both.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DeliveryHistory extends Activity implements View.OnClickListener {
    private EditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    Button showHistoryButton;
    private SimpleDateFormat dateFormatter;
    Intent historyIntent;
    /**
     * Bounds sent to the next screen: fromMillis is 00:00:00.001 of the from day and toMillis is
     * 23:59:59.999 of the to day, both in the device time zone.
     */
    long fromMillis, toMillis;
    /**
     * Value of the camefrom extra; "Collections" in any letter case sends the user to the
     * collections list and relabels the header.
     */
    private String Camefrom;
    private TextView headerName;

    /**
     * Formatting now and parsing it back drops the time of day, so both Calendars below start at
     * today's midnight.
     */
    private void SetDates() {
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date strDate = null;


            String date = null;
            date = dateFormat.format(new Date());

            try {
                strDate = dateFormat.parse(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            java.util.Calendar c = Calendar.getInstance();
            c.setTime(strDate);
            // Adding zero days keeps c on today, which becomes the default to date.
            c.add(Calendar.DAY_OF_YEAR, 0);
            date = dateFormat.format(c.getTime());
            toDateEtxt.setText(date);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            toMillis = c.getTimeInMillis();

            // date again holds today's text, so ce also starts at today's midnight before stepping
            // back one day. Day 5 becomes day 4, and on the first of a month the add rolls back
            // into the previous month.
            strDate = null;
            try {
                strDate = dateFormat.parse(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            java.util.Calendar ce = Calendar.getInstance();
            ce.setTime(strDate);
            ce.add(Calendar.DAY_OF_YEAR, -1);
            date = dateFormat.format(ce.getTime());
            fromDateEtxt.setText(date);
            ce.set(Calendar.HOUR_OF_DAY, 0);
            ce.set(Calendar.MINUTE, 0);
            ce.set(Calendar.SECOND, 0);
            // Millisecond 1, the same start used by the from picker's handler below.
            ce.set(Calendar.MILLISECOND, 1);
            fromMillis = ce.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialization of UI
     */
    private void findViewsById() {
        fromDateEtxt = (EditText) findViewById(R.id.editTextFromDate);
        // TYPE_NULL keeps the soft keyboard from opening, so both fields are filled only through
        // the pickers opened on click.
        fromDateEtxt.setInputType(InputType.TYPE_NULL);
        fromDateEtxt.requestFocus();
        toDateEtxt = (EditText) findViewById(R.id.editTextToDate);
        toDateEtxt.setInputType(InputType.TYPE_NULL);
        showHistoryButton = (Button) findViewById(R.id.buttonShowHistory);
        headerName = (TextView) findViewById(R.id.textView1);
        // Camefrom must already be read from the intent, which onCreate does before calling this.
        if ("Collections".equalsIgnoreCase(Camefrom)) {
            headerName.setText(AllUserData.labelmenuMyCollections);
        }

    }

    /**
     * This method is to set the date picker dialog
     */
    @SuppressWarnings("deprecation")
    private void setDateTimeField() {
        try {
            fromDateEtxt.setOnClickListener(this);
            toDateEtxt.setOnClickListener(this);

            Calendar newCalendar = Calendar.getInstance();
            // Each dialog is built once here and reused by onClick, so it first opens on today's
            // date.
            fromDatePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            // set(year, month, day) keeps the current time of day, so the clock
                            // fields are overwritten below; monthOfYear is zero-based, as Calendar
                            // expects.
                            newDate.set(year, monthOfYear, dayOfMonth);
                            fromDateEtxt.setText(dateFormatter.format(newDate
                                    .getTime()));
                            newDate.set(Calendar.HOUR_OF_DAY, 0);
                            newDate.set(Calendar.MINUTE, 0);
                            newDate.set(Calendar.SECOND, 0);
                            newDate.set(Calendar.MILLISECOND, 1);
                            fromMillis = newDate.getTimeInMillis();
                        }
                    }, newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DAY_OF_MONTH));

            toDatePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            toDateEtxt.setText(dateFormatter.format(newDate
                                    .getTime()));

                            // Ending at the last millisecond of the chosen day includes the whole
                            // to day in the range.
                            newDate.set(Calendar.HOUR_OF_DAY, 23);
                            newDate.set(Calendar.MINUTE, 59);
                            newDate.set(Calendar.SECOND, 59);
                            newDate.set(Calendar.MILLISECOND, 999);
                            toMillis = newDate.getTimeInMillis();

                        }
                    }, newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called on clicking the editText
     */
    @Override
    public void onClick(View view) {
        // Only the two date fields are registered with this listener; any other view shows
        // nothing.
        Dialog dialog = null;
        if (view == fromDateEtxt) {
            dialog = fromDatePickerDialog;
        } else if (view == toDateEtxt) {
            dialog = toDatePickerDialog;
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delivery_history);
        try {
            Camefrom = getIntent().getStringExtra("camefrom");
            // The order matters: dateFormatter must exist before the picker handlers run, and
            // SetDates writes into the views that findViewsById has just found.
            dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            findViewsById();
            SetDates();
            setDateTimeField();
            AllUserData.HistFilternaame = null;

            showHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks below use the parsed field text, while the extras sent are
                    // fromMillis and toMillis; both come from the same defaults or picks.
                    Date formatedFromDate = null;
                    Date formatedToDate = null;
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        formatedFromDate = dateFormat.parse(fromDateEtxt
                                .getText().toString());
                        formatedToDate = dateFormat.parse(toDateEtxt.getText()
                                .toString());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A blank field makes its parse throw and leaves its Date null, so the blank
                    // check runs first and before() is only reached with both dates parsed.
                    if (fromDateEtxt.getText().toString().equals("")
                            || toDateEtxt.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(),
                                "Fields cannot be blank", Toast.LENGTH_SHORT)
                                .show();
                    } else if (formatedToDate.before(formatedFromDate)) {
                        // Equal from and to days pass; only a to day earlier than the from day is
                        // refused.
                        Toast.makeText(getApplicationContext(),
                                "To date should be after from date",
                                Toast.LENGTH_SHORT).show();
                    } else if (AllUserData.userType.equals("22")
                            && AllUserData.labelmenuDateRangeOrders != null
                            && !AllUserData.labelmenuDateRangeOrders.equals("")) {
                        // The 31-day limit applies only when userType is "22" and
                        // labelmenuDateRangeOrders is non-empty; other users have no limit. Both
                        // Dates are midnights, so dividing by 86,400,000 gives whole days; a
                        // difference of 31 days passes and 32 is refused.
                        long difference = formatedToDate.getTime()
                                - formatedFromDate.getTime();
                        long days = difference / (1000 * 60 * 60 * 24);
                        if (days > 31) {

                            Toast.makeText(DeliveryHistory.this,
                                    "Date difference should not more than 31 days"
                                    , Toast.LENGTH_SHORT).show();
                        } else if ("Collections".equalsIgnoreCase(Camefrom)) {
                            // Same routing as the unlimited branches below: "Collections" goes to
                            // CollectionList, anything else to DeliveryHistoryList, each with the
                            // millisecond range.
                            historyIntent = new Intent(DeliveryHistory.this, CollectionList.class);
                            historyIntent.putExtra("fromDate", fromMillis);
                            historyIntent.putExtra("toDate", toMillis);
                            startActivity(historyIntent);
                        } else {
                            historyIntent = new Intent(DeliveryHistory.this, DeliveryHistoryList.class);
                            historyIntent.putExtra("fromDate", fromMillis);
                            historyIntent.putExtra("toDate", toMillis);
                            startActivity(historyIntent);

                        }

                    } else if ("Collections".equalsIgnoreCase(Camefrom)) {
                        historyIntent = new Intent(DeliveryHistory.this, CollectionList.class);
                        historyIntent.putExtra("fromDate", fromMillis);
                        historyIntent.putExtra("toDate", toMillis);
                        startActivity(historyIntent);
                    } else {
                        historyIntent = new Intent(DeliveryHistory.this, DeliveryHistoryList.class);
                        historyIntent.putExtra("fromDate", fromMillis);
                        historyIntent.putExtra("toDate", toMillis);
                        startActivity(historyIntent);

                    }

                }
            });
        } catch (Exception e) {
            // Any setup exception is only logged, and the activity stays open.
            e.printStackTrace();
        }
    }
}
