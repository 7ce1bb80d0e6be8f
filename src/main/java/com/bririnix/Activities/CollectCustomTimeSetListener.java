/*
 * Last step of the chain. It appends the picked time to dateValue, converts the whole string to
 * epoch milliseconds with Utility, and shows the formatted result in the field's TextView. It also
 * stores the milliseconds in dateMillis under the same field key.
 */
package com.bririnix.Activities;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bririnix.delivery.CommonValues;
import com.bririnix.util.Utility;

class CollectCustomTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CollectCustomDateSetListener dateSetListener;

    CollectCustomTimeSetListener(CollectCustomDateSetListener datePickerListener) {

        this.dateSetListener = datePickerListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // hour arrives as 0-23 even though the picker shows AM/PM, and neither part is
        // zero-padded, so 9 and 5 append " 9:5".
        this.dateSetListener.clickListener.activity.dateValue =
                this.dateSetListener.clickListener.activity.dateValue + " " + hour + ":" + minute;
        String dateValue = this.dateSetListener.clickListener.activity.dateValue;
        long longTime = Utility.ConverStringToLong(dateValue);
        // dateViews and dateMillis are both keyed by the entry of arrayCustommfieldseq at
        // fieldIndex, so the view and the stored millis belong to the same field.
        TextView textView = this.dateSetListener.clickListener.activity
                .dateViews.get(CommonValues.arrayCustommfieldseq.get(this.dateSetListener.clickListener.fieldIndex));
        // dateViews must hold an entry for this field's key, or textView is null here.
        textView.setText(Utility.DisplyDate(longTime));
        this.dateSetListener.clickListener.activity.dateMillis.put(
                CommonValues.arrayCustommfieldseq.get(this.dateSetListener.clickListener.fieldIndex), longTime);
        Log.e("DateSelected", longTime + "");

    }
}
