/*
 * Broadcast receiver that, for any broadcast delivered to it, only shows a short toast and writes
 * a log line; it never reads the intent.
 */
package com.bririnix.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String BROADCAST_ACTION = "com.deltrack.LiverDb";


    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "On Receiver ..!", Toast.LENGTH_SHORT).show();
        Log.e("Receiver Called","");

    }
}
