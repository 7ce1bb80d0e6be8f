/*
 * Click handler for one custom date field. It hides the keyboard, then opens a date picker on
 * today's date. It passes along the current hour and minute so the time picker that follows also
 * starts at now, and fieldIndex travels down the chain so the last listener knows which field to
 * fill.
 */
package com.bririnix.Activities;

import android.app.DatePickerDialog;
import android.view.View;

import com.bririnix.util.Utility;

import java.util.Calendar;

class CollectCustomDateClickListener implements View.OnClickListener {
    final CollectCustomData activity;
    final int fieldIndex;

    CollectCustomDateClickListener(CollectCustomData activity, int i) {
        fieldIndex = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A NullPointerException while hiding the keyboard is only logged, so the date picker
        // still opens.
        try {
            Utility.hideKeyboard(activity, activity.iconView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Calendar now = Calendar.getInstance();
        // Both pickers start at the current date and time; MONTH is zero-based.
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        new DatePickerDialog(activity, new CollectCustomDateSetListener(
                this, hour, minute), year, month, day).show();
    }
}
