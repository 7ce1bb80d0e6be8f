package com.bririnix.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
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

import org.apache.http.Header;

/**
 * Screen that posts a custom form response for one order. When the post cannot be made, it keeps
 * the request in the static queues in CommonValues and in SharedPreferences so it can be uploaded
 * later.
 */
public class CollectCustomData extends FragmentActivity {

    /**
     * Empty until set; used as the order id in the request, in the duplicate check and in the
     * preference key.
     */
    String orderId = "";
    SharedPreferences prefs;
    Gson gson;
    ProgressDialog progressDialog;
    ParseResponse parseResponse;
    String addressStatus;
    ArrayList itemList;
    /**
     * Sent as formtype; 0 unless set before posting.
     */
    int formType = 0;
    String formResponseData = "";
    String lastMessage = "";

    /**
     * Posts the current order's form response. There are three paths. With no network, the
     * response is queued and "OK*" is shown. With network and an empty queue, it is posted
     * directly and queued only if the post fails. With network and a non-empty queue, it is added
     * to the queue (unless a matching entry exists) and every queued entry is posted.
     */
    private void PostFeedback() {
        try {
            final SharedPreferences.Editor editor = prefs.edit();
            final SharedPreferences.Editor editor1 = prefs.edit();
            progressDialog = new ProgressDialog(CollectCustomData.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // The user cannot dismiss this dialog; only the response paths below close it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            final RequestParams params = new RequestParams();
            try {
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", orderId);
                params.put("formtype", formType);
                params.put("formresponsedata", formResponseData);
                // Sent as "latitude,longitude", e.g. "12.97,77.59". latlong is the last field, so
                // if reading the location throws, the request still carries every field added
                // above, just without latlong.
                params.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without network the response is queued and stored for a later upload
            if (!Utility.isNetworkAvailable(CollectCustomData.this)) {
                // actionDate is added only when the response is stored instead of sent, so a later
                // upload still carries the time the form was submitted.
                params.put("actionDate", System.currentTimeMillis());
                if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                    for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                        String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                        String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                        // Order id and form data are compared ignoring case. A matching entry is
                        // not stored again, but the user still gets the "OK*" result.
                        if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                            Log.e("Doublicate Value", "");
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);

                        } else {
                            // The temp list is cleared first, so the JSON saved under
                            // custom_formresponse + orderId holds only this one request. For order
                            // 42 that key maps to a one-element array.
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            // SEQUENCE_DETAILS gains the custom_formresponse tag on every stored
                            // response. Two offline responses leave the tag in it twice. The whole
                            // string is saved under offline_sequence.
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                            // "OK*" is the status shown when the response was kept on the device
                            // rather than answered by the server.
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                        }
                    }
                } else {
                    CommonValues.Temp_Array_customformresponse.clear();
                    CommonValues.Array_customformresponse.add(params);
                    CommonValues.Temp_Array_customformresponse.add(params);
                    CommonValues.customformresponse.put("orderid", orderId);
                    CommonValues.customformresponse.put("formresponsedata", formResponseData);
                    CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                    String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                    editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                    editor.apply();
                    addressStatus = "OK*";
                    progressDialog.dismiss();
                    openDialog(addressStatus);
                }
            } else if (CommonValues.Array_customformresponse.size() <= 0) {
                AsyncHttpClient client = new AsyncHttpClient();
                // 120 * 1000 ms gives each post two minutes before onFailure runs.
                client.setTimeout(120 * 1000);
                client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = "";
                        try {
                            res = new String(responseBody, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty body only closes the progress dialog; no status dialog is
                        // opened.
                        if (!res.equals("")) {
                            // Dismissal is guarded so a response arriving without a dialog does
                            // not stop the parsing below.
                            try {
                                progressDialog.dismiss();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            System.out.println("Get My Orders: " + (String) res);
                            parseResponse = new ParseResponse(CollectCustomData.this);
                            final String[] output = parseResponse.ParseResponseForCustAddress(res);
                            // Only the first element of the parsed output is used as the status.
                            addressStatus = output[0];
                            openDialog(addressStatus);

                        } else {
                            try {
                                progressDialog.dismiss();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        // A failed direct post is stored with its actionDate the same way as in
                        // the no-network branch.
                        params.put("actionDate", System.currentTimeMillis());

                        if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                            for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                                String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                                String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                                if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                                    Log.e("Doublicate Value", "");
                                } else {
                                    CommonValues.Temp_Array_customformresponse.clear();
                                    CommonValues.Array_customformresponse.add(params);
                                    CommonValues.Temp_Array_customformresponse.add(params);
                                    CommonValues.customformresponse.put("orderid", orderId);
                                    CommonValues.customformresponse.put("formresponsedata", formResponseData);
                                    CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                                    String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                                    editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                    editor.apply();
                                }
                                addressStatus = "OK*";
                                progressDialog.dismiss();
                                openDialog(addressStatus);
                            }
                        } else {
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                        }
                    }
                });
            } else {
                try {
                    if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                        // dataCheck records a match anywhere in the list, so the new response is
                        // added at most once before the queue is uploaded.
                        boolean dataCheck = false;
                        for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                            String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                            String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                            if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                                Log.e("Doublicate Value", "");
                                dataCheck = true;
                            }
                        }
                        if (dataCheck) {
                            Log.e("Don't add", "");
                        } else {
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                        }
                    } else {
                        CommonValues.Temp_Array_customformresponse.clear();
                        CommonValues.Array_customformresponse.add(params);
                        CommonValues.Temp_Array_customformresponse.add(params);
                        CommonValues.customformresponse.put("orderid", orderId);
                        CommonValues.customformresponse.put("formresponsedata", formResponseData);
                        CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                        String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                        editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                        CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                        editor.apply();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Upload every queued response, the new one included
                for (int i = 0; i < CommonValues.Array_customformresponse.size(); i++) {
                    // The preference key is rebuilt from the queued request, not from the current
                    // orderId. Each accepted entry therefore clears the copy stored under its own
                    // order id.
                    final String offLineOrderId = Utility.getOfflineOrderID(CommonValues.Array_customformresponse.get(i).toString(), "feedback");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120 * 1000);
                    // finalI keeps the index the request had when it was posted; the callback
                    // removes that index from both lists.
                    final int finalI = i;
                    client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, CommonValues.Array_customformresponse.get(i), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String res = "";
                            try {
                                res = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!res.equals("")) {

                                System.out.println("Get My Orders: " + (String) res);
                                parseResponse = new ParseResponse(CollectCustomData.this);
                                final String[] output = parseResponse.ParseResponseForCustAddress(res);
                                addressStatus = output[0];
                                // These three statuses count as delivered. "Feedback already sent
                                // for this order" is accepted too, so an entry the server already
                                // holds leaves the queue. Any other status leaves the entry
                                // queued.
                                if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") || addressStatus.equalsIgnoreCase("Feedback already sent for this order")) {
                                    try {
                                        if (CommonValues.Array_customformresponse.size() > 0) {
                                            // The request list and the order/form map list are
                                            // kept in step by index. Every add appends to both,
                                            // and every accepted upload removes the same index
                                            // from both.
                                            CommonValues.Array_customformresponse.remove(finalI);
                                        }
                                        if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                                            CommonValues.Array_HashMap_customformresponse.remove(finalI);
                                        }
                                        try {
                                            // Removals go through editor1 while additions go
                                            // through editor. This apply writes only the removal.
                                            editor1.remove(CommonValues.custom_formresponse + offLineOrderId);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The result dialog opens only when exactly one entry is
                                        // still queued after this removal, so the other callbacks
                                        // of the batch do not each open one.
                                        if (CommonValues.Array_customformresponse.size() - 1 == 0) {
                                            try {
                                                progressDialog.dismiss();
                                            } catch (NullPointerException npe) {
                                                npe.printStackTrace();
                                            }
                                            openDialog(addressStatus);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (CommonValues.Array_customformresponse.size() - 1 == 0) {
                                        openDialog(addressStatus);
                                    }
                                }
                            } else {
                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // The retry time is written into the current response's params, not
                            // into the queued request that failed.
                            params.put("actionDate", System.currentTimeMillis());
                            if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                                for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                                    String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                                    String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                                    if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                                        Log.e("Doublicate Value", "");
                                    } else {
                                        CommonValues.Temp_Array_customformresponse.clear();
                                        CommonValues.Array_customformresponse.add(params);
                                        CommonValues.Temp_Array_customformresponse.add(params);
                                        CommonValues.customformresponse.put("orderid", orderId);
                                        CommonValues.customformresponse.put("formresponsedata", formResponseData);
                                        CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                                        String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                                        editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                                        CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                        editor.apply();
                                    }
                                    addressStatus = "OK*";
                                    progressDialog.dismiss();
                                    openDialog(addressStatus);
                                }
                            } else {
                                CommonValues.Temp_Array_customformresponse.clear();
                                CommonValues.Array_customformresponse.add(params);
                                CommonValues.Temp_Array_customformresponse.add(params);
                                CommonValues.customformresponse.put("orderid", orderId);
                                CommonValues.customformresponse.put("formresponsedata", formResponseData);
                                CommonValues.Array_HashMap_customformresponse.add(CommonValues.customformresponse);
                                String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                                editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                                CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                editor.apply();
                                addressStatus = "OK*";
                                progressDialog.dismiss();
                                openDialog(addressStatus);
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries every queued form response when the network is available, without any dialog. An
     * accepted entry is removed from both lists and from SharedPreferences. Any other result
     * leaves it queued for the next call.
     */
    private void PostFeedback_offline() {
        try {
            final SharedPreferences.Editor editor = prefs.edit();

            // Without network nothing is sent and the queues stay as they are.
            if (Utility.isNetworkAvailable(CollectCustomData.this)) {
                if (CommonValues.Array_customformresponse.size() > 0) {
                    for (int i = 0; i < CommonValues.Array_customformresponse.size(); i++) {

                        // The tag passed here is "form", while PostFeedback passes "feedback" for
                        // the same queue.
                        final String offLineOrderId = Utility.getOfflineOrderID(CommonValues.Array_customformresponse.get(i).toString(), "form");

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120 * 1000);
                        final int finalI = i;
                        client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, CommonValues.Array_customformresponse.get(i), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String res = "";
                                try {
                                    res = new String(responseBody, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (!res.equals("")) {

                                        System.out.println("Get My Orders: " + (String) res);
                                        parseResponse = new ParseResponse(CollectCustomData.this);
                                        final String[] output = parseResponse.ParseResponseForCustAddress(res);
                                        addressStatus = output[0];
                                        // Same accepted statuses as in PostFeedback.
                                        if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") || addressStatus.equalsIgnoreCase("Feedback already sent for this order")) {
                                            try {
                                                if (CommonValues.Array_customformresponse.size() > 0) {
                                                    CommonValues.Array_customformresponse.remove(finalI);
                                                }
                                                if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                                                    CommonValues.Array_HashMap_customformresponse.remove(finalI);
                                                }
                                                try {
                                                    editor.remove(CommonValues.custom_formresponse + offLineOrderId);
                                                    editor.apply();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
