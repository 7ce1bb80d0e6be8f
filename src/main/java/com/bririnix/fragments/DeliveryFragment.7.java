package com.bririnix.fragments;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bririnix.Activities.AddToCardDetailsActivity;
import com.bririnix.Activities.CollectCustomData;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.countrycode.CaptureSignatureView;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.CategoryServicePojo;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements UpdateEstimates {
    /**
     * context and both address TextViews are static, so every instance of this fragment shares
     * them.
     */
    public static Context context;
    File outputFile;
    FileOutputStream outputStream;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor prefsEditor;
    Activity activity;
    ImageView estimateButton;
    public static TextView tvDelAdd,secondDeliveryAddress;
    int orderIndex;

    ParseResponse parseResponse;
    String responseStatus, currentSequence;

    /**
     * Sends only the head of the offline update-status queue. On "OK" the head leaves both
     * parallel queues; on "NOTOK" it rotates to the tail. Every outcome that reaches a response,
     * failure or exception clears OFFLINE_SYNC.
     */
    private synchronized void UpdateDeliveryOrderStatus_Offline(String UpdateStatusOffline) {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                // The order id and operation id are read from the head entry before the request
                // starts, so the callback uses the entry that was actually sent even if the queue
                // changes meanwhile. An empty queue makes get(0) throw, which lands in the outer
                // catch.
                String offline_orderid = Utility.getOfflineOrderID(CommonValues.Array_updateorderstatus.get(0).toString(), "updateStatus");
                String offline_operationID = Utility.getOfflineOperation(CommonValues.Array_updateorderstatus.get(0).toString(), "updateStatus");
                SharedPreferences.Editor editorOfProgress = sharedPreferences.edit();
                AsyncHttpClient client = new AsyncHttpClient();
                // 120000 ms, so a slow request may hold the sync for up to two minutes.
                client.setTimeout(120000);
                client.get(ApiConfig.BASE_API + "rest/delivery/updateorderstatus", CommonValues.Array_updateorderstatus.get(0), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = "";
                        try {
                            res = new String(responseBody, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                throw new RuntimeException(e1);
                            }
                        }

                        try {
                            if (res.equals("")) {
                                // empty response: nothing to parse
                            } else {
                                try {
                                    parseResponse = new ParseResponse(context);
                                    String[] response = parseResponse.ParseResponseForCustAddress(res);
                                    responseStatus = response[0];

                                    Log.e("Data uploading", " ");
                                    if (response[0].equalsIgnoreCase("OK")) {
                                        if (CommonValues.Array_updateorderstatus != null && CommonValues.Array_updateorderstatus.size() > 0) {
                                            // Array_updateorderstatus and
                                            // Array_HashMap_updateorderstatus are parallel lists;
                                            // index 0 must be removed from both, or later heads
                                            // would pair the wrong params and map.
                                            CommonValues.Array_updateorderstatus.remove(0);
                                        }
                                        if (CommonValues.Array_HashMap_updateorderstatus != null && CommonValues.Array_HashMap_updateorderstatus.size() > 0) {
                                            CommonValues.Array_HashMap_updateorderstatus.remove(0);
                                        }
                                        updateOfflineSequence();
                                        try {
                                            Log.e("ServerOffline", "Off Update Status Response");
                                            // Operations "2" and "7" were stored under the
                                            // complete-order key; every other operation uses the
                                            // plain update key. Removing under the wrong prefix
                                            // leaves the saved entry behind.
                                            if (offline_operationID.equalsIgnoreCase("2") || offline_operationID.equalsIgnoreCase("7")) {
                                                editorOfProgress.remove(CommonValues.update_Complete_orderstatus + offline_orderid);
                                            } else {
                                                editorOfProgress.remove(CommonValues.update_orderstatus + offline_orderid);
                                            }
                                            editorOfProgress.apply();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // GetDelBoyOrders reloads orders only after a
                                        // completed-order status has been accepted.
                                        if ("CompleteOrder".equalsIgnoreCase(UpdateStatusOffline) &&
                                                response[0].equalsIgnoreCase("OK")) {
                                            GetDelBoyOrders();
                                        }
                                    } else if (response[0].contains("NOTOK")) {
                                        // move the failed entry to the end of the queue
                                        ArrayList<RequestParams> offline_Array_updateorderstatus = new ArrayList<RequestParams>();
                                        ArrayList<LinkedHashMap> offline_hmap_updateorderstatus = new ArrayList<LinkedHashMap>();

                                        if (CommonValues.Array_updateorderstatus != null) {
                                            if (CommonValues.Array_updateorderstatus.size() > 0) {
                                                offline_Array_updateorderstatus.add(CommonValues.Array_updateorderstatus.get(0));
                                                CommonValues.Array_updateorderstatus.remove(0);
                                            }
                                            // The temporary list holds at most the old head, so
                                            // addAll appends it at the tail. On an empty queue
                                            // nothing is added.
                                            CommonValues.Array_updateorderstatus.addAll(offline_Array_updateorderstatus);
                                        }

                                        if (CommonValues.Array_HashMap_updateorderstatus != null) {
                                            if (CommonValues.Array_HashMap_updateorderstatus.size() > 0) {
                                                offline_hmap_updateorderstatus.add(CommonValues.Array_HashMap_updateorderstatus.get(0));
                                                CommonValues.Array_HashMap_updateorderstatus.remove(0);
                                            }
                                            CommonValues.Array_HashMap_updateorderstatus.addAll(offline_hmap_updateorderstatus);
                                        }

                                        offline_Array_updateorderstatus.clear();
                                        offline_hmap_updateorderstatus.clear();

                                        // Drops only the first "#<currentSequence>" token, so a
                                        // repeated sequence keeps its later copies. For example,
                                        // "#3#5#3" with currentSequence "3" becomes "#5#3".
                                        // replaceFirst reads its first argument as a regex.
                                        CommonValues.GET_SEQUENCE_DETAILS = CommonValues.GET_SEQUENCE_DETAILS.replaceFirst("#" + currentSequence, "");
                                        Log.e("ServerOffline", "Off Update Status Sequence updated " + CommonValues.GET_SEQUENCE_DETAILS);
                                    } else {
                                        Log.e("ServerOffline", "Off Update Status Response getting " + response[0]);
                                    }
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                }
                            }
                            // Reached after the empty-response case and after the inner catch too,
                            // so any parsed or unparsed response ends the sync flag.
                            CommonValues.OFFLINE_SYNC = false;
                        } catch (Exception ex2) {
                            // Errors escaping here are rethrown on the response callback rather
                            // than swallowed.
                            throw new RuntimeException(ex2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        CommonValues.OFFLINE_SYNC = false;
                        updateOfflineSequence();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }

    private void accessLocationPermission() {
        int accessCoarseLocation = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessFineLocation = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Missing either location permission sends the user to this app's system settings page
        // rather than asking in-app.
        if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED || accessFineLocation != PackageManager.PERMISSION_GRANTED)
         {
             Intent intent = new Intent();
             intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
             Uri uri = Uri.fromParts("package", context.getPackageName(), null);
             intent.setData(uri);
             startActivity(intent);
         }
    }

    private void callMaskingNumber() {
        Call<Void> call = RetrofitClient.getInstance().getMyApi().callCustomer(CommonValues.numberMaskCallURL.get(orderIndex).trim());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("Response: ", " " + response.body());
                // onResponse also runs for non-2xx replies, so this toast appears whatever status
                // the server returned.
                Toast.makeText(activity,"Connecting you with the selected customer\u2026",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearAllOfflineData() {
        // Reloads the pending sequence from preferences first, so the checks below use the stored
        // value rather than the in-memory one.
        CommonValues.GET_SEQUENCE_DETAILS = sharedPreferences.getString(CommonValues.offline_sequence, "");
        // All nine queues must be non-null here, since size() is called on each.
        if (CommonValues.Array_updateorderstatus.size() == 0 && CommonValues.Array_updatecustomerlocation.size() == 0
                && CommonValues.Array_feedbackanswers.size() == 0 && CommonValues.Array_signaturedata.size() == 0 && CommonValues.Array_collectorderdistdata.size() == 0 && CommonValues.Array_collectorderimagedata.size() == 0
                && CommonValues.Array_collectorderfiledata.size() == 0 && CommonValues.Array_otppaymentconfirm.size() == 0 && CommonValues.Array_customformresponse.size() == 0) {
            // With every queue empty, the stored sequence is dropped only when it is blank or
            // matches SEQUENCE_DETAILS; any other value is handed to AsyncTaskExample instead.
            if (CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase("") || CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase(CommonValues.SEQUENCE_DETAILS)) {
                prefsEditor.remove(CommonValues.offline_sequence);
                prefsEditor.apply();
            } else {
                new AsyncTaskExample().execute("Get all sharepreferance data");
            }
            Log.e("ServerOffline", "Cleared OFFLINE_SEQUENCE:  " + CommonValues.GET_SEQUENCE_DETAILS);
        } else {
            // Queued items with a blank or bare "#" sequence have no recorded order to replay, so
            // the sequence key and all nine queues are cleared together.
            if (CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase("") ||
                    CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase("#")) {
                prefsEditor.remove(CommonValues.offline_sequence);
                prefsEditor.apply();
                CommonValues.Array_updateorderstatus.clear();
                CommonValues.Array_updatecustomerlocation.clear();
                CommonValues.Array_feedbackanswers.clear();
                CommonValues.Array_signaturedata.clear();
                CommonValues.Array_collectorderdistdata.clear();
                CommonValues.Array_collectorderimagedata.clear();
                CommonValues.Array_collectorderfiledata.clear();
                CommonValues.Array_otppaymentconfirm.clear();
                CommonValues.Array_customformresponse.clear();
                Log.e("ServerOffline", "Cleared OFFLINE_SEQUENCE:  " + CommonValues.GET_SEQUENCE_DETAILS);
            } else {
                // Items stay queued while the sequence still lists pending steps.
                Log.e("ServerOffline", "OFFLINE_SEQUENCE is pending:  " + CommonValues.GET_SEQUENCE_DETAILS);
            }
        }
    }

    private void getBarcodeScannerData() {
        try {
            Intent intentBarcodeScanner = new Intent(activity, BarcodeScannerActivity.class);
            intentBarcodeScanner.putExtra("index", orderIndex);
            intentBarcodeScanner.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            startActivity(intentBarcodeScanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Haversine distance in km between two "lat,lng" strings; 1000000 when either is missing or malformed
    private Float getDistanceLatLong(String latlong1, String latlong2) {
        double lat1, lng1, lat2, lng2;
        double distance;
        // Earth radius in km. Example: "0,0" to "0,1" gives dLon ≈ 0.017453 rad, c ≈ 0.017453,
        // distance ≈ 111.2 km.
        int R = 6373;
        if (latlong1 != null && !latlong1.equals("") && latlong2 != null && !latlong2.equals("")) {
            List<String> vals1 = DeliveryFragment.this.parseStringWithTokenDelimiters(latlong1, ",");
            List<String> vals2 = DeliveryFragment.this.parseStringWithTokenDelimiters(latlong2, ",");
            // Exactly two comma-separated parts are required. A part that is not a number throws
            // NumberFormatException out of this method.
            if (vals1 != null && vals1.size() == 2 && vals2 != null && vals2.size() == 2) {
                lat1 = Double.parseDouble(vals1.get(0));
                lng1 = Double.parseDouble(vals1.get(1));
                lat2 = Double.parseDouble(vals2.get(0));
                lng2 = Double.parseDouble(vals2.get(1));
                double dLat = Math.toRadians((lat2 - lat1));
                double dLon = Math.toRadians((lng2 - lng1));
                double a =
                        Math.sin(dLat / 2) * Math.sin(dLat / 2)
                                + Math.sin(dLon / 2) * Math.sin(dLon / 2)
                                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
                double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
                distance = R * c;
            } else {
                // 1000000 km is far beyond the largest distance this radius allows (about 20021
                // km), so it can never be confused with a real one.
                distance = 1000000;
            }
        } else {
            distance = 1000000;
        }
        return new Float(distance);
    }

    private synchronized boolean getEstimatedList(String comes_from) {
        try {
            // Set before the request, so the flag is true even while the lists are empty or if the
            // call fails.
            CommonValues.isListofEstimation = true;
            // The three lists are replaced up front; on failure they stay empty because onFailure
            // does nothing.
            CommonValues.Estimated_Category = new ArrayList<>();
            CommonValues.Estimated_SubCategory = new ArrayList<>();
            CommonValues.Estimated_servicePojo = new ArrayList<>();
            // Needs a non-null CurrentMyLocation; otherwise the exception is caught below and no
            // request is sent.
            Call<List<CategoryServicePojo>> call = RetrofitClient.getInstance().getMyApi().getCategoryServices(AllUserData.token, AllUserData.deviceImeNo,
                    AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude(), "" + AllUserData.CalculatedDistance);
            call.enqueue(new Callback<List<CategoryServicePojo>>() {
                @Override
                public void onResponse(Call<List<CategoryServicePojo>> call, Response<List<CategoryServicePojo>> response) {
                    try {
                        // body() is null for a non-2xx reply; the resulting exception is only
                        // logged in the catch below.
                        CommonValues.Estimated_Category = response.body();
                        // The "Full" copies are taken before any filtering elsewhere, keeping the
                        // complete server list.
                        CommonValues.Estimated_Category_Full = new ArrayList<>(CommonValues.Estimated_Category);
                        for (int i = 0; i < CommonValues.Estimated_Category.size(); i++) {
                            if (CommonValues.Estimated_SubCategory != null) {
                                CommonValues.Estimated_SubCategory.addAll(CommonValues.Estimated_Category.get(i).getSubcategories());
                            }
                        }
                        CommonValues.Estimated_Sub_Category_Full = new ArrayList<>(CommonValues.Estimated_SubCategory);
                        for (int i = 0; i < CommonValues.Estimated_SubCategory.size(); i++) {
                            if (CommonValues.Estimated_servicePojo != null) {
                                CommonValues.Estimated_servicePojo.addAll(CommonValues.Estimated_SubCategory.get(i).getServicePojos());
                            }
                        }
                        Log.e("Estimation Api", " OnResponse called " + CommonValues.Estimated_Category.size());
                        if (CommonValues.Estimated_Category.size() > 0) {
                            CommonValues.isListofEstimation = true;
                        }
                        // Only the "LaunchEdit_order" caller opens the cart screen, and only when
                        // at least one category came back.
                        if (comes_from.equalsIgnoreCase("LaunchEdit_order")) {
                            if (CommonValues.Estimated_Category.size() > 0) {
                                AllUserData.CameFrom = "LaunchEdit_order";
                                AllUserData.isShowConfirmBtn = false;
                                AllUserData.isDefaultModified = false;
                                AllUserData.isEstimated = true;
                                Intent intent = new Intent(getActivity(), AddToCardDetailsActivity.class);
                                intent.putExtra("comeFrom", true);
                                intent.putExtra("index", orderIndex);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<List<CategoryServicePojo>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Estimation Api", " Exception called " + e.getMessage());
        }
        // Always true: the request is asynchronous, so the result is not known when this returns.
        return true;
    }

    private void getSignature() {
        try {
            final Dialog signatureDialog = new Dialog(context);
            signatureDialog.setContentView(R.layout.signature_details);
            signatureDialog.setTitle(AllUserData.labelSignature);
            signatureDialog.getWindow().setTitleColor(context.getResources().getColor(R.color.White));
            signatureDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);
           final  LinearLayout linearLayout = (LinearLayout) signatureDialog.findViewById(R.id.etorderdetails);
            Button btnSave = (Button) signatureDialog.findViewById(R.id.Btnsave);
            Button btnDiscard = (Button) signatureDialog.findViewById(R.id.Btndiscard);
            TextView latLongsignature = (TextView) signatureDialog.findViewById(R.id.Tv1);
            TextView geoFenceText = (TextView) signatureDialog.findViewById(R.id.Tv12);
            latLongsignature.setVisibility(View.VISIBLE);
            geoFenceText.setVisibility(View.VISIBLE);
            CaptureSignatureView signature = new CaptureSignatureView(context, null);
            linearLayout.addView(signature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            btnSave.setOnClickListener(v -> {
                byte[] signatureBytes = signature.getBytes();
                signature.getBitmap();
                // The file name depends only on the order id, so a second signature for the same
                // order overwrites the first.
                String filename = CommonValues.arrListOrderID.get(orderIndex) + "-signimage.jpg";
                outputFile = new File(Environment.getExternalStorageDirectory(),
                        filename);
                try {
                    ContextWrapper cw = new ContextWrapper(activity);
                    // getDir creates an app-private directory named after the external storage
                    // directory's name, not the external directory itself.
                    File directory = cw.getDir(Environment.getExternalStorageDirectory().getName(),
                            Context.MODE_PRIVATE);
                    outputFile = new File(directory, filename);
                    Log.d("path", outputFile.toString());
                    try {
                        outputStream = new FileOutputStream(outputFile);
                        outputStream.write(signatureBytes);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Posting happens even when writing the file failed, since both catches only log.
                PostDataonserver(signatureDialog);
                Log.e("Signature", "");
            });
            btnDiscard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureDialog.dismiss();
                }
            });
            // The dialog is shown only while the host activity is alive, because showing it on a
            // finishing activity would fail with a bad window token.
            if (getActivity() != null && !getActivity().isFinishing()) {
                signatureDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        CommonValues.Defaulted_servicePojo = new ArrayList<>();
        estimateButton.setOnClickListener(v -> {
            // With per-order caching, the estimate list is refetched on every tap; otherwise a
            // non-empty cached list is reused.
            if (AllUserData.is_cacheEstimatePerOrder) {
                getEstimatedList("LaunchEdit_order");
            } else {
                if (CommonValues.Estimated_Category.size() > 0) {
                    AllUserData.CameFrom = "LaunchEdit_order";
                    AllUserData.isShowConfirmBtn = false;
                    AllUserData.isDefaultModified = false;
                    AllUserData.isEstimated = true;
                    Intent intent = new Intent(getActivity(), AddToCardDetailsActivity.class);
                    intent.putExtra("comeFrom", true);
                    intent.putExtra("index", orderIndex);
                    startActivity(intent);
                } else {
                    // The fetch runs while this log message is being built, so removing or
                    // changing the log call also removes the first-time estimate request;
                    // getEstimatedList opens the cart screen itself once data arrives.
                    Log.e("Estimation api: ", "First time called" + getEstimatedList("LaunchEdit_order"));
                }
            }
        });
        AllUserData.uiLoaded = true;
    }

    private void onCallClick(View view) {
        try {
            Intent intent;
            if (AllUserData.isNumberMasking.equalsIgnoreCase("true")) {
                // An empty mask URL for this order means there is no number to connect, so the
                // user is told instead.
                if(!CommonValues.numberMaskCallURL.get(orderIndex).trim().equals(""))
                callMaskingNumber();
                else
                    Toast.makeText(activity, "Customer does not have valid number.", Toast.LENGTH_SHORT).show();
            } else {
                int PermissionControl = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                if (PermissionControl != PackageManager.PERMISSION_GRANTED) {
                    // Below Android M permissions are granted at install, so no runtime request is
                    // made there. After a request this tap dials nothing; the user has to tap
                    // again once permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(activity, PermissionUtils.call_Permissions, 1);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_DIAL);
                    // A "+" is always prepended, so stored numbers are dialled as international.
                    intent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUserDetailsClick(View view) {
        showUserDetails(orderIndex);
    }

    private void onFirstAddressClick(View view) {
        setAddressDtails(tvDelAdd.getText().toString().trim(), AllUserData.firstAddress);
    }

    private void onSecondAddressClick(View view) {
        setAddressDtails(secondDeliveryAddress.getText().toString().trim(),AllUserData.secondAddress);
    }

    private void onSecondAddressNavigateClick(View view) {
        navigateAddressToMap(AllUserData.secondAddress);
    }

    private void onCustomDataClick(View view) {
        // Only orders flagged "true" open the form. The header label always comes from index 0,
        // whatever the order.
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intentPickadoor = new Intent(activity, CollectCustomData.class);
            intentPickadoor.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intentPickadoor.putExtra("index", orderIndex);
            intentPickadoor.putExtra("formtype", "0");
            intentPickadoor.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(0));
            startActivity(intentPickadoor);
        } else {
            Log.e("custom", "false");
        }
    }

}
