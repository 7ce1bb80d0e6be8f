package com.bririnix.fragments;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

import org.apache.http.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and context are held in static fields, so they outlive this instance and are shared by
 * every copy of the fragment.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {

    public static TextView tvAmount;

    public static ImageView barcode;

    SharedPreferences sharedPreferences;

    SharedPreferences.Editor prefsEditor;
    Activity activity;
    public static Context context;

    int orderIndex;

    public static TextView secondAddress;


    Dialog addressDialog;

    ParseResponse parseResponse;

    String responseStatus;

    String currentSequence;

    /**
     * Sends only the head of Array_attendance per call. synchronized covers just the dispatch,
     * because the response handlers run later, outside the lock.
     */
    private synchronized void postAttendance_offline() {
        try {
            boolean connected = Utility.isNetworkAvailable(activity);

            if (connected) {// to check internet on/off

                SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

                if (CommonValues.Array_attendance.size() > 0) {

                    AsyncHttpClient client = new AsyncHttpClient();

                    // 120000 ms, i.e. a two-minute timeout for one queued record.
                    client.setTimeout(120000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/attendancedata?token=" + AllUserData.token, CommonValues.Array_attendance.get(0),
                            new AsyncHttpResponseHandler() {

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                    CommonValues.OFFLINE_SYNC = false;
                                    // On failure the head entry is not removed, so the same item
                                    // is sent again on the next attempt.
                                    updateOfflineSequence();
                                }


                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      byte[] responseBody) {

                                    String str = "";

                                    try {
                                        str = new String(responseBody, StandardCharsets.UTF_8);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {

                                        // An empty body returns before the flag is cleared and
                                        // before the head is removed, so the item stays queued.
                                        if (str.equals(""))
                                            return;

                                        parseResponse = new ParseResponse(activity);

                                        String[] str_array = parseResponse.ParseResponseForCustAddress(str);

                                        responseStatus = str_array[0];

                                        CommonValues.OFFLINE_SYNC = false;

                                        updateOfflineSequence();

                                        try {

                                            // Removal follows the sequence update. The size check
                                            // avoids an IndexOutOfBoundsException when the list
                                            // has already emptied.
                                            if (CommonValues.Array_attendance.size() > 0)
                                                CommonValues.Array_attendance.remove(0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }

                                        try {

                                            Log.e("ServerOffline", "Off Attendance Response");

                                            // The stored attendance key is dropped only when the
                                            // in-memory queue is empty, so unsent items remain
                                            // persisted.
                                            if (CommonValues.Array_attendance.size() == 0) {
                                                prefsEditor.remove(CommonValues.attendance);
                                                prefsEditor.apply();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }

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

    /************* posting offline barcode **********/

    private synchronized void postbarcode_offline() {
        try {
            // The editor is taken before the connectivity check. A null sharedPreferences lands in
            // the outer catch, which clears the sync flag.
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            boolean connected = Utility.isNetworkAvailable(activity);


            if (connected) {// to check internet on/off


                if (CommonValues.Array_barcodedata.size() > 0) {

                    // Entries are pipe-delimited in the order mobile/IMEI, scanned code, lat/long,
                    // order id, action date. StringTokenizer skips empty fields, so an empty field
                    // shifts every later value one slot left. Fewer than five tokens throws
                    // NoSuchElementException, and the outer catch then clears the sync flag.
                    StringTokenizer tokenizer = new StringTokenizer(CommonValues.Array_barcodedata.get(0), "|");

                    RequestParams params;

                    params = new RequestParams();

                    params.put("token", AllUserData.token);
                    params.put("mobileorimeino", tokenizer.nextToken());
                    params.put("scannedCode", tokenizer.nextToken());
                    params.put("latlong", tokenizer.nextToken());
                    params.put("orderid", tokenizer.nextToken());
                    params.put("actionDate", tokenizer.nextToken());

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120000);
                    client.get(ApiConfig.BASE_API + "rest/delivery/scancode?token=" + AllUserData.token, params,
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                                    try {

                                        // Any success status counts as accepted; the response body
                                        // is not read.
                                        CommonValues.OFFLINE_SYNC = false;
                                        updateOfflineSequence();

                                        try {
                                            // The head entry is removed only on success. On
                                            // failure it stays in place for a later retry.
                                            CommonValues.Array_barcodedata.remove(0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            Log.e("ServerOffline", "Offline Barcode Response");
                                            prefsEditor.remove(CommonValues.barcode);
                                            prefsEditor.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                            CommonValues.OFFLINE_SYNC = false;
                                            updateOfflineSequence();
                                        } catch (Exception e1) {
                                            throw new RuntimeException(e1);
                                        }
                                    }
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


    private void setAddressDtails(String address, String address1) {
        try {

            int randomCode;
            // Becomes 1 when the edited address matches the stored second address, ignoring case,
            // and 0 otherwise. saveAddressDetails receives this to tell the two apart.
            if (address1.equalsIgnoreCase(AllUserData.secondAddress)) {
                randomCode = 1;
            } else {
                randomCode = 0;
            }

            addressDialog = new Dialog(getContext());
            // Custom title must be requested before setContentView, and setFeatureInt only after
            // it, or the window rejects the feature.
            addressDialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            addressDialog.setContentView(R.layout.order_details);
            addressDialog.setTitle("Customer address");

            addressDialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.order_details1);
            View btnHelp = addressDialog.findViewById(R.id.Btn_Help);

            btnHelp.setClickable(true);
            btnHelp.setOnClickListener(v -> onHelpClicked(v));

            addressDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));


            addressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);


            final EditText ORDER_DETAILS = (EditText) addressDialog.findViewById(R.id.etorderdetails);

            // Caps the editable address at 200 characters.
            ORDER_DETAILS.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            Button saveAddress = (Button) addressDialog.findViewById(R.id.Btnsave);
            Button cancelAddress = (Button) addressDialog.findViewById(R.id.Btndiscard);

            saveAddress.setText("Update");
            cancelAddress.setText("Cancel");


            ORDER_DETAILS.setText(address);

            saveAddress.setOnClickListener(view -> saveAddressDetails(ORDER_DETAILS, randomCode, view));


            cancelAddress.setOnClickListener(view -> cancelAddressDetails(view));

            // Shows only while the host activity is alive. Showing a dialog on a finishing
            // activity fails with a window token error.
            if (!(getActivity() == null || getActivity().isFinishing())) {
                addressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrderUpdateStatus(String status, String btnVal) {
        try {

            // Clears the estimate flag as soon as the status dialog is built, whether or not it is
            // shown.
            AllUserData.isEstimated = false;
            Dialog listDialog = new Dialog(context);

            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.order_confirm);
            listDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            Window window = listDialog.getWindow();

            TextView Text = (TextView) window.findViewById(R.id.textViewOrderPlaced);
            Text.setText(status);

            Button closeIt = (Button) window.findViewById(R.id.buttonClose);
            closeIt.setText(btnVal);

            closeIt.setOnClickListener(view -> closeOrderUpdateStatus(listDialog, view));

            if (!(getActivity() == null || getActivity().isFinishing())) {
                listDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUserDetails(int index) {

        try {

            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.user_order_details);

            dialog.setTitle("Customer Details");

            dialog.getWindow().setTitleColor(context.getResources().getColor(R.color.White));

            dialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);
            dialog.getWindow().setGravity(Gravity.CENTER);


            EditText ORDER_DETAILS = (EditText) dialog.findViewById(R.id.etorderdetails);
            Button saveAddress = (Button) dialog.findViewById(R.id.Btnsave);

            TextView tv1 = (TextView) dialog.findViewById(R.id.Tv1);
            TextView tv12 = (TextView) dialog.findViewById(R.id.Tv12);


            saveAddress.setVisibility(View.GONE);

            tv1.setVisibility(View.VISIBLE);

            tv12.setVisibility(View.VISIBLE);


            Button cancelAddress = (Button) dialog.findViewById(R.id.Btndiscard);

            cancelAddress.setText("OK");


            String OrderDetailsValue = "";

            // Each field sits in its own try, so a short or missing list skips only that line.
            // Empty values are left out, e.g. a gender value "F" alone gives "<labelGender>: F\n".
            try {
                if (!"".equals(CommonValues.labelGenderValue.get(index)))
                    OrderDetailsValue = OrderDetailsValue + AllUserData.labelGender + ": " + CommonValues.labelGenderValue.get(index) + "\n";
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!"".equals(CommonValues.labelDOBValue.get(index)))
                    OrderDetailsValue = OrderDetailsValue + AllUserData.labelDOB + ": " + CommonValues.labelDOBValue.get(index) + "\n";
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!"".equals(CommonValues.labelEmailValue.get(index)))
                    OrderDetailsValue = OrderDetailsValue + AllUserData.labelEmail + ": " + CommonValues.labelEmailValue.get(index) + "\n";
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!"".equals(CommonValues.labelAddInfoValue.get(index)))
                    OrderDetailsValue = OrderDetailsValue + AllUserData.labelAddInfo + ": " + CommonValues.labelAddInfoValue.get(index) + "\n";
            } catch (Exception e) {
                e.printStackTrace();
            }

            ORDER_DETAILS.setText(OrderDetailsValue);
            ORDER_DETAILS.setTypeface(null, Typeface.BOLD);
            ORDER_DETAILS.setTextColor(ContextCompat.getColor(context, R.color.Black));
            // Disabled so the text is display-only.
            ORDER_DETAILS.setEnabled(false);

            cancelAddress.setOnClickListener(view -> closeUserDetails(dialog, view));

            if (!(getActivity() == null || getActivity().isFinishing())) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Location myLocation;

    private void updateLocationOnServer() {

        try {
            boolean connected = Utility.isNetworkAvailable(activity);

            if (connected && AllUserData.CurrentMyLocation != null) {

                RetrofitClient.getInstance().getMyApi().updateLocation(AllUserData.token,
                        AllUserData.deviceImeNo, myLocation.getLatitude() +
                                "," + myLocation.getLongitude()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Only failures and the offline path queue the point in PendingData, keyed
                        // by "lat,long" with the time in milliseconds. A successful response is
                        // not inspected.
                        CommonValues.PendingData.put(myLocation.getLatitude() + "," + myLocation.getLongitude(), System.currentTimeMillis());
                    }
                });

            } else {
                CommonValues.PendingData.put(myLocation.getLatitude() + "," + myLocation.getLongitude(), System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonValues.PendingData.put(myLocation.getLatitude() + "," + myLocation.getLongitude(), System.currentTimeMillis());
        }
    }

    private void updateOfflineSequence() {

        // Removes only the first "#"+currentSequence match, e.g. "#3#5#3" with currentSequence "3"
        // becomes "#5#3". replaceFirst treats its argument as a regex, so regex metacharacters in
        // currentSequence act as pattern syntax. The result is then persisted under
        // offline_sequence in "offlineData".
        CommonValues.GET_SEQUENCE_DETAILS = CommonValues.GET_SEQUENCE_DETAILS.replaceFirst("#" + currentSequence, "");

        // Needs getActivity() to be non-null. It also replaces the sharedPreferences and
        // prefsEditor fields that the offline posters read.
        sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(CommonValues.offline_sequence, CommonValues.GET_SEQUENCE_DETAILS);
        prefsEditor.apply();

    }

    private void updateOrderAmout() {

        String order_details = "";

        orderIndex = AllUserData.Index;

        int total = CommonValues.TotalCost;

        // Shows the running total from CommonValues.TotalCost, not a sum computed here.
        tvAmount.setText("" + total);

        // With an empty cart, OrderDetails keeps its previous value. Names are joined with " |
        // \n\n", e.g. ["A","B"] gives "A | \n\nB".
        if (CommonValues.AddToCard_servicePojo.size() > 0) {

            for (int iLoop = 0; iLoop < CommonValues.AddToCard_servicePojo.size(); iLoop++) {
                if (iLoop == 0)
                    order_details = CommonValues.AddToCard_servicePojo.get(iLoop).getServiceName();
                else {
                    order_details = order_details + " | \n\n" + CommonValues.AddToCard_servicePojo.get(iLoop).getServiceName();
                }
            }

            AllUserData.OrderDetails = order_details;
            Log.e("Estimation ", " " + order_details);
        }
    }

    public void CalledMyOrder() {

        try {
            // CameFrom is reset to "DelFragment" after handling, so the next call falls through to
            // GetDelBoyOrders. A null CameFrom throws and is caught below.
            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")) {
                orderIndex = AllUserData.Index;

                SetOrderDetails(orderIndex);
                AllUserData.CameFrom = "DelFragment";
            } else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")) {
                orderIndex = AllUserData.Index;
                SetOrderDetails(orderIndex);
                AllUserData.CameFrom = "DelFragment";
                // Only the edit-order path refreshes the amount and service list.
                updateOrderAmout();
            } else
                GetDelBoyOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either the GPS or the network provider being on counts as enabled. A provider that throws is
     * treated as off.
     */
    public boolean locationServicesEnabled() {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gps_enabled || network_enabled;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Locks the screen to portrait. If onAttach got a non-Activity context, activity is
            // null and the catch absorbs the failure.
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // activity is set only when the attach context is an Activity. The catch falls back to
            // getActivity().
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (getActivity() != null)
                activity = getActivity();
        }
    }
}
