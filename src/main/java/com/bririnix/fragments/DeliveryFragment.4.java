package com.bririnix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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

import org.apache.http.Header;

// Saving a customer's delivery address, either online or into offline storage, and syncing it later.
public class DeliveryFragment extends Fragment implements UpdateEstimates {


    //SharedPreferences for storing data
    SharedPreferences sharedPreferences;

    /**
     * Turns the one-item temp list into the JSON stored per order.
     */
    Gson gson;

    //Response Status String
    String responseStatus;

    //Fragment Activity
    Activity activity;

    //Parsing Class 
    ParseResponse parseResponse;

    //************************************ Save Customer Address *************************************//

    private void SendCustomerAddress(int pos, String customerLoc, int locType) {

        //initializing RequestParams object
        RequestParams rp = new RequestParams();

        //initializing sharedPreferences
        sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        // One editor serves this call and its network callbacks; each apply() commits what has
        // been put so far.
        SharedPreferences.Editor edit = sharedPreferences.edit();

        // Fields put before a failing call stay in rp; the catch below lets the method carry on
        // with whatever was set.
        try {

            rp.put("token", AllUserData.token);
            rp.put("mobileorimeino", AllUserData.deviceImeNo);
            // pos must be a valid index into arrListOrderID; the same entry is read again for
            // every store and duplicate check.
            rp.put("orderid", CommonValues.arrListOrderID.get(pos));
            rp.put("addressType", locType);
            rp.put("deliveryaddress", customerLoc);

            // Prefers the current fix and remembers it as the last known one; with no current fix
            // the last one is sent. If both are missing, the exception is caught below and the
            // request goes on without latlong.
            if (AllUserData.CurrentMyLocation != null) {
                rp.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());
                AllUserData.LastMyLocation = AllUserData.CurrentMyLocation;
                Log.e("Location_LL" + AllUserData.CurrentMyLocation, "");
            } else {
                rp.put("latlong", AllUserData.LastMyLocation.getLatitude() + "," + AllUserData.LastMyLocation.getLongitude());
                Log.e("Db Current loc", "Not Found");
                Log.e("Location_LL" + AllUserData.LastMyLocation, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //checking for local data network availability
            if (!Utility.isNetworkAvailable(activity)) {

                // The action time is stamped only on requests stored for later, so a delayed send
                // still carries when the change was made on the device.
                rp.put("actionDate", System.currentTimeMillis());

                if (CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {
                    // Each stored entry is compared with the new order ID and address, ignoring
                    // case; a match means the request is already queued and it is reported as OK*
                    // without storing it again.
                    for (int t = 0; t < CommonValues.Array_HashMap_updatecustomerlocation.size(); t++) {

                        String fareDetID = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(t).get("orderid"));
                        String custAddress = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(t).get("deliveryaddress"));

                        //checking if orderID is already present in the hashMap and key-pair Value

                        if (fareDetID.equalsIgnoreCase(CommonValues.arrListOrderID.get(pos)) && custAddress.equalsIgnoreCase(customerLoc)) {
                            Log.e("Doublicate Value", "");
                            responseStatus = "OK*";
                        } else {

                            //flushing temporary arrayList
                            CommonValues.Temp_Array_updatecustomerlocation.clear();

                            // The params join the send queue; the temp list was emptied just
                            // before, so the JSON saved for this order holds only this request.
                            CommonValues.Array_updatecustomerlocation.add(rp);

                            CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                            // Order ID, address and type are recorded as strings; the duplicate
                            // scans compare against the orderid and deliveryaddress values.
                            CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                            CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                            CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                            //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                            CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                            //converting arrayList to JsonString
                            String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                            //Storing Update Customer Location as a string in sharedPreferences...
                            edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                            //Updating Sequence Details
                            CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                            // The JSON is stored per order under update_customerlocation plus the
                            // order ID, and the same tag is appended to SEQUENCE_DETAILS, so the
                            // saved sequence gains one tag per stored request, in the order they
                            // were made.
                            edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                            // apply() writes in the background; the in-memory queues above are
                            // already updated, so they can be used before the write finishes.
                            edit.apply();

                            // A request stored for later is reported with the same OK* status as a
                            // duplicate.
                            responseStatus = "OK*";

                        }

                        //Creating Alert Dialog
                        openDialog(responseStatus, customerLoc, locType);

                    }
                } else {

                    // With an empty queue there is nothing to compare against, so the request is
                    // stored directly.
                    CommonValues.Temp_Array_updatecustomerlocation.clear();

                    CommonValues.Array_updatecustomerlocation.add(rp);

                    CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                    CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                    CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                    CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                    //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                    CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                    //converting arrayList to JsonString
                    String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                    //Storing Update Customer Location as a string in sharedPreferences...
                    edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                    //Updating Sequence Details
                    CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                    edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                    edit.apply();

                    responseStatus = "OK*";

                    //creating alert dialog
                    openDialog(responseStatus, customerLoc, locType);

                }
                //calling API
            } else {

                // A direct send happens only when nothing is queued. Otherwise the new request is
                // queued first and the whole queue is sent below, so older stored requests go out
                // again along with it.
                if (CommonValues.Array_updatecustomerlocation.size() <= 0) {

                    AsyncHttpClient client = new AsyncHttpClient();

                    //Timeout limit of the http request...
                    client.setTimeout(120 * 1000);

                    // The timeout is in milliseconds: 120 * 1000 = 120000 ms, two minutes. With a
                    // GET, the params in rp travel in the query string.
                    client.get(ApiConfig.BASE_API + "rest/delivery/updatecustomerlocation", rp, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] respon) {
                                    try {
                                        String responseString = null;
                                        try {
                                            // A null body makes this throw; it is caught and
                                            // treated as an empty response, which only logs and
                                            // opens no dialog.
                                            responseString = new String(respon, StandardCharsets.UTF_8);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            responseString = "";
                                        }
                                        if (!responseString.equals("")) {

                                            parseResponse = new ParseResponse(activity);
                                            // Only the first element, the status, is used.
                                            String response[] = parseResponse.ParseResponseForCustAddress(responseString);

                                            responseStatus = response[0];

                                            //Creating Alert Dialog
                                            openDialog(responseStatus, customerLoc, locType);

                                        } else {
                                            Log.e("Response is :", "Null");
                                        }
                                    } catch (Exception e) {
                                        // Parse errors are rethrown unchecked rather than logged,
                                        // so they surface from the callback.
                                        throw new RuntimeException(e);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                    // A failed direct send is stored the same way as an offline
                                    // save, stamped with the time the failure is handled.
                                    rp.put("actionDate", System.currentTimeMillis());
                                    if (CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {

                                        //flag for checking duplicate orderID
                                        boolean isSame = false;

                                        // The whole queue is scanned before deciding, so a request
                                        // whose order ID and address, ignoring case, are already
                                        // queued is stored at most once.
                                        for (int m = 0; m < CommonValues.Array_HashMap_updatecustomerlocation.size(); m++) {


                                            String fareDetID = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("orderid"));
                                            String custAddress = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("deliveryaddress"));

                                            //checking if orderID is already present in the hashMap and key-pair Value

                                            if (fareDetID.equalsIgnoreCase(CommonValues.arrListOrderID.get(pos)) && custAddress.equalsIgnoreCase(customerLoc)) {
                                                isSame = true;
                                                Log.e("Doublicate Value", "");
                                            }

                                        }
                                        if (isSame) {
                                            Log.e("Don't add", "");
                                        } else {
                                            //flushing temporary arrayList
                                            CommonValues.Temp_Array_updatecustomerlocation.clear();

                                            CommonValues.Array_updatecustomerlocation.add(rp);

                                            CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                            CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                            CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                            CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                            //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                            CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                                            //converting arrayList to JsonString
                                            String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                                            //Storing Update Customer Location as a string in sharedPreferences...
                                            edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                                            //Updating Sequence Details
                                            CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                                            edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                                            edit.apply();
                                        }
                                    } else {


                                        //flushing temporary arrayList
                                        CommonValues.Temp_Array_updatecustomerlocation.clear();

                                        CommonValues.Array_updatecustomerlocation.add(rp);
                                        CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                        CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                        CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                        CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                        //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                        CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                                        //converting arrayList to JsonString
                                        String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                                        //Storing Update Customer Location as a string in sharedPreferences...
                                        edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                                        //Updating Sequence Details
                                        CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                                        edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                                        edit.apply();
                                    }
                                }

                            }
                    );
                } else {
                    //OFFLINE Storing

                    try {
                        // The new request is queued, unless already present, before the queue is
                        // sent, so it is included in the loop below.
                        if (CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {

                            //flag for checking duplicate orderID
                            boolean isSame = false;

                            for (int m = 0; m < CommonValues.Array_HashMap_updatecustomerlocation.size(); m++) {

                                String fareDetID = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("orderid"));
                                String custAddress = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("deliveryaddress"));

                                //checking if orderID is already present in the hashMap and key-pair Value

                                if (fareDetID.equalsIgnoreCase(CommonValues.arrListOrderID.get(pos)) && custAddress.equalsIgnoreCase(customerLoc)) {
                                    isSame = true;
                                    Log.e("Doublicate Value", "");
                                }

                            }
                            if (isSame) {
                                Log.e("Don't add", "");
                            } else {
                                //flushing temporary arrayList
                                CommonValues.Temp_Array_updatecustomerlocation.clear();

                                CommonValues.Array_updatecustomerlocation.add(rp);

                                CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                                //converting arrayList to JsonString
                                String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                                //Storing Update Customer Location as a string in sharedPreferences...
                                edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                                //Updating Sequence Details
                                CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                                edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                                edit.apply();
                            }
                        } else {


                            //flushing temporary arrayList
                            CommonValues.Temp_Array_updatecustomerlocation.clear();

                            CommonValues.Array_updatecustomerlocation.add(rp);

                            CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                            CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                            CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                            CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                            //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                            CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                            //converting arrayList to JsonString
                            String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                            //Storing Update Customer Location as a string in sharedPreferences...
                            edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                            //Updating Sequence Details
                            CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                            edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                            edit.apply();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Sending order data to server

                    for (int l = 0; l < CommonValues.Array_updatecustomerlocation.size(); l++) {


                        AsyncHttpClient client = new AsyncHttpClient();

                        //Timeout limit of the http request...
                        client.setTimeout(120 * 1000);

                        // Every queued entry is sent as its own concurrent request, each with the
                        // same two-minute timeout. Entries are not removed here on success; only
                        // SendCustomerAddress_Offline takes them off the queue.
                        client.get(ApiConfig.BASE_API + "rest/delivery/updatecustomerlocation", CommonValues.Array_updatecustomerlocation.get(l), new AsyncHttpResponseHandler() {

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] respon) {
                                        try {
                                            String responseString = null;
                                            try {
                                                responseString = new String(respon, StandardCharsets.UTF_8);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                responseString = "";
                                            }
                                            if (!responseString.equals("")) {
                                                parseResponse = new ParseResponse(activity);
                                                //Parsing response here  xml
                                                String response[] = parseResponse.ParseResponseForCustAddress(responseString);


                                                // Each queued entry's response overwrites
                                                // responseStatus, and each opens the dialog with
                                                // this call's address and type.
                                                responseStatus = response[0];

                                                //Creating Alert Dialog
                                                openDialog(responseStatus, customerLoc, locType);


                                            } else {
                                                Log.e("Response is :", "Null");
                                            }
                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                        // This handler stores rp, the new request, whichever
                                        // queued entry failed. rp was already queued above with
                                        // this order and address, so the scan below normally finds
                                        // it and adds nothing.
                                        rp.put("actionDate", System.currentTimeMillis());
                                        if (CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {

                                            //flag for checking duplicate orderID
                                            boolean isSame = false;

                                            for (int m = 0; m < CommonValues.Array_HashMap_updatecustomerlocation.size(); m++) {

                                                String fareDetID = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("orderid"));
                                                String custAddress = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(m).get("deliveryaddress"));

                                                //checking if orderID is already present in the hashMap and key-pair Value

                                                if (fareDetID.equalsIgnoreCase(CommonValues.arrListOrderID.get(pos)) && custAddress.equalsIgnoreCase(customerLoc)) {
                                                    isSame = true;
                                                    Log.e("Doublicate Value", "");
                                                }

                                            }
                                            if (isSame) {
                                                Log.e("Don't add", "");
                                            } else {
                                                //flushing temporary arrayList
                                                CommonValues.Temp_Array_updatecustomerlocation.clear();

                                                CommonValues.Array_updatecustomerlocation.add(rp);

                                                CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                                CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                                CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                                CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                                //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                                CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                                                //converting arrayList to JsonString
                                                String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                                                //Storing Update Customer Location as a string in sharedPreferences...
                                                edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                                                //Updating Sequence Details
                                                CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                                                edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                                                edit.apply();
                                            }
                                        } else {


                                            //flushing temporary arrayList
                                            CommonValues.Temp_Array_updatecustomerlocation.clear();

                                            CommonValues.Array_updatecustomerlocation.add(rp);

                                            CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                            CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                            CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                            CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                            //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                            CommonValues.Array_HashMap_updatecustomerlocation.add(CommonValues.updatecustomerlocation);

                                            //converting arrayList to JsonString
                                            String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                                            //Storing Update Customer Location as a string in sharedPreferences...
                                            edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                                            //Updating Sequence Details
                                            CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                                            edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                                            edit.apply();
                                        }
                                    }

                                }
                        );
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //offline call for Customer Address
    private synchronized void SendCustomerAddress_Offline(int pos, String custDemandhashmapValue) {

        // Sends the oldest queued address update and, on success, drops it from both queues and
        // from storage. synchronized stops two calls on this fragment from starting at once; the
        // network callbacks run after the lock is released.
        try {

            //initializing sharedPreferences
            sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();

            // Nothing is sent without a network or with an empty queue; the method then returns
            // without touching OFFLINE_SYNC.
            if (Utility.isNetworkAvailable(activity)) {

                if (CommonValues.Array_updatecustomerlocation.size() > 0) {


                    // Worked out before sending so the success handler can remove the stored JSON
                    // under the same key form used when storing: update_customerlocation followed
                    // by this value.
                    String midGUID = Utility.getOfflineOrderID(CommonValues.Array_updatecustomerlocation.get(0).toString(), "location");

                    AsyncHttpClient client = new AsyncHttpClient();

                    //Timeout limit of the http request...
                    client.setTimeout(120 * 1000);

                    // Only the head of the queue is sent, and one success removes one entry, so a
                    // queue of n requests needs n calls of this method to drain.
                    client.get(ApiConfig.BASE_API + "rest/delivery/updatecustomerlocation", CommonValues.Array_updatecustomerlocation.get(0), new AsyncHttpResponseHandler() {

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                                    // On failure the sync flag is cleared and the sequence
                                    // advanced as well; the head stays queued and is sent again on
                                    // a later call.
                                    CommonValues.OFFLINE_SYNC = false;

                                    updateOfflineSequence();
                                }


                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] respon) {

                                    try {
                                        String responseString = null;
                                        try {
                                            responseString = new String(respon, StandardCharsets.UTF_8);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            responseString = "";
                                        }
                                        // With an empty body nothing is removed and OFFLINE_SYNC
                                        // is left as it is.
                                        if (!responseString.equals("")) {

                                            parseResponse = new ParseResponse(activity);
                                            String response[] = parseResponse.ParseResponseForCustAddress(responseString);

                                            responseStatus = response[0];

                                            CommonValues.OFFLINE_SYNC = false;

                                            try {

                                                // Both queues are appended together for every stored
                                                // request, so removing index 0 from each keeps entry
                                                // i of the params queue paired with entry i of the
                                                // order/address queue.
                                                if (CommonValues.Array_updatecustomerlocation != null && CommonValues.Array_updatecustomerlocation.size() > 0) {
                                                    CommonValues.Array_updatecustomerlocation.remove(0);
                                                }
                                                if (CommonValues.Array_HashMap_updatecustomerlocation != null && CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {
                                                    CommonValues.Array_HashMap_updatecustomerlocation.remove(0);
                                                }

                                                updateOfflineSequence();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // If removal or the sequence update throws, the
                                                // stored JSON for this entry is left in place.
                                                return;
                                            }

                                            try {
                                                Log.e("ServerOffline", "Off Customer Location Response");

                                                // Removes the stored JSON for the sent request,
                                                // using the same key form as when it was stored.
                                                edit.remove(CommonValues.update_customerlocation + midGUID);
                                                edit.apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Log.e("Response is :", "Null");
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }


                            }
                    );

                }
            }
        } catch (Exception e) {
            // A failure while preparing the send is handled like a request failure: the flag is
            // cleared and the sequence advanced.
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }
}
