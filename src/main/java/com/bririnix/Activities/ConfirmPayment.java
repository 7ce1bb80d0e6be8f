/*
 * Records a customer payment and confirms it with a one-time code. onCreate fills the form from
 * intent extras or from a customer list that GetDeliveryboy fetches. The send button checks the
 * amount and phone, then SubmitOTP asks the server to send a code. On an "OK" reply,
 * CalledServerForOTP collects the code and ConfirmOTP sends it. With no network or a failed call,
 * the request is queued in the static CommonValues lists and SharedPreferences, to be replayed
 * later by ConfirmOTP or ConfirmOTP_offline. Results appear through DBonlineopenDialog, whose
 * close button finishes the screen.
 */
package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.http.Header;

public class ConfirmPayment extends Activity {
    /**
     * Each request method replaces this field with a new progress dialog, and the response
     * handlers dismiss whichever instance is current at that moment.
     */
    private ProgressDialog pDialog;
    AutoCompleteTextView customerNameInput;
    EditText mobileInput, nameInput, amountInput, amountPart2Input, mobileEditInput, commentsInput;
    Button sendOtpButton;
    ArrayAdapter customerAdapter;
    SharedPreferences offlinePrefs;
    Gson gson;
    /**
     * Static, so the value survives across instances of the screen; onCreate also copies it into
     * AllUserData.Index.
     */
    static int listIndex;
    private String orderId;
    /**
     * otp is sent as a request parameter and is also the suffix of the preference key under which
     * a queued confirmation is stored.
     */
    String otp, customerName, cameFrom, mobileNo, paymentModeValue, customerPhone, paymentMode2Value;
    LinearLayout customerSpinnerLayout, mobileDetailsLayout, paymentMode2Layout;
    /**
     * A whole number parsed from the amount field; text such as "12.5" is rejected in the send
     * button handler before any request is made.
     */
    int amount;
    ParseResponse responseParser;
    ArrayAdapter paymentModeAdapter;
    Spinner paymentModeSpinner, paymentMode2Spinner;

    /**
     * send Get request to Server for getting payment customers
     */
    private void GetDeliveryboy() {
        try {
            // The dialog cannot be cancelled, so the screen is blocked until a response handler or
            // the catch block dismisses it.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("feature", 0);
            AsyncHttpClient client = new AsyncHttpClient();
            // The 5 second timeout is short compared with the 120000 ms (two minutes) used for the
            // OTP calls.
            client.setTimeout(5000);
            client.get(ApiConfig.BASE_API + "rest/delivery/paymentcustomers", params, new AsyncHttpResponseHandler() {
                String responseValueDBoy = "";

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, java.lang.Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // The body is decoded as UTF-8; if decoding fails, the empty string skips
                        // parsing but still reaches the list check below.
                        responseValueDBoy = new String(bytes, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseValueDBoy = "";
                    }
                    if (!responseValueDBoy.isEmpty()) {
                        System.out.println("Get online Deliveryboy" + responseValueDBoy);
                        responseParser = new ParseResponse(ConfirmPayment.this);
                        responseParser.ParseResponseForPaymentCustname(responseValueDBoy, ConfirmPayment.this);
                    }
                    pDialog.dismiss();
                    // Index 0 holds the "Select customer" placeholder added in onCreate, so a size
                    // above one means at least one real name is present. For example, ["Select
                    // customer", "X"] becomes ["X"] before the adapter refreshes.
                    if (AllUserData.Payment_listofSp_Custname.size() > 1) {
                        AllUserData.Payment_listofSp_Custname.remove(0);
                        // The adapter was built over this same list object, so notifying it is
                        // enough to refresh the dropdown.
                        customerAdapter.notifyDataSetChanged();
                    } else {
                        // Closing this dialog finishes the screen, so the user cannot continue
                        // without customers.
                        DBonlineopenDialog("No Customer is found");
                        Log.e("No Customer ", "Found");
                    }
                }

            });
        } catch (Exception ignore) {
            ignore.printStackTrace();
            pDialog.dismiss();
        }
    }

    /**
     * send Get request to Server for sending otp for phone number
     */
    private void SubmitOTP() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            // orderId is only set when the screen was opened with extras; when opened from the
            // payment menu it stays null.
            params.put("orderid", orderId);
            params.put("customerphno", customerPhone);
            params.put("amount", amount);
            params.put("name", nameInput.getText().toString().trim());
            params.put("comments", commentsInput.getText().toString().trim());
            // The server receives a 1-based mode number: the first spinner entry (position 0) is
            // sent as 1, the second as 2.
            params.put("paymentmode", paymentModeSpinner.getSelectedItemPosition() + 1);
            // The second mode and amount are only sent when onCreate made the second payment row
            // visible; an empty second amount is simply omitted.
            if (paymentMode2Layout.getVisibility() == View.VISIBLE) {
                params.put("paymentmode2", paymentMode2Spinner.getSelectedItemPosition() + 1);
                if (!amountPart2Input.getText().toString().trim().isEmpty()) {
                    // A non-numeric second amount throws here, after the dialog is shown; the
                    // outer catch dismisses it and shows the invalid amount toast.
                    params.put("amount2", Integer.parseInt(amountPart2Input.getText().toString().trim()));
                }
            } else {
                Log.e("Payment not Visible", "");
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/sendotppayment", params, new AsyncHttpResponseHandler() {
                String responseValue = "";

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, java.lang.Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    try {
                        responseValue = new String(bytes, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseValue = "";
                    }

                    pDialog.dismiss();
                    // The code is cleared before each send, so the value used later always comes
                    // from the entry dialog.
                    otp = null;
                    String sendStatus = null;
                    if (!responseValue.isEmpty()) {
                        System.out.println("Get online Deliveryboy");
                        responseParser = new ParseResponse(ConfirmPayment.this);
                        // The parsed status must equal "OK" exactly, with matching case. A null
                        // status from an empty body also falls to the error branch.
                        sendStatus = responseParser.ParseResponseConfirmOtp(responseValue, ConfirmPayment.this);
                    }

                    // the OTP goes to the customer, and the server checks the one typed here
                    if ("OK".equals(sendStatus)) {
                        //Called server for otp confirm
                        CalledServerForOTP();
                    } else {
                        // Closing this dialog finishes the screen, so a failed send means
                        // reopening it to retry.
                        DBonlineopenDialog("OTP not Found");
                        Log.e("No Customer ", "Found");
                    }

                }

            });
        } catch (Exception ignore) {
            ignore.printStackTrace();
            pDialog.dismiss();
            // This toast appears for any exception in building the request, not only for a bad
            // amount.
            Toast.makeText(ConfirmPayment.this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog asking for the OTP and sends the one typed to the server to confirm
     */
    private void CalledServerForOTP() {
        try {
            final Dialog dialog = new Dialog(ConfirmPayment.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_otp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Not cancellable, so only the Confirm or Cancel button closes it.
            dialog.setCancelable(false);
            final EditText otpInput = (EditText) dialog.getWindow().findViewById(R.id.etorderdetails);
            TextView otpTv = (TextView) dialog.getWindow().findViewById(R.id.Tv_Otp);
            otpTv.setText("Provide OTP to confirm");
            final Button confirmOtp = (Button) dialog.getWindow().findViewById(R.id.BtnConfirm);
            Button cannceltn = (Button) dialog.getWindow().findViewById(R.id.BtnCancel);
            confirmOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed text is sent as is; an empty entry is not checked here and still
                    // reaches the server.
                    otp = otpInput.getText().toString().trim();
                    // ConfirmOTP runs before this dialog is dismissed and shows its own progress
                    // dialog.
                    ConfirmOTP();
                    dialog.dismiss();

                }
            });

            cannceltn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel sends nothing and leaves the screen open; pressing Send OTP again
                    // requests a new code.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (NullPointerException ignore) {
            ignore.printStackTrace();
        } catch (Exception ignore) {
            ignore.printStackTrace();
            ignore.getMessage();
        }
    }

    /**
     * send Get request to Server for confirm otp, or store it offline
     */
    private void ConfirmOTP() {
        // Declared final so the failure handlers can add an actionDate to the same object after
        // the request has been built.
        final RequestParams params = new RequestParams();

        try {
            // A one-element array lets the anonymous handlers write the body; every handler
            // created in this call shares the same slot.
            final String[] responseValue = new String[1];
            final SharedPreferences.Editor prefsEditor = offlinePrefs.edit();

            try {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Please Wait ...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("customerphno", customerPhone);
                params.put("amount", amount);
                params.put("name", nameInput.getText().toString().trim());
                params.put("otp", otp);
                params.put("orderid", orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // There are three paths: online with an empty queue sends directly; online with a
            // non-empty queue appends this request and replays the whole queue; offline queues it
            // and reports "OK*".
            if (Utility.isNetworkAvailable(this)) {
                final SharedPreferences.Editor editPrfsNet = offlinePrefs.edit();
                if (CommonValues.Array_otppaymentconfirm.size() <= 0) {
                    try {
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120000);
                        client.get(ApiConfig.BASE_API + "rest/delivery/otppaymentconfirm", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                Log.e("exception", "" + error);
                                // actionDate is the time in milliseconds when the request was
                                // queued. It is added only on the queuing paths.
                                params.put("actionDate", System.currentTimeMillis());
                                // The temporary list is cleared so the stored JSON holds just this
                                // one request; each queued payment gets its own preference entry.
                                CommonValues.Temp_Array_otppaymentconfirm.clear();

                                CommonValues.Array_otppaymentconfirm.add(params);  //Offline orders Array creating
                                /**
                                 * Offline orders store into Temp_Array_otppaymentconfirm
                                 * String convert to Json  for storing in pref
                                 */
                                CommonValues.Temp_Array_otppaymentconfirm.add(params);
                                String output = gson.toJson(CommonValues.Temp_Array_otppaymentconfirm);

                                // The key is the prefix plus the entered code, so two queued
                                // payments with the same code share a key and the later one
                                // replaces the earlier.
                                prefsEditor.putString(CommonValues.otp_paymentconfirm + otp, output);
                                //Confirm OTP sequence
                                CommonValues.SEQUENCE_DETAILS += CommonValues.otp_paymentconfirm;
                                // The sequence string grows by one prefix per queued confirmation
                                // and is saved so the order of offline actions is kept.
                                prefsEditor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                prefsEditor.apply();
                                pDialog.dismiss();
                                // "OK*" tells the user the payment was saved for later sending
                                // rather than confirmed by the server.
                                DBonlineopenDialog("OK*");
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                try {
                                    responseValue[0] = new String(bytes, StandardCharsets.UTF_8);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    responseValue[0] = "";
                                }
                                // An empty body from a successful call is reported as not
                                // confirmed; it is not queued.
                                if (!responseValue[0].isEmpty()) {
                                    pDialog.dismiss();
                                    System.out.println("Get online Deliveryboy" + responseValue[0]);
                                    responseParser = new ParseResponse(ConfirmPayment.this);
                                    String confirmMsg = responseParser.ParseResponseConfirmOtp(responseValue[0], ConfirmPayment.this);

                                    // The server's own parsed message is shown, and closing it
                                    // finishes the screen.
                                    DBonlineopenDialog(confirmMsg);
                                } else {
                                    pDialog.dismiss();
                                    DBonlineopenDialog("OTP not Confirmed.");
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //Network is there but storedarray value is present..so,store the current value in memory and call the offline confirm list
                    try {
                        CommonValues.Temp_Array_otppaymentconfirm.clear();
                        // The current request joins the queue before the replay loop, so it is
                        // sent in the same pass as the older entries. On this path no actionDate
                        // is added.
                        CommonValues.Array_otppaymentconfirm.add(params);
                        CommonValues.Temp_Array_otppaymentconfirm.add(params);
                        String output = gson.toJson(CommonValues.Temp_Array_otppaymentconfirm);

                        prefsEditor.putString(CommonValues.otp_paymentconfirm + otp, output);
                        //Confirm OTP sequence
                        CommonValues.SEQUENCE_DETAILS += CommonValues.otp_paymentconfirm;
                        prefsEditor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                        prefsEditor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // All requests start at once without waiting for each other, so they can
                        // finish in any order.
                        for (int i = 0; i < CommonValues.Array_otppaymentconfirm.size(); i++) {

                            //Offline OTPpayment confirm OrderId
                            String offOtpPayId = Utility.getOfflineOrderID(CommonValues.Array_otppaymentconfirm.get(i).toString(), "payment");
                            final int finalI = i;
                            // The entry is captured by reference because indices shift as other
                            // handlers remove their entries; removal below matches this object,
                            // not a position.
                            final Object queued = CommonValues.Array_otppaymentconfirm.get(i);
                            final SharedPreferences.Editor finalEditor = editPrfsNet;
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(120000);
                            client.get(ApiConfig.BASE_API + "rest/delivery/otppaymentconfirm", CommonValues.Array_otppaymentconfirm.get(finalI), new AsyncHttpResponseHandler() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    try {
                                        responseValue[0] = new String(bytes, StandardCharsets.UTF_8);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        responseValue[0] = "";
                                    }
                                    if (!responseValue[0].isEmpty()) {
                                        System.out.println("Get online Deliveryboy" + responseValue[0]);
                                        responseParser = new ParseResponse(ConfirmPayment.this);
                                        String confirmMsg = responseParser.ParseResponseConfirmOtp(responseValue[0], ConfirmPayment.this);
                                        if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                                            // The size check keeps removal from running on an
                                            // already emptied queue.
                                            CommonValues.Array_otppaymentconfirm.remove(queued);
                                        }
                                        try {

                                            finalEditor.remove(CommonValues.otp_paymentconfirm + offOtpPayId);
                                            finalEditor.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if ((CommonValues.Array_otppaymentconfirm.size() - 1) == 0) {
                                            try {
                                                pDialog.dismiss();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            DBonlineopenDialog(confirmMsg);
                                        }
                                    } else {
                                        try {
                                            pDialog.dismiss();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                        DBonlineopenDialog("OTP not Confirmed.");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    Log.e("exception", "" + error);
                                    // the current payment is already queued and stored above; failed items stay queued
                                    params.put("actionDate", System.currentTimeMillis());
                                    // Only the first failure that still finds the progress dialog
                                    // showing reports "OK*"; later failures see it dismissed and
                                    // show nothing.
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                        DBonlineopenDialog("OK*");
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no network, the request is stored exactly as on a failed online call and
                // the user sees "OK*".
                params.put("actionDate", System.currentTimeMillis());
                CommonValues.Temp_Array_otppaymentconfirm.clear();
                CommonValues.Array_otppaymentconfirm.add(params);  //Offline orders Array creating
                /**
                 * Offline orders store into Temp_Array_otppaymentconfirm
                 * String convert to Json  for storing in pref
                 */
                CommonValues.Temp_Array_otppaymentconfirm.add(params);
                String output = gson.toJson(CommonValues.Temp_Array_otppaymentconfirm);

                prefsEditor.putString(CommonValues.otp_paymentconfirm + otp, output);
                //Confirm OTP sequence
                CommonValues.SEQUENCE_DETAILS += CommonValues.otp_paymentconfirm;
                prefsEditor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                prefsEditor.apply();
                pDialog.dismiss();
                DBonlineopenDialog("OK*");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays queued confirmations in the background when the screen opens. No progress dialog or
     * result dialog is shown. Failures only log, so failed entries stay in the queue and in
     * preferences for the next attempt.
     */
    private void ConfirmOTP_offline() {
        try {
            final String[] responseValue = new String[1];
            // Runs only when a network is available and the queue has entries; otherwise nothing
            // happens.
            if (Utility.isNetworkAvailable(this) && CommonValues.Array_otppaymentconfirm.size() > 0) {
                final SharedPreferences.Editor prefsEditor = offlinePrefs.edit();
                for (int i = 0; i < CommonValues.Array_otppaymentconfirm.size(); i++) {
                    //Offline OTPpayment confirm OrderId
                    String offOtpPayId = Utility.getOfflineOrderID(CommonValues.Array_otppaymentconfirm.get(i).toString(), "payment");
                    final int finalI = i;
                    final Object queued = CommonValues.Array_otppaymentconfirm.get(i);
                    final SharedPreferences.Editor finalEditor = prefsEditor;
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120000);
                    client.get(ApiConfig.BASE_API + "rest/delivery/otppaymentconfirm", CommonValues.Array_otppaymentconfirm.get(finalI), new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Log.e("exception", "" + error);
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {

                            try {
                                responseValue[0] = new String(bytes, StandardCharsets.UTF_8);

                            } catch (Exception e) {
                                e.printStackTrace();
                                responseValue[0] = "";
                            }
                            if (!responseValue[0].isEmpty()) {
                                System.out.println("Get online Deliveryboy" + responseValue[0]);
                                responseParser = new ParseResponse(ConfirmPayment.this);
                                // The parsed message is ignored here; any non-empty body counts as
                                // delivered and removes the entry.
                                responseParser.ParseResponseConfirmOtp(responseValue[0], ConfirmPayment.this);

                                if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                                    CommonValues.Array_otppaymentconfirm.remove(queued);
                                }
                                try {
                                    finalEditor.remove(CommonValues.otp_paymentconfirm + offOtpPayId);
                                    finalEditor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Displays a message in a dialog and closes the screen when it is dismissed
     *
     * @param message text to show
     */
    private void DBonlineopenDialog(String message) {
        // Every result path in the payment flow ends here, and closing the dialog finishes the
        // activity.
        try {
            Dialog dialog = new Dialog(ConfirmPayment.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ConfirmPayment.this.finish();
                }
            });

            dialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_payment);

        try {
            mobileInput = (EditText) findViewById(R.id.LL_mobile);
            nameInput = (EditText) findViewById(R.id.Et_name);
            amountInput = (EditText) findViewById(R.id.Et_Amount);
            amountPart2Input = (EditText) findViewById(R.id.Et_Amount_part2);
            mobileEditInput = (EditText) findViewById(R.id.Et_mobile);
            commentsInput = (EditText) findViewById(R.id.Et_comments);
            customerNameInput = (AutoCompleteTextView) findViewById(R.id.Sp_Custname);
            sendOtpButton = (Button) findViewById(R.id.SendOtp);
            customerSpinnerLayout = (LinearLayout) findViewById(R.id.LL_spinnercustomer);
            mobileDetailsLayout = (LinearLayout) findViewById(R.id.LL_mobiledetails);
            paymentMode2Layout = (LinearLayout) findViewById(R.id.ll_payment_mode2);
            paymentModeSpinner = (Spinner) findViewById(R.id.sp_Payment_part1);
            paymentMode2Spinner = (Spinner) findViewById(R.id.sp_Payment_part2);

            // The comparison ignores case, so "TRUE" also shows the second payment row; any other
            // value hides it.
            if (AllUserData.paymentModeAlt.equalsIgnoreCase("true")) {
                paymentMode2Layout.setVisibility(View.VISIBLE);
            } else {
                paymentMode2Layout.setVisibility(View.GONE);
            }

            /**
             * according to allowMobileInputPayment
             * we are either allowed to select customer from spinner or give manual input of customer details in ConfirmPayment Activity
             */
            if (AllUserData.allowMobileInputPayment.equalsIgnoreCase("false")) {
                mobileInput.setVisibility(View.GONE);
                customerNameInput.setVisibility(View.VISIBLE);
                mobileInput.setEnabled(false);
                nameInput.setEnabled(false);
                mobileEditInput.setEnabled(false);
                mobileEditInput.setEnabled(false);
            } else {
                mobileInput.setVisibility(View.VISIBLE);
                customerNameInput.setVisibility(View.GONE);
                mobileInput.setEnabled(true);
                nameInput.setEnabled(true);
                mobileEditInput.setEnabled(true);
                mobileEditInput.setEnabled(true);
            }

            // Queued confirmations persist in this private preferences file, so they survive the
            // app being closed.
            offlinePrefs = getSharedPreferences("offlineData", Context.MODE_PRIVATE);
            gson = new Gson();
            Bundle extras = getIntent().getExtras();
            // Extras mean the screen was opened for a specific order: fields are prefilled and the
            // customer picker is hidden. Without extras it works as a payment menu with the picker
            // shown.
            if (extras != null) {
                cameFrom = extras.getString("camefrom");
                // This local string is only used to fill the amount field; the int field is set
                // when the send button is pressed.
                String amount = extras.getString("amount");
                String customername = extras.getString("customername");
                mobileNo = extras.getString("mobileno");
                orderId = extras.getString("orderId");
                mobileEditInput.setText(mobileNo);
                amountInput.setText(amount);
                nameInput.setText(customername);
                mobileInput.setText(mobileNo);
                customerSpinnerLayout.setVisibility(LinearLayout.GONE);
                mobileDetailsLayout.setVisibility(LinearLayout.VISIBLE);
                // Defaults to 0 when no index extra is supplied.
                listIndex = getIntent().getIntExtra("index", 0);
                AllUserData.Index = listIndex;
                AllUserData.CameFrom = "FeedDist";

            } else {
                cameFrom = "PaymentMenu";
                customerSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
                mobileDetailsLayout.setVisibility(LinearLayout.GONE);

            }

            // On first use, both lists are created, the placeholder is added, and customers are
            // fetched. Later, a fetch happens only when the customer record list is empty.
            if ((AllUserData.Payment_listofSp_Custname == null) && (AllUserData.Payment_ListofCust == null)) {
                AllUserData.Payment_listofSp_Custname = new ArrayList<>();
                AllUserData.Payment_ListofCust = new ArrayList<>();
                AllUserData.Payment_listofSp_Custname.add("Select customer");
                GetDeliveryboy();
            } else {
                if (AllUserData.Payment_ListofCust.size() == 0) {
                    GetDeliveryboy();
                }
            }

            // Both spinners share one adapter over the same mode list, so their positions map to
            // the same mode numbers.
            paymentModeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
            paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentModeSpinner.setAdapter(paymentModeAdapter);
            paymentMode2Spinner.setAdapter(paymentModeAdapter);
            paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The label is kept in a field, but SubmitOTP sends the position-based number,
                    // not this text.
                    paymentModeValue = paymentModeSpinner.getSelectedItem().toString();
                    Log.d("Payment mode", "" + (paymentModeSpinner.getSelectedItemPosition() + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            paymentMode2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    paymentMode2Value = paymentMode2Spinner.getSelectedItem().toString();
                    Log.d("Payment mode", "" + (paymentMode2Spinner.getSelectedItemPosition() + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            customerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AllUserData.Payment_listofSp_Custname);
            customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            customerNameInput.setAdapter(customerAdapter);
            // the chosen customer is looked up by the name field
            customerNameInput.setOnItemClickListener((parent, view, position, id) -> nameInput.setText(customerNameInput.getText()));
            customerNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        // Showing the dropdown on focus and on touch lists every customer before
                        // anything is typed.
                        customerNameInput.showDropDown();
                    }
                }
            });

            customerNameInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    customerNameInput.showDropDown();
                    // Returning false lets the normal touch handling, such as placing the cursor,
                    // still run.
                    return false;
                }
            });

            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared on every press so a phone from an earlier press is never reused.
                    customerPhone = null;
                    mobileNo = mobileEditInput.getText().toString().trim();
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        try {
                            // Non-numeric or out-of-range text stops here with a toast and no
                            // request; for example, "100" gives 100, while "1,000" is rejected.
                            amount = Integer.parseInt(amountInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            Toast.makeText(ConfirmPayment.this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // From an order screen, the phone is the trimmed mobile field text with no
                        // customer lookup and no length check.
                        if (cameFrom.equalsIgnoreCase("orderscreen")) {
                            customerPhone = mobileNo;
                            if (customerPhone != null) {
                                SubmitOTP();
                            } else {
                                Toast.makeText(ConfirmPayment.this, "Please enter valid mobile number or select valid customer name", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            customerName = nameInput.getText().toString().trim();
                            // The placeholder text is rejected in any letter case.
                            if (!customerName.isEmpty() && !customerName.equalsIgnoreCase("Select customer")) {
                                for (int i = 0; i < AllUserData.Payment_listofSp_Custname.size(); i++) {

                                    // Names are matched ignoring case, and the record at the same
                                    // index in Payment_ListofCust is used, so both lists must stay
                                    // index-aligned.
                                    if (AllUserData.Payment_listofSp_Custname.get(i).equalsIgnoreCase(customerName)) {
                                        // Records are split on "|" and only the second token is
                                        // kept as the phone; for "a|b|c", customerPhone becomes
                                        // "b". A record with fewer than three tokens throws here.
                                        StringTokenizer tokenCust = new StringTokenizer(AllUserData.Payment_ListofCust.get(i), "|");
                                        tokenCust.nextToken();
                                        customerPhone = tokenCust.nextToken();
                                        tokenCust.nextToken();
                                        Log.e("Mobile no: ", "" + customerPhone);

                                        break;
                                    }
                                }
                                // When manual mobile entry is visible, the typed number replaces
                                // any phone found by the lookup and must be exactly 10 characters.
                                if (mobileInput.getVisibility() == View.VISIBLE) {
                                    customerPhone = mobileInput.getText().toString().trim();
                                    if (mobileInput.getText().toString().trim().length() == 10) {
                                        if (customerPhone != null) {
                                            SubmitOTP();
                                        } else {
                                            Toast.makeText(ConfirmPayment.this, "Please enter valid mobile  number", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ConfirmPayment.this, "Please enter valid mobile  number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // In picker mode, a name with no matching record leaves the
                                    // phone null, so the toast asks for a valid customer.
                                    if (customerPhone != null) {
                                        SubmitOTP();
                                    } else {
                                        Toast.makeText(ConfirmPayment.this, "Please enter valid mobile number or select valid customer name", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(ConfirmPayment.this, "Please select customer name", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(ConfirmPayment.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Any confirmations left in the queue from earlier sessions are replayed as soon as
            // the screen opens.
            if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                ConfirmOTP_offline();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }
}
