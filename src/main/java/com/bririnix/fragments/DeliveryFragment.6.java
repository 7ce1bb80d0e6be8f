package com.bririnix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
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
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.Header;

public class DeliveryFragment extends Fragment implements UpdateEstimates {

    String responseStatus, firstOrderStatus, secondOrderStatus, alternateOrderStatus, fifthOrderStatus, firstCancelOrderStatus, pendingSignaturePath;
    ProgressDialog progressDialog;
    ParseResponse parseResponse;
    Gson gson;
    SharedPreferences sharedPreferences;
    public static TextView tvCount, Tv_ordertype;
    Activity activity;
    public static String orderStatus;
    public static String orderStatusOrdinalsValue;

    public static Context context;




//        Actions On Dialog Box Orders

    private void SigDialog(String message, Dialog dialogNetwork) {
        // Shows a confirmation dialog with message. Its close button also dismisses dialogNetwork,
        // the dialog that opened it.
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            if (responseStatus != null && responseStatus != "") {
                // "OK*" is the status set locally for queued, offline or empty outcomes. It gets
                // the same sizing as a server "OK".
                if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("OK*")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // 160 * density: density 1.5 gives 240, which is below 250, so the window is
                    // fixed at 300 x 220 px. Density 2 gives 320 and keeps the layout's own size.
                    // The cutoff is density 1.5625.
                    float dp = 160 * metrics.density;
                    if ((int) dp < 250) {
                        dialog.getWindow().setLayout(300, 220);
                    } else {
                        Log.e("Large ", "Devices");
                    }
                } else {
                    Log.e("Addres not Valid ", "ReEnter");
                }
            }
            ((TextView) dialog.getWindow()
                    .findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog
                    .getWindow()
                    .findViewById(R.id.buttonClose))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialogNetwork.dismiss();
                        }
                    });
            // Showing a dialog for a finishing or detached activity throws, so it is skipped then.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Queues or sends the status change for the order at position ordinal in
         * CommonValues.arrListOrderID. synchronized only covers building and dispatching the
         * request. The network callbacks run later, outside the lock, so two quick calls can both
         * reach onFailure.
         */
        private synchronized void UpdateDeliveryOrderStatus(final int ordinal)
        {
            // The editor is created here and captured by the callbacks below. Offline entries are
            // written through it and committed by apply() there.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try
            {
                progressDialog = new ProgressDialog(activity);
                // set a message
                progressDialog.setMessage("Please Wait ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                final RequestParams params = new RequestParams();
                String operation="0";

                    try {
                        // When the change did not come from the slider, the code is taken as is
                        // from orderStatusOrdinalsValue. Otherwise it is derived from the order
                        // type label and the current status text.
                        if(AllUserData.statusChangeBySlider.equalsIgnoreCase("false")){
                            operation=orderStatusOrdinalsValue;
                        }else{
                            // The first matching branch wins and comparison ignores case, so if
                            // two status strings are equal the earlier code is sent. A label that
                            // is neither "Pickup" nor "delivery" leaves operation at its initial
                            // "0", the same code the delivery branch sends for firstOrderStatus.
                            if (Tv_ordertype.getText().toString().trim().equalsIgnoreCase("Pickup"))
                            {
                                if (orderStatus.equalsIgnoreCase(firstOrderStatus)) {
                                    operation = "4";
                                } else if (orderStatus.equalsIgnoreCase(secondOrderStatus)) {
                                    operation = "5";
                                } else if (orderStatus.equalsIgnoreCase(pendingSignaturePath)) {
                                    operation = "65";
                                } else if (orderStatus.equalsIgnoreCase(firstCancelOrderStatus)) {
                                    operation = "66";
                                } else if (orderStatus.equalsIgnoreCase(fifthOrderStatus)) {
                                    operation = "67";
                                } else if (orderStatus.equalsIgnoreCase("Picked")) {
                                    operation = "6";
                                } else if (orderStatus.equalsIgnoreCase(alternateOrderStatus)) {
                                    operation = "7";
                                }else{
                                    // A status that matches none of the known strings is sent as
                                    // "-1".
                                    operation = "-1";
                                }
                            }
                            else if (Tv_ordertype.getText().toString().trim().equalsIgnoreCase("delivery"))
                            {
                                if (orderStatus.equalsIgnoreCase(firstOrderStatus)) {
                                    operation = "0";
                                } else if (orderStatus.equalsIgnoreCase(secondOrderStatus)) {
                                    operation = "1";
                                } else if (orderStatus.equalsIgnoreCase(alternateOrderStatus)) {
                                    operation = "2";
                                } else if (orderStatus.equalsIgnoreCase(pendingSignaturePath)) {
                                    operation = "65";
                                } else if (orderStatus.equalsIgnoreCase(firstCancelOrderStatus)) {
                                    operation = "66";
                                } else if (orderStatus.equalsIgnoreCase(fifthOrderStatus)) {
                                    operation = "67";
                                }else{
                                    operation = "-1";
                                }
                            }
                        }

                        params.put("token", AllUserData.token);
                        params.put("mobileorimeino", AllUserData.deviceImeNo);
                        // With no orders loaded, nothing is sent. The outcome is reported as
                        // "OK*", the count label is reset, and the method returns before any
                        // request is made.
                        if(CommonValues.arrListOrderID.size() != 0){
                            // ordinal must be a valid index into arrListOrderID. The callbacks
                            // below read the same index again later.
                            params.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                            params.put("operation", operation);
                            params.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());
                        }else {
                            // No orders left to update
                            responseStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog_Network(responseStatus, operation, ordinal);
                            tvCount.setText("No active " + AllUserData.labelEntity);
                            ClearData();
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // The anonymous handler can only capture an effectively final copy of operation.
                final String finalOperation = operation;

                    if (Utility.isNetworkAvailable(activity)) {
                        AsyncHttpClient client = new AsyncHttpClient();
                        // 120000 ms is a two-minute timeout.
                        client.setTimeout(120000);
                        client.get(ApiConfig.BASE_API + "rest/delivery/updateorderstatus", params,new AsyncHttpResponseHandler()
                           {
                                @Override
                                public void onSuccess(int statusCode, Header[] arg1, byte[] responseBody) {
                                    try {
                                        String response = "";
                                        try {
                                            response = new String(responseBody, StandardCharsets.UTF_8);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // On an empty body, responseStatus keeps whatever value it
                                        // held before this call.
                                        if (!response.equals("")) {
                                            parseResponse = new ParseResponse(context);
                                            String[] addressFinalParts = parseResponse.ParseResponseForCustAddress(response);
                                            responseStatus = addressFinalParts[0];
                                        }
                                        progressDialog.dismiss();
                                        openDialog_updatestatus(responseStatus, finalOperation);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }


                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable arg3) {
                                    try{
                                        // A failed request is queued for later replay, stamped
                                        // with the time the action was taken.
                                        params.put("actionDate", System.currentTimeMillis());
                                        // An entry counts as a duplicate when its order id and
                                        // operation code both match, ignoring case. A duplicate is
                                        // neither stored nor persisted twice.
                                        if (CommonValues.Array_HashMap_updateorderstatus.size()>0) {
                                            boolean duplicateOrder = false;
                                            for (int i = 0; i < CommonValues.Array_HashMap_updateorderstatus.size() ; i++) {
                                                String orderID = String.valueOf(CommonValues.Array_HashMap_updateorderstatus.get(i).get("orderid"));
                                                String orderAction = String.valueOf(CommonValues.Array_HashMap_updateorderstatus.get(i).get("operation"));
                                                if (orderID.equalsIgnoreCase(CommonValues.arrListOrderID.get(ordinal)) && orderAction.equalsIgnoreCase(finalOperation)) {
                                                    Log.e("Doublicate Value", "");
                                                    duplicateOrder = true;
                                                }
                                            }

                                            if (duplicateOrder){
                                                Log.e("Don't add", "");
                                            }else{
                                                // Clearing first makes the JSON below hold only this
                                                // one request, while Array_updateorderstatus keeps
                                                // all queued requests.
                                                CommonValues.Temp_Array_updateorderstatus.clear();
                                                CommonValues.Array_updateorderstatus.add(params);
                                                CommonValues.Temp_Array_updateorderstatus.add(params);
                                                CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                                CommonValues.updateorderstatus.put("operation", finalOperation);
                                                CommonValues.Array_HashMap_updateorderstatus.add(CommonValues.updateorderstatus);
                                                String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);

                                                Set<String> setData = new LinkedHashSet<>();
                                                setData.add(result);
                                                Set<String> setSequenceData = new LinkedHashSet<>();

                                                // Codes "2" and "7" are stored under
                                                // update_Complete_orderstatus, all others under
                                                // update_orderstatus. The key is prefix + order id +
                                                // code, so order "1234" with code "2" becomes
                                                // update_Complete_orderstatus + "12342".
                                                if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                                    editor.putStringSet(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, setData);
                                                    // SEQUENCE_DETAILS grows by one prefix per queued
                                                    // entry, recording the order in which kinds of
                                                    // updates were saved. Here it is stored as a
                                                    // one-element string set.
                                                    setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus);
                                                    editor.putStringSet(CommonValues.offline_sequence, setSequenceData);
                                                }else{
                                                    editor.putStringSet(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, setData);
                                                    setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus);
                                                    editor.putStringSet(CommonValues.offline_sequence, setSequenceData);
                                                }
                                                // apply() writes all puts from this branch together,
                                                // in the background.
                                                editor.apply();
                                            }
                                        }else{
                                            CommonValues.Temp_Array_updateorderstatus.clear();
                                            CommonValues.Array_updateorderstatus.add(params);
                                            CommonValues.Temp_Array_updateorderstatus.add(params);
                                            CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                            CommonValues.updateorderstatus.put("operation", finalOperation);
                                            CommonValues.Array_HashMap_updateorderstatus.add(CommonValues.updateorderstatus);

                                            String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);

                                            Set<String> setData = new LinkedHashSet<>();
                                            setData.add(result);
                                            Set<String> setSequenceData = new LinkedHashSet<>();

                                            if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                                editor.putStringSet(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, setData);
                                                setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus);
                                                editor.putStringSet(CommonValues.offline_sequence, setSequenceData);
                                            }else{
                                                editor.putStringSet(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, setData);
                                                setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus);
                                                editor.putStringSet(CommonValues.offline_sequence, setSequenceData);
                                            }
                                            editor.apply();
                                        }
                                        // On failure only the progress dialog is closed. No result
                                        // dialog is shown.
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        Log.e("Exception", "" +e.getMessage());
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                        );
                    } else{
                        try{
                            params.put("actionDate", System.currentTimeMillis());
                            if (CommonValues.Array_HashMap_updateorderstatus.size()>0) {
                                boolean duplicateOrder = false;
                                for (int i = 0; i < CommonValues.Array_HashMap_updateorderstatus.size() ; i++) {
                                    String orderID = String.valueOf(CommonValues.Array_HashMap_updateorderstatus.get(i).get("orderid"));
                                    String orderAction = String.valueOf(CommonValues.Array_HashMap_updateorderstatus.get(i).get("operation"));
                                    if (orderID.equalsIgnoreCase(CommonValues.arrListOrderID.get(ordinal)) && orderAction.equalsIgnoreCase(finalOperation)) {
                                        Log.e("Doublicate Value", "");
                                        duplicateOrder = true;
                                    }
                                }

                                // A duplicate offline change still reports "OK*" to the user
                                // without storing anything new.
                                if (duplicateOrder){
                                    Log.e("Don't add", "");
                                    responseStatus = "OK*";
                                    progressDialog.dismiss();
                                    // operation and finalOperation hold the same value at this
                                    // point.
                                    openDialog_Network(responseStatus, operation, ordinal);
                                }else{
                                    CommonValues.Temp_Array_updateorderstatus.clear();
                                    CommonValues.Array_updateorderstatus.add(params);
                                    CommonValues.Temp_Array_updateorderstatus.add(params);
                                    CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                    CommonValues.updateorderstatus.put("operation", finalOperation);
                                    CommonValues.Array_HashMap_updateorderstatus.add(CommonValues.updateorderstatus);
                                    responseStatus = "OK*";
                                    progressDialog.dismiss();

                                    String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);
                                    // Same key scheme as in onFailure. Here the entry and the
                                    // sequence are stored as plain strings, not string sets.
                                    if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                        editor.putString(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                        // The static SEQUENCE_DETAILS is updated in memory as well
                                        // as in preferences, so later entries append to it.
                                        CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus;
                                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                    }else{
                                        editor.putString(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                        CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus;
                                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                    }
                                    editor.apply();
                                    openDialog_Network(responseStatus, operation, ordinal);
                                }
                            }else{
                                CommonValues.Temp_Array_updateorderstatus.clear();
                                CommonValues.Array_updateorderstatus.add(params);
                                CommonValues.Temp_Array_updateorderstatus.add(params);
                                CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                CommonValues.updateorderstatus.put("operation", finalOperation);
                                CommonValues.Array_HashMap_updateorderstatus.add(CommonValues.updateorderstatus);

                                responseStatus = "OK*";
                                progressDialog.dismiss();

                                String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);
                                if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                    editor.putString(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                    CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus;
                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                }else{
                                    editor.putString(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                    CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus;
                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                }
                                editor.apply();
                                // The dialog is opened only after the entry has been written and
                                // applied.
                                openDialog_Network(responseStatus, operation, ordinal);
                            }

                        }catch (Exception e){
                            Log.e("Exception", "" +e.getMessage());
                        }
                    }
            }catch (Exception e)
            {
                e.printStackTrace();
                // The progress dialog is not cancelable, so this is the only way it closes when
                // setup throws.
                if (progressDialog!=null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }

}
