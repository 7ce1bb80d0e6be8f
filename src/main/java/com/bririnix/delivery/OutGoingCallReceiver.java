/*
 * When an outgoing-call broadcast carries a number contained in the login_prefs entry
 * "currently_selected_phone_number", starts listening to call state through PhoneStatsListener.
 * After one OFFHOOK followed by IDLE, the listener stops and posts a check five seconds later. The
 * check reads the newest call-log entry for that number; for an outgoing call with nonzero
 * duration it sends an action request through SendOutGoingCallStatusTask. The broadcast, the
 * listener and the delayed check share context, prefs, token, imei, phoneNumber and the three
 * flags through fields.
 */
package com.bririnix.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bririnix.background.service.SendOutGoingCallStatusTask;
import com.bririnix.util.ApiConfig;

import java.sql.Date;

public class OutGoingCallReceiver extends BroadcastReceiver {

    String phoneNumber;
    Context context;
    SharedPreferences prefs;
    String token;
    String imei;
    TelephonyManager telephonyManager;
    PhoneStatsListener phoneListener;
    /**
     * Counts OFFHOOK reports since the last broadcast; only a count of exactly 1 schedules the
     * check.
     */
    int offHookCount = 0;
    /**
     * Limits the status request to at most one per broadcast.
     */
    boolean outgoingStatusSent = false;
    boolean callCheckDone;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * receiver.
     */
    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // callCheckDone makes repeated posts of this runnable run the check only once, until
            // the next broadcast resets it.
            if (!callCheckDone) {
                checkCallDuration();
                callCheckDone = true;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Resets per-call state so counts and flags from an earlier call do not carry over.
        offHookCount = 0;
        callCheckDone = false;
        this.context = context;
        outgoingStatusSent = false;
        prefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        imei = prefs.getString("imeino", null);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new PhoneStatsListener();


        Log.v("LOG_TAG", "Call happened its in onreceive phone number " + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        Log.v("LOG_TAG", "Call happened its in onreceive , the number we have " + prefs.getString("currently_selected_phone_number", ""));
        phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        // Matches when the stored number contains the dialled one, e.g. stored "+10005551234" and
        // dialled "0005551234"; otherwise no listener is registered and nothing more happens.
        if (prefs.getString("currently_selected_phone_number", "").contains(phoneNumber) || prefs.getString("currently_selected_phone_number", "").equals(phoneNumber)) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


    }

    protected void checkCallDuration() {
        Log.d("LOG_TAG", "in check call duration");
        phoneNumber = phoneNumber.trim();
        // The number is the whole LIKE pattern and rows come newest first, so moveToFirst picks
        // the latest logged call for it.
        Cursor managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.NUMBER, CallLog.Calls._ID},
                CallLog.Calls.NUMBER + " LIKE ? ",
                new String[]{phoneNumber}, CallLog.Calls.DATE + " DESC");
        try {
        Log.d("LOG_TAG", "cursor size" + managedCursor.getCount());
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        if (managedCursor.getCount() > 0) {
            Log.d("LOG_TAG", "cursor available");
            managedCursor.moveToFirst();
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds; java.sql.Date.toString prints only the day as
            // yyyy-mm-dd, and the result is used only for the log line.
            String callDayTime = new Date(Long.valueOf(callDate)).toString();
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";

                    Log.d("LOG_TAG", "S it is outgoing call");
                    // DURATION is seconds as text, so a zero-second outgoing call sends nothing,
                    // while e.g. "42" goes on to the request.
                    if (!callDuration.equals("0")) {
                        Log.v("LOG_TAG", "Call happened with following duration " + callDuration);
                        String currentEventID = prefs.getString("currently_selected_event_id", null);
                        if (!outgoingStatusSent) {
                            // Without a non-empty stored event id no request is built, but
                            // outgoingStatusSent is still set below.
                            if (currentEventID != null && currentEventID.length() > 0) {
                                // The request puts imei, event id, actiontype=5 and the token as
                                // query parameters on ApiConfig.BASE_API.
                                String url = ApiConfig.BASE_API + "rest/recos/action?mobileorimeino=" + imei + "&eventid=" + currentEventID + "&actiontype=5&token=" + token;
                                new SendOutGoingCallStatusTask(url, context).execute();
                            }
                        }
                        outgoingStatusSent = true;
                    }

                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }

            Log.d("LOG_TAG", "\nPhone Number:--- " + phNumber + " \nCall Type:--- " + dir + " \nCall Date:--- " + callDayTime + " \nCall duration in sec :--- " + callDuration);

        }
        } finally {
            // Closed in finally so the call-log cursor is released even if parsing the type or
            // date throws.
            managedCursor.close();
        }
    }

    /**
     * Receives call-state changes and reads and writes the outer fields offHookCount,
     * telephonyManager and handler.
     */
    class PhoneStatsListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("LOG_TAG", "RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("LOG_TAG", "OFFHOOK");
                    offHookCount++;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("LOG_TAG", "IDLE");
                    // An IDLE seen before any OFFHOOK, such as the state reported right on
                    // registration, is ignored, so listening continues until the call ends.
                    if (offHookCount > 0) {
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    // A count of 2 or more means a second OFFHOOK arrived before idle, and then no
                    // check is posted.
                    if (offHookCount > 0 && offHookCount < 2) {
                        Log.d("LOG_TAG", "off hook is there: ");
                        Log.d("LOG_TAG", "called the handler");
                        handler.postDelayed(runnable, 5000);

                    }
                    break;

                default:
                    Log.d("LOG_TAG", "Default: " + state);
                    break;
            }
        }
    }

}
