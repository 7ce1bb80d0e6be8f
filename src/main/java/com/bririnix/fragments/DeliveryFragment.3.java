package com.bririnix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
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
import java.util.Set;

import org.apache.http.Header;

/**
 * Replays queued offline delivery data to the server. Each queue is a list in CommonValues that is
 * sent head first. Each entry has a matching SharedPreferences entry whose key is a prefix plus
 * the order id. When the server accepts an entry, both the list item and the stored copy are
 * removed.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {

    /**
     * This field is static, so every instance shares it. The bulk-location handlers build
     * ParseResponse from it rather than from activity.
     */
    public static Context context;
    public static Button next;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor prefsEditor;
    Gson gson;
    String responseStatus;
    Activity activity;
    ParseResponse parseResponse;

    /**
     * Only the head of Array_signaturedata is sent, so one call uploads at most one signature. The
     * method lock covers building and dispatching the request only. AsyncHttpClient.post returns
     * at once, and the handler runs later, outside the lock.
     */
    private synchronized void PostDataonserver_offline() {
        try {
            final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            if (Utility.isNetworkAvailable(activity)) {
                if (!CommonValues.Array_signaturedata.isEmpty() && CommonValues.Array_signaturedata.size() > 0) {
                    // The order id is read before posting and captured by the handler, because
                    // remove(0) changes the head. The handler must delete the preference of the
                    // entry that was actually sent, not of whatever is first by then.
                    final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_signaturedata.get(0).toString(), "signature");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(2 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/signaturedata?token=" + AllUserData.token, CommonValues.Array_signaturedata.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                // Any 2xx response counts as delivered. The body is not read, and
                                // the head entry is always dropped.
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                                try {
                                    CommonValues.Array_signaturedata.remove(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    Log.e("ServerOffline", "Off Signature Response");
                                    prefsEditor.remove(CommonValues.signature_data + orderkeyid);
                                    prefsEditor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            // On failure the entry stays at the head of the list and in
                            // preferences, so the next run of the sequence sends it again. The
                            // flag is cleared in every path so the sequence keeps moving.
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                        }
                    });
                }
            }
        } catch (Exception e) {
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
            e.printStackTrace();
        }
    }

    private synchronized void PostDataonserver_offlineOto() {
        try {
            final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            if (Utility.isNetworkAvailable(activity)) {
                Log.e("offline", "collectorderdistdata request");
                if (CommonValues.Array_collectorderdistdata.size() > 0) {
                    final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_collectorderdistdata.get(0).toString(), "distance");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(2 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/collectorderdistdata?token=" + AllUserData.token, CommonValues.Array_collectorderdistdata.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                            // As with signatures, any 2xx response drops the head entry and its
                            // stored copy. The decoded body is never checked.
                            try {
                                String responseString = new String(response, StandardCharsets.UTF_8);
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                                Log.e("offline", "collectorderdistdata response");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (CommonValues.Array_collectorderdistdata != null) {
                                    if (CommonValues.Array_collectorderdistdata.size() > 0) {
                                        CommonValues.Array_collectorderdistdata.remove(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Log.e("ServerOffline", "Off Order distance Response");
                                prefsEditor.remove(CommonValues.collect_orderdistdata + orderkeyid);
                                prefsEditor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }

    private synchronized void PostDataonserver_offline_file() {
        try {
            if (Utility.isNetworkAvailable(activity)) {

                final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                if (CommonValues.Array_collectorderfiledata.size() > 0) {
                    try {

                        final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_collectorderfiledata.get(0).toString(), "file");

                        AsyncHttpClient client = new AsyncHttpClient();
                        // 2 * 60 * 1000 = 120000 ms, two minutes, the same timeout used by the
                        // other queued uploads.
                        client.setTimeout(2 * 60 * 1000);
                        // File uploads go to FileUploadURL, not BASE_API.
                        client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, CommonValues.Array_collectorderfiledata.get(0), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                                try {

                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                    if (CommonValues.Array_collectorderfiledata != null) {
                                        if (CommonValues.Array_collectorderfiledata.size() > 0) {
                                            CommonValues.Array_collectorderfiledata.remove(0);
                                        }
                                    }
                                    try {
                                        Log.e("ServerOffline", "Off File upload Response");
                                        prefsEditor.remove(CommonValues.collect_orderfiledata + orderkeyid);
                                        prefsEditor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                            }
                        });
                    } catch (Exception e) {
                        // If building this request throws, the head entry is removed, so the next
                        // call starts on the following one. Its saved preference entry is not
                        // removed here.
                        e.printStackTrace();
                        CommonValues.OFFLINE_SYNC = false;
                        CommonValues.Array_collectorderfiledata.remove(0);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }

    private synchronized void PostFeedback_offline() {
        try {
            final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            if (Utility.isNetworkAvailable(activity)) {
                if (CommonValues.Array_feedbackanswers.size() > 0) {
                    final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_feedbackanswers.get(0).toString(), "feedback");

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(2 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/feedbackanswers", CommonValues.Array_feedbackanswers.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String responseString = "";
                                try {
                                    responseString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!responseString.equals("")) {
                                        parseResponse = new ParseResponse(activity);
                                        // The first element of the parsed array is taken as the
                                        // status string for the checks below.
                                        responseString = parseResponse.ParseResponseForCustAddress(responseString)[0];

                                        responseStatus = responseString;

                                        CommonValues.OFFLINE_SYNC = false;
                                        updateOfflineSequence();

                                        // Only these two statuses drop the entry, and any other
                                        // status leaves it queued. An order that already has
                                        // feedback is treated as sent, so that entry is not posted
                                        // again.
                                        if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("Feedback already sent for this order")) {

                                            if (CommonValues.Array_feedbackanswers.size() > 0) {
                                                // Array_feedbackanswers and
                                                // Array_HashMap_feedbackanswers lose their heads
                                                // together, so their indexes keep matching. Each
                                                // list is size-checked on its own, so an empty one
                                                // does not stop removal from the other.
                                                CommonValues.Array_feedbackanswers.remove(0);
                                            }
                                            if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {
                                                CommonValues.Array_HashMap_feedbackanswers.remove(0);
                                            }
                                            try {
                                                prefsEditor.remove(CommonValues.feedback_answers + orderkeyid);
                                                prefsEditor.apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Log.e("ServerOffline", "Off Feedback Response");
                                        }
                                    }
                                } catch (Exception e) {
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                        }
                    });
                }
            }
        } catch (Exception e) {
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
            e.printStackTrace();
        }
    }

    private synchronized void PostFeedback_offline_form() {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                if (CommonValues.Array_customformresponse.size() > 0) {
                    final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_customformresponse.get(0).toString(), "form");

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(2 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, CommonValues.Array_customformresponse.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String responseString = "";
                                try {
                                    responseString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!responseString.equals("")) {
                                    parseResponse = new ParseResponse(activity);
                                    responseString = parseResponse.ParseResponseForCustAddress(responseString)[0];

                                    responseStatus = responseString;

                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();

                                    try {
                                        // Forms accept "OK*" as well as the two feedback statuses.
                                        // Matching ignores case, so "ok" also passes.
                                        if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("OK*") || responseStatus.equalsIgnoreCase("Feedback already sent for this order")) {

                                            try {
                                                if (CommonValues.Array_customformresponse.size() > 0) {
                                                    CommonValues.Array_customformresponse.remove(0);
                                                }
                                                if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                                                    CommonValues.Array_HashMap_customformresponse.remove(0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                Log.e("ServerOffline", "Off Custom form Response");
                                                prefsEditor.remove(CommonValues.custom_formresponse + orderkeyid);
                                                prefsEditor.apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                // An exception from parsing the body leaves the handler as an
                                // unchecked RuntimeException instead of being logged.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }

    private void Post_BulkLocation() {
        RequestParams newparams = new RequestParams();
        String tempLatData = "", tempLngData = "";
        try {
            // Skip when the same pending data was already sent within the slowest update interval
            long currentHashcode = gson.toJson(CommonValues.PendingData).hashCode();
            // Both conditions must hold to skip. An unchanged payload is sent again once the
            // interval after LastlocationUpdatetoServer has passed. The new hash is recorded even
            // when nothing ends up being posted below.
            if (CommonValues.BulkHashcode == currentHashcode && System.currentTimeMillis() <= AllUserData.LastlocationUpdatetoServer + AllUserData.deliveryBoyLocUpdateSlowestIntervalMints) {
                return;
            } else {
                CommonValues.BulkHashcode = currentHashcode;
            }
            // Join keys and values into "|"-separated lists
            if (CommonValues.PendingData.size() > 0) {
                Set<String> keys = CommonValues.PendingData.keySet();
                for (String key : keys) {
                    // Empty keys are skipped, including a leading one. Keys and values are
                    // appended in the same pass, so their positions line up. For example, keys
                    // "k1" and "k2" with values 10 and 20 give latlongs "k1|k2" and
                    // capturedatelongs "10|20".
                    if (tempLatData.isEmpty() && !key.isEmpty()) {
                        tempLatData = key;
                        tempLngData = String.valueOf(CommonValues.PendingData.get(key));
                    } else {
                        if (!key.isEmpty()) {
                            tempLatData += "|" + key;
                            tempLngData += "|" + String.valueOf(CommonValues.PendingData.get(key));
                        }

                    }
                }
            }
            // Nothing is sent when the map is empty or holds only empty keys.
            if (tempLatData.length() > 0 && tempLngData.length() > 0) {
                newparams.put("mobileorimeino", AllUserData.deviceImeNo);
                newparams.put("latlongs", tempLatData);
                newparams.put("capturedatelongs", tempLngData);
                if (Utility.isNetworkAvailable(activity)) {
                    AsyncHttpClient client = new AsyncHttpClient();
                    // 1 * 60 * 1000 = 60000 ms, one minute, half the timeout of the queued
                    // uploads.
                    client.setTimeout(1 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/friends/updatelocbulk?token=" + AllUserData.token, newparams, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String responseString = "";
                                try {
                                    responseString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An empty body leaves PendingData and its stored copy untouched,
                                // so the same points are tried again on a later call.
                                if (!responseString.equals("")) {
                                    parseResponse = new ParseResponse(context);
                                    responseStatus = parseResponse.ParseResponseConfirmOtp(responseString, context);
                                    if (!responseStatus.equalsIgnoreCase("OK")) {
                                        String data = gson.toJson(CommonValues.PendingData);
                                        prefsEditor.putString(CommonValues.updatelocbulk, data);
                                        prefsEditor.apply();
                                    }
                                    String data = sharedPreferences.getString(CommonValues.updatelocbulk, "");
                                    String prevlocations = gson.toJson(CommonValues.PendingData);
                                    if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase(prevlocations)) {
                                        prefsEditor.remove(CommonValues.updatelocbulk);
                                        prefsEditor.apply();
                                    }
                                    CommonValues.PendingData.clear();
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            String cachedlocalkey = String.valueOf(System.currentTimeMillis());
                            Utility.ConvertMilliSecondsToFormattedDateWithYear(cachedlocalkey);
                            // A failed request writes the pending map to preferences under
                            // updatelocbulk before clearing it. After this, the stored copy is the
                            // only record of those points.
                            String data = gson.toJson(CommonValues.PendingData);
                            prefsEditor.putString(CommonValues.updatelocbulk, data);
                            prefsEditor.apply();
                            CommonValues.PendingData.clear();
                        }
                    });
                } else {
                    // Without a network the map is stored and also kept in memory. The next call
                    // tries again with it, subject to the hash check at the top.
                    String cachedlocalkey = String.valueOf(System.currentTimeMillis());
                    Utility.ConvertMilliSecondsToFormattedDateWithYear(cachedlocalkey);
                    String data = gson.toJson(CommonValues.PendingData);
                    prefsEditor.putString(CommonValues.updatelocbulk, data);
                    prefsEditor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private synchronized void Post_BulkLocation_offline() {
        RequestParams newparams = new RequestParams();
        String tempLatData = "", tempLngData = "";
        try {
            // Same data as last time: drop it instead of sending it again
            long currentHashcode = gson.toJson(CommonValues.Bulk_PendingData).hashCode();
            // Dropping also removes the stored updatelocbulk copy and clears
            // Pending_OFFLINE_BULKLOC, so nothing for this payload stays pending.
            // OfflineBulkHashcode is kept between calls, so only the first call that sees a given
            // payload posts it.
            if (CommonValues.OfflineBulkHashcode == currentHashcode) {
                CommonValues.Bulk_PendingData.clear();
                prefsEditor.remove(CommonValues.updatelocbulk);
                prefsEditor.apply();
                CommonValues.Pending_OFFLINE_BULKLOC = false;
                return;
            } else {
                CommonValues.OfflineBulkHashcode = currentHashcode;
            }
            // Join keys and values into "|"-separated lists
            if (CommonValues.Bulk_PendingData.size() > 0) {
                Set<String> keys = CommonValues.Bulk_PendingData.keySet();
                for (String key : keys) {
                    if (tempLatData.isEmpty() && !key.isEmpty()) {
                        tempLatData = key;
                        tempLngData = String.valueOf(CommonValues.Bulk_PendingData.get(key));
                    } else {
                        if (!key.isEmpty()) {
                            tempLatData += "|" + key;
                            tempLngData += "|" + String.valueOf(CommonValues.Bulk_PendingData.get(key));
                        }

                    }
                }
            }
            if (tempLatData.length() > 0 && tempLngData.length() > 0) {
                newparams.put("mobileorimeino", AllUserData.deviceImeNo);
                newparams.put("latlongs", tempLatData);
                newparams.put("capturedatelongs", tempLngData);
                if (Utility.isNetworkAvailable(activity)) {
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(1 * 60 * 1000);
                    // This uses the updatelocbulkoffline endpoint, which is separate from the live
                    // updatelocbulk one used by Post_BulkLocation.
                    client.post(ApiConfig.BASE_API + "rest/friends/updatelocbulkoffline?token=" + AllUserData.token, newparams, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String responseString = "";
                                try {
                                    responseString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!responseString.equals("")) {
                                    parseResponse = new ParseResponse(context);
                                    responseStatus = parseResponse.ParseResponseConfirmOtp(responseString, context);

                                    // Only an OK status clears the offline batch, its stored copy
                                    // and the pending flag. Any other status, and any failed
                                    // request, leaves all three as they are.
                                    if (responseStatus.equalsIgnoreCase("OK")) {
                                        CommonValues.Bulk_PendingData.clear();
                                        prefsEditor.remove(CommonValues.updatelocbulk);
                                        prefsEditor.apply();
                                        CommonValues.Pending_OFFLINE_BULKLOC = false;
                                    }
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
