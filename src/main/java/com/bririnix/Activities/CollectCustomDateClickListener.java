package com.bririnix.Activities;

import android.app.DatePickerDialog;
import android.view.View;

import com.bririnix.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a date picker for the custom field at fieldIndex, which chains into a time picker; the
 * result ends up in activity.dateValue and dateMillis.
 */
class CollectCustomDateClickListener implements View.OnClickListener {
    final CollectCustomData activity;
    final int fieldIndex;

    CollectCustomDateClickListener(CollectCustomData activity, int i) {
        fieldIndex = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Utility.hideKeyboard(activity, activity.iconView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        // Calendar field numbers: 1 is YEAR, 2 is MONTH (zero-based), 5 is DAY_OF_MONTH, 11 is
        // HOUR_OF_DAY and 12 is MINUTE. Both pickers start at the current date and time.
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        int hour = instance.get(11);
        int minute = instance.get(12);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        new DatePickerDialog(activity, new CollectCustomDateSetListener(
                this, hour, minute), year, month, day).show();
    }
}
