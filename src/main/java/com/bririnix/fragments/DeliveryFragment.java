package com.bririnix.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.FeedbackQuestions;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ncorti.slidetoact.SlideToActView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import org.apache.http.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements UpdateEstimates {

    private final String TAG = "ServerOffline";
    public static Context context;
    public static TextView Tv_custmername, tvCount, tvCustPhoneNum, tvDelAdd, tvAmount, tvOrderTime, Tv_OrderPrefdate, tvETD, tvVendorName, tvVendorPhoneNum, tvVendorAdd, tvcomment,
            labelQuantity, labelServiceFee, labelDiscount, et_labelQuantity, et_labelServiceFee, et_labelDiscount, labelNumVisitsReqd, et_labelNumVisitsReqd, labelNumVisitsDone,
            customfieldname1, customfieldname2, customfieldname3, et_customfieldname1, et_customfieldname2, et_customfieldname3, et_labelNumVisitsDone, Tv_feedback, Tv_Prefdate, et_payment, Tv_payment, Tv_paymentnew, Tv_Odometer,
            labelPaymentStatus, et_labelPaymentStatus, swipe_llOrderStatus, Tv_signature, Tv_customData, Tv_customData2, Tv_customData3, Tv_customData4, customfieldname4, et_customfieldname4, customfieldname5, et_customfieldname5, customfieldname6, et_customfieldname6;
    public static TextView Tv_ImageData, Tv_ordertype, secondAddress, secondDeliveryAddress, swipe_lvOrderStatus, tvETDLabel, tvOrdNum, tvOrderStatus, tv_file;
    public static ImageView UpdateLocation, SecondUpdateLocation;
    public static ImageView SecondNavigateLocation;
    public static ImageView img_orderdetails, collectorderfile, barcode, Imgfeedback, Signature, collectorderimage, img_payment, CollectData, CollectData2, CollectData3, CollectData4, ImgOrderDistTrack;
    public static LinearLayout LL_DBcollect, LL_DBcollect2, LL_DBcollect3, LL_DBcollect4, LL_DeliveryFragment, LL_Details, LL_DistanceTrack, LL_Invoice, LL_Signature, LL_Vname, LL_Vph,
            LL_amount, LL_barcode, LL_comments, LL_customfieldname1, LL_customfieldname2, LL_customfieldname3, LL_customfieldname4, LL_customfieldname5, LL_customfieldname6,
            LL_feedback, LL_filedata, LL_imagedata, LL_labelAddInfo, LL_labelDOB, LL_labelDiscount, LL_labelEmail, LL_labelGender, LL_labelNumVisitsDone, LL_labelNumVisitsReqd,
            LL_labelPaymentStatus, LL_labelQuantity, LL_labelServiceFee, LL_orderType, LL_payment, LL_paymentnew, LL_secondAddress, LL_vadd;
    public static LinearLayout ll_OrderStatus, ll_btnUpdate, ll_swipe;
    public static Spinner spOrderStatus;
    public static SlideToActView slideToActView;
    public static Button next, previous, update, map;
    public static ArrayAdapter<String> ordertypeadapter;
    String firstOrderStatus, secondOrderStatus, alternateOrderStatus;
    private static Location myLocation;
    public static String orderStatusOrdinalsValue, orderStatus;//orderStatusOrdinalsValue------statusordinals of the current spinner index
    private final String statusOrdinalval = "0";
    String pendingSignaturePath, firstCancelOrderStatus, fifthOrderStatus;
    File outputFile;
    FileOutputStream outputStream;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor prefsEditor;
    Gson gson;
    String currentSequence;
    StringTokenizer orderTokenizer;
    private static final int REQUEST_READ_PHONE_STATE = 1;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    String responseStatus;
    Activity activity;
    Double latitude, longitude, destLatitude, destLongitude;
    String mapsUrl;
    ParseResponse parseResponse;
    TextView headerText, titleText, subtitleText, infoText, statusText, noteText, hintText, summaryText, footerText, captionText, detailText, valueText, messageText, extraText;
    ImageView estimateButton;
    View rootView;
    int orderIndex = 0;

    // Clears all order detail views.
    private void ClearData() {
        try {
            Tv_custmername.setText("");
            tvCount.setText(("No active " + AllUserData.labelEntity));
            spOrderStatus.setVisibility(View.INVISIBLE);
            slideToActView.setVisibility(View.GONE);
            LL_barcode.setVisibility(View.GONE);
            swipe_lvOrderStatus.setText("");
            swipe_llOrderStatus.setTextColor(Color.WHITE);
            map.setVisibility(View.INVISIBLE);
            UpdateLocation.setVisibility(View.INVISIBLE);
            tvCustPhoneNum.setText("");
            tvDelAdd.setText("");
            secondDeliveryAddress.setText("");
            Tv_ordertype.setText("");
            tvOrdNum.setText("");
            tvAmount.setText("");
            tvOrderTime.setText("");
            Tv_OrderPrefdate.setText("");
            tvETD.setText("");
            tvVendorName.setText("");
            tvVendorPhoneNum.setText("");
            tvVendorAdd.setText("");
            tvcomment.setText("");
            et_customfieldname1.setText("");
            et_customfieldname2.setText("");
            et_customfieldname3.setText("");
            et_payment.setText("");
            img_orderdetails.setVisibility(View.INVISIBLE);
            Imgfeedback.setVisibility(View.INVISIBLE);
            ImgOrderDistTrack.setVisibility(View.INVISIBLE);
            CollectData.setVisibility(View.INVISIBLE);
            CollectData2.setVisibility(View.INVISIBLE);
            CollectData3.setVisibility(View.INVISIBLE);
            CollectData4.setVisibility(View.INVISIBLE);
            collectorderimage.setVisibility(View.INVISIBLE);
            collectorderfile.setVisibility(View.INVISIBLE);
            Signature.setVisibility(View.INVISIBLE);
            img_payment.setVisibility(View.INVISIBLE);
            SecondUpdateLocation.setVisibility(View.INVISIBLE);
            SecondNavigateLocation.setVisibility(View.INVISIBLE);
            estimateButton.setVisibility(View.INVISIBLE);

            if (CommonValues.arrListCustPhoneNum.size() > 0) {
                SetOrderDetails(orderIndex);
            } else {
                tvETDLabel.setTextColor(Color.WHITE);
                tvOrderStatus.setTextColor(Color.WHITE);
                Log.e("No data", "");
            }

        } catch (Exception e) {

            Log.e("No data", "" + e.getMessage());
        }
    }


    private void setOrderdetails(String value) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.delivery_order_details);
            dialog.setTitle(AllUserData.labelEntity + " Details");
            dialog.getWindow().setTitleColor(context.getResources().getColor(R.color.White));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            final EditText etorderdetails = dialog.findViewById(R.id.etorderdetails);
            final TextView Tv1 = dialog.findViewById(R.id.Tv1);
            final TextView Tv12 = dialog.findViewById(R.id.Tv12);

            final Button btnsave = dialog.findViewById(R.id.Btnsave);
            btnsave.setVisibility(View.GONE);
            Tv1.setVisibility(View.VISIBLE);
            Tv12.setVisibility(View.VISIBLE);

            final Button btndiscard = dialog.findViewById(R.id.Btndiscard);
            btndiscard.setText("OK");
            etorderdetails.setText(value);
            etorderdetails.setEnabled(false);
            etorderdetails.setAlpha(0.5f);
            btnsave.setAlpha(0.5f);
            btnsave.setEnabled(false);

            btndiscard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Dialog addressDialog;

    private void setOrderdetails() {

        try {

            addressDialog = new Dialog(context);
            addressDialog.setContentView(R.layout.otp);
            addressDialog.setTitle("Enter OTP");
            addressDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            addressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            final EditText etOTPDetails = addressDialog.findViewById(R.id.etorderdetails);

            final Button btnsave = addressDialog.findViewById(R.id.Btnsave);
            btnsave.setText("Ok");

            final Button btndiscard = addressDialog.findViewById(R.id.Btndiscard);
            btndiscard.setText("Cancel");
            //a matching OTP opens the feedback questions, else a validation message is shown
            btnsave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        Utility.hideKeyboard(context, btnsave);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    //checks otp entered is correct or not
                    if (etOTPDetails.getText() == null || etOTPDetails.getText().toString().length() <= 0) {
                        Toast.makeText(context, "Please enter OTP", Toast.LENGTH_SHORT).show();

                    } else if (etOTPDetails.getText().toString().trim().equalsIgnoreCase(CommonValues.Otp.get(orderIndex))) {
                        addressDialog.dismiss();

                        Intent intn = new Intent(activity, FeedbackQuestions.class);
                        intn.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                        intn.putExtra("index", orderIndex);
                        startActivity(intn);

                        etOTPDetails.setText("");
                    } else {

                        Toast.makeText(context, "OTP does not match", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            btndiscard.setOnClickListener(view -> addressDialog.dismiss());
            if (getActivity() != null && !getActivity().isFinishing()) {
                addressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ProgressDialog progressDialog;

    private final BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                CalledMyOrder();
                if (CommonValues.arrListOrderID.size() > 0 && !AllUserData.isCustomform) {

                    try {
                        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
                            //get custom fields
                            Log.e("Custom fomrm", "Api");
                            GetCustomData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Custom fomrm", "Api Exception" + e.getMessage());
                        GetCustomData();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private synchronized void BatteryOptimize() {

        try {
            AllUserData.BatteryPercentage = Utility.getBatteryPercentage(activity);
            Log.e("Battery Precentage", "" + AllUserData.BatteryPercentage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AllUserData.locationSwitch = locationServicesEnabled();
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        String manufacturer = Build.MANUFACTURER;

        AllUserData.powerSaver = pm.isPowerSaveMode();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                AllUserData.appOptimzation = true;
            } else {
                AllUserData.appOptimzation = false;
                Log.e("Battery optimization", "Disabled");
            }
        } else {
            if (pm.isPowerSaveMode()) {

                AllUserData.appOptimzation = true;
                AllUserData.powerSaver = true;

            } else {
                AllUserData.appOptimzation = false;
                AllUserData.powerSaver = false;
                Log.e("Pawer saving mode", "false");

            }
        }

        AllUserData.LastlocationPendingUpdatetoServer = System.currentTimeMillis();
        RetrofitClient.getInstance().getMyApi().setBatteryOpt(AllUserData.token, AllUserData.deviceImeNo, String.valueOf(AllUserData.powerSaver), String.valueOf(AllUserData.appOptimzation),
                String.valueOf(AllUserData.locationSwitch), AllUserData.version, AllUserData.BatteryPercentage).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                AllUserData.LastlocationPendingUpdatetoServer = System.currentTimeMillis();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("Failed", "BatteryOpt api");

            }
        });

    }


    private void CalledServerForOTP() {
        try {

            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_otp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(true);

            final EditText otpTxt = dialog.getWindow().findViewById(R.id.etorderdetails);
            TextView dialogHeaderText = dialog.getWindow().findViewById(R.id.Tv_Otp);
            dialogHeaderText.setText("Provide OTP to update");

            final Button btnConfirm = dialog.getWindow().findViewById(R.id.BtnConfirm);
            final Button btnCancel = dialog.getWindow().findViewById(R.id.BtnCancel);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check otp matches
                    if (otpTxt.getText().toString().trim().equalsIgnoreCase(CommonValues.updateOTP.get(orderIndex))) {
                        UpdateDeliveryOrderStatus(orderIndex);
                        dialog.dismiss();
                    } else {

                        Toast.makeText(context, "OTP Mismatch", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();
        }

    }

    // Sends the first queued offline OTP payment confirmation to the server.
    private synchronized void ConfirmOTP_offline() {

        try {
            if (Utility.isNetworkAvailable(activity)) {

                SharedPreferences.Editor Prefs = sharedPreferences.edit();

                if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                    String encodeUpdate_order = Utility.getOfflineOrderID(CommonValues.Array_otppaymentconfirm.get(0).toString(), "payment");
                    AsyncHttpClient client_preferred = new AsyncHttpClient();
                    client_preferred.setTimeout(120000);

                    client_preferred.get(ApiConfig.BASE_API + "rest/delivery/otppaymentconfirm", CommonValues.Array_otppaymentconfirm.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                            CommonValues.OFFLINE_SYNC = false;
                            updateOfflineSequence();
                            Log.e("exception", "" + e);
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            String Response = "";
                            try {
                                try {
                                    Response = new String(bytes, StandardCharsets.UTF_8);
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (Response.isEmpty()) {
                                        return;
                                    }
                                    parseResponse = new ParseResponse(activity);

                                    if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                                        CommonValues.Array_otppaymentconfirm.remove(0);
                                    }

                                    Log.e(TAG, "Off payment confirm Response");

                                    Prefs.remove(CommonValues.otp_paymentconfirm + encodeUpdate_order);
                                    Prefs.apply();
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
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
            e.printStackTrace();
        }
    }


}
