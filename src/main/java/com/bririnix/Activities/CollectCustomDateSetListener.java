/*
 * Second step of the date-then-time chain. It writes the picked date into the activity's dateValue
 * as MM-dd-yyyy, then opens a 12-hour time picker seeded with the hour and minute captured at
 * click time. dateValue is left without a time here; the time listener appends it.
 */
package com.bririnix.Activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

class CollectCustomDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CollectCustomDateClickListener clickListener;
    final int hour;
    final int minute;

    CollectCustomDateSetListener(CollectCustomDateClickListener clickListener, int hour, int minute) {
        this.clickListener = clickListener;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String dayText = String.valueOf(day);
        // The month arrives zero-based, so 1 is added; month 2 and day 7 become "03" and "07"
        // after the zero padding below.
        String monthText = String.valueOf(month + 1);
        if (String.valueOf(day).length() == 1) {
            dayText = "0" + day;
        }
        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        }
        this.clickListener.activity.dateValue = monthText + "-" + dayText + "-" + year;

        try {
            TimePickerDialog timePickerDialog =  new TimePickerDialog(
                    this.clickListener.activity, new CollectCustomTimeSetListener(this), hour, minute,false);
            timePickerDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
