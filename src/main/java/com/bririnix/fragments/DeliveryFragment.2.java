package com.bririnix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.ConstantData;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ncorti.slidetoact.SlideToActView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/**
 * Shows the current order, chosen by orderIndex, from the CommonValues lists, and keeps orders,
 * custom forms, feedback questions, locations and signatures in step with the server. The views
 * are static fields that the HTTP callbacks update directly.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {

    public static TextView tvCount;
    public static Spinner spOrderStatus;
    public static SlideToActView slideToActView;
    public static Button map;
    public static ImageView UpdateLocation;
    Gson gson;
    ParseResponse parseResponse;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    File outputFile;
    Activity activity;
    String responseStatus;
    int orderIndex;
    public static Context context;

    //Store Location
    private static Location myLocation;


    private void GetCustomData() {
        try {

            // Set before any request so GetDelBoyOrders does not start a second round. It stays
            // set if the requests fail, so nothing retries them.
            AllUserData.isCustomform = true;
            // One request per order. Replies arrive in any order and are stored by order ID.
            for (int i = 0; i < CommonValues.arrListOrderID.size(); i++) {
                RequestParams params = new RequestParams();
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", CommonValues.arrListOrderID.get(i));
                final int finalI = i;
                AsyncHttpClient client = new AsyncHttpClient();
                // 120,000 ms is two minutes.
                client.setTimeout(120000);
                client.get(ApiConfig.BASE_API + "rest/delivery/customform", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                        try {
                            String Response = null;
                            try {
                                Response = new String(content, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                Response = "";
                                e.printStackTrace();
                            }
                            try {
                                if (!Response.equals("")) {
                                    parseResponse = new ParseResponse(activity);
                                    // The order ID is looked up again by index when the reply
                                    // arrives, so it matches the request only if arrListOrderID is
                                    // unchanged in between. Empty replies store nothing.
                                    CommonValues.customform.put(CommonValues.arrListOrderID.get(finalI), Response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private synchronized void GetDelBoyOrders() {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                // Stamped before the filter below, so LocationServiceUpdate waits a full period
                // even when this call is filtered out.
                AllUserData.LastMyorderUpdate = System.currentTimeMillis();
                // The server is called only when MYORDER_CALL_FILTER ms have passed since the last
                // call, or when IS_REFRESH forces it. A last call at 10,000 with a filter of
                // 30,000 allows the next at 40,000.
                if (System.currentTimeMillis() >= (AllUserData.MYORDER_SERVER_CALL + AllUserData.MYORDER_CALL_FILTER) || AllUserData.IS_REFRESH) {

                    // The flag is cleared and the time stamped before sending, so a failed or
                    // unanswered request still counts against the filter.
                    AllUserData.IS_REFRESH = false;
                    AllUserData.MYORDER_SERVER_CALL = System.currentTimeMillis();
                    try {
                        RequestParams params = new RequestParams();
                        params.put("token", AllUserData.token);
                        params.put("mobileorimeino", AllUserData.deviceImeNo);
                        try {
                            // The current fix is preferred and remembered as the last one;
                            // otherwise the last known fix is sent. With neither, no latlong is
                            // sent.
                            if (AllUserData.CurrentMyLocation != null) {
                                params.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());
                                AllUserData.LastMyLocation = AllUserData.CurrentMyLocation;
                            } else if (AllUserData.LastMyLocation != null) {
                                params.put("latlong", AllUserData.LastMyLocation.getLatitude() + "," + AllUserData.LastMyLocation.getLongitude());
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120000);
                        client.get(ApiConfig.BASE_API + "rest/delivery/myorders", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                                try {
                                    String Response = null;
                                    try {
                                        Response = new String(content, StandardCharsets.UTF_8);
                                    } catch (Exception e) {
                                        Response = "";
                                        e.printStackTrace();
                                    }
                                    // An empty body means no orders, so the order controls are
                                    // hidden and the slider locked.
                                    if (Response.equals("")) {
                                        tvCount.setText("No active " + AllUserData.labelEntity);
                                        spOrderStatus.setVisibility(View.INVISIBLE);
                                        slideToActView.setLocked(true);
                                        map.setVisibility(View.INVISIBLE);
                                        UpdateLocation.setVisibility(View.INVISIBLE);
                                    } else {
                                        try {
                                            parseResponse = new ParseResponse(activity);
                                            parseResponse.ParseResponseForMyOrdersDelBoy(Response, DeliveryFragment.this.context);
                                            Log.e("Myorder Response: ", " " + Response);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The phone-number list gives the order count. If it is
                                        // zero after parsing, the shown data is cleared.
                                        if (CommonValues.arrListCustPhoneNum.size() > 0) {
                                            SetOrderDetails(orderIndex);
                                            // Custom form data is fetched at most once until
                                            // isCustomform is reset, because GetCustomData sets
                                            // it. If the per-order flag can't be read, the catch
                                            // fetches anyway.
                                            if (!AllUserData.isCustomform) {
                                                try {
                                                    if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
                                                        Log.e("Custom fomrm", "Api");
                                                        GetCustomData();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Log.e("Custom fomrm", "Api Exception" + e.getMessage());
                                                    GetCustomData();
                                                }
                                            }
                                            spOrderStatus.setVisibility(View.VISIBLE);
                                            slideToActView.setLocked(false);
                                            map.setVisibility(View.VISIBLE);
                                            UpdateLocation.setVisibility(View.VISIBLE);
                                            // orderIndex is 0-based, so index 0 of 3 orders shows
                                            // "<label> 1 of 3".
                                            tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                                            // Questions are requested only while none have been
                                            // parsed (IsFeedbackquestions, set on a non-empty
                                            // reply) and none is in flight (isFeedbackQuestion,
                                            // set when the request starts). As above, an error
                                            // reading the per-order flag still fetches.
                                            if (!ConstantData.IsFeedbackquestions) {
                                                if (!AllUserData.isFeedbackQuestion) {
                                                    try {
                                                        if (CommonValues.arrayListfeedback.get(orderIndex).equalsIgnoreCase("true")) {
                                                            Log.e("Feedback question", "Api");
                                                            GetFeedbackQuestions();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Log.e("Feedback question", "Api Exception " + e.getMessage());
                                                        GetFeedbackQuestions();
                                                    }
                                                }
                                            } else {
                                                Log.e("Feedback", "Question");
                                            }
                                        } else {
                                            ClearData();
                                        }
                                    }
                                    Log.e("MyOrder Updated ", " " + AllUserData.LastMyLocation);
                                } catch (Exception e) {
                                    Log.e("Exception", "" + e.getMessage());
                                }
                            }

                            // On failure the screen keeps its previous state.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Myorder called ", "on " + AllUserData.MYORDER_SERVER_CALL);
                }
            } else {
                Log.e("No need call", "Api");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetFeedbackQuestions() {
        try {
            // Set before sending so the caller does not request again. Only the current order's
            // questions are asked for.
            AllUserData.isFeedbackQuestion = true;
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            Log.e("Check Offline", "" + CommonValues.arrListOrderID.get(orderIndex));
            params.put("orderid", CommonValues.arrListOrderID.get(orderIndex));
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/feedbackquestions", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                    try {
                        String Response = null;
                        try {
                            Response = new String(content, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            Response = "";
                            e.printStackTrace();
                        }
                        if (!Response.equals("")) {
                            parseResponse = new ParseResponse(activity);
                            parseResponse.ParseResponseForFeedback(Response, activity);
                            // Questions are marked as loaded only after a non-empty reply is
                            // parsed.
                            ConstantData.IsFeedbackquestions = true;
                            Log.e("Check Offline", "" + CommonValues.arrayListQuestions.size());
                        }

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                    Log.e("Check Offline", "" + e);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Check Offline", "" + ex.getMessage());
        }

    }

    private void LocationServiceUpdate() {
        try {
            myLocation = AllUserData.CurrentMyLocation;

            // Queued locations are flushed first, unless Pending_OFFLINE_BULKLOC is set.
            if (CommonValues.PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC)
                Post_BulkLocation();
            // Orders are refreshed once the period has passed since GetDelBoyOrders last ran with
            // network; that method stamps LastMyorderUpdate even when its own filter skips the
            // call. The period is added to a millisecond timestamp.
            if (Utility.isNetworkAvailable(activity) && (System.currentTimeMillis() >= AllUserData.LastMyorderUpdate + AllUserData.deliveryBoyRefreshMyOrdersPeriodMints)) {
                CalledMyOrder();
            }

            if (myLocation != null)
                Log.e("Location is ", "Available");
            else
                myLocation = AllUserData.CurrentMyLocation;


            // With no location at all, this throws and the catch below runs, which only retries
            // the pending bulk post. Nothing is sent for this tick.
            String lastlatlong = myLocation.getLatitude() + "," + myLocation.getLongitude();

            // With no position recorded yet, this fix becomes the baseline and is sent straight
            // away, without any distance or speed check.
            if (AllUserData.LastLatLongsenttoServer == null || AllUserData.LastLatLongsenttoServer == "") {
                AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                AllUserData.LastLatLongsenttoServer = lastlatlong;
            } else {

                AllUserData.CalculatedDistance = getDistanceLatLong(myLocation.getLatitude() + "," + myLocation.getLongitude(), AllUserData.LastLatLongsenttoServer);
                AllUserData.CalculatedDistance = (AllUserData.CalculatedDistance * 1000);    //Km to meter

                // Whole seconds since the last send, because the long division truncates before
                // the float conversion; 90,500 ms gives 90.
                float Resttime = (System.currentTimeMillis() - AllUserData.LastlocationUpdatetoServer) / 1000;
                // Speed in km/h; falls back to 1 when no time has passed
                float NewSpeed = 1;
                if (Resttime > 0) {
                    // Speed in km/h from meters and seconds. For example, 500 m over 90 s is 0.5
                    // km / 0.025 h = 20 km/h.
                    double d = ((AllUserData.CalculatedDistance * 1d) / 1000d);
                    double s = ((Resttime * 1d) / (60 * 60));
                    NewSpeed = (float) (d / s);
                }

                AllUserData.CurrentMyLocation.getSpeed();
                // A full update needs three things: a move of at least locupdatecutoff meters, a
                // speed of at most deliveryBoyRefreshLocationSpeedKmph, and at least
                // deliveryBoyRefreshLocationPeriodSec seconds since the last send. Only this path
                // moves the baseline position, so short hops keep adding up from the last accepted
                // point.
                if (AllUserData.CalculatedDistance >= AllUserData.locupdatecutoff && NewSpeed <= AllUserData.deliveryBoyRefreshLocationSpeedKmph) {
                    if (Resttime >= AllUserData.deliveryBoyRefreshLocationPeriodSec) {

                        AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                        AllUserData.LastLatLongsenttoServer = lastlatlong;
                    } else {
                        return;
                    }
                } else {
                    // Otherwise, with too little movement or a speed above the limit, a send
                    // happens only after the slowest interval. Only the time is reset here, not
                    // LastLatLongsenttoServer. The interval is added to a millisecond timestamp,
                    // so it is taken in milliseconds.
                    if (System.currentTimeMillis() >= AllUserData.LastlocationUpdatetoServer + AllUserData.deliveryBoyLocUpdateSlowestIntervalMints) {
                        AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                    } else {
                        return;
                    }
                }
            }

            updateLocationOnServer();
        } catch (Exception e) {

            e.printStackTrace();

            if (CommonValues.PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC) {
                Post_BulkLocation();
            }
        }

    }

    /**
     * Uploads the captured signature for the current order. With no network or a failed request,
     * the request is stored for later replay and the dialog goes on as if it had succeeded.
     */
    private void PostDataonserver(final Dialog dialog) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        try {

            RequestParams params = new RequestParams();
            try {
                progressDialog = new ProgressDialog(DeliveryFragment.this.context);
                progressDialog.setMessage("Please Wait ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", CommonValues.arrListOrderID.get(orderIndex));
                try {
                    // A missing file does not stop the upload; the request goes without the image.
                    params.put("signimage", outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                params.setForceMultipartEntityContentType(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Utility.isNetworkAvailable(activity)) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(120000);
                params.setForceMultipartEntityContentType(true);
                final RequestParams finalParams = params;
                // The token goes in the query string and the other fields in the multipart body.
                client.post(ApiConfig.BASE_API + "rest/delivery/signaturedata?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                        try {
                            String Response = null;
                            try {
                                Response = new String(content, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                Response = "";
                                e.printStackTrace();
                            }
                            if (!Response.equals("")) {
                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                parseResponse = new ParseResponse(DeliveryFragment.this.context);
                                String[] split = parseResponse.ParseResponseForCustAddress(Response);
                                // The first element of the parsed reply is the status handed to
                                // SigDialog. An empty reply only closes the progress dialog.
                                responseStatus = split[0];
                                SigDialog(responseStatus, dialog);
                            } else {
                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {

                        try {
                            // Array_signaturedata keeps every stored request. The temp list is
                            // cleared first, so the preference saved per order ID holds only this
                            // latest request as JSON.
                            finalParams.put("actionDate", System.currentTimeMillis());
                            CommonValues.Temp_Array_signaturedata.clear();
                            CommonValues.Array_signaturedata.add(finalParams);
                            CommonValues.Temp_Array_signaturedata.add(finalParams);

                            String gson_data = gson.toJson(CommonValues.Temp_Array_signaturedata);

                            editor.putString(CommonValues.signature_data + CommonValues.arrListOrderID.get(orderIndex), gson_data);
                            // Appending the signature key records this step in the offline replay
                            // sequence.
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.signature_data;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();


                            // The same "OK*" status as the no-network branch below, so SigDialog
                            // sees both paths alike.
                            responseStatus = "OK*";
                            progressDialog.dismiss();
                            SigDialog(responseStatus, dialog);
                        } catch (Exception ex) {
                            Log.e("Exception", "" + ex.getMessage());
                        }
                    }
                });
            } else {
                // The same queuing as onFailure above, with actionDate holding the time of the
                // action in ms.
                params.put("actionDate", System.currentTimeMillis());
                CommonValues.Temp_Array_signaturedata.clear();
                CommonValues.Array_signaturedata.add(params);
                CommonValues.Temp_Array_signaturedata.add(params);

                String gson_data = gson.toJson(CommonValues.Temp_Array_signaturedata);

                editor.putString(CommonValues.signature_data + CommonValues.arrListOrderID.get(orderIndex), gson_data);
                CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.signature_data;
                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                editor.apply();

                responseStatus = "OK*";
                progressDialog.dismiss();
                SigDialog(responseStatus, dialog);
            }


        } catch (NullPointerException e2) {
            e2.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Uploads only the head of the image queue per call; later items wait for following calls.
     */
    private synchronized void PostDataonserver_OfflinrImg() {
        try {
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            // With no network or an empty queue, nothing is sent and OFFLINE_SYNC keeps its value.
            if (Utility.isNetworkAvailable(activity)) {
                if (CommonValues.Array_collectorderimagedata.size() > 0) {
                    // The order ID is taken before sending so its saved preference can be removed
                    // on success.
                    String orderid = Utility.getOfflineOrderID(CommonValues.Array_collectorderimagedata.get(0).toString(), "image");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120000);
                    client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, CommonValues.Array_collectorderimagedata.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                            try {
                                // On success the sync flag is cleared and the head of the queue is
                                // dropped along with its stored copy.
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                                try {
                                    CommonValues.Array_collectorderimagedata.remove(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Log.e("ServerOffline", "Off image upload Response");
                                    editor.remove(CommonValues.collect_orderimagedata + orderid);
                                    editor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {

                            // On failure the head stays queued and is tried again on a later call.
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                        }
                    });
                }
            }
        } catch (Exception ex) {
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
            ex.printStackTrace();
        }
    }

}
