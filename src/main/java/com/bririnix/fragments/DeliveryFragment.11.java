package com.bririnix.fragments;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.delivery.CommonValues;
import com.bririnix.locationtracking.LocationEvent;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DeliveryFragment extends Fragment implements UpdateEstimates {
    public static Context context;
    public static Button next;
    public static TextView tvAmount;
    Activity activity;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    ParseResponse parseResponse;
    int orderIndex;
    Gson gson;


    private final BroadcastReceiver broadcastReceiver1;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Fragment", "OnResume");

        try {

            // Registers for the "com.deltrack.myorder" action. onStart registers the same receiver
            // with the same filter.
            activity.registerReceiver(this.broadcastReceiver1, new IntentFilter("com.deltrack.myorder"));
            setMenuVisibility(true);
            // Once this branch runs, IS_REFRESH stays true here, so later resumes reload orders
            // even when uiLoaded is false, unless something else clears the flag.
            if (AllUserData.uiLoaded || AllUserData.IS_REFRESH) {
                AllUserData.IS_REFRESH = true;
                GetDelBoyOrders();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Fragment", "OnStart");

        try {
            // EventBus throws if an already-registered subscriber registers again, so it registers
            // only when not yet registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            activity.registerReceiver(this.broadcastReceiver1, new IntentFilter("com.deltrack.myorder"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void receiveLocationEvent(LocationEvent event) {
        // Every LocationEvent posted on EventBus triggers a location update. The handler runs on
        // the thread that posts the event.
        LocationServiceUpdate();
    }

    @Override
    public void updateOrder(final int orderIndex, final boolean showDialog) {

        try {

            this.orderIndex = orderIndex;
            // progressDialog is created only when showDialog is true. Every dismiss below is gated
            // on that flag, so a call with false never touches the dialog.
            if (showDialog) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please Wait ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            // The same TotalCost value is shown in tvAmount and sent as invoiceamount.
            int invoiceAmount = CommonValues.TotalCost;
            tvAmount.setText("" + invoiceAmount);

            final RequestParams requestParams = new RequestParams();
            requestParams.put("token", AllUserData.token);
            requestParams.put("mobileorimeino", AllUserData.deviceImeNo);
            requestParams.put("invoiceamount", invoiceAmount);

            // orderIndex is stored on the field first, so this lookup and any later use see the
            // same index.
            if (CommonValues.arrListOrderID.size() > 0) {
                // The stored id must parse as an int, and orderIndex must be inside
                // arrListOrderID. If either fails, the outer catch dismisses the dialog and
                // reports "Not Ok" without sending the request. With an empty list, no orderid is
                // sent.
                requestParams.put("orderid", Integer.parseInt(CommonValues.arrListOrderID.get(this.orderIndex)));
            }


            requestParams.put("orderdetails", AllUserData.OrderDetails);

            AsyncHttpClient client = new AsyncHttpClient();
            // A 120000 ms (120 s) timeout for this request.
            client.setTimeout(120000);
            client.post(ApiConfig.BASE_API + "rest/delivery/orderdetails",
                    requestParams, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Stays "" if decoding fails. The empty-response branch then shows a
                            // blank status instead of parsing.
                            String response = "";
                            try {
                                response = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                parseResponse = new ParseResponse(getActivity());


                                if (showDialog) {
                                    progressDialog.dismiss();
                                    if (response.isEmpty()) {
                                        showOrderUpdateStatus("", " Ok ");
                                    } else {
                                        String[] temp = parseResponse.ParseResponseForNewOrder(response);
                                        // Only the third element of the parsed response is shown.
                                        showOrderUpdateStatus(temp[2] + "", " Ok ");
                                    }

                                }

                            } catch (Exception e) {
                                // Any failure while parsing or showing the status is rethrown
                                // unchecked instead of being reported through
                                // showOrderUpdateStatus.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.e("exception", "" + error);
                                if (showDialog) {
                                    // This null check guards only the dismiss.
                                    // showOrderUpdateStatus still runs when progressDialog is
                                    // null.
                                    if (progressDialog != null)

                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    showOrderUpdateStatus(error.getMessage(), " Not Ok ");
                                }


                            } catch (Exception e) {
                                Log.e("Exception", " " + e.getMessage());
                            }

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            if (showDialog) {
                progressDialog.dismiss();
                showOrderUpdateStatus(e.getMessage(), " Not Ok ");
            }


        }

    }

    /**
     * Reloads the offline entries saved in sharedPreferences into the CommonValues lists. Each
     * entry is sorted into a list by the prefix of its key.
     */
    public class AsyncTaskExample extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            RequestParams sendinglist = null;
            try {
                List<RequestParams> list = new ArrayList<>();
                CommonValues.GET_SEQUENCE_DETAILS = sharedPreferences.getString(CommonValues.offline_sequence, "");
                Log.e("ServerOffline", "OFFLINE_SEQUENCE:  " + (CommonValues.GET_SEQUENCE_DETAILS));
                // Cleared before any stored entries are read.
                AllUserData.isappStarted = false;
                // Copying into a TreeMap makes the entries run in sorted key order, so entries of
                // one type are added to their list in the order of their full key names, not in
                // the order they were saved.
                Map<String, ?> keys = new TreeMap<>(sharedPreferences.getAll());
                String key = null;
                for (Map.Entry<String, ?> entry : keys.entrySet()) {
                    // The part of the key before the first "#" picks the entry type. For example,
                    // "orderstatus#12" is handled as "orderstatus", and a key with no "#" is
                    // matched as a whole.
                    StringTokenizer st = new StringTokenizer(entry.getKey(), "#");
                    if (st.hasMoreTokens()) {
                        key = st.nextToken();
                    }
                    // a key without a token keeps the previous entry's type; with none before, the whole pass stops
                    if (key == null) {
                        throw new NullPointerException("key");
                    }
                    try {
                        switch (key) {
                            case "orderstatus":
                                String jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    // Drops the first and last character before parsing. For
                                    // example, the 9-character value [{"a":1}] becomes {"a":1}. A
                                    // one-character value throws here and is skipped by the catch
                                    // below.
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_updateorderstatus.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_updateorderstatus));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "Completeorderstatus":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    // These entries go to a local list and are appended to
                                    // Array_updateorderstatus only after the loop. So every
                                    // "Completeorderstatus" entry ends up after all "orderstatus"
                                    // entries, whatever the key order.
                                    list.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (list));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "customerlocation":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_updatecustomerlocation.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_updatecustomerlocation));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "feedbackanswers":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_feedbackanswers.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_feedbackanswers));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "signaturedata":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_signaturedata.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_signaturedata));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "distdata":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_collectorderdistdata.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_collectorderdistdata));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;

                            case "imagedata":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_collectorderimagedata.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_collectorderimagedata));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "filedata":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_collectorderfiledata.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_collectorderfiledata));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "paymentconfirm":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_otppaymentconfirm.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_otppaymentconfirm));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "formresponse":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_customformresponse.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_customformresponse));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "barcode":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    // Barcode entries are kept as the stripped string and are not
                                    // run through Gson.
                                    CommonValues.Array_barcodedata.add(jsonString);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_barcodedata));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "attendance":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    jsonString = jsonString.substring(1, (jsonString.length() - 1));
                                    sendinglist = gson.fromJson(jsonString, RequestParams.class);
                                    CommonValues.Array_attendance.add(sendinglist);
                                    Log.e("SharePreferance Value", "" + (CommonValues.Array_attendance));
                                } else {
                                    Log.e("There is not value", "for offline");
                                }
                                break;
                            case "updatelocbulk":
                                jsonString = sharedPreferences.getString(entry.getKey(), "");
                                if (jsonString.length() > 0) {
                                    // Unlike the other types, this value is parsed whole as a JSON
                                    // object with no characters stripped. Each of its names is
                                    // merged into Bulk_PendingData, replacing any value already
                                    // stored under that name.
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    Iterator<String> nameItr = jsonObject.keys();
                                    while (nameItr.hasNext()) {
                                        String name = nameItr.next();
                                        // Each value must come back from JSONObject as a Long. If
                                        // one does not, the cast throws, the names read before it
                                        // stay in Bulk_PendingData, and the rest of this entry is
                                        // skipped.
                                        Long jsonValue = (Long) jsonObject.get(name);
                                        CommonValues.Bulk_PendingData.put(name, jsonValue);
                                    }

                                    Log.e("ServerOffline", "Offline data " + CommonValues.Bulk_PendingData.size());
                                } else {
                                    Log.e("ServerOffline", "There is not value for offline");
                                }
                                break;

                            default:
                                Log.e("Not matched any", "key");
                                break;
                        }


                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs only if the loop finishes. If the pass stops early, the collected
                // "Completeorderstatus" entries are not added.
                CommonValues.Array_updateorderstatus.addAll(list);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            // Returns "Done" even when the pass stopped on an exception, so onPostExecute always
            // runs and always sets the flag.
            return "Done";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // addedAllOfflineData is set 3000 ms (3 s) after loading ends, not right away. The
            // Handler is created in onPostExecute, so the Runnable runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    AllUserData.addedAllOfflineData = true;
                    Log.e("ServerOffline", "Post Execute " + AllUserData.addedAllOfflineData + " Pending Data " + CommonValues.Bulk_PendingData.size());

                }
            }, 3000);

        }
    }

    /**
     * Sends the message to the server in the background. When the message is exactly "No", it then
     * closes the dialog and ends the process.
     */
    public class SendNotolocationMessageTask extends AsyncTask<Void, Void, Void> {
        String choice, message;
        Dialog dialog;

        public SendNotolocationMessageTask(Dialog dialog, String message, String choice) {
            this.dialog = dialog;
            this.message = message;
            // the exit check in onPostExecute compares against the message text
            this.choice = message;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ApiConnection apiConnection = new ApiConnection();
                // The server call's result is ignored, and any exception is only printed. So
                // onPostExecute, and with it the exit, runs whether or not the message was
                // delivered.
                apiConnection.makeGetConnection(ApiConfig.BASE_API + "rest/recos/message" +
                        "?mobileorimeino=" + AllUserData.deviceImeNo + "&message=" + message + "&token=" + AllUserData.token);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (choice.equals("No")) {
                    dialog.dismiss();
                    // Ends the whole app process, not just this screen, right after the dialog is
                    // dismissed.
                    System.exit(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
