/*
 * Shows a delivery user's active orders one at a time and lets them move each order through its
 * statuses, edit addresses, sign, call and navigate. GetDelBoyOrders fills the parallel
 * CommonValues lists, and SetOrderDetails renders the entry at orderIndex. Status changes go from
 * performUpdate to UpdateDeliveryOrderStatus, whose result either adjusts those lists locally or
 * triggers a refetch. Work that cannot reach the server is saved in the "offlineData" preferences
 * under a "#"-joined sequence of kinds. AsyncTaskExample reloads it, and a timer replays one
 * queued request per tick. onAttach must run before onCreateView, which binds the views,
 * preferences and Gson that the other methods use.
 */
package com.bririnix.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.AddToCardDetailsActivity;
import com.bririnix.Activities.CollectCustomData;
import com.bririnix.Activities.ConfirmPayment;
import com.bririnix.Activities.FeedbackQuestions;
import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.Activities.OrderDistTrack;
import com.bririnix.Activities.UploadFiles;
import com.bririnix.Activities.UploadImage;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.countrycode.CaptureSignatureView;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.locationtracking.LocationEvent;
import com.bririnix.model.CategoryServicePojo;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.ConstantData;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.RoundedTransformation;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ncorti.slidetoact.SlideToActView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the order screen; it also serves as the UpdateEstimates callback through
 * updateOrder. Most view fields are public static, so they point at the views of the most recently
 * created instance and are null until onCreateView has run with LoadFragment above zero.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {

    /**
     * Log tag used by the offline payment-confirm sender; the other offline senders write the same
     * text as a literal.
     */
    private final String TAG = "ServerOffline";
    /**
     * Static so the static helper showLocationUpdateInfo can build dialogs. onCreateView sets it
     * to the attached activity, and dialogs and toasts across the class use it.
     */
    public static Context context;
    /**
     * Order detail text views bound in onCreateView. ClearData, SetOrderDetails and the network
     * callbacks write to them directly and assume they are bound.
     */
    public static TextView Tv_custmername, tvCount, tvCustPhoneNum, tvDelAdd, tvAmount, tvOrderTime, Tv_OrderPrefdate, tvETD, tvVendorName, tvVendorPhoneNum, tvVendorAdd, tvcomment,
            labelQuantity, labelServiceFee, labelDiscount, et_labelQuantity, et_labelServiceFee, et_labelDiscount, labelNumVisitsReqd, et_labelNumVisitsReqd, labelNumVisitsDone,
            customfieldname1, customfieldname2, customfieldname3, et_customfieldname1, et_customfieldname2, et_customfieldname3, et_labelNumVisitsDone, Tv_feedback, Tv_Prefdate, et_payment, Tv_payment, Tv_paymentnew, Tv_Odometer,
            labelPaymentStatus, et_labelPaymentStatus, swipe_llOrderStatus, Tv_signature, Tv_customData, Tv_customData2, Tv_customData3, Tv_customData4, customfieldname4, et_customfieldname4, customfieldname5, et_customfieldname5, customfieldname6, et_customfieldname6;
    /**
     * Further static views, also bound in onCreateView. tvETDLabel and tvOrderStatus are
     * recoloured by SetOrderDetails according to the current order's status.
     */
    public static TextView Tv_ImageData, Tv_ordertype, secondAddress, secondDeliveryAddress, swipe_lvOrderStatus, tvETDLabel, tvOrdNum, tvOrderStatus, tv_file;
    /**
     * Icons that open the edit-address dialog for the first and the second delivery address.
     */
    public static ImageView UpdateLocation, SecondUpdateLocation;
    public static ImageView SecondNavigateLocation;
    /**
     * Action icons for details, uploads, barcode, feedback, signature, payment and the custom data
     * forms. ClearData hides them when there is no order.
     */
    public static ImageView img_orderdetails, collectorderfile, barcode, Imgfeedback, Signature, collectorderimage, img_payment, CollectData, CollectData2, CollectData3, CollectData4, ImgOrderDistTrack;
    /**
     * Row containers whose visibility is set from the account's label and show flags in
     * onCreateView and from each order's flags in SetOrderDetails.
     */
    public static LinearLayout LL_DBcollect, LL_DBcollect2, LL_DBcollect3, LL_DBcollect4, LL_DeliveryFragment, LL_Details, LL_DistanceTrack, LL_Invoice, LL_Signature, LL_Vname, LL_Vph,
            LL_amount, LL_barcode, LL_comments, LL_customfieldname1, LL_customfieldname2, LL_customfieldname3, LL_customfieldname4, LL_customfieldname5, LL_customfieldname6,
            LL_feedback, LL_filedata, LL_imagedata, LL_labelAddInfo, LL_labelDOB, LL_labelDiscount, LL_labelEmail, LL_labelGender, LL_labelNumVisitsDone, LL_labelNumVisitsReqd,
            LL_labelPaymentStatus, LL_labelQuantity, LL_labelServiceFee, LL_orderType, LL_payment, LL_paymentnew, LL_secondAddress, LL_vadd;
    /**
     * ll_swipe holds the slider, and the other two hold the spinner and the Update button.
     * SetOrderDetails shows one set or the other according to AllUserData.statusChangeBySlider.
     */
    public static LinearLayout ll_OrderStatus, ll_btnUpdate, ll_swipe;
    public static Spinner spOrderStatus;
    public static SlideToActView slideToActView;
    public static Button next, previous, update, map;
    /**
     * Backed directly by CommonValues.arrayList_labelOrderStatusDropdownItems, so changes to that
     * list appear after notifyDataSetChanged.
     */
    public static ArrayAdapter<String> ordertypeadapter;
    /**
     * Tokens of the "|"-separated AllUserData.labelOrderStatusDropdownItems: the first and second
     * items, plus the last item as alternateOrderStatus. UpdateDeliveryOrderStatus compares
     * orderStatus against them to choose an operation code, and SetOrderDetails uses them to pick
     * colours.
     */
    String firstOrderStatus, secondOrderStatus, alternateOrderStatus;
    /**
     * Last location used for server updates and map navigation; it is copied from
     * AllUserData.CurrentMyLocation whenever it is found null.
     */
    private static Location myLocation;
    /**
     * orderStatus holds the label chosen by the spinner or the slider, and
     * UpdateDeliveryOrderStatus translates it into a server operation code in slider mode.
     */
    public static String orderStatusOrdinalsValue, orderStatus;//orderStatusOrdinalsValue------statusordinals of the current spinner index
    private final String statusOrdinalval = "0";
    /**
     * Third, fourth and fifth dropdown items, each left unset when that item reads "Completed".
     * They map to operation codes "65", "66" and "67".
     */
    String pendingSignaturePath, firstCancelOrderStatus, fifthOrderStatus;
    /**
     * Signature image written by getSignature and attached as "signimage" by PostDataonserver.
     */
    File outputFile;
    FileOutputStream outputStream;
    /**
     * After onCreateView, both preference pairs refer to the same "offlineData" file.
     * SendCustomerAddress, SendCustomerAddress_Offline and updateOfflineSequence re-read that file
     * into sharedPreferences and prefsEditor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences sharedPreferencesOffline;
    SharedPreferences.Editor prefsEditorOffline;
    /**
     * Serialises queued RequestParams lists and the pending-location map into preference strings,
     * and reads them back in AsyncTaskExample.
     */
    Gson gson;
    /**
     * Kind of offline entry currently being replayed, such as "orderstatus". Null means the sync
     * loop must rebuild orderTokenizer from the saved sequence on its next tick.
     */
    String currentSequence;
    /**
     * Walks the "#"-separated offline sequence one kind per tick; it is created the first time the
     * sync loop runs with currentSequence null.
     */
    StringTokenizer orderTokenizer;
    private static final int REQUEST_READ_PHONE_STATE = 1;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Status text of the most recent server reply, or "OK*" when a change was only saved locally.
     * The dialog methods read this field rather than their message argument to decide what to do.
     */
    String responseStatus;
    /**
     * Host activity captured in onAttach. It is used for requests, intents and receiver
     * registration, so it must be set before onCreateView.
     */
    Activity activity;
    /**
     * Origin and destination coordinates that navigateAddressToMap puts into the maps URL. They
     * persist between calls, so a failed parse leaves the previous values in place.
     */
    Double latitude, longitude, destLatitude, destLongitude;
    String mapsUrl;
    /**
     * Replaced with a new parser on each response; it turns the reply text into status arrays and
     * fills the CommonValues lists.
     */
    ParseResponse parseResponse;
    /**
     * Label text views that onCreateView fills from the account's AllUserData label strings.
     */
    TextView titleTextView, subtitleTextView, detailTextView, amountTextView, dateTextView, countTextView, addressTextView, phoneTextView, statusTextView, etdTextView, paymentTextView, commentTextView, fileTextView, nameTextView;
    /**
     * Estimate editing icon; its listener is attached in init.
     */
    ImageView estimateButton;
    View view;
    /**
     * Position of the displayed order in every parallel CommonValues list; navigation, updates and
     * the dialogs all index with it.
     */
    int orderIndex = 0;
    /**
     * Prevents a double registration of broadcastReceiver1, since both onStart and onResume try to
     * register it and onStop unregisters it.
     */
    private boolean isReceiverRegistered;

    // Clears all order detail views.
    private void ClearData() {
        // The broad catch turns any unbound view or empty list into a log line, so a partly
        // cleared screen is possible.
        try {
            Tv_custmername.setText("");
            // Placeholder counter shown while no order is displayed.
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

            // After blanking, any orders still present are rendered again at orderIndex, so the
            // fields only stay empty when the list is empty.
            if (CommonValues.arrListCustPhoneNum.size() > 0) {
                SetOrderDetails(orderIndex);
            } else {
                // With no orders, the status labels return to the neutral white that
                // SetOrderDetails uses for unknown statuses.
                tvETDLabel.setTextColor(Color.WHITE);
                tvOrderStatus.setTextColor(Color.WHITE);
                Log.e("No data", "");
            }

        } catch (Exception e) {

            Log.e("No data", "" + e.getMessage());
        }
    }


    /**
     * Shows the order details text in a read-only dialog; the save button is hidden and disabled,
     * and the discard button becomes OK.
     */
    private void setOrderdetails(String value) {

        try {

            // The static context is used here, so this needs onCreateView to have run.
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
            // Disabling and dimming the field keeps the details readable but not editable.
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
            // Showing a dialog for a finishing activity would fail, so the dialog is skipped in
            // that case.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Dialog addressDialog;

    /**
     * Builds the OTP prompt that must pass before feedback questions open for orders whose
     * feedback OTP flag is "true". The dialog is kept in addressDialog, the same field the address
     * editor uses.
     */
    private void setOrderdetails() {

        try {

            addressDialog = new Dialog(context);
            addressDialog.setContentView(R.layout.otp);
            addressDialog.setTitle("Enter OTP");
            addressDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            addressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            final EditText etOTPDetails = addressDialog.findViewById(R.id.etorderdetails);

            final Button btnsave = addressDialog.findViewById(R.id.Btnsave);
            // The layout's save and discard buttons are relabelled to act as OK and Cancel.
            btnsave.setText("Ok");

            final Button btndiscard = addressDialog.findViewById(R.id.Btndiscard);
            btndiscard.setText("Cancel");
            //a matching OTP opens the feedback questions, else a validation message is shown
            btnsave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // The keyboard is hidden first; a missing view only logs the exception.
                        Utility.hideKeyboard(context, btnsave);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    //checks otp entered is correct or not
                    if (etOTPDetails.getText() == null || etOTPDetails.getText().toString().length() <= 0) {
                        Toast.makeText(context, "Please enter OTP", Toast.LENGTH_SHORT).show();

                    } else if (etOTPDetails.getText().toString().trim().equalsIgnoreCase(CommonValues.Otp.get(orderIndex))) {
                        // A match is the trimmed input compared without regard to case against
                        // CommonValues.Otp at the current orderIndex.
                        addressDialog.dismiss();

                        // FeedbackQuestions receives the order id and its list index so that it
                        // can address the same order.
                        Intent intn = new Intent(activity, FeedbackQuestions.class);
                        intn.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                        intn.putExtra("index", orderIndex);
                        startActivity(intn);

                        // The field is cleared after launching, so the text does not linger in the
                        // dismissed dialog.
                        etOTPDetails.setText("");
                    } else {

                        // A mismatch keeps the dialog open so the user can retry.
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

    /**
     * Handles the order refresh broadcast. It reloads orders through CalledMyOrder and then, once
     * per session guarded by AllUserData.isCustomform, fetches custom forms when the current order
     * collects custom data.
     */
    private final BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                CalledMyOrder();
                // Custom forms are requested only when orders exist and the one-time fetch has not
                // already started.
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

    /**
     * Reports the device's battery level, power saver, battery optimisation and location switch
     * state to the server. It is called from the order timer when AllUserData.showBatteryOptPopup
     * is "true".
     */
    private synchronized void BatteryOptimize() {

        try {
            // A failure to read the battery level only logs, and the previous
            // AllUserData.BatteryPercentage value is sent.
            AllUserData.BatteryPercentage = Utility.getBatteryPercentage(activity);
            Log.e("Battery Precentage", "" + AllUserData.BatteryPercentage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when either the GPS or the network provider is enabled.
        AllUserData.locationSwitch = locationServicesEnabled();
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        String manufacturer = Build.MANUFACTURER;

        AllUserData.powerSaver = pm.isPowerSaveMode();

        // From API 23 the optimisation flag means the app is not exempt from battery optimisation.
        // Before API 23 that check is unavailable, so both flags follow power save mode.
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

        // The timestamp is stamped when the request is sent and again on any response; a failed
        // call leaves only the first stamp.
        AllUserData.LastlocationPendingUpdatetoServer = System.currentTimeMillis();
        // Every value is sent as text, and booleans become "true" or "false" through
        // String.valueOf.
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


    /**
     * Shows an OTP prompt that must match the order's update OTP before UpdateDeliveryOrderStatus
     * runs. performUpdate routes here only for "Picked" or the last status when an update OTP
     * exists.
     */
    private void CalledServerForOTP() {
        try {

            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_otp);
            // The shared DialogAnimation style gives this dialog the same animation as the other
            // confirmation dialogs.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(true);

            final EditText otpTxt = dialog.getWindow().findViewById(R.id.etorderdetails);
            TextView dialogHeaderText = dialog.getWindow().findViewById(R.id.Tv_Otp);
            // The header is overwritten so the shared confirm_otp layout reads as an update
            // prompt.
            dialogHeaderText.setText("Provide OTP to update");

            final Button btnConfirm = dialog.getWindow().findViewById(R.id.BtnConfirm);
            final Button btnCancel = dialog.getWindow().findViewById(R.id.BtnCancel);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check otp matches
                    if (otpTxt.getText().toString().trim().equalsIgnoreCase(CommonValues.updateOTP.get(orderIndex))) {
                        // The update starts before the prompt closes; its own progress and result
                        // dialogs follow.
                        UpdateDeliveryOrderStatus(orderIndex);
                        dialog.dismiss();
                    } else {

                        // On a mismatch the prompt stays open for another attempt.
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
            // Nothing is attempted offline; the entry stays at the head of Array_otppaymentconfirm
            // for a later tick.
            if (Utility.isNetworkAvailable(activity)) {

                // Editor for the preferences file; the successful callback uses it to delete the
                // persisted copy.
                SharedPreferences.Editor Prefs = sharedPreferences.edit();

                if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                    // The order id read from the queued params' text becomes the suffix of the
                    // preference key that is deleted after success.
                    String encodeUpdate_order = Utility.getOfflineOrderID(CommonValues.Array_otppaymentconfirm.get(0).toString(), "payment");
                    AsyncHttpClient client_preferred = new AsyncHttpClient();
                    // Two-minute timeout, in milliseconds.
                    client_preferred.setTimeout(120000);

                    client_preferred.get(ApiConfig.BASE_API + "rest/delivery/otppaymentconfirm", CommonValues.Array_otppaymentconfirm.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                            // On failure the sync lock is released and this kind is dropped from
                            // the sequence, but the entry itself stays queued and persisted.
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
                                    // The lock is released and the sequence advanced as soon as
                                    // any body arrives, before it is checked.
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // An empty body leaves the entry in the queue and in
                                    // preferences.
                                    if (Response.isEmpty()) {
                                        return;
                                    }
                                    parseResponse = new ParseResponse(activity);

                                    if (CommonValues.Array_otppaymentconfirm.size() > 0) {
                                        // The head entry is removed only after a non-empty reply,
                                        // which keeps the queue aligned with what the server has
                                        // received.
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



    /**
     * Requests each active order's custom form and stores the raw reply text in
     * CommonValues.customform under that order's id. Setting isCustomform first makes the callers'
     * guard skip repeat fetches even if these requests fail.
     */
    private void GetCustomData() {
        try {

            AllUserData.isCustomform = true;
            for (int i = 0; i < CommonValues.arrListOrderID.size(); i++) {
                RequestParams params = new RequestParams();
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", CommonValues.arrListOrderID.get(i));
                // A copy of the loop index lets each callback know which order it answers; the
                // order id is read from the list again when the reply arrives.
                final int finalI = i;
                AsyncHttpClient client = new AsyncHttpClient();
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
                                // Empty replies are not stored, so that order has no entry in
                                // customform.
                                if (!Response.equals("")) {
                                    parseResponse = new ParseResponse(activity);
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

    /**
     * Fetches the active order list and renders it, at most once per MYORDER_CALL_FILTER
     * milliseconds unless AllUserData.IS_REFRESH forces a call. It also starts the one-time custom
     * form and feedback question fetches.
     */
    private synchronized void GetDelBoyOrders() {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                // This stamp is updated on every call made with a network, even a filtered one,
                // and LocationServiceUpdate measures its refresh period from it.
                AllUserData.LastMyorderUpdate = System.currentTimeMillis();
                // Example: with a 30000 ms filter and a last call at time T, a call at T+10000 is
                // skipped unless IS_REFRESH is true, while one at T+30000 goes through.
                if (System.currentTimeMillis() >= (AllUserData.MYORDER_SERVER_CALL + AllUserData.MYORDER_CALL_FILTER) || AllUserData.IS_REFRESH) {

                    AllUserData.IS_REFRESH = false;
                    // The time is recorded before the reply arrives, so a failed request still
                    // delays the next attempt by the full filter.
                    AllUserData.MYORDER_SERVER_CALL = System.currentTimeMillis();
                    try {
                        RequestParams params = new RequestParams();
                        params.put("token", AllUserData.token);
                        params.put("mobileorimeino", AllUserData.deviceImeNo);
                        try {
                            // The current fix is preferred and remembered as the last one; without
                            // either fix the request carries no latlong.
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
                                    // An empty reply means no active orders, so the slider is
                                    // locked and navigation controls are hidden.
                                    if (Response.equals("")) {
                                        tvCount.setText("No active " + AllUserData.labelEntity);
                                        spOrderStatus.setVisibility(View.INVISIBLE);
                                        slideToActView.setLocked(true);
                                        map.setVisibility(View.INVISIBLE);
                                        UpdateLocation.setVisibility(View.INVISIBLE);
                                    } else {
                                        try {
                                            parseResponse = new ParseResponse(activity);
                                            // The parser refills the parallel CommonValues lists
                                            // that SetOrderDetails and the rest of the class index
                                            // by orderIndex.
                                            parseResponse.ParseResponseForMyOrdersDelBoy(Response, DeliveryFragment.this.context);
                                            Log.e("Myorder Response: ", " " + Response);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The orderIndex kept from before the refresh is reused;
                                        // if the new list is shorter, SetOrderDetails catches the
                                        // IndexOutOfBoundsException.
                                        if (CommonValues.arrListCustPhoneNum.size() > 0) {
                                            SetOrderDetails(orderIndex);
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
                                            // Counter text, for example "Order 2 of 5" when the
                                            // label is "Order" and orderIndex is 1.
                                            tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                                            // Feedback questions are loaded once.
                                            // ConstantData.IsFeedbackquestions becomes true on a
                                            // good reply, and AllUserData.isFeedbackQuestion is
                                            // set as soon as the request starts.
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
                                            // With no orders left, ClearData blanks the screen.
                                            ClearData();
                                        }
                                    }
                                    Log.e("MyOrder Updated ", " " + AllUserData.LastMyLocation);
                                } catch (Exception e) {
                                    Log.e("Exception", "" + e.getMessage());
                                }
                            }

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

    /**
     * Loads feedback questions for the current order, and ParseResponse stores them. The flag is
     * set first, so the request is made once even when it fails.
     */
    private void GetFeedbackQuestions() {
        try {
            AllUserData.isFeedbackQuestion = true;
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            Log.e("Check Offline", "" + CommonValues.arrListOrderID.get(orderIndex));
            // The questions are asked for the order at orderIndex, and an empty list throws,
            // landing in the outer catch.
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
                        // Only a non-empty reply marks the questions as loaded.
                        if (!Response.equals("")) {
                            parseResponse = new ParseResponse(activity);
                            parseResponse.ParseResponseForFeedback(Response, activity);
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

    /**
     * Runs on every LocationEvent. It flushes buffered points, refreshes orders when due and then
     * decides from distance, speed and elapsed time whether to send this fix through
     * updateLocationOnServer. Points that cannot be sent end up in CommonValues.PendingData for
     * Post_BulkLocation.
     */
    private void LocationServiceUpdate() {
        try {
            myLocation = AllUserData.CurrentMyLocation;

            // Buffered points are flushed first, except while the offline bulk upload launched in
            // onCreateView is still pending.
            if (CommonValues.PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC)
                Post_BulkLocation();
            // Orders are refreshed when deliveryBoyRefreshMyOrdersPeriodMints milliseconds have
            // passed since GetDelBoyOrders last ran with a network.
            if (Utility.isNetworkAvailable(activity) && (System.currentTimeMillis() >= AllUserData.LastMyorderUpdate + AllUserData.deliveryBoyRefreshMyOrdersPeriodMints)) {
                CalledMyOrder();
            }

            // If both the field and the current fix are null, reading the coordinates below
            // throws, and the catch flushes the buffer instead.
            if (myLocation != null)
                Log.e("Location is ", "Available");
            else
                myLocation = AllUserData.CurrentMyLocation;


            String lastlatlong = myLocation.getLatitude() + "," + myLocation.getLongitude();

            // The first fix becomes the baseline and falls through to be sent without any
            // throttling.
            if (AllUserData.LastLatLongsenttoServer == null || AllUserData.LastLatLongsenttoServer == "") {
                AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                AllUserData.LastLatLongsenttoServer = lastlatlong;
            } else {

                // Distance from the last point sent, in km, converted to metres. A malformed
                // stored point yields the 1000000 km fallback, which is 1e9 metres.
                AllUserData.CalculatedDistance = getDistanceLatLong(myLocation.getLatitude() + "," + myLocation.getLongitude(), AllUserData.LastLatLongsenttoServer);
                AllUserData.CalculatedDistance = (AllUserData.CalculatedDistance * 1000);    //Km to meter

                // Whole seconds since the last send, because the millisecond difference is divided
                // as a long before conversion. For example, 95500 ms gives 95.
                float Resttime = (System.currentTimeMillis() - AllUserData.LastlocationUpdatetoServer) / 1000;
                // Speed in km/h; falls back to 1 when no time has passed
                float NewSpeed = 1;
                if (Resttime > 0) {
                    // Example: 500 m covered in 60 s gives d = 0.5 km and s = 0.01667 h, so
                    // NewSpeed is 30 km/h.
                    double d = ((AllUserData.CalculatedDistance * 1d) / 1000d);
                    double s = ((Resttime * 1d) / (60 * 60));
                    NewSpeed = (float) (d / s);
                }

                AllUserData.CurrentMyLocation.getSpeed();
                // A real move (at least locupdatecutoff metres at no more than
                // deliveryBoyRefreshLocationSpeedKmph) is sent once
                // deliveryBoyRefreshLocationPeriodSec seconds have passed, and it becomes the new
                // baseline.
                if (AllUserData.CalculatedDistance >= AllUserData.locupdatecutoff && NewSpeed <= AllUserData.deliveryBoyRefreshLocationSpeedKmph) {
                    if (Resttime >= AllUserData.deliveryBoyRefreshLocationPeriodSec) {

                        AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                        AllUserData.LastLatLongsenttoServer = lastlatlong;
                    } else {
                        return;
                    }
                } else {
                    // Small or too-fast moves are sent only after the slowest interval, and the
                    // baseline point is kept, so distance keeps being measured from the older
                    // point.
                    if (System.currentTimeMillis() >= AllUserData.LastlocationUpdatetoServer + AllUserData.deliveryBoyLocUpdateSlowestIntervalMillis) {
                        AllUserData.LastlocationUpdatetoServer = System.currentTimeMillis();
                    } else {
                        return;
                    }
                }
            }

            // Reached only when one of the branches above decided to send.
            updateLocationOnServer();
        } catch (Exception e) {

            e.printStackTrace();

            // Any failure, including a missing fix, still gives buffered points a chance to go
            // out.
            if (CommonValues.PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC) {
                Post_BulkLocation();
            }
        }

    }

    /**
     * Uploads the signature file for the current order as multipart, behind a progress dialog.
     * When offline, or when the request fails, the params are saved under signature_data plus the
     * order id, the sequence is extended, and "OK*" is reported through SigDialog.
     */
    private void PostDataonserver(final Dialog dialog) {
        // This editor writes into the "offlineData" file opened in onCreateView.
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
                    // A missing file only logs, and the request continues without the image part.
                    params.put("signimage", outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Forces multipart encoding even if no file part was added.
                params.setForceMultipartEntityContentType(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Utility.isNetworkAvailable(activity)) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(120000);
                params.setForceMultipartEntityContentType(true);
                final RequestParams finalParams = params;
                // The token travels in the query string while the other fields go in the multipart
                // body.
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
                            // An empty reply just closes the progress dialog and leaves the
                            // signature dialog open.
                            if (!Response.equals("")) {
                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                parseResponse = new ParseResponse(DeliveryFragment.this.context);
                                // The first element of the parsed reply is the status text shown
                                // to the user.
                                String[] split = parseResponse.ParseResponseForCustAddress(Response);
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
                            // The failure time is stamped so the replayed request can carry when
                            // the action happened.
                            finalParams.put("actionDate", System.currentTimeMillis());
                            // Temp_Array_signaturedata holds only this entry, so the stored JSON
                            // is a one-element array; AsyncTaskExample strips its brackets when
                            // reloading.
                            CommonValues.Temp_Array_signaturedata.clear();
                            CommonValues.Array_signaturedata.add(finalParams);
                            CommonValues.Temp_Array_signaturedata.add(finalParams);

                            String gson_data = gson.toJson(CommonValues.Temp_Array_signaturedata);

                            editor.putString(CommonValues.signature_data + CommonValues.arrListOrderID.get(orderIndex), gson_data);
                            // Appending the kind prefix records that one more signature entry
                            // awaits replay, in the order it was saved.
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.signature_data;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();


                            // "OK*" tells SigDialog and the user that the signature was stored
                            // locally rather than accepted by the server.
                            responseStatus = "OK*";
                            progressDialog.dismiss();
                            SigDialog(responseStatus, dialog);
                        } catch (Exception ex) {
                            Log.e("Exception", "" + ex.getMessage());
                        }
                    }
                });
            } else {
                // With no network the same local save happens without an attempt.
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
            // Only a NullPointerException is caught here, for example when gson or the order list
            // is not ready.
            e2.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Replays the oldest queued image upload to the file upload host. Any HTTP success dequeues it
     * and deletes its stored copy, and every outcome releases OFFLINE_SYNC and drops this kind
     * from the sequence.
     */
    private synchronized void PostDataonserver_OfflinrImg() {
        try {
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            if (Utility.isNetworkAvailable(activity)) {
                if (CommonValues.Array_collectorderimagedata.size() > 0) {
                    // The order id parsed from the params' text with the "image" rule names the
                    // preference key to delete.
                    String orderid = Utility.getOfflineOrderID(CommonValues.Array_collectorderimagedata.get(0).toString(), "image");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120000);
                    client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, CommonValues.Array_collectorderimagedata.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                            try {
                                // The lock and sequence are updated before the entry is removed,
                                // so the next tick may already move on.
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

    /**
     * Replays the oldest queued signature upload; any HTTP success removes it from memory and from
     * preferences.
     */
    private synchronized void PostDataonserver_offline() {
        try {
            final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            if (Utility.isNetworkAvailable(activity)) {
                if (!CommonValues.Array_signaturedata.isEmpty() && CommonValues.Array_signaturedata.size() > 0) {
                    // The key suffix comes from the "signature" rule applied to the params' text
                    // and must match what PostDataonserver stored.
                    final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_signaturedata.get(0).toString(), "signature");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(2 * 60 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/signaturedata?token=" + AllUserData.token, CommonValues.Array_signaturedata.get(0), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                                try {
                                    // The entry leaves the queue without the reply body being
                                    // checked.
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
                            // Failure consumes the sequence token and keeps the entry queued.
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

    /**
     * Replays the oldest queued order distance entry to collectorderdistdata; any HTTP success
     * dequeues it and deletes its preference key.
     */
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

                            try {
                                // The reply is decoded but not inspected; releasing the lock and
                                // advancing the sequence follow.
                                String responseString = new String(response, StandardCharsets.UTF_8);
                                CommonValues.OFFLINE_SYNC = false;
                                updateOfflineSequence();
                                Log.e("offline", "collectorderdistdata response");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Removal is guarded so an already empty queue does not throw.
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

    /**
     * Replays the oldest queued file upload to the same image endpoint used for images; success
     * dequeues and deletes the stored copy.
     */
    private synchronized void PostDataonserver_offline_file() {
        try {
            if (Utility.isNetworkAvailable(activity)) {

                final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                if (CommonValues.Array_collectorderfiledata.size() > 0) {
                    try {

                        // Key suffix derived with the "file" rule, matching the key under which
                        // the upload was stored.
                        final String orderkeyid = Utility.getOfflineOrderID(CommonValues.Array_collectorderfiledata.get(0).toString(), "file");

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(2 * 60 * 1000);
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
                        // If building the request throws, the head entry is discarded so a broken
                        // entry cannot block the queue, and the lock is released.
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

    /**
     * Replays the oldest queued feedback answers. Only an "OK" reply or "Feedback already sent for
     * this order" removes the entry, its HashMap twin and its preference key.
     */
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
                                    // An empty body changes nothing, and the lock stays set until
                                    // a later path releases it.
                                    if (!responseString.equals("")) {
                                        parseResponse = new ParseResponse(activity);
                                        responseString = parseResponse.ParseResponseForCustAddress(responseString)[0];

                                        responseStatus = responseString;

                                        // The lock is released and the token consumed for any
                                        // non-empty reply, so an unaccepted entry stays queued for
                                        // the kind's next appearance in the sequence.
                                        CommonValues.OFFLINE_SYNC = false;
                                        updateOfflineSequence();

                                        // "Already sent" counts as delivered, so a duplicate
                                        // replay does not keep the entry forever.
                                        if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("Feedback already sent for this order")) {

                                            if (CommonValues.Array_feedbackanswers.size() > 0) {
                                                CommonValues.Array_feedbackanswers.remove(0);
                                            }
                                            // The HashMap list mirrors the params queue by
                                            // position, so both lose their head together.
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

    /**
     * Replays the oldest queued custom form response; "OK", "OK*" or "already sent" replies
     * dequeue it and delete its stored copy.
     */
    private synchronized void PostFeedback_offline_form() {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                if (CommonValues.Array_customformresponse.size() > 0) {
                    // Key suffix derived with the "form" rule from the params' text.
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

                                    // As with feedback, any non-empty reply advances the sequence,
                                    // whether or not the entry was accepted.
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();

                                    try {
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

    /**
     * Sends the buffered live location points in one bulk request. Points are keys of
     * CommonValues.PendingData in "lat,lng" form, and the values are capture times in
     * milliseconds. The buffer is saved to preferences when it cannot be confirmed.
     */
    private void Post_BulkLocation() {
        RequestParams newparams = new RequestParams();
        String tempLatData = "", tempLngData = "";
        try {
            // Skip when the same pending data was already sent within the slowest update interval
            long currentHashcode = gson.toJson(CommonValues.PendingData).hashCode();
            // Unchanged buffer contents within deliveryBoyLocUpdateSlowestIntervalMillis of the
            // last live send are not posted again.
            if (CommonValues.BulkHashcode == currentHashcode && System.currentTimeMillis() <= AllUserData.LastlocationUpdatetoServer + AllUserData.deliveryBoyLocUpdateSlowestIntervalMillis) {
                return;
            } else {
                CommonValues.BulkHashcode = currentHashcode;
            }
            // Join keys and values into "|"-separated lists
            if (CommonValues.PendingData.size() > 0) {
                Set<String> keys = CommonValues.PendingData.keySet();
                for (String key : keys) {
                    // Example: points "12.1,77.5" at 1000 and "12.2,77.6" at 2000 give latlongs
                    // "12.1,77.5|12.2,77.6" and capturedatelongs "1000|2000", in the map's
                    // iteration order; empty keys are skipped.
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
            // An all-empty buffer sends nothing.
            if (tempLatData.length() > 0 && tempLngData.length() > 0) {
                newparams.put("mobileorimeino", AllUserData.deviceImeNo);
                newparams.put("latlongs", tempLatData);
                newparams.put("capturedatelongs", tempLngData);
                if (Utility.isNetworkAvailable(activity)) {
                    AsyncHttpClient client = new AsyncHttpClient();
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
                                if (!responseString.equals("")) {
                                    parseResponse = new ParseResponse(context);
                                    responseStatus = parseResponse.ParseResponseConfirmOtp(responseString, context);
                                    // A reply other than "OK" keeps a saved copy of the buffer
                                    // under updatelocbulk for the offline bulk upload.
                                    if (!responseStatus.equalsIgnoreCase("OK")) {
                                        String data = gson.toJson(CommonValues.PendingData);
                                        prefsEditor.putString(CommonValues.updatelocbulk, data);
                                        prefsEditor.apply();
                                    } else {
                                        // On "OK" the saved copy is removed only when it equals
                                        // the current buffer, so a different older backlog is
                                        // kept.
                                        String data = sharedPreferences.getString(CommonValues.updatelocbulk, "");
                                        String prevlocations = gson.toJson(CommonValues.PendingData);
                                        if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase(prevlocations)) {
                                            prefsEditor.remove(CommonValues.updatelocbulk);
                                            prefsEditor.apply();
                                        }
                                    }
                                    // The buffer is emptied after any non-empty reply, with the
                                    // saved copy as the only record when the reply was not "OK".
                                    CommonValues.PendingData.clear();
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            // On failure the buffer is saved to preferences and emptied.
                            String cachedlocalkey = String.valueOf(System.currentTimeMillis());
                            Utility.ConvertMilliSecondsToFormattedDateWithYear(cachedlocalkey);
                            String data = gson.toJson(CommonValues.PendingData);
                            prefsEditor.putString(CommonValues.updatelocbulk, data);
                            prefsEditor.apply();
                            CommonValues.PendingData.clear();
                        }
                    });
                } else {
                    // Offline, the buffer is saved but kept, so later calls add new points to it
                    // and resend the lot.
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

    /**
     * Uploads the location backlog that AsyncTaskExample loaded from preferences into
     * Bulk_PendingData. onCreateView sets Pending_OFFLINE_BULKLOC before calling this, and only an
     * "OK" reply or an unchanged backlog clears it.
     */
    private synchronized void Post_BulkLocation_offline() {
        RequestParams newparams = new RequestParams();
        String tempLatData = "", tempLngData = "";
        try {
            // Same data as last time: drop it instead of sending it again
            long currentHashcode = gson.toJson(CommonValues.Bulk_PendingData).hashCode();
            // A backlog with the same JSON hash as the previous attempt is dropped along with its
            // saved copy and the pending flag.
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
                    // Same joining as Post_BulkLocation: keys become latlongs and values become
                    // capturedatelongs, separated by "|".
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
            // An empty backlog posts nothing and leaves the pending flag as the caller set it.
            if (tempLatData.length() > 0 && tempLngData.length() > 0) {
                newparams.put("mobileorimeino", AllUserData.deviceImeNo);
                newparams.put("latlongs", tempLatData);
                newparams.put("capturedatelongs", tempLngData);
                if (Utility.isNetworkAvailable(activity)) {
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(1 * 60 * 1000);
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

                                    // Only "OK" clears the backlog and its stored copy; any other
                                    // reply leaves the flag set, which keeps LocationServiceUpdate
                                    // from running Post_BulkLocation.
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

    //************************************ Save Customer Address *************************************//

    private void SendCustomerAddress(int pos, String customerLoc, int locType) {

        //initializing RequestParams object
        RequestParams rp = new RequestParams();

        //initializing sharedPreferences
        sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        // This editor belongs to the "offlineData" file just re-opened into sharedPreferences.
        SharedPreferences.Editor edit = sharedPreferences.edit();

        try {

            // Request fields for the address update; addressType 0 means the first address and 1
            // the second.
            rp.put("token", AllUserData.token);
            rp.put("mobileorimeino", AllUserData.deviceImeNo);
            rp.put("orderid", CommonValues.arrListOrderID.get(pos));
            rp.put("addressType", locType);
            rp.put("deliveryaddress", customerLoc);

            // The current fix is preferred. Without one the last fix is used, and if that is also
            // null the exception is caught and latlong is left out.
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

                // Offline requests carry the time of the action so the server can order them when
                // they are replayed.
                rp.put("actionDate", System.currentTimeMillis());

                // Before queuing, existing entries are scanned; the same order id and address,
                // compared without regard to case, count as a duplicate.
                if (CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {
                    boolean isSame = false;
                    for (int t = 0; t < CommonValues.Array_HashMap_updatecustomerlocation.size(); t++) {

                        String fareDetID = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(t).get("orderid"));
                        String custAddress = String.valueOf(CommonValues.Array_HashMap_updatecustomerlocation.get(t).get("deliveryaddress"));

                        //checking if orderID is already present in the hashMap and key-pair Value

                        if (fareDetID.equalsIgnoreCase(CommonValues.arrListOrderID.get(pos)) && custAddress.equalsIgnoreCase(customerLoc)) {
                            Log.e("Doublicate Value", "");
                            isSame = true;
                        }
                    }
                    if (isSame) {
                        // A duplicate is not queued again but is still reported as a local save.
                        responseStatus = "OK*";
                    } else {

                            //flushing temporary arrayList
                            CommonValues.Temp_Array_updatecustomerlocation.clear();

                            // The params go into the replay queue, and a one-element list is
                            // serialised so the reload can strip its brackets.
                            CommonValues.Array_updatecustomerlocation.add(rp);

                            CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                            // CommonValues.updatecustomerlocation is a shared scratch map, copied
                            // into a new LinkedHashMap so later writes do not change queued
                            // entries.
                            CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                            CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                            CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                            //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                            CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

                            //converting arrayList to JsonString
                            String json = gson.toJson(CommonValues.Temp_Array_updatecustomerlocation);

                            //Storing Update Customer Location as a string in sharedPreferences...
                            edit.putString(CommonValues.update_customerlocation + CommonValues.arrListOrderID.get(pos), json);

                            //Updating Sequence Details
                            CommonValues.SEQUENCE_DETAILS += CommonValues.update_customerlocation;
                            edit.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);

                            edit.apply();

                            // "OK*" makes openDialog accept the address and write it into the
                            // screen field.
                            responseStatus = "OK*";

                        }

                    //Creating Alert Dialog
                    openDialog(responseStatus, customerLoc, locType);

                } else {

                    // With nothing queued there can be no duplicate, so the entry is added
                    // directly.
                    CommonValues.Temp_Array_updatecustomerlocation.clear();

                    CommonValues.Array_updatecustomerlocation.add(rp);

                    CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                    CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                    CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                    CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                    //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                    CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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

                // Online with an empty queue, the address is sent directly. Otherwise it is queued
                // behind older entries and the whole queue is resent.
                if (CommonValues.Array_updatecustomerlocation.size() <= 0) {

                    AsyncHttpClient client = new AsyncHttpClient();

                    //Timeout limit of the http request...
                    client.setTimeout(120 * 1000);

                    // The address goes out as a GET with the params in the query string.
                    client.get(ApiConfig.BASE_API + "rest/delivery/updatecustomerlocation", rp, new AsyncHttpResponseHandler() {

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
                                            String response[] = parseResponse.ParseResponseForCustAddress(responseString);

                                            // The status shown in openDialog decides whether the
                                            // edited text replaces the field.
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
                                    // A failed direct request is queued for replay with the same
                                    // duplicate check, and no dialog is shown.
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
                                            CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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
                                        CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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
                        // Online with a backlog, the new address joins the queue first so that it
                        // is sent after the older ones.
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

                                // Same queuing steps as the offline branch: params, one-element
                                // JSON copy, HashMap twin and sequence prefix.
                                CommonValues.Array_updatecustomerlocation.add(rp);

                                CommonValues.Temp_Array_updatecustomerlocation.add(rp);

                                CommonValues.updatecustomerlocation.put("orderid", CommonValues.arrListOrderID.get(pos));
                                CommonValues.updatecustomerlocation.put("deliveryaddress", customerLoc);
                                CommonValues.updatecustomerlocation.put("addressType", String.valueOf(locType));

                                //adding data to ArrayList(Array_HashMap_updatecustomerlocation)
                                CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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
                            CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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


                        // One request per queued entry, all in flight at once; successes here open
                        // a dialog but do not dequeue, which is left to
                        // SendCustomerAddress_Offline.
                        AsyncHttpClient client = new AsyncHttpClient();

                        //Timeout limit of the http request...
                        client.setTimeout(120 * 1000);

                        // Each request sends the queued entry at position l; the callbacks below
                        // refer to this call's rp, pos and customerLoc.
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
                                        // A failed resend queues this call's rp again, so repeated
                                        // failures rely on the duplicate check to avoid growing
                                        // the queue.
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
                                                CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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
                                            CommonValues.Array_HashMap_updatecustomerlocation.add(new LinkedHashMap<>(CommonValues.updatecustomerlocation));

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

        // Replays the oldest queued address update; any non-empty reply dequeues it, whatever its
        // status.
        try {

            //initializing sharedPreferences
            sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
            // The file is re-read here, so this method does not depend on the editor fields from
            // onCreateView.
            SharedPreferences.Editor edit = sharedPreferences.edit();

            if (Utility.isNetworkAvailable(activity)) {

                if (CommonValues.Array_updatecustomerlocation.size() > 0) {


                    // The "location" rule extracts the order id used in the preference key of the
                    // stored entry.
                    String midGUID = Utility.getOfflineOrderID(CommonValues.Array_updatecustomerlocation.get(0).toString(), "location");

                    AsyncHttpClient client = new AsyncHttpClient();

                    //Timeout limit of the http request...
                    client.setTimeout(120 * 1000);

                    client.get(ApiConfig.BASE_API + "rest/delivery/updatecustomerlocation", CommonValues.Array_updatecustomerlocation.get(0), new AsyncHttpResponseHandler() {

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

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
                                        if (!responseString.equals("")) {

                                            parseResponse = new ParseResponse(activity);
                                            String response[] = parseResponse.ParseResponseForCustAddress(responseString);

                                            responseStatus = response[0];

                                            // The lock is released before dequeuing so the next
                                            // tick can start another kind.
                                            CommonValues.OFFLINE_SYNC = false;

                                            try {

                                                if (CommonValues.Array_updatecustomerlocation != null && CommonValues.Array_updatecustomerlocation.size() > 0) {
                                                    // Both the params queue and its HashMap twin lose
                                                    // their head so they stay aligned by position.
                                                    CommonValues.Array_updatecustomerlocation.remove(0);
                                                }
                                                if (CommonValues.Array_HashMap_updatecustomerlocation != null && CommonValues.Array_HashMap_updatecustomerlocation.size() > 0) {
                                                    CommonValues.Array_HashMap_updatecustomerlocation.remove(0);
                                                }

                                                updateOfflineSequence();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // If dequeuing throws, the stored copy is left in
                                                // place.
                                                return;
                                            }

                                            try {
                                                Log.e("ServerOffline", "Off Customer Location Response");

                                                // Deletes update_customerlocation plus the order id,
                                                // the key under which SendCustomerAddress saved it.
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
            e.printStackTrace();
            CommonValues.OFFLINE_SYNC = false;
            updateOfflineSequence();
        }
    }

    /**
     * Renders the order at position id from the parallel CommonValues lists: row visibility from
     * per-order flags, the status text and slider label from its status value, and the text fields
     * and tap actions. Any IndexOutOfBoundsException, for example after the list shrinks, resets
     * the colours and logs.
     */
    private void SetOrderDetails(int id) {
        try {
            // Slider mode hides the spinner and Update button; otherwise the slider row is hidden.
            if (AllUserData.statusChangeBySlider.equalsIgnoreCase("true")) {
                ll_OrderStatus.setVisibility(View.GONE);
                ll_btnUpdate.setVisibility(View.GONE);
                ll_swipe.setVisibility(View.VISIBLE);
            } else {
                ll_OrderStatus.setVisibility(View.VISIBLE);
                ll_btnUpdate.setVisibility(View.VISIBLE);
                ll_swipe.setVisibility(View.GONE);
            }

            Log.e("Order size: ", " " + CommonValues.arrListOrderID.size());
            // After a message notification the last order is shown; the flag checks up to the
            // status switch use this orderIndex, while the switch and the text fields further down
            // read id.
            if (AllUserData.MessageNotification.equalsIgnoreCase("MessageNotification")) {
                orderIndex = CommonValues.arrListCustPhoneNum.size() - 1;
            } else {
                orderIndex = id;
            }
            // A second address row needs both an account label and a per-order value other than
            // "false".
            if (!AllUserData.labelSecondaryAddress.equals("")) {
                if (!CommonValues.deliveryaddress2.get(orderIndex).equalsIgnoreCase("false")) {
                    LL_secondAddress.setVisibility(View.VISIBLE);
                    secondAddress.setText(AllUserData.labelSecondaryAddress);
                    secondDeliveryAddress.setText(CommonValues.deliveryaddress2.get(orderIndex));

                } else {
                    LL_secondAddress.setVisibility(View.GONE);
                }

            } else {
                LL_secondAddress.setVisibility(View.GONE);
            }

            if (CommonValues.arrayListfeedback.size() > 0) {
                // The feedback row follows the order's own flag.
                if (CommonValues.arrayListfeedback.get(orderIndex).equalsIgnoreCase("true")) {

                    LL_feedback.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_feedback.setVisibility(View.GONE);
                }
            } else {
                LL_feedback.setVisibility(View.GONE);
            }


            if (CommonValues.collectCustomData.size() > 0) {
                // Up to four custom data rows are labelled by the "|"-separated labelCustomData
                // and given icons from customDataIcons. For example, labels "Form A|Form B" show
                // rows one and two and hide rows three and four.
                if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
                    LL_DBcollect.setVisibility(View.VISIBLE);
                    LL_DBcollect2.setVisibility(View.VISIBLE);
                    LL_DBcollect3.setVisibility(View.VISIBLE);
                    LL_DBcollect4.setVisibility(View.VISIBLE);
                    StringTokenizer st = new StringTokenizer(AllUserData.labelCustomData, "|");
                    StringTokenizer st1 = new StringTokenizer(AllUserData.customDataIcons, "|");

                    try {
                        if (st.hasMoreTokens()) {
                            LL_DBcollect.setVisibility(View.VISIBLE);
                            Tv_customData.setText(st.nextToken());
                            try {
                                if (st1.hasMoreTokens()) {
                                    // The icon is loaded by URL, and the bundled custom form
                                    // drawable is shown when loading fails.
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)
                                            .into(CollectData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without any label, all four rows are hidden.
                            LL_DBcollect.setVisibility(View.GONE);
                            Tv_customData.setText(AllUserData.labelCustomData);
                            LL_DBcollect2.setVisibility(View.GONE);
                            LL_DBcollect3.setVisibility(View.GONE);
                            LL_DBcollect4.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData2.setText(st.nextToken());
                            LL_DBcollect2.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)


                                            .into(CollectData2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no more labels, this and any later rows are hidden.
                            Tv_customData2.setText(AllUserData.labelCustomData);
                            LL_DBcollect2.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData3.setText(st.nextToken());
                            LL_DBcollect3.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)
                                            .into(CollectData3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Tv_customData3.setText(AllUserData.labelCustomData);
                            LL_DBcollect3.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData4.setText(st.nextToken());
                            LL_DBcollect4.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    // The fourth icon is also rounded, resized from dimension
                                    // resources and centre-cropped.
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)

                                            .transform(new RoundedTransformation(90, 0))
                                            .resizeDimen(50, 50)
                                            .centerCrop()
                                            .into(CollectData4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Tv_customData4.setText(AllUserData.labelCustomData);
                            LL_DBcollect4.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Log.e("LL_DBcollect is False", "or not aval");
                    LL_DBcollect.setVisibility(View.GONE);
                    LL_DBcollect2.setVisibility(View.GONE);
                    LL_DBcollect3.setVisibility(View.GONE);
                    LL_DBcollect4.setVisibility(View.GONE);


                }
            } else {
                LL_DBcollect.setVisibility(View.GONE);
                LL_DBcollect2.setVisibility(View.GONE);
                LL_DBcollect3.setVisibility(View.GONE);
                LL_DBcollect4.setVisibility(View.GONE);
            }
            // The odometer row also needs a non-empty odometer label from the account.
            if (CommonValues.enableOrderDistTrack.get(orderIndex) != null && CommonValues.enableOrderDistTrack.get(orderIndex) != "") {
                if (CommonValues.enableOrderDistTrack.get(orderIndex).equalsIgnoreCase("true")) {
                    if (!AllUserData.labelOdometer.equals("")) {
                        LL_DistanceTrack.setVisibility(View.VISIBLE);

                    } else {
                        LL_DistanceTrack.setVisibility(View.GONE);

                    }
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_DistanceTrack.setVisibility(View.GONE);
                }
            } else {
                LL_DistanceTrack.setVisibility(View.GONE);
            }
            // The photo upload row follows the order's capture image flag.
            if (CommonValues.arraycaptureImage.get(orderIndex) != null && CommonValues.arraycaptureImage.get(orderIndex) != "") {
                if (CommonValues.arraycaptureImage.get(orderIndex).equalsIgnoreCase("true")) {
                    LL_imagedata.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_imagedata.setVisibility(View.GONE);
                }
            } else {
                LL_imagedata.setVisibility(View.GONE);
            }
            // The cash payment row follows the order's flag, and its label comes from the account
            // when one is set.
            if (CommonValues.arrListshowCashPayment.get(orderIndex).equalsIgnoreCase("true")) {
                LL_paymentnew.setVisibility(View.VISIBLE);
                if (AllUserData.labelmenuDBPaymentCollect != null) {

                    Tv_paymentnew.setText(AllUserData.labelmenuDBPaymentCollect);
                }
            } else {
                Log.e("Feedback is False", "or not aval");
                LL_paymentnew.setVisibility(View.GONE);
            }

            // With no orders the navigation controls are hidden and rendering stops.
            if (CommonValues.arrListCustPhoneNum.size() <= 0) {

                tvCount.setText("No active " + AllUserData.labelEntity);
                spOrderStatus.setVisibility(View.INVISIBLE);
                map.setVisibility(View.INVISIBLE);
                UpdateLocation.setVisibility(View.INVISIBLE);
                SecondNavigateLocation.setVisibility(View.INVISIBLE);
                SecondUpdateLocation.setVisibility(View.INVISIBLE);

                return;
            } else {
                spOrderStatus.setVisibility(View.VISIBLE);
                slideToActView.setLocked(false);

                map.setVisibility(View.VISIBLE);
                UpdateLocation.setVisibility(View.VISIBLE);
                SecondNavigateLocation.setVisibility(View.VISIBLE);
                SecondUpdateLocation.setVisibility(View.VISIBLE);
            }

            // Labels are parsed only when onCreateView has not already done it; at least two
            // "|"-separated items are expected. The third item is taken whatever it says, while
            // the fourth and fifth skip "Completed".
            if (firstOrderStatus == null) {

                StringTokenizer orderToken = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                firstOrderStatus = orderToken.nextToken();
                secondOrderStatus = orderToken.nextToken();
                if (orderToken.hasMoreElements())
                    pendingSignaturePath = orderToken.nextToken();
                if (orderToken.hasMoreElements()) {
                    String temp = orderToken.nextToken();
                    if (!"Completed".equalsIgnoreCase(temp)) {
                        firstCancelOrderStatus = temp;
                    }
                }
                if (orderToken.hasMoreElements()) {
                    String temp = orderToken.nextToken();
                    if (!"Completed".equalsIgnoreCase(temp)) {
                        fifthOrderStatus = temp;
                    }
                }
                // The last dropdown item is kept as the alternate status
                StringTokenizer alternateOrderToken = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                while (alternateOrderToken.hasMoreElements()) {
                    alternateOrderStatus = alternateOrderToken.nextToken();

                }

                // Seeds orderStatus from the first order's status label.
                orderStatus = CommonValues.arrListOrderStatus.get(0);


            }

            if (CommonValues.arrListOrderStatus.size() > 0) {

                // The spinner shows the first order's status by its position in the adapter.
                int spinnerPosition = ordertypeadapter.getPosition(CommonValues.arrListOrderStatus.get(0));
                spOrderStatus.setSelection(spinnerPosition);
            }
            ordertypeadapter.notifyDataSetChanged();

            spOrderStatus.setVisibility(View.VISIBLE);
            slideToActView.setLocked(false);


            // A copy of the dropdown items is kept once so the list can be restored if its first
            // element is found null.
            if (AllUserData.TemparrOrderStatus.size() == 0) {

                AllUserData.TemparrOrderStatus.addAll(CommonValues.arrayList_labelOrderStatusDropdownItems);

            }
            if (CommonValues.arrayList_labelOrderStatusDropdownItems.get(0) == null) {
                CommonValues.arrayList_labelOrderStatusDropdownItems.clear();

                CommonValues.arrayList_labelOrderStatusDropdownItems.addAll(AllUserData.TemparrOrderStatus);
            }


            // Status values map to the current label and the next slider target. For example, "3"
            // shows item 1 and offers "Slide to" item 2. "4" has no next target, and unknown
            // values show a toast.
            switch (CommonValues.arrListOrderStatusValue.get(id)) {
                case "2":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(0));
                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(1));

                    break;
                case "3":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(1));
                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    break;
                case "4":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    break;
                case "65":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(3));
                    break;
                case "66":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(3));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(4));
                    break;
                case "67":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(4));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(5));
                    break;
                default:
                    Toast.makeText(context, "Order status not found", Toast.LENGTH_SHORT).show();
                    break;
            }


            map.setVisibility(View.VISIBLE);
            UpdateLocation.setVisibility(View.VISIBLE);


            // Text fields read position id; the tap handlers below read orderIndex when tapped.
            Tv_custmername.setText((CommonValues.arrListCustName.get(id)));
            tvCustPhoneNum.setText(CommonValues.arrListCustPhoneNum.get(id));
            tvDelAdd.setText((CommonValues.arrListDelAddress.get(id)));
            tvOrdNum.setText(CommonValues.arrListVendorOrdNum.get(id));
            tvAmount.setText(CommonValues.arrListOrderAmount.get(id));
            Tv_ordertype.setText(CommonValues.arrListOrdertype.get(id));

            tvOrderTime.setText(CommonValues.arrListOrderDate.get(id));
            tvETD.setText((CommonValues.arrListETD.get(id)));

            tvVendorPhoneNum.setText((CommonValues.arrListVendorPhoneNum.get(id)));
            tvVendorAdd.setText((CommonValues.arrListVendorAddress.get(id)));
            tvVendorName.setText((CommonValues.arrListVendorName.get(id)));

            tvcomment.setText((CommonValues.ListComments.get(id)));
            // The details dialog and updateOrder read the order's details from this shared field.
            AllUserData.OrderDetails = CommonValues.details.get(id);

            // The second address row is set again by id, overriding the orderIndex-based choice
            // above when the two differ.
            if (!CommonValues.deliveryaddress2.get(id).equalsIgnoreCase("false")) {
                LL_secondAddress.setVisibility(View.VISIBLE);
                secondDeliveryAddress.setText(CommonValues.deliveryaddress2.get(id));

            } else {
                LL_secondAddress.setVisibility(View.GONE);
            }

            // Each optional field is wrapped separately so that a short list only skips that
            // field.
            try {
                if (CommonValues.customFieldValue1.get(id) != "") {

                    LL_customfieldname1.setVisibility(View.VISIBLE);
                    et_customfieldname1.setText(CommonValues.customFieldValue1.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue2.get(id) != "") {

                    LL_customfieldname2.setVisibility(View.VISIBLE);
                    et_customfieldname2.setText(CommonValues.customFieldValue2.get(id));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (CommonValues.customFieldValue3.get(id) != "") {
                    LL_customfieldname3.setVisibility(View.VISIBLE);
                    et_customfieldname3.setText(CommonValues.customFieldValue3.get(id));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (CommonValues.customFieldValue4.get(id) != "") {
                    LL_customfieldname4.setVisibility(View.VISIBLE);
                    et_customfieldname4.setText(CommonValues.customFieldValue4.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue5.get(id) != "") {

                    LL_customfieldname5.setVisibility(View.VISIBLE);
                    et_customfieldname5.setText(CommonValues.customFieldValue5.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue6.get(id) != "") {
                    LL_customfieldname6.setVisibility(View.VISIBLE);
                    et_customfieldname6.setText(CommonValues.customFieldValue6.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelNumVisitsReqdValue.get(id) != "") {
                    LL_labelNumVisitsReqd.setVisibility(View.VISIBLE);
                    et_labelNumVisitsReqd.setText(CommonValues.labelNumVisitsReqdValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelNumVisitsDoneValue.get(id) != "") {
                    LL_labelNumVisitsDone.setVisibility(View.VISIBLE);
                    et_labelNumVisitsDone.setText(CommonValues.labelNumVisitsDoneValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelPaymentStatusValue.get(id) != "") {
                    LL_labelPaymentStatus.setVisibility(View.VISIBLE);
                    et_labelPaymentStatus.setText(CommonValues.labelPaymentStatusValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Quantity visibility follows the account label rather than the order's value.
                if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != "") {
                    LL_labelQuantity.setVisibility(View.VISIBLE);
                    et_labelQuantity.setText(CommonValues.labelQuantityValue.get(id));
                } else {
                    LL_labelQuantity.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelDiscountValue.get(id) != "") {
                    LL_labelDiscount.setVisibility(View.VISIBLE);
                    et_labelDiscount.setText(CommonValues.labelDiscountValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelServiceFeeValue.get(id) != "") {
                    LL_labelServiceFee.setVisibility(View.VISIBLE);
                    et_labelServiceFee.setText(CommonValues.labelServiceFeeValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A payment value of "NoValue" hides the payment row.
            if (CommonValues.payment.size() > 0)
                if (CommonValues.payment.get(id) != "" && CommonValues.payment.get(id) != "NoValue") {
                    LL_payment.setVisibility(View.VISIBLE);
                    et_payment.setText(CommonValues.payment.get(id));
                } else {
                    LL_payment.setVisibility(View.GONE);
                }
            else {
                LL_payment.setVisibility(View.GONE);
            }

            // Deferred orders, marked "1", show a preferred date labelled by order type:
            // "Delivery" gets a deliver date and any other type a pick date.
            if (CommonValues.arrListdeferred.get(id).equalsIgnoreCase("1")) {
                Tv_Prefdate.setVisibility(View.VISIBLE);
                Tv_OrderPrefdate.setVisibility(View.VISIBLE);
                if (CommonValues.arrListOrdertype.get(id).equals("Delivery")) {
                    Tv_Prefdate.setText("Pref deliver date: ");
                    Tv_OrderPrefdate.setText(CommonValues.arrListcustprefdate.get(id));
                } else {
                    Tv_Prefdate.setText("Pref pick date: ");
                    Tv_OrderPrefdate.setText(CommonValues.arrListcustprefdate.get(id));
                }

            } else {
                Tv_Prefdate.setVisibility(View.GONE);
                Tv_OrderPrefdate.setVisibility(View.GONE);
            }


            // For example, id 0 with five orders gives "Order 1 of 5" when the entity label is
            // "Order".
            tvCount.setText(AllUserData.labelEntity + " " + (id + 1) + " of " + CommonValues.arrListCustPhoneNum.size());


            // ACTION_DIAL only opens the dialler with the number filled in; "tel:+" prefixes the
            // stored number.
            tvCustPhoneNum.setOnClickListener(v -> {
                // Where the account masks numbers, the call goes through the order's masking URL.
                if (AllUserData.isNumberMasking.equalsIgnoreCase("true")) { onCallClick(v); return; }
                Intent CustnumIntent = new Intent(Intent.ACTION_DIAL);
                CustnumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                startActivity(CustnumIntent);

            });

            // Tapping the name behaves like tapping the phone number.
            Tv_custmername.setOnClickListener(v -> {
                if (AllUserData.isNumberMasking.equalsIgnoreCase("true")) { onCallClick(v); return; }
                Intent CustnumIntent = new Intent(Intent.ACTION_DIAL);
                CustnumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                startActivity(CustnumIntent);


            });

            // Vendor numbers are always dialled directly, without masking.
            tvVendorPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent VendornumIntent = new Intent(Intent.ACTION_DIAL);
                    VendornumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListVendorPhoneNum.get(orderIndex).trim()));
                    startActivity(VendornumIntent);

                }
            });

            if (CommonValues.arrListCustPhoneNum.size() > 0) {

                // Status colours: the first item is red with "ETA", the second yellow with the
                // account ETD label, the last item green with "NA", and "Picked" green. Anything
                // else is white.
                if (CommonValues.arrListOrderStatus.get(id).trim().equals(firstOrderStatus)) {
                    tvETDLabel.setText("ETA");

                    tvETDLabel.setTextColor(Color.RED);
                    tvOrderStatus.setTextColor(Color.RED);
                    swipe_llOrderStatus.setTextColor(Color.RED);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(secondOrderStatus)) {
                    tvETDLabel.setText(AllUserData.labelEtd);

                    tvETDLabel.setTextColor(Color.YELLOW);
                    tvOrderStatus.setTextColor(Color.YELLOW);
                    swipe_llOrderStatus.setTextColor(Color.YELLOW);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(alternateOrderStatus)) {
                    tvETDLabel.setText("NA");
                    tvETDLabel.setTextColor(Color.GREEN);
                    tvOrderStatus.setTextColor(Color.GREEN);
                    swipe_llOrderStatus.setTextColor(Color.GREEN);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(secondOrderStatus)) {
                    tvETDLabel.setText("ETA");
                    tvETDLabel.setTextColor(Color.YELLOW);
                    tvOrderStatus.setTextColor(Color.YELLOW);
                    swipe_llOrderStatus.setTextColor(Color.YELLOW);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals("Picked")) {
                    tvETDLabel.setText("Picked");
                    tvETDLabel.setTextColor(Color.GREEN);
                    tvOrderStatus.setTextColor(Color.GREEN);
                    swipe_llOrderStatus.setTextColor(Color.GREEN);
                } else {
                    tvETDLabel.setTextColor(Color.WHITE);
                    tvOrderStatus.setTextColor(Color.WHITE);
                    swipe_llOrderStatus.setTextColor(Color.WHITE);
                }
            } else {
                tvETDLabel.setTextColor(Color.WHITE);
                tvOrderStatus.setTextColor(Color.WHITE);
                swipe_llOrderStatus.setTextColor(Color.WHITE);
            }


        } catch (
                IndexOutOfBoundsException e) {
            e.printStackTrace();
            // On an index error the status colours return to neutral.
            tvETDLabel.setTextColor(Color.WHITE);
            tvOrderStatus.setTextColor(Color.WHITE);
            Log.e("Error while fetch", "" + e.getMessage());
        }
    }

//        Actions On Dialog Box Orders

    private void SigDialog(String message, Dialog dialogNetwork) {
        // Shows the signature upload result; closing it also closes the signature dialog passed
        // in.
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Screens where 160 × density is under 250 get a fixed 300 × 220 pixel dialog. For
            // example, density 1.5 gives 240, while density 2 gives 320 and keeps the layout size.
            if (responseStatus != null && responseStatus != "") {
                if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("OK*")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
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
                            // Both dialogs close together, so the user returns straight to the
                            // order screen.
                            dialogNetwork.dismiss();
                        }
                    });
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Sends the chosen status for the order at ordinal. In spinner mode the operation comes
         * from the spinner's ordinal; in slider mode it comes from the label and the order type.
         * If the request fails, or there is no network, the params are queued and persisted unless
         * the same order and operation are already queued. The order list is then adjusted locally
         * through openDialog_Network.
         */
        private synchronized void UpdateDeliveryOrderStatus(final int ordinal)
        {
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
                // "0" is sent unless a rule below assigns another code.
                String operation="0";

                    try {
                        if(AllUserData.statusChangeBySlider.equalsIgnoreCase("false")){
                            // Spinner mode sends the ordinal captured by the spinner listener, as
                            // set by onItemSelected.
                            operation=orderStatusOrdinalsValue;
                        }else{
                            // Pickup codes: first item "4", second "5", third "65", fourth "66",
                            // fifth "67", "Picked" "6", last item "7", and anything else "-1".
                            // Earlier matches win when labels repeat.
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
                                    operation = "-1";
                                }
                            }
                            else if (Tv_ordertype.getText().toString().trim().equalsIgnoreCase("delivery"))
                            {
                                // Delivery codes: first "0", second "1", last item "2", third
                                // "65", fourth "66", fifth "67", and anything else "-1". Types
                                // other than Pickup or Delivery keep "0".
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
                        // With no orders there is nothing to update, so a local success is shown
                        // and the screen cleared.
                        if(CommonValues.arrListOrderID.size() != 0){
                            params.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                            params.put("operation", operation);
                            // Without a current fix this line throws after orderid and operation
                            // were added; the catch logs and the request still goes out without
                            // latlong.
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
                // Copied so the callbacks can read the operation chosen above.
                final String finalOperation = operation;

                    if (Utility.isNetworkAvailable(activity)) {
                        AsyncHttpClient client = new AsyncHttpClient();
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
                                        // An empty reply keeps whatever responseStatus held
                                        // before.
                                        if (!response.equals("")) {
                                            parseResponse = new ParseResponse(context);
                                            String[] addressFinalParts = parseResponse.ParseResponseForCustAddress(response);
                                            responseStatus = addressFinalParts[0];
                                        }
                                        progressDialog.dismiss();
                                        // Online results refresh the order list instead of editing
                                        // it locally.
                                        openDialog_updatestatus(responseStatus, finalOperation);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }


                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable arg3) {
                                    try{
                                        // The failure time is stamped so the replay tells the
                                        // server when the change was made.
                                        params.put("actionDate", System.currentTimeMillis());
                                        // Duplicate means the same order id and operation code are
                                        // already queued.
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
                                                // Temp holds just this entry, so the stored JSON is
                                                // a one-element array that AsyncTaskExample reduces
                                                // to one params object.
                                                CommonValues.Temp_Array_updateorderstatus.clear();
                                                CommonValues.Array_updateorderstatus.add(params);
                                                CommonValues.Temp_Array_updateorderstatus.add(params);
                                                CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                                CommonValues.updateorderstatus.put("operation", finalOperation);
                                                CommonValues.Array_HashMap_updateorderstatus.add(new LinkedHashMap<>(CommonValues.updateorderstatus));
                                                String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);

                                                Set<String> setData = new LinkedHashSet<>();
                                                setData.add(result);
                                                Set<String> setSequenceData = new LinkedHashSet<>();

                                                if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                                    // Completion codes "2" and "7" are stored under the
                                                    // Complete kind, which AsyncTaskExample reloads
                                                    // after the ordinary status entries.
                                                    editor.putString(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                                    // SEQUENCE_DETAILS grows by one prefix per queued
                                                    // entry, recording the order in which kinds of
                                                    // updates were saved.
                                                    setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus);
                                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                                }else{
                                                    // Other codes use the ordinary status key, which
                                                    // includes the order id and operation.
                                                    editor.putString(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                                    setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus);
                                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                                }
                                                editor.apply();
                                            }
                                        }else{
                                            CommonValues.Temp_Array_updateorderstatus.clear();
                                            CommonValues.Array_updateorderstatus.add(params);
                                            CommonValues.Temp_Array_updateorderstatus.add(params);
                                            CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                            CommonValues.updateorderstatus.put("operation", finalOperation);
                                            CommonValues.Array_HashMap_updateorderstatus.add(new LinkedHashMap<>(CommonValues.updateorderstatus));

                                            String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);

                                            Set<String> setData = new LinkedHashSet<>();
                                            setData.add(result);
                                            Set<String> setSequenceData = new LinkedHashSet<>();

                                            if(finalOperation.equalsIgnoreCase("2") || finalOperation.equalsIgnoreCase("7")){
                                                editor.putString(CommonValues.update_Complete_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                                setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_Complete_orderstatus);
                                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                            }else{
                                                editor.putString(CommonValues.update_orderstatus + CommonValues.arrListOrderID.get(ordinal) + finalOperation, result);
                                                setSequenceData.add(CommonValues.SEQUENCE_DETAILS += CommonValues.update_orderstatus);
                                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                            }
                                            editor.apply();
                                        }
                                        // After an online failure the change is queued silently,
                                        // and no result dialog is shown.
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
                            // Offline, the change is always reported as "OK*" so the screen
                            // advances locally.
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

                                if (duplicateOrder){
                                    Log.e("Don't add", "");
                                    // A duplicate offline update still advances the screen,
                                    // without queuing the change again.
                                    responseStatus = "OK*";
                                    progressDialog.dismiss();
                                    openDialog_Network(responseStatus, operation, ordinal);
                                }else{
                                    CommonValues.Temp_Array_updateorderstatus.clear();
                                    CommonValues.Array_updateorderstatus.add(params);
                                    CommonValues.Temp_Array_updateorderstatus.add(params);
                                    CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                    CommonValues.updateorderstatus.put("operation", finalOperation);
                                    CommonValues.Array_HashMap_updateorderstatus.add(new LinkedHashMap<>(CommonValues.updateorderstatus));
                                    responseStatus = "OK*";
                                    progressDialog.dismiss();

                                    String result = gson.toJson(CommonValues.Temp_Array_updateorderstatus);
                                    // Same key scheme and plain strings as in onFailure.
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
                                    // The status is advanced or the order removed locally, since
                                    // the server has not answered.
                                    openDialog_Network(responseStatus, operation, ordinal);
                                }
                            }else{
                                CommonValues.Temp_Array_updateorderstatus.clear();
                                CommonValues.Array_updateorderstatus.add(params);
                                CommonValues.Temp_Array_updateorderstatus.add(params);
                                CommonValues.updateorderstatus.put("orderid", CommonValues.arrListOrderID.get(ordinal));
                                CommonValues.updateorderstatus.put("operation", finalOperation);
                                CommonValues.Array_HashMap_updateorderstatus.add(new LinkedHashMap<>(CommonValues.updateorderstatus));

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
                                openDialog_Network(responseStatus, operation, ordinal);
                            }

                        }catch (Exception e){
                            Log.e("Exception", "" +e.getMessage());
                        }
                    }
            }catch (Exception e)
            {
                e.printStackTrace();
                // Any unexpected failure closes the progress dialog if it is still showing.
                if (progressDialog!=null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }

    /**
     * Replays the oldest queued status change. A value of "CompleteOrder" requests an order
     * refresh after an "OK" reply. The caller checks that Array_updateorderstatus is not empty and
     * sets OFFLINE_SYNC.
     */
    private synchronized void UpdateDeliveryOrderStatus_Offline(String UpdateStatusOffline) {
        try {
            if (Utility.isNetworkAvailable(activity)) {
                // The order id and operation are parsed from the queued params' text to choose
                // which preference key to delete.
                String offline_orderid = Utility.getOfflineOrderID(CommonValues.Array_updateorderstatus.get(0).toString(), "updateStatus");
                String offline_operationID = Utility.getOfflineOperation(CommonValues.Array_updateorderstatus.get(0).toString(), "updateStatus");
                SharedPreferences.Editor editorOfProgress = sharedPreferences.edit();
                AsyncHttpClient client = new AsyncHttpClient();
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
                                    // Only "OK" dequeues both lists, consumes the sequence token
                                    // and deletes the stored copy.
                                    if (response[0].equalsIgnoreCase("OK")) {
                                        if (CommonValues.Array_updateorderstatus != null && CommonValues.Array_updateorderstatus.size() > 0) {
                                            CommonValues.Array_updateorderstatus.remove(0);
                                        }
                                        if (CommonValues.Array_HashMap_updateorderstatus != null && CommonValues.Array_HashMap_updateorderstatus.size() > 0) {
                                            CommonValues.Array_HashMap_updateorderstatus.remove(0);
                                        }
                                        updateOfflineSequence();
                                        try {
                                            Log.e("ServerOffline", "Off Update Status Response");
                                            // Completion operations were stored under the Complete
                                            // kind, so their key prefix differs.
                                            if (offline_operationID.equalsIgnoreCase("2") || offline_operationID.equalsIgnoreCase("7")) {
                                                editorOfProgress.remove(CommonValues.update_Complete_orderstatus + offline_orderid);
                                            } else {
                                                editorOfProgress.remove(CommonValues.update_orderstatus + offline_orderid);
                                            }
                                            editorOfProgress.apply();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // Reloads orders after a replayed completion;
                                        // GetDelBoyOrders still applies its call filter.
                                        if ("CompleteOrder".equalsIgnoreCase(UpdateStatusOffline) &&
                                                response[0].equalsIgnoreCase("OK")) {
                                            GetDelBoyOrders();
                                        }
                                    } else if (response[0].contains("NOTOK")) {
                                        // move the failed entry to the end of the queue
                                        ArrayList<RequestParams> offline_Array_updateorderstatus = new ArrayList<RequestParams>();
                                        ArrayList<LinkedHashMap> offline_hmap_updateorderstatus = new ArrayList<LinkedHashMap>();

                                        // Moving the head to the end lets the other queued updates
                                        // be tried before this one again.
                                        if (CommonValues.Array_updateorderstatus != null) {
                                            if (CommonValues.Array_updateorderstatus.size() > 0) {
                                                offline_Array_updateorderstatus.add(CommonValues.Array_updateorderstatus.get(0));
                                                CommonValues.Array_updateorderstatus.remove(0);
                                            }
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

                                        // The token is removed from the in-memory sequence only;
                                        // the saved sequence string is not rewritten here.
                                        CommonValues.GET_SEQUENCE_DETAILS = CommonValues.GET_SEQUENCE_DETAILS.replaceFirst("#" + currentSequence, "");
                                        Log.e("ServerOffline", "Off Update Status Sequence updated " + CommonValues.GET_SEQUENCE_DETAILS);
                                    } else {
                                        // Other replies leave the entry at the head and the
                                        // sequence unchanged, so the same entry is retried on a
                                        // later tick.
                                        Log.e("ServerOffline", "Off Update Status Response getting " + response[0]);
                                    }
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                    CommonValues.OFFLINE_SYNC = false;
                                    updateOfflineSequence();
                                }
                            }
                            // The lock is released for every non-empty or empty reply; the failure
                            // path does the same and also consumes the token.
                            CommonValues.OFFLINE_SYNC = false;
                        } catch (Exception ex2) {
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

    /**
     * When either location permission is missing, the app's system settings page opens instead of
     * a permission prompt.
     */
    private void accessLocationPermission() {
        int accessCoarseLocation = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessFineLocation = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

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
        // The order's masking URL, trimmed, is passed to the Retrofit call.
        Call<Void> call = RetrofitClient.getInstance().getMyApi().callCustomer(CommonValues.numberMaskCallURL.get(orderIndex).trim());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("Response: ", " " + response.body());
                Toast.makeText(activity,"Connecting you with the selected customer\u2026",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearAllOfflineData() {
        // The saved sequence is reloaded so it can be compared with what this session has
        // appended.
        CommonValues.GET_SEQUENCE_DETAILS = sharedPreferences.getString(CommonValues.offline_sequence, "");
        // Every replay queue is empty here.
        if (CommonValues.Array_updateorderstatus.size() == 0 && CommonValues.Array_updatecustomerlocation.size() == 0
                && CommonValues.Array_feedbackanswers.size() == 0 && CommonValues.Array_signaturedata.size() == 0 && CommonValues.Array_collectorderdistdata.size() == 0 && CommonValues.Array_collectorderimagedata.size() == 0
                && CommonValues.Array_collectorderfiledata.size() == 0 && CommonValues.Array_otppaymentconfirm.size() == 0 && CommonValues.Array_customformresponse.size() == 0) {
            // An empty saved sequence, or one equal to this session's, means nothing is
            // outstanding, so the key is removed. Otherwise the saved entries are reloaded into
            // the queues.
            if (CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase("") || CommonValues.GET_SEQUENCE_DETAILS.equalsIgnoreCase(CommonValues.SEQUENCE_DETAILS)) {
                prefsEditor.remove(CommonValues.offline_sequence);
                prefsEditor.apply();
            } else {
                new AsyncTaskExample().execute("Get all sharepreferance data");
            }
            Log.e("ServerOffline", "Cleared OFFLINE_SEQUENCE:  " + CommonValues.GET_SEQUENCE_DETAILS);
        } else {
            // Queues still hold entries but the sequence is empty or just "#", so the entries can
            // never be reached; they are all cleared.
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
                Log.e("ServerOffline", "OFFLINE_SEQUENCE is pending:  " + CommonValues.GET_SEQUENCE_DETAILS);
            }
        }
    }

    private void getBarcodeScannerData() {
        try {
            // The scanner receives the order's index and id.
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
        // Earth radius in kilometres, so the result is in km.
        int R = 6373;
        if (latlong1 != null && !latlong1.equals("") && latlong2 != null && !latlong2.equals("")) {
            List<String> vals1 = DeliveryFragment.this.parseStringWithTokenDelimiters(latlong1, ",");
            List<String> vals2 = DeliveryFragment.this.parseStringWithTokenDelimiters(latlong2, ",");
            // Each string must split into exactly two numbers; a bad number throws
            // NumberFormatException to the caller.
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
                // Example: "0,0" to "0,1" gives dLon = 0.017453 rad and c = 0.017453, so the
                // distance is about 6373 × 0.017453 = 111.2 km.
                double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
                distance = R * c;
            } else {
                // The large fallback makes callers treat unusable input as a long move.
                distance = 1000000;
            }
        } else {
            distance = 1000000;
        }
        return new Float(distance);
    }

    /**
     * Reloads the estimate catalogue for the current location and distance: categories, their
     * subcategories, and their services flattened into the CommonValues lists. With
     * "LaunchEdit_order" it opens the estimate editor once data arrives. It returns true at once,
     * before the reply.
     */
    private synchronized boolean getEstimatedList(String comes_from) {
        try {
            // The flag is set before the reply, so callers that check it do not start a second
            // request.
            CommonValues.isListofEstimation = true;
            CommonValues.Estimated_Category = new ArrayList<>();
            CommonValues.Estimated_SubCategory = new ArrayList<>();
            CommonValues.Estimated_servicePojo = new ArrayList<>();
            // Without a current fix this throws, and the lists stay empty.
            Call<List<CategoryServicePojo>> call = RetrofitClient.getInstance().getMyApi().getCategoryServices(AllUserData.token, AllUserData.deviceImeNo,
                    AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude(), "" + AllUserData.CalculatedDistance);
            call.enqueue(new Callback<List<CategoryServicePojo>>() {
                @Override
                public void onResponse(Call<List<CategoryServicePojo>> call, Response<List<CategoryServicePojo>> response) {
                    try {
                        CommonValues.Estimated_Category = response.body();
                        // Full copies keep the unfiltered catalogue for later use.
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
                        // The flag is only set again here; an empty reply leaves it at the value
                        // set before the request.
                        if (CommonValues.Estimated_Category.size() > 0) {
                            CommonValues.isListofEstimation = true;
                        }
                        // Only the estimate button path opens the editor; the prefetch from
                        // onCreateView just stores data.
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
        return true;
    }

    /**
     * Collects a drawn signature in a dialog, saves its bytes for the current order and uploads
     * them through PostDataonserver; the dialog closes from SigDialog.
     */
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
            // The drawing view is added at runtime and fills the placeholder layout.
            linearLayout.addView(signature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            btnSave.setOnClickListener(v -> {
                byte[] signatureBytes = signature.getBytes();
                signature.getBitmap();
                // The file is named after the order id, for example "1234-signimage.jpg".
                String filename = CommonValues.arrListOrderID.get(orderIndex) + "-signimage.jpg";
                outputFile = new File(Environment.getExternalStorageDirectory(),
                        filename);
                try {
                    ContextWrapper cw = new ContextWrapper(activity);
                    File directory = cw.getDir(Environment.getExternalStorageDirectory().getName(),
                            Context.MODE_PRIVATE);
                    // The file goes into an app-private directory, created by getDir, named after
                    // the external storage directory's name.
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
                // The upload starts even if writing the file failed; it then proceeds without an
                // image part.
                PostDataonserver(signatureDialog);
                Log.e("Signature", "");
            });
            btnDiscard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureDialog.dismiss();
                }
            });
            if (getActivity() != null && !getActivity().isFinishing()) {
                signatureDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the estimate button and marks the UI as loaded, which lets onResume force an order
     * refresh.
     */
    private void init() {
        CommonValues.Defaulted_servicePojo = new ArrayList<>();
        estimateButton.setOnClickListener(v -> {
            // With per-order caching every tap refetches; otherwise the cached catalogue is reused
            // once it holds categories.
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
                    // The fetch runs inside the log call; it opens the editor itself when data
                    // arrives.
                    Log.e("Estimation api: ", "First time called" + getEstimatedList("LaunchEdit_order"));
                }
            }
        });
        AllUserData.uiLoaded = true;
    }

    private void onCallClick(View view) {
        try {
            Intent intent;
            // A masked call needs a non-empty masking URL for the order, or the user is told the
            // number is invalid.
            if (AllUserData.isNumberMasking.equalsIgnoreCase("true")) {
                if(!CommonValues.numberMaskCallURL.get(orderIndex).trim().equals(""))
                callMaskingNumber();
                else
                    Toast.makeText(activity, "Customer does not have valid number.", Toast.LENGTH_SHORT).show();
            } else {
                int PermissionControl = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                // Without CALL_PHONE, permission is requested with request code 1 and nothing is
                // dialled on this tap.
                if (PermissionControl != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(activity, PermissionUtils.call_Permissions, 1);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUserDetailsClick(View view) {
        // Opens the customer details dialog for the order currently shown.
        showUserDetails(orderIndex);
    }

    private void onFirstAddressClick(View view) {
        // Edits the first address, starting from the text now on screen.
        setAddressDtails(tvDelAdd.getText().toString().trim(), AllUserData.firstAddress);
    }

    private void onSecondAddressClick(View view) {
        // Edits the second address; setAddressDtails sees AllUserData.secondAddress and sends
        // address type 1.
        setAddressDtails(secondDeliveryAddress.getText().toString().trim(),AllUserData.secondAddress);
    }

    private void onSecondAddressNavigateClick(View view) {
        navigateAddressToMap(AllUserData.secondAddress);
    }

    private void onCustomDataClick(View view) {
        // The form type "0" to "3" and the header label tell CollectCustomData which of the four
        // forms to show.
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

    private void onCustomData1Click(View v) {
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "1");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(1));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onCustomData2Click(View v) {
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "2");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(2));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onCustomData3Click(View v) {
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "3");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(3));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onOrderDetailsClick(View v) {
        // The details text comes from AllUserData.OrderDetails, set by SetOrderDetails or
        // updateOrderAmout.
        setOrderdetails(AllUserData.OrderDetails);
    }

    private void  onSignatureClick(View v) {
        getSignature();
    }

    private void onBarcodeClick(View v) {
        getBarcodeScannerData();
    }

    private void  onAddressMapClick(View v) {
        navigateAddressToMap(AllUserData.firstAddress);
    }

    private void onAddressConfirmClose(int addressType, String address, Dialog dialog, View v) {
        // Reads the shared responseStatus rather than an argument.
        String status = responseStatus;
        if (status != null && status != "") {
            // On acceptance ("OK", the local "OK*" or "PENDING_APPROVAL") the address editor
            // closes and the new address replaces the first field (type 0) or the second.
            if (!status.equalsIgnoreCase("OK") && !responseStatus.equalsIgnoreCase("OK*") && !responseStatus.equalsIgnoreCase("PENDING_APPROVAL")) {
                Log.e("Addres not Valid ", "ReEnter");
            } else {
                addressDialog.dismiss();
                (addressType == 0 ? tvDelAdd : secondDeliveryAddress).setText(address);
            }
        }
        // The result dialog closes in every case; a rejected address leaves the editor open for
        // another try.
        dialog.dismiss();
    }

    private void onNetworkDialogClose(String statusValue, Dialog dialog, View v) {
        // Completion codes "2" and "7" send the view back to the first order.
        if (!statusValue.equalsIgnoreCase("2") && !statusValue.equalsIgnoreCase("7")) {
            Log.e("Order not completed", " ");
        } else {
            orderIndex = 0;
        }
        dialog.dismiss();
    }

    private static void cancelLocationInfo(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void dismissUserDetails(Dialog dialog,View v) {
        dialog.dismiss();
    }

    /**
     * Static, so it uses the static context to show help about address location updates.
     */
    private  static void showLocationUpdateInfo(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.location_update);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                (dialog, id) -> cancelLocationInfo(dialog, id));

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private  void sendAddressFromField(EditText editText, int addressType, View v) {
        // Empty input is refused with a toast; with no orders loaded the input is ignored.
        if (editText.getText() != null && editText.getText().toString().length() > 0) {
            if (CommonValues.arrListCustPhoneNum.size() > 0) {
                SendCustomerAddress(orderIndex, editText.getText().toString().trim(),addressType);
            }
        } else {
            Toast.makeText(getContext(), "Please enter Customer address ", Toast.LENGTH_SHORT).show();
        }

    }

    private void dismissAddressDialog(View v) {
        addressDialog.dismiss();
    }

    private void updateAmountAndDismiss(Dialog dialog, View v) {
        updateOrderAmout();
        dialog.dismiss();
    }

    private void navigateAddressToMap(String addressType) {

        // Navigation needs a loaded order; otherwise a toast explains there is none.
        if (CommonValues.arrListCustPhoneNum.size() > 0) {
            try {
                if (myLocation != null) {
                    Log.e("Location is ", "Available");
                } else {
                    myLocation =  AllUserData.CurrentMyLocation;
                }
                // The origin is the last known fix; a null fix throws here, and only number format
                // errors are caught.
                latitude = myLocation.getLatitude();
                longitude = myLocation.getLongitude();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {

                String latlong;
                // The first address uses the order's main coordinates and any other value uses the
                // second address's, each stored as "lat,lng".
                if (addressType.equalsIgnoreCase(AllUserData.firstAddress)) {
                    latlong = CommonValues.arrListDelBoyLatLong.get(orderIndex);
                } else {
                    latlong = CommonValues.deliverylatlong2.get(orderIndex);
                }
                String[] parts = latlong.split(",");

                destLatitude = Double.parseDouble(parts[0]);
                destLongitude = Double.parseDouble(parts[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {

                // A maps URL with origin and destination lets a maps app or the browser plot the
                // route.
                mapsUrl = "http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + destLatitude + "," + destLongitude;
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl));
                startActivity(mapIntent);

            } catch (ActivityNotFoundException e) {
                try {
                    // With nothing able to open the URL, the store page of the maps app opens; the
                    // web store page is the last resort.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                    context.startActivity(browserIntent);
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "No active "+AllUserData.labelEntity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the result of an address update; closing it runs onAddressConfirmClose, which decides
     * whether the new text is kept.
     */
    private void openDialog(String message, String address, int addressType) {
        try {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(v -> onAddressConfirmClose(addressType, address, dialog, v));
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the result of a status change and applies it locally. On "OK*" the order either moves
     * to its next status value or, for completion codes, is removed from every parallel list. A
     * plain "OK" refreshes from the server instead.
     */
    private void openDialog_Network(String message, String statusValue, int index) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Reads the shared responseStatus, which UpdateDeliveryOrderStatus set just before
            // calling.
            String status = responseStatus;
            if (status != null && status != "") {
                if (!status.equalsIgnoreCase("OK") && !responseStatus.equalsIgnoreCase("OK*")) {
                    Log.e("Addres not Valid ", "ReEnter");
                } else {
                    // Small screens get a fixed dialog size
                    if ((int) (getResources().getDisplayMetrics().density * 160.0F) < 250) {
                        dialog.getWindow().setLayout(300, 220);
                    } else {
                        Log.e("Large ", "Devices");
                    }
                    if (responseStatus.equalsIgnoreCase("OK*")) {
                        // The stored label becomes the status the user picked.
                        CommonValues.arrListOrderStatus.set(index, orderStatus);
                        if (!statusValue.equalsIgnoreCase("2") && !statusValue.equalsIgnoreCase("7")) {
                            if (responseStatus.equalsIgnoreCase("OK*")) {
                                // Move the order on to its next status value
                                switch (CommonValues.arrListOrderStatusValue.get(index)) {
                                    // Next values: "2"→"3"; "3"→"4" with exactly 3 dropdown items,
                                    // else "65"; "65"→"4" with 4, else "66"; "66"→"4" with 5, else
                                    // "67"; "67"→"4" with 6, else unchanged. Example: with 5
                                    // items, "3"→"65"→"66"→"4".
                                    case "2":
                                        CommonValues.arrListOrderStatusValue.set(index, "3");
                                        break;
                                    case "3":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() != 3) {
                                            CommonValues.arrListOrderStatusValue.set(index, "65");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        }
                                        break;
                                    case "65":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 4) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "66");
                                        }
                                        break;
                                    case "66":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 5) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "67");
                                        }
                                        break;
                                    case "67":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 6) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "67");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // The screen is redrawn so the slider offers the next status.
                            SetOrderDetails(index);
                        } else if (CommonValues.arrListCustPhoneNum.size() == 1) {
                            // The order is removed from every parallel list by position, and any
                            // new per-order list must also be removed here and in the block below
                            // to keep positions aligned.
                            CommonValues.arrListOrderID.remove(index);
                            CommonValues.arrListDelAddress.remove(index);
                            CommonValues.arrListVendorOrdNum.remove(index);
                            CommonValues.arrListOrderAmount.remove(index);
                            CommonValues.arrListETD.remove(index);
                            CommonValues.arrListOrdertype.remove(index);
                            CommonValues.arrListOrderDate.remove(index);
                            CommonValues.arrListcustprefdate.remove(index);
                            CommonValues.arrListCustName.remove(index);
                            CommonValues.arrListCustPhoneNum.remove(index);
                            CommonValues.arrListOrderStatus.remove(index);
                            CommonValues.arrListVendorPhoneNum.remove(index);
                            CommonValues.arrListVendorAddress.remove(index);
                            CommonValues.arrListVendorName.remove(index);
                            CommonValues.arrListdeferred.remove(index);
                            CommonValues.arrayListfeedback.remove(index);
                            CommonValues.customFieldValue1.remove(index);
                            CommonValues.customFieldValue2.remove(index);
                            CommonValues.customFieldValue3.remove(index);
                            CommonValues.payment.remove(index);
                            CommonValues.collectCustomData.remove(index);
                            CommonValues.enableOrderDistTrack.remove(index);
                            CommonValues.ListComments.remove(index);
                            CommonValues.details.remove(index);
                            CommonValues.arraycaptureImage.remove(index);
                            CommonValues.customFieldValue4.remove(index);
                            CommonValues.customFieldValue5.remove(index);
                            CommonValues.customFieldValue6.remove(index);
                            CommonValues.labelNumVisitsReqdValue.remove(index);
                            CommonValues.labelNumVisitsDoneValue.remove(index);
                            CommonValues.labelPaymentStatusValue.remove(index);
                            CommonValues.labelQuantityValue.remove(index);
                            CommonValues.labelDiscountValue.remove(index);
                            CommonValues.labelServiceFeeValue.remove(index);
                            CommonValues.labelDOBValue.remove(index);
                            CommonValues.labelGenderValue.remove(index);
                            CommonValues.labelEmailValue.remove(index);
                            CommonValues.labelAddInfoValue.remove(index);
                            CommonValues.arrListOrderStatusValue.remove(index);
                            tvCount.setText("No active " + AllUserData.labelEntity);
                            // With the last order gone, ClearData blanks the screen.
                            ClearData();
                        } else {
                            CommonValues.arrListOrderID.remove(index);
                            CommonValues.arrListDelAddress.remove(index);
                            CommonValues.arrListVendorOrdNum.remove(index);
                            CommonValues.arrListOrderAmount.remove(index);
                            CommonValues.arrListETD.remove(index);
                            CommonValues.arrListOrdertype.remove(index);
                            CommonValues.arrListOrderDate.remove(index);
                            CommonValues.arrListcustprefdate.remove(index);
                            CommonValues.arrListCustName.remove(index);
                            CommonValues.arrListCustPhoneNum.remove(index);
                            CommonValues.arrListOrderStatus.remove(index);
                            CommonValues.arrListVendorPhoneNum.remove(index);
                            CommonValues.arrListVendorAddress.remove(index);
                            CommonValues.arrListVendorName.remove(index);
                            CommonValues.arrListdeferred.remove(index);
                            CommonValues.arrayListfeedback.remove(index);
                            CommonValues.customFieldValue1.remove(index);
                            CommonValues.customFieldValue2.remove(index);
                            CommonValues.customFieldValue3.remove(index);
                            CommonValues.payment.remove(index);
                            CommonValues.collectCustomData.remove(index);
                            CommonValues.enableOrderDistTrack.remove(index);
                            CommonValues.ListComments.remove(index);
                            CommonValues.details.remove(index);
                            CommonValues.arraycaptureImage.remove(index);
                            CommonValues.customFieldValue4.remove(index);
                            CommonValues.customFieldValue5.remove(index);
                            CommonValues.customFieldValue6.remove(index);
                            CommonValues.labelNumVisitsReqdValue.remove(index);
                            CommonValues.labelNumVisitsDoneValue.remove(index);
                            CommonValues.labelPaymentStatusValue.remove(index);
                            CommonValues.labelQuantityValue.remove(index);
                            CommonValues.labelDiscountValue.remove(index);
                            CommonValues.labelServiceFeeValue.remove(index);
                            CommonValues.labelDOBValue.remove(index);
                            CommonValues.labelGenderValue.remove(index);
                            CommonValues.labelEmailValue.remove(index);
                            CommonValues.labelAddInfoValue.remove(index);
                            CommonValues.arrListOrderStatusValue.remove(index);
                            // After removal the first remaining order is shown, for example "Order
                            // 1 of 3".
                            tvCount.setText(AllUserData.labelEntity + " 1 of " + CommonValues.arrListCustPhoneNum.size());
                            index = 0;
                            SetOrderDetails(index);
                        }
                    } else {
                        // A server-confirmed "OK" refreshes the list from the server instead of
                        // editing it.
                        CalledMyOrder();
                    }
                }
            }
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(v -> onNetworkDialogClose(statusValue, dialog, v));
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's reply to an online status change. On "OK" it forces a full order reload,
     * resetting to the first order after a completion.
     */
    private void openDialog_updatestatus(String message, String statusValue) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            String status = responseStatus;
            if (status != null && status != "") {
                if (status.equalsIgnoreCase("OK")) {
                    if ((int) (getResources().getDisplayMetrics().density * 160.0F) < 250) {
                        dialog.getWindow().setLayout(300, 220);
                    } else {
                        Log.e("Large ", "Devices");
                    }
                    if (statusValue.equalsIgnoreCase("2") || statusValue.equalsIgnoreCase("7")) {
                        // A completed order has left the list, so viewing restarts at the first
                        // order.
                        orderIndex = 0;
                    }
                    // The list is read again at once, past the myorders call filter.
                    AllUserData.IS_REFRESH = true;
                    CalledMyOrder();
                } else {
                    Log.e("Addres not Valid ", "ReEnter");
                }
            }
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(new View.OnClickListener() {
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

    /**
     * Splits text on any of the separator characters, trims each piece and drops empty pieces. For
     * example, "12.9, 77.6" becomes "12.9" and "77.6". Null or empty text gives an empty list.
     */
    private List<String> parseStringWithTokenDelimiters(String text, String separator) {

        List<String> resultEntities = new ArrayList<String>();
        StringTokenizer stringTokenizer;
        if (null != text && !text.equals("")) {
            stringTokenizer = new StringTokenizer(text, separator);
            while (stringTokenizer.hasMoreElements()) {
                resultEntities.add(stringTokenizer.nextToken().trim());
            }
        }

        return resultEntities;
    }

    private void performUpdate() {
        // With no orders loaded, the tap does nothing.
        if(CommonValues.arrListCustPhoneNum.size() > 0) {

            // An update OTP is required only when one exists for the order and the target status
            // is "Picked" or the last dropdown item.
            if (CommonValues.updateOTP.get(orderIndex) != null && CommonValues.updateOTP.get(orderIndex) != "" && ("Picked".equalsIgnoreCase(orderStatus) || alternateOrderStatus.equalsIgnoreCase(orderStatus))) {
                CalledServerForOTP();
            } else {

                UpdateDeliveryOrderStatus(orderIndex);

            }

        }
    }

    /**
     * Replays the oldest queued attendance entry. Any non-empty reply dequeues it, and the single
     * attendance preference key is deleted once the queue is empty.
     */
    private synchronized void postAttendance_offline() {
        try {
            boolean connected = Utility.isNetworkAvailable(activity);

            if (connected) {// to check internet on/off

                SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

                if (CommonValues.Array_attendance.size() > 0) {

                    AsyncHttpClient client = new AsyncHttpClient();

                    client.setTimeout(120000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/attendancedata?token=" + AllUserData.token, CommonValues.Array_attendance.get(0),
                            new AsyncHttpResponseHandler() {

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                    CommonValues.OFFLINE_SYNC = false;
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

                                        // An empty reply leaves the entry queued.
                                        if (str.equals(""))
                                            return;

                                        parseResponse = new ParseResponse(activity);

                                        String[] str_array = parseResponse.ParseResponseForCustAddress(str);

                                        responseStatus = str_array[0];

                                        CommonValues.OFFLINE_SYNC = false;

                                        updateOfflineSequence();

                                        try {

                                            if (CommonValues.Array_attendance.size() > 0)
                                                CommonValues.Array_attendance.remove(0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }

                                        try {

                                            Log.e("ServerOffline", "Off Attendance Response");

                                            // All attendance entries share one key, so it is
                                            // deleted only after the last one is sent.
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
            // The barcode queue holds "|"-joined text rather than params, so the request is
            // rebuilt here.
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            boolean connected = Utility.isNetworkAvailable(activity);


            if (connected) {// to check internet on/off


                if (CommonValues.Array_barcodedata.size() > 0) {

                    // Each entry reads "imei|code|latlong|orderid|actionDate", and the tokens are
                    // taken in that order.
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
                    // The token is sent both in the URL and as a parameter.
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

                                        CommonValues.OFFLINE_SYNC = false;
                                        updateOfflineSequence();

                                        try {
                                            // Any success dequeues the entry and deletes the
                                            // single barcode key, which is shared by all queued
                                            // scans.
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
            // and 0 otherwise. sendAddressFromField receives this to tell the two apart.
            if (address1.equalsIgnoreCase(AllUserData.secondAddress)) {
                randomCode = 1;
            } else {
                randomCode = 0;
            }

            addressDialog = new Dialog(getContext());
            // The custom title layout carries a help button that explains location updates.
            addressDialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            addressDialog.setContentView(R.layout.order_details);
            addressDialog.setTitle("Customer address");

            addressDialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.order_details1);
            View btnHelp = addressDialog.findViewById(R.id.Btn_Help);

            btnHelp.setClickable(true);
            btnHelp.setOnClickListener(v -> showLocationUpdateInfo(v));

            addressDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));


            addressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);


            final EditText ORDER_DETAILS = (EditText) addressDialog.findViewById(R.id.etorderdetails);

            // Addresses are limited to 200 characters.
            ORDER_DETAILS.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            Button saveAddress = (Button) addressDialog.findViewById(R.id.Btnsave);
            Button cancelAddress = (Button) addressDialog.findViewById(R.id.Btndiscard);

            saveAddress.setText("Update");
            cancelAddress.setText("Cancel");


            // The editor starts with the address currently shown.
            ORDER_DETAILS.setText(address);

            // The save button sends the edited text with type 0 or 1 as chosen above.
            saveAddress.setOnClickListener(view -> sendAddressFromField(ORDER_DETAILS, randomCode, view));


            cancelAddress.setOnClickListener(view -> dismissAddressDialog(view));

            if (!(getActivity() == null || getActivity().isFinishing())) {
                addressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the result of an estimate save. Closing it copies the estimate total and service names
     * onto the screen through updateOrderAmout.
     */
    private void showOrderUpdateStatus(String status, String btnVal) {
        try {

            // Reset so the next estimate flow starts fresh.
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

            closeIt.setOnClickListener(view -> updateAmountAndDismiss(listDialog, view));

            if (!(getActivity() == null || getActivity().isFinishing())) {
                listDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows read-only customer details for the order at index, one "Label: value" line for each of
     * gender, date of birth, email and additional info that is not empty. For example, gender "F"
     * and email "a@b" give "Gender: F\nEmail: a@b\n".
     */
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

            try {
                // Each value is checked separately, so a short list only drops that line.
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
            // Disabled so the details cannot be edited.
            ORDER_DETAILS.setEnabled(false);

            cancelAddress.setOnClickListener(view -> dismissUserDetails(dialog, view));

            if (!(getActivity() == null || getActivity().isFinishing())) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current location. When offline, on failure or on any exception, the point is
     * buffered in PendingData, keyed by "lat,lng" with the current time in milliseconds, for
     * Post_BulkLocation.
     */
    private void updateLocationOnServer() {

        try {
            boolean connected = Utility.isNetworkAvailable(activity);

            // The check is on the current fix, but the coordinates sent come from myLocation.
            if (connected && AllUserData.CurrentMyLocation != null) {

                RetrofitClient.getInstance().getMyApi().updateLocation(AllUserData.token,
                        AllUserData.deviceImeNo, myLocation.getLatitude() +
                                "," + myLocation.getLongitude()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A point already buffered with the same coordinates only has its time
                        // replaced.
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

    /**
     * Consumes the first "#"+currentSequence token from the in-memory sequence and saves the
     * result. For example, "#orderstatus#signaturedata" with "orderstatus" becomes
     * "#signaturedata". It needs the fragment attached, since getActivity is used.
     */
    private void updateOfflineSequence() {

        CommonValues.GET_SEQUENCE_DETAILS = CommonValues.GET_SEQUENCE_DETAILS.replaceFirst("#" + currentSequence, "");

        // The file is re-opened here, so this works even where the editor fields are stale.
        sharedPreferences = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(CommonValues.offline_sequence, CommonValues.GET_SEQUENCE_DETAILS);
        prefsEditor.apply();

    }

    /**
     * Copies the estimate total into the amount field and joins the chosen service names into
     * AllUserData.OrderDetails. For example, "Wash" and "Iron" become "Wash | \n\nIron".
     */
    private void updateOrderAmout() {

        String order_details = "";

        // The index saved by the estimate screen becomes the displayed order.
        orderIndex = AllUserData.Index;

        int total = CommonValues.TotalCost;

        tvAmount.setText("" + total);

        // With no chosen services the previous details are kept.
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

    /**
     * Returning from the distance or estimate screens redraws the saved order without a network
     * call; otherwise the order list is fetched.
     */
    public void CalledMyOrder() {

        try {
            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")) {
                orderIndex = AllUserData.Index;

                SetOrderDetails(orderIndex);
                // The marker is reset so the next call fetches normally.
                AllUserData.CameFrom = "DelFragment";
            } else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")) {
                orderIndex = AllUserData.Index;
                SetOrderDetails(orderIndex);
                AllUserData.CameFrom = "DelFragment";
                // The estimate total and details are shown after returning from the editor.
                updateOrderAmout();
            } else
                GetDelBoyOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when GPS or network location is enabled; a provider that throws counts as disabled.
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
            // The screen is locked to portrait.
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
            // Keeps the host activity for later use; most methods assume this is set.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (getActivity() != null)
                activity = getActivity();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The screen is built only when LoadFragment is above zero. Otherwise LoadFragment
            // becomes 1 and whatever view holds is returned, which is null if nothing was
            // inflated.
            if (AllUserData.LoadFragment > 0) {

                view = inflater.inflate(R.layout.fragment_delivery, container, false);
                // The static context is shared with static helpers and the dialog code.
                context = activity;
                Log.e("Index is :", String.valueOf(orderIndex));
                update = view.findViewById(R.id.buttonUpdate);
                CollectData = view.findViewById(R.id.CollectData);
                CollectData2 = view.findViewById(R.id.CollectData2);
                CollectData3 = view.findViewById(R.id.CollectData3);
                CollectData4 = view.findViewById(R.id.CollectData4);
                previous = (Button) view.findViewById(R.id.buttonPrevious);
                next = (Button) view.findViewById(R.id.buttonNext);
                map = (Button) view.findViewById(R.id.buttonMap);
                tvCount = (TextView) view.findViewById(R.id.textViewCount);
                tvCustPhoneNum = (TextView) view.findViewById(R.id.textViewCustomerPhoneNumber);
                Tv_custmername = (TextView) view.findViewById(R.id.Tv_custmername);
                UpdateLocation = view.findViewById(R.id.UpdateLocation);
                tvDelAdd = (TextView) view.findViewById(R.id.textViewDeliveryAddress);
                tvOrderStatus = (TextView) view.findViewById(R.id.textViewOrderStatus);
                tvOrdNum = (TextView) view.findViewById(R.id.textViewOrderNumber);
                tvAmount = (TextView) view.findViewById(R.id.textViewAmount);
                Tv_ordertype = (TextView) view.findViewById(R.id.Tv_ordertype);
                spOrderStatus = (Spinner) view.findViewById(R.id.spinnerOrderStatus);
                tvOrderTime = (TextView) view.findViewById(R.id.textViewOrderTime);
                tvETD = (TextView) view.findViewById(R.id.textViewETD);
                tvVendorPhoneNum = (TextView) view.findViewById(R.id.textViewVendorPhNum);
                tvVendorAdd = view.findViewById(R.id.textViewVendorAddress);
                tvETDLabel = (TextView) view.findViewById(R.id.textViewETDLabel);
                tvVendorName = (TextView) view.findViewById(R.id.textViewVendorName);
                tvcomment = (TextView) view.findViewById(R.id.tvcomment);
                Tv_Prefdate = view.findViewById(R.id.Tv_Prefdate);
                Tv_OrderPrefdate = view.findViewById(R.id.Tv_OrderPrefdate);
                LL_feedback = view.findViewById(R.id.LL_feedback);

                ll_OrderStatus = view.findViewById(R.id.ll_OrderStatus);
                ll_swipe = view.findViewById(R.id.ll_swipe);
                ll_btnUpdate = view.findViewById(R.id.ll_btnUpdate);

                LL_secondAddress = view.findViewById(R.id.LL_secondAddress);
                secondAddress = view.findViewById(R.id.secondAddress);
                SecondUpdateLocation = view.findViewById(R.id.SecondUpdateLocation);
                SecondNavigateLocation = view.findViewById(R.id.SecondNavigateLocation);
                secondDeliveryAddress = view.findViewById(R.id.secondDeliveryAddress);
                slideToActView = view.findViewById(R.id.slider);
                swipe_llOrderStatus = view.findViewById(R.id.swipe_llOrderStatus);
                swipe_lvOrderStatus = view.findViewById(R.id.swipe_lvOrderStatus);
                LL_barcode = view.findViewById(R.id.LL_barcode);
                barcode = view.findViewById(R.id.barcode);


                /*Swiping the slider moves the order on to the status that follows its current one*/
                slideToActView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
                    @Override
                    public void onSlideComplete(@NonNull SlideToActView slider) {
                        if (slider.isCompleted()) {
                            slideToActView.setLocked(true);
                            String orderStatusOrdinals = CommonValues.arrListOrderStatusValue.get(orderIndex);
                            switch (orderStatusOrdinals) {
                                case "2":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(1);
                                    break;
                                case "3":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(2);
                                    break;
                                case "4":
                                case "65":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(3);
                                    break;
                                case "66":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(4);
                                    break;
                                case "67":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(5);
                                    break;
                            }

                            // The same path as the Update button, including the OTP prompt when
                            // required.
                            performUpdate();
                            // here we handle to unlock the swipe button...
                            Handler handler1 = new Handler();
                            // After two seconds the slider is unlocked and reset, whether or not
                            // the update has finished.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    slideToActView.setLocked(false);
                                    slideToActView.resetSlider();
                                }
                            }, 2000);
                        }
                    }
                });
                LL_DeliveryFragment = view.findViewById(R.id.LL_DeliveryFragment);
                LL_customfieldname1 = view.findViewById(R.id.LL_customfieldname1);
                LL_customfieldname2 = view.findViewById(R.id.LL_customfieldname2);
                LL_customfieldname3 = view.findViewById(R.id.LL_customfieldname3);
                LL_customfieldname4 = view.findViewById(R.id.LL_customfieldname4);
                LL_customfieldname5 = view.findViewById(R.id.LL_customfieldname5);
                LL_customfieldname6 = view.findViewById(R.id.LL_customfieldname6);
                LL_labelNumVisitsReqd = view.findViewById(R.id.LL_labelNumVisitsReqd);
                LL_labelNumVisitsDone = view.findViewById(R.id.LL_labelNumVisitsDone);
                LL_labelPaymentStatus = view.findViewById(R.id.LL_labelPaymentStatus);
                LL_labelQuantity = view.findViewById(R.id.LL_labelQuantity);
                LL_labelDiscount = view.findViewById(R.id.LL_labelDiscount);
                LL_labelServiceFee = view.findViewById(R.id.LL_labelServiceFee);
                LL_labelDOB = view.findViewById(R.id.LL_labelDOB);
                LL_labelGender = view.findViewById(R.id.LL_labelGender);
                LL_labelEmail = view.findViewById(R.id.LL_labelEmail);
                LL_labelAddInfo = view.findViewById(R.id.LL_labelAddInfo);
                customfieldname4 = view.findViewById(R.id.customfieldname4);
                et_customfieldname4 = view.findViewById(R.id.et_customfieldname4);
                customfieldname5 = view.findViewById(R.id.customfieldname5);
                et_customfieldname5 = view.findViewById(R.id.et_customfieldname5);
                customfieldname6 = view.findViewById(R.id.customfieldname6);
                et_customfieldname6 = view.findViewById(R.id.et_customfieldname6);
                labelNumVisitsReqd = view.findViewById(R.id.labelNumVisitsReqd);
                et_labelNumVisitsReqd = view.findViewById(R.id.et_labelNumVisitsReqd);
                labelNumVisitsDone = view.findViewById(R.id.labelNumVisitsDone);
                et_labelNumVisitsDone = view.findViewById(R.id.et_labelNumVisitsDone);
                labelPaymentStatus = view.findViewById(R.id.labelPaymentStatus);
                et_labelPaymentStatus = view.findViewById(R.id.et_labelPaymentStatus);
                labelQuantity = view.findViewById(R.id.labelQuantity);
                et_labelQuantity = view.findViewById(R.id.et_labelQuantity);
                labelDiscount = view.findViewById(R.id.labelDiscount);
                et_labelDiscount = view.findViewById(R.id.et_labelDiscount);
                labelServiceFee = view.findViewById(R.id.labelServiceFee);
                et_labelServiceFee = view.findViewById(R.id.et_labelServiceFee);
                LL_paymentnew = view.findViewById(R.id.LL_paymentnew);
                Tv_paymentnew = view.findViewById(R.id.Tv_paymentnew);
                customfieldname1 = view.findViewById(R.id.customfieldname1);
                customfieldname2 = view.findViewById(R.id.customfieldname2);
                customfieldname3 = view.findViewById(R.id.customfieldname3);
                et_customfieldname1 = view.findViewById(R.id.et_customfieldname1);
                et_customfieldname2 = view.findViewById(R.id.et_customfieldname2);
                et_customfieldname3 = view.findViewById(R.id.et_customfieldname3);
                et_payment = view.findViewById(R.id.et_payment);
                Tv_payment = view.findViewById(R.id.Tv_payment);
                LL_payment = view.findViewById(R.id.LL_payment);

                LL_DBcollect = view.findViewById(R.id.LL_DBcollect);
                LL_DBcollect2 = view.findViewById(R.id.LL_DBcollect2);
                LL_DBcollect3 = view.findViewById(R.id.LL_DBcollect3);
                LL_DBcollect4 = view.findViewById(R.id.LL_DBcollect4);
                LL_Signature = view.findViewById(R.id.LL_Signature);
                // The signature row is shown at first, then hidden below if the account has no
                // signature label.
                LL_Signature.setVisibility(View.VISIBLE);
                Tv_Odometer = view.findViewById(R.id.Tv_Odometer);
                Tv_Odometer.setText(AllUserData.labelOdometer);
                Tv_ImageData = view.findViewById(R.id.Tv_ImageData);
                Tv_ImageData.setText(AllUserData.labelCaptureImage);
                Tv_customData = view.findViewById(R.id.Tv_customData);
                Tv_customData2 = view.findViewById(R.id.Tv_customData2);
                Tv_customData3 = view.findViewById(R.id.Tv_customData3);
                Tv_customData4 = view.findViewById(R.id.Tv_customData4);
                Tv_feedback = view.findViewById(R.id.Tv_feedback);
                Tv_feedback.setText(AllUserData.labelFeedback);
                Tv_signature = view.findViewById(R.id.Tv_signature);
                LL_Vname = view.findViewById(R.id.LL_Vname);
                LL_vadd = view.findViewById(R.id.LL_vadd);
                LL_Vph = view.findViewById(R.id.LL_Vph);
                LL_orderType = view.findViewById(R.id.LL_orderType);
                LL_amount = view.findViewById(R.id.LL_amount);
                LL_Invoice = view.findViewById(R.id.LL_Invoice);
                LL_comments = view.findViewById(R.id.LL_comments);
                LL_Details = view.findViewById(R.id.LL_Details);
                LL_DistanceTrack = view.findViewById(R.id.LL_DistanceTrack);
                LL_imagedata = view.findViewById(R.id.LL_imagedata);
                LL_filedata = view.findViewById(R.id.LL_filedata);
                tv_file = view.findViewById(R.id.tv_file);
                Imgfeedback = view.findViewById(R.id.Imgfeedback);
                ImgOrderDistTrack = view.findViewById(R.id.OrderDistTrack);
                collectorderimage = view.findViewById(R.id.collectorderimage);
                collectorderfile = view.findViewById(R.id.collectorderfile);
                img_orderdetails = view.findViewById(R.id.img_orderdetails);
                estimateButton = view.findViewById(R.id.img_edit_order);
                Signature = view.findViewById(R.id.Signature);
                img_payment = view.findViewById(R.id.img_payment);
                // Underlined names and numbers mark them as tappable.
                Tv_custmername.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvCustPhoneNum.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvVendorPhoneNum.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvCount.setText("No active " + AllUserData.labelEntity);
                spOrderStatus.setVisibility(View.INVISIBLE);
                map.setVisibility(View.INVISIBLE);
                UpdateLocation.setVisibility(View.INVISIBLE);
                // A fresh copy list per view, refilled by SetOrderDetails.
                AllUserData.TemparrOrderStatus = new ArrayList<>();


                // Offline queues, sequence and location backlog all live in this one preferences
                // file.
                sharedPreferencesOffline = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
                prefsEditorOffline = sharedPreferencesOffline.edit();
                // The other methods read the same file as sharedPreferences/prefsEditor.
                sharedPreferences = sharedPreferencesOffline;
                prefsEditor = prefsEditorOffline;
                // Needed by every method that serialises queued requests.
                gson = new Gson();

                // Rows for optional features appear only when the account supplies their label.
                if (AllUserData.labelSignature != null && AllUserData.labelSignature != "") {
                    LL_Signature.setVisibility(View.VISIBLE);
                    Tv_signature.setText(AllUserData.labelSignature);
                }
                else {
                    LL_Signature.setVisibility(View.GONE);
                }

                if (AllUserData.labelUploadDocs != null && AllUserData.labelUploadDocs != "") {
                    LL_filedata.setVisibility(View.VISIBLE);
                     tv_file.setText(AllUserData.labelUploadDocs);
                }
                else{
                    LL_filedata.setVisibility(View.GONE);
                }

                titleTextView = view.findViewById(R.id.OrderDate);
                if (AllUserData.labelOrderDate != null && AllUserData.labelOrderDate != "") {
                    titleTextView.setText(AllUserData.labelOrderDate);
                }

                subtitleTextView = view.findViewById(R.id.Tv_amount);
                if (AllUserData.labelAmount != null && AllUserData.labelAmount != "") {
                    subtitleTextView.setText(AllUserData.labelAmount);
                }

                detailTextView = view.findViewById(R.id.Tv_name);
                if (AllUserData.labelCustName != null && AllUserData.labelCustName != "") {
                    detailTextView.setText(AllUserData.labelCustName);
                }

                amountTextView = view.findViewById(R.id.Tv_orderdetails);
                if (AllUserData.labelDetails != null && AllUserData.labelDetails != "") {
                    amountTextView.setText(AllUserData.labelDetails);
                }

                dateTextView = view.findViewById(R.id.Tv_Customername);
                if (AllUserData.labelCustPhone != null && AllUserData.labelCustPhone != "") {
                    dateTextView.setText(AllUserData.labelCustPhone);
                }

                countTextView = view.findViewById(R.id.Tv_ordernumber);
                if (AllUserData.labelInvoiceNo != null && AllUserData.labelInvoiceNo != "") {
                    countTextView.setText(AllUserData.labelInvoiceNo);
                }

                addressTextView = view.findViewById(R.id.TVordertype);
                if (AllUserData.labelOrderType != null && AllUserData.labelOrderType != "") {
                    addressTextView.setText(AllUserData.labelOrderType);
                }

                phoneTextView = view.findViewById(R.id.address);
                if (AllUserData.labelustAddress != null && AllUserData.labelustAddress != "") {
                    phoneTextView.setText(AllUserData.labelustAddress);
                }

                statusTextView = view.findViewById(R.id.Tv_vendor_address);
                if (AllUserData.labelVendAddress != null && AllUserData.labelVendAddress != "") {
                    statusTextView.setText(AllUserData.labelVendAddress);
                }

                etdTextView = view.findViewById(R.id.Tv_vendorphone);
                if (AllUserData.labelVendPhone != null && AllUserData.labelVendPhone != "") {
                    etdTextView.setText(AllUserData.labelVendPhone);
                }

                paymentTextView = view.findViewById(R.id.Tv_vendername);
                if (AllUserData.labelVendName != null && AllUserData.labelVendName != "") {
                    paymentTextView.setText(AllUserData.labelVendName);
                }
                // Custom fields 1–3 also need their show flag to be "true"; fields 4–6 need only a
                // label.
                if (AllUserData.labelCF1 != null && AllUserData.labelCF1 != "" && AllUserData.showCF1.equalsIgnoreCase("true")) {
                    LL_customfieldname1.setVisibility(View.VISIBLE);
                    customfieldname1.setText(AllUserData.labelCF1);
                }else{
                    LL_customfieldname1.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF2 != null && AllUserData.labelCF2 != "" && AllUserData.showCF2.equalsIgnoreCase("true")) {
                    LL_customfieldname2.setVisibility(View.VISIBLE);
                    customfieldname2.setText(AllUserData.labelCF2);
                }else{
                    LL_customfieldname2.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF3 != null && AllUserData.labelCF3 != "" && AllUserData.showCF3.equalsIgnoreCase("true")) {
                    LL_customfieldname3.setVisibility(View.VISIBLE);
                    customfieldname3.setText(AllUserData.labelCF3);
                }else{
                    LL_customfieldname3.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF4 != null && AllUserData.labelCF4 != "") {
                    LL_customfieldname4.setVisibility(View.VISIBLE);
                    customfieldname4.setText(AllUserData.labelCF4);
                } else {
                    LL_customfieldname4.setVisibility(View.GONE);
                }
                if (AllUserData.labelCF5 != null && AllUserData.labelCF5 != "") {
                    LL_customfieldname5.setVisibility(View.VISIBLE);
                    customfieldname5.setText(AllUserData.labelCF5);
                } else {
                    LL_customfieldname5.setVisibility(View.GONE);
                }
                if (AllUserData.labelCF6 != null && AllUserData.labelCF6 != "") {
                    LL_customfieldname6.setVisibility(View.VISIBLE);
                    customfieldname6.setText(AllUserData.labelCF6);
                } else {
                    LL_customfieldname6.setVisibility(View.GONE);
                }
                if (AllUserData.labelNumVisitsReqd != null && AllUserData.labelNumVisitsReqd != "") {
                    LL_labelNumVisitsReqd.setVisibility(View.VISIBLE);
                    labelNumVisitsReqd.setText(AllUserData.labelNumVisitsReqd);
                } else {
                    LL_labelNumVisitsReqd.setVisibility(View.GONE);
                }
                if (AllUserData.labelNumVisitsDone != null && AllUserData.labelNumVisitsDone != "") {
                    LL_labelNumVisitsDone.setVisibility(View.VISIBLE);
                    labelNumVisitsDone.setText(AllUserData.labelNumVisitsDone);
                } else {
                    LL_labelNumVisitsDone.setVisibility(View.GONE);
                }
                if (AllUserData.labelPaymentStatus != null && AllUserData.labelPaymentStatus != "") {
                    LL_labelPaymentStatus.setVisibility(View.VISIBLE);
                    labelPaymentStatus.setText(AllUserData.labelPaymentStatus);
                } else {
                    LL_labelPaymentStatus.setVisibility(View.GONE);
                }
                if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != "") {
                    LL_labelQuantity.setVisibility(View.VISIBLE);
                    labelQuantity.setText(AllUserData.labelQuantity);
                } else {
                    LL_labelQuantity.setVisibility(View.GONE);
                }
                if (AllUserData.labelDiscount != null && AllUserData.labelDiscount != "") {
                    LL_labelDiscount.setVisibility(View.VISIBLE);
                    labelDiscount.setText(AllUserData.labelDiscount);
                } else {
                    LL_labelDiscount.setVisibility(View.GONE);
                }
                if (AllUserData.labelServiceFee != null && AllUserData.labelServiceFee != "") {
                    LL_labelServiceFee.setVisibility(View.VISIBLE);
                    labelServiceFee.setText(AllUserData.labelServiceFee);
                } else {
                    LL_labelServiceFee.setVisibility(View.GONE);
                }

                commentTextView = view.findViewById(R.id.textViewETDLabel);
                if (AllUserData.labelEtd != null && AllUserData.labelEtd != "") {
                    commentTextView.setText(AllUserData.labelEtd);
                }

                if (AllUserData.labelCustPrefDate != null && AllUserData.labelCustPrefDate != "") {
                    Tv_Prefdate.setText(AllUserData.labelCustPrefDate);
                }
                // The payment mode row needs both a label and the show flag.
                if (AllUserData.labelPaymentMode != null && AllUserData.labelPaymentMode != "" && AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                    Tv_payment.setText(AllUserData.labelPaymentMode);
                    LL_payment.setVisibility(View.VISIBLE);
                } else {
                    LL_payment.setVisibility(View.GONE);
                }

                fileTextView = view.findViewById(R.id.textViewOrderStatus);
                if (AllUserData.labelOrderStatus != null && AllUserData.labelOrderStatus != "") {
                    fileTextView.setText(AllUserData.labelOrderStatus);
                }

                nameTextView = view.findViewById(R.id.Tv_comments);
                if (AllUserData.labelComments != null && AllUserData.labelComments != "") {
                    nameTextView.setText(AllUserData.labelComments);
                }

                // Vendor name, phone and address rows share one account flag.
                if (AllUserData.showVendorData.equalsIgnoreCase("true")) {
                    LL_Vph.setVisibility(View.VISIBLE);
                    LL_Vname.setVisibility(View.VISIBLE);
                    LL_vadd.setVisibility(View.VISIBLE);
                } else {
                    LL_Vph.setVisibility(View.GONE);
                    LL_Vname.setVisibility(View.GONE);
                    LL_vadd.setVisibility(View.GONE);
                }

                if (AllUserData.showOrderType.equalsIgnoreCase("true")) {
                    LL_orderType.setVisibility(View.VISIBLE);
                } else {
                    LL_orderType.setVisibility(View.GONE);
                }

                if (AllUserData.showComments.equalsIgnoreCase("true")) {
                    LL_comments.setVisibility(View.VISIBLE);
                } else {
                    LL_comments.setVisibility(View.GONE);
                }

                if (AllUserData.showDetails.equalsIgnoreCase("true")) {
                    LL_Details.setVisibility(View.VISIBLE);
                } else {
                    LL_Details.setVisibility(View.GONE);
                }

                if (AllUserData.showAmount.equalsIgnoreCase("true")) {
                    LL_amount.setVisibility(View.VISIBLE);
                } else {
                    LL_amount.setVisibility(View.GONE);
                }

                if (AllUserData.showInvoiceNo.equalsIgnoreCase("true")) {
                    LL_Invoice.setVisibility(View.VISIBLE);
                } else {
                    LL_Invoice.setVisibility(View.GONE);
                }

                if (AllUserData.showComments.equalsIgnoreCase("true")) {
                    LL_comments.setVisibility(View.VISIBLE);
                } else {
                    LL_comments.setVisibility(View.GONE);
                }


                if ("true".equalsIgnoreCase(AllUserData.showBarcode)){
                    LL_barcode.setVisibility(View.VISIBLE);
                }else{
                    LL_barcode.setVisibility(View.GONE);
                }

                // The estimate icon appears when the account has an estimate menu label.
                if(!AllUserData.labelmenuEstimate.isEmpty()) {
                    estimateButton.setVisibility(View.VISIBLE);
                }else{
                    estimateButton.setVisibility(View.INVISIBLE);
                }
                // The context is also published globally for code outside this fragment.
                AllUserData.context = context;
                accessLocationPermission();
                try {
                    // Queued offline data is loaded once per app start, since AsyncTaskExample
                    // clears the flag.
                    if (AllUserData.isappStarted) {
                        new AsyncTaskExample().execute("Get all sharepreferance data");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The first order load happens right away instead of waiting for the timer.
                CalledMyOrder();




                try {
                    // Any earlier order timer and its pending posts are discarded so only this
                    // view's task runs.
                    if (NavigationSliderMainActivity.timer != null) {
                        NavigationSliderMainActivity.timer.cancel();
                        NavigationSliderMainActivity.timer.purge();
                        NavigationSliderMainActivity.Myorderhandler.removeCallbacksAndMessages(null);
                        NavigationSliderMainActivity.Myorderhandler = new Handler();
                        NavigationSliderMainActivity.timer = new Timer(true);
                        // The task posts to a Handler created here on the main thread, so its view
                        // work runs on the UI thread. It repeats CalledMyOrder's choice and then
                        // reports battery state when enabled.
                        TimerTask orderStatusTimerTask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.Myorderhandler.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        try {
                                            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                            }else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                                updateOrderAmout();
                                            }else {
                                                GetDelBoyOrders();
                                            }
                                            if (AllUserData.showBatteryOptPopup.equalsIgnoreCase("true")) {
                                                BatteryOptimize();
                                            } else {
                                                Log.e("no need to show ", "battery optimize");
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                            e.getMessage();
                                        }
                                    }
                                });
                            }
                        };
                        // Runs now and then every deliveryBoyRefreshMyOrdersPeriodMints
                        // milliseconds; a non-positive period makes schedule throw
                        // IllegalArgumentException, handled below.
                        NavigationSliderMainActivity.timer.schedule(orderStatusTimerTask, 0, AllUserData.deliveryBoyRefreshMyOrdersPeriodMints);
                    } else {
                        NavigationSliderMainActivity.Myorderhandler = new Handler();
                        NavigationSliderMainActivity.timer = new Timer(true);
                        TimerTask orderStatusTimerTask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.Myorderhandler.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        try {
                                            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                            }else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                                updateOrderAmout();
                                            }else {
                                                GetDelBoyOrders();
                                            }
                                            if (AllUserData.showBatteryOptPopup.equalsIgnoreCase("true")) {
                                                BatteryOptimize();
                                            } else {
                                                Log.e("no need to show ", "battery optimize");
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                            e.getMessage();
                                        }
                                    }
                                });
                            }
                        };
                        NavigationSliderMainActivity.timer.schedule(orderStatusTimerTask, 0, AllUserData.deliveryBoyRefreshMyOrdersPeriodMints);
                    }
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    // If the timer cannot be scheduled, the orders are fetched once.
                    GetDelBoyOrders();
                }


                next.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        try {
                            // The Next button stops at the last order; moving clears the
                            // notification jump so SetOrderDetails uses the new index.
                            if (orderIndex >= CommonValues.arrListCustPhoneNum.size() - 1) {
                                Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                AllUserData.MessageNotification = "";
                                SetOrderDetails(++orderIndex);
                                tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();

                        }
                    }
                });

                previous.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        // The Previous button stops at the first order.
                        if (orderIndex <= 0) {
                            Toast.makeText(activity, "This is the first " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                        } else {
                            AllUserData.MessageNotification = "";
                            SetOrderDetails(--orderIndex);
                            tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                        }
                    }

                });


                // Swiping the address right shows the previous order and left the next, with the
                // same bounds as the buttons.
                tvDelAdd.setOnTouchListener(new OnSwipeTouchListener(activity) {
                    public void onSwipeRight() {

                        try {
                            if (orderIndex <= 0) {
                                Toast.makeText(activity, "This is the first " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                SetOrderDetails(--orderIndex);

                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onSwipeLeft() {
                        try {
                            if (orderIndex >= CommonValues.arrListCustPhoneNum.size() - 1) {

                                Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                SetOrderDetails(++orderIndex);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();

                        }

                    }

                    public void onSwipeBottom() {
                    }

                    public void onSwipeTop() {
                    }
                });

                update.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        performUpdate();
                    }
                });


                UpdateLocation.setOnClickListener(v -> {
                    onFirstAddressClick(v);
                });

                SecondUpdateLocation.setOnClickListener(v -> {
                    onSecondAddressClick(v);
                });

                Imgfeedback.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Orders with a feedback OTP flag of "true" go through the OTP prompt
                        // first.
                        if (CommonValues.arrayListfeedbackOtp.get(orderIndex).equalsIgnoreCase("true")){
                            setOrderdetails();
                        }else {
                            Intent i = new Intent(activity, FeedbackQuestions.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        }
                    }
                });
                CollectData.setOnClickListener(v -> {
                    onCustomDataClick(v);
                });
                CollectData2.setOnClickListener(v -> {
                    onCustomData1Click(v);
                });
                CollectData3.setOnClickListener(v -> {
                    onCustomData2Click(v);
                });
                CollectData4.setOnClickListener(v ->{
                    onCustomData3Click(v);
                });
                ImgOrderDistTrack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try{
                            // The distance screen gets the order id and index.
                            Intent i = new Intent(activity, OrderDistTrack.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        }catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });

                collectorderimage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(activity, UploadImage.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

                collectorderfile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(activity, UploadFiles.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

                img_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen is filled from the fields on screen plus the order id
                        // and index.
                        Intent collectMobile = new Intent(getActivity(), ConfirmPayment.class);
                        collectMobile.putExtra("camefrom", "orderscreen");
                        collectMobile.putExtra("amount", tvAmount.getText().toString().trim());
                        collectMobile.putExtra("customername", Tv_custmername.getText().toString().trim());
                        collectMobile.putExtra("mobileno", tvCustPhoneNum.getText().toString().trim());
                        collectMobile.putExtra("orderId", CommonValues.arrListOrderID.get(orderIndex));
                        collectMobile.putExtra("index", orderIndex);
                        startActivity(collectMobile);
                    }
                });


                img_orderdetails.setOnClickListener(v -> {
                    onOrderDetailsClick(v);
                });

                Signature.setOnClickListener(v -> {
                    onSignatureClick(v);
                });

                barcode.setOnClickListener(v -> {
                    onBarcodeClick(v);
                });
                map.setOnClickListener(v -> {
                    onAddressMapClick(v);
                });
                SecondNavigateLocation.setOnClickListener(v -> {
                    onSecondAddressNavigateClick(v);
                });
                // Same parsing as in SetOrderDetails, except that here the third item is also
                // skipped when it reads "Completed".
                StringTokenizer orderStatus = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");

                firstOrderStatus = orderStatus.nextToken();
                secondOrderStatus = orderStatus.nextToken();

                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        pendingSignaturePath = status;
                    }
                }
                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        firstCancelOrderStatus = status;
                    }
                }
                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        fifthOrderStatus = status;
                    }
                }
                // The last dropdown item is the alternate status that maps to the final operation
                // codes.
                StringTokenizer orderStatus1 = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                while (orderStatus1.hasMoreElements()) {
                    alternateOrderStatus = orderStatus1.nextToken();
                }

                // The adapter uses the shared dropdown list itself, so SetOrderDetails can restore
                // its contents in place.
                ordertypeadapter = new ArrayAdapter<>(activity, R.layout.spinner_layout1, CommonValues.arrayList_labelOrderStatusDropdownItems);

                ordertypeadapter.setDropDownViewResource(R.layout.spinner_layout1);
                spOrderStatus.setAdapter(ordertypeadapter);

                spOrderStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            ((TextView) view).setTextColor(Color.WHITE);
                            view.setBackgroundColor(Color.TRANSPARENT);
                            Utility.hideKeyboard(activity, spOrderStatus);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Records the label and the server ordinal for the chosen position, read
                        // later by UpdateDeliveryOrderStatus in spinner mode.
                        DeliveryFragment.orderStatus = spOrderStatus.getSelectedItem().toString().trim();
                        orderStatusOrdinalsValue = CommonValues.orderStatus_ordinals.get(position);
                        Log.e("OrderStatus", "Ordinal Value" + orderStatusOrdinalsValue);
                    }

                    public void onNothingSelected(AdapterView<?> str) {
                    }
                });

                // The screen is kept on while this view is showing.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


                // The estimate catalogue is prefetched, every time with per-order caching or once
                // per session otherwise.
                if(AllUserData.is_cacheEstimatePerOrder){
                    getEstimatedList("ApiCalled");
                }else {
                    if(!CommonValues.isListofEstimation){
                        Log.e("Estimation api: ","First time called" +  getEstimatedList("ApiCalled"));
                    }
                }

                try {

                    // The location backlog is uploaded when one exists, none is pending and
                    // offlineBulklocationApi milliseconds have passed since the last try.
                    if (CommonValues.Bulk_PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC
                            && System.currentTimeMillis() >= AllUserData.LastofflineBulklocationApi + AllUserData.offlineBulklocationApi) {
                        Log.e("ServerOffline", "Off Bulk Location Request BulkLocation_size:  " + CommonValues.Bulk_PendingData.size());
                        CommonValues.Pending_OFFLINE_BULKLOC = true;
                        AllUserData.LastofflineBulklocationApi = System.currentTimeMillis();
                        Post_BulkLocation_offline();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                try {
                    // The sync task is scheduled only when an earlier timer1 exists; otherwise
                    // new, unscheduled objects are created.
                    if (NavigationSliderMainActivity.timer1 != null) {
                        NavigationSliderMainActivity.timer1.cancel();
                        NavigationSliderMainActivity.timer1.purge();
                        NavigationSliderMainActivity.handler1.removeCallbacksAndMessages(null);
                        NavigationSliderMainActivity.handler1 = new Handler();
                        NavigationSliderMainActivity.timer1 = new Timer(true);
                        TimerTask Timertask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.handler1.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                                        NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                        boolean isMobileAvailable = mobileNetwork != null && mobileNetwork.isConnectedOrConnecting();

                                        NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                        boolean isWifiAvailable = Objects.requireNonNull(wifiNetwork).isConnectedOrConnecting();

                                        // Each tick is skipped while neither mobile data nor Wi-Fi
                                        // is connected or connecting.
                                        if (!isMobileAvailable && !isWifiAvailable) {
                                            Log.e("Network off", "Timer running");
                                        } else {
                                            try {
                                                Log.e("Network On", "Timer running");
                                                if (activity != null) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Nothing replays until AsyncTaskExample has loaded
                                                            // the queues and its 3-second delay has passed.
                                                            if (AllUserData.addedAllOfflineData) {
                                                                // A notification-driven refresh runs once on the
                                                                // next tick.
                                                                if (AllUserData.NotificationRefresh) {
                                                                    AllUserData.NotificationRefresh = false;
                                                                    GetDelBoyOrders();
                                                                }

                                                                // Only one replay request is in flight at a time;
                                                                // OFFLINE_SYNC is set before sending and cleared by
                                                                // the sender's callbacks.
                                                                if (!CommonValues.OFFLINE_SYNC) {
                                                                    if (currentSequence != null) {
                                                                        // The next kind is taken when one remains; otherwise
                                                                        // the same kind is handled again.
                                                                        if (orderTokenizer.hasMoreTokens()) {
                                                                            currentSequence = orderTokenizer.nextToken();
                                                                        }
                                                                    } else {
                                                                        // The first pass builds the tokenizer from the saved
                                                                        // sequence. For example,
                                                                        // "#orderstatus#signaturedata" yields "orderstatus"
                                                                        // and then "signaturedata".
                                                                        if ("".equalsIgnoreCase(CommonValues.GET_SEQUENCE_DETAILS) || CommonValues.GET_SEQUENCE_DETAILS.isEmpty()) {
                                                                            CommonValues.GET_SEQUENCE_DETAILS = sharedPreferencesOffline.getString(CommonValues.offline_sequence, "");
                                                                        }

                                                                        orderTokenizer = new StringTokenizer(CommonValues.GET_SEQUENCE_DETAILS, "#");

                                                                        if (orderTokenizer.hasMoreTokens()) {
                                                                            currentSequence = orderTokenizer.nextToken();
                                                                        }
                                                                        // Outstanding queues and the saved sequence are
                                                                        // reconciled before replay starts.
                                                                        clearAllOfflineData();
                                                                        if (currentSequence == null)
                                                                            return;
                                                                    }

                                                                    Log.e("ServerOffline", "Api offline sequence " + CommonValues.GET_SEQUENCE_DETAILS);

                                                                    // Each kind sends its queue's head when the queue
                                                                    // has entries, or drops the token when the queue is
                                                                    // empty.
                                                                    switch (currentSequence) {
                                                                        case "customerlocation":
                                                                            if (CommonValues.Array_updatecustomerlocation.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                if (CommonValues.arrListCustPhoneNum.size() > 0) {
                                                                                    CommonValues.OFFLINE_SYNC = true;
                                                                                    Log.e("ServerOffline", "Off Customer Location Request no 2 ");
                                                                                    // The arguments are not used by the replay, which
                                                                                    // always sends the head entry.
                                                                                    SendCustomerAddress_Offline(orderIndex, tvDelAdd.getText().toString().trim());
                                                                                }
                                                                            } else if (CommonValues.Array_updatecustomerlocation.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "orderstatus":
                                                                            if (CommonValues.Array_updateorderstatus.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Update Status Request no 2 " + CommonValues.GET_SEQUENCE_DETAILS);
                                                                                UpdateDeliveryOrderStatus_Offline("UpdateOrder");
                                                                            } else if (CommonValues.Array_updateorderstatus.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "Completeorderstatus":
                                                                            if (CommonValues.Array_updateorderstatus.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Update Status Complete Request no 2 " + AllUserData.addedAllOfflineData);
                                                                                UpdateDeliveryOrderStatus_Offline("CompleteOrder");
                                                                            } else {
                                                                                if (CommonValues.Array_updateorderstatus.size() == 0) {
                                                                                    updateOfflineSequence();
                                                                                }
                                                                                // An empty or busy completion queue resets the walk,
                                                                                // so the next tick rebuilds the tokenizer from the
                                                                                // sequence.
                                                                                currentSequence = null;
                                                                            }
                                                                            break;
                                                                        case "distdata":
                                                                            if (CommonValues.Array_collectorderdistdata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Order distance Request no 2 ");
                                                                                PostDataonserver_offlineOto();
                                                                            } else if (CommonValues.Array_collectorderdistdata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "imagedata":
                                                                            if (CommonValues.Array_collectorderimagedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off image upload Request no 2 ");
                                                                                PostDataonserver_OfflinrImg();
                                                                            } else if (CommonValues.Array_collectorderimagedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "signaturedata":
                                                                            if (CommonValues.Array_signaturedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Signature Request no 2 ");
                                                                                PostDataonserver_offline();
                                                                            } else if (CommonValues.Array_signaturedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "formresponse":
                                                                            if (CommonValues.Array_customformresponse.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Custom form Request no 2 ");
                                                                                PostFeedback_offline_form();
                                                                            } else if (CommonValues.Array_customformresponse.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "attendance":
                                                                            if (CommonValues.Array_attendance.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off attendance Request no 2 ");
                                                                                postAttendance_offline();
                                                                            } else if (CommonValues.Array_attendance.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "paymentconfirm":
                                                                            if (CommonValues.Array_otppaymentconfirm.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off payment confirm Request no 2 ");
                                                                                ConfirmOTP_offline();
                                                                            } else if (CommonValues.Array_otppaymentconfirm.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "feedbackanswers":
                                                                            if (CommonValues.Array_feedbackanswers.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Feedback Request no 2 ");
                                                                                PostFeedback_offline();
                                                                            } else if (CommonValues.Array_feedbackanswers.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "filedata":
                                                                            if (CommonValues.Array_collectorderfiledata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off File upload Request no 2 ");
                                                                                PostDataonserver_offline_file();
                                                                            } else if (CommonValues.Array_collectorderfiledata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "barcode":
                                                                            if (CommonValues.Array_barcodedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Barcode Request no 2 ");
                                                                                postbarcode_offline();
                                                                            } else if (CommonValues.Array_barcodedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        };

                        // Repeats every offlineSyncPeriodMills milliseconds.
                        NavigationSliderMainActivity.timer1.schedule(Timertask, 0, AllUserData.offlineSyncPeriodMills);
                    } else {
                        NavigationSliderMainActivity.handler1 = new Handler();
                        NavigationSliderMainActivity.timer1 = new Timer(true);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Estimate button setup, and the loaded flag that onResume checks.
                init();


            } else
            {
                AllUserData.LoadFragment = 1;
                Log.e("Second time: ", " called fragment ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Fragment", "OnResume");

        try {

            // Registers for the "com.deltrack.myorder" action, unless onStart has already
            // registered the same receiver.
            if (!isReceiverRegistered) {
                // Order refresh broadcasts are handled through broadcastReceiver1.
                activity.registerReceiver(this.broadcastReceiver1, new IntentFilter("com.deltrack.myorder"));
                isReceiverRegistered = true;
            }
            setMenuVisibility(true);
            // Once the UI is loaded, each resume forces a reload past the call filter.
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
            // Registration lets receiveLocationEvent get location events.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            if (!isReceiverRegistered) {
                activity.registerReceiver(this.broadcastReceiver1, new IntentFilter("com.deltrack.myorder"));
                isReceiverRegistered = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only what onStart or onResume registered, so the pairing stays balanced.
        if (isReceiverRegistered) {
            activity.unregisterReceiver(this.broadcastReceiver1);
            isReceiverRegistered = false;
        }
    }

    @Subscribe
    public void receiveLocationEvent(LocationEvent event) {
        LocationServiceUpdate();
    }

    @Override
    public void updateOrder(final int orderIndex, final boolean showDialog) {

        try {

            // The given index becomes the displayed order, since the request below reads it.
            this.orderIndex = orderIndex;
            if (showDialog) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please Wait ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            int invoiceAmount = CommonValues.TotalCost;
            // The new total is shown before the server confirms it.
            tvAmount.setText("" + invoiceAmount);

            final RequestParams requestParams = new RequestParams();
            requestParams.put("token", AllUserData.token);
            requestParams.put("mobileorimeino", AllUserData.deviceImeNo);
            requestParams.put("invoiceamount", invoiceAmount);

            if (CommonValues.arrListOrderID.size() > 0) {
                // Order ids are sent as integers; a non-numeric id throws into the catch, which
                // reports it when the dialog is shown.
                requestParams.put("orderid", Integer.parseInt(CommonValues.arrListOrderID.get(this.orderIndex)));
            }


            requestParams.put("orderdetails", AllUserData.OrderDetails);

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.post(ApiConfig.BASE_API + "rest/delivery/orderdetails",
                    requestParams, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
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
                                        // The third parsed element is the message shown in the
                                        // result dialog.
                                        String[] temp = parseResponse.ParseResponseForNewOrder(response);
                                        showOrderUpdateStatus(temp[2] + "", " Ok ");
                                    }

                                }

                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.e("exception", "" + error);
                                if (showDialog) {
                                    if (progressDialog != null)

                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    // A failure shows the error text with a "Not Ok" button.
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
     * Loads every queued offline entry from preferences into the CommonValues replay queues and
     * the location backlog. It then, after a 3-second delay on the main thread, enables the sync
     * loop through AllUserData.addedAllOfflineData.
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
                // The saved sequence is read first, so replay follows the order in which kinds
                // were saved.
                CommonValues.GET_SEQUENCE_DETAILS = sharedPreferences.getString(CommonValues.offline_sequence, "");
                Log.e("ServerOffline", "OFFLINE_SEQUENCE:  " + (CommonValues.GET_SEQUENCE_DETAILS));
                AllUserData.isappStarted = false;
                // A TreeMap sorts keys by text, so entries of one kind load in key order rather
                // than in the order they were saved.
                Map<String, ?> keys = new TreeMap<>(sharedPreferences.getAll());
                String key = null;
                for (Map.Entry<String, ?> entry : keys.entrySet()) {
                    // The text before the first "#" in a key names the kind of entry.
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
                                    // Senders store one-element JSON arrays, so the first and last
                                    // characters (the brackets) are removed. For example,
                                    // "[{...}]" becomes "{...}".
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
                                    // Completion entries are held back and appended after all
                                    // ordinary status entries.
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
                                    // What is left is the one JSON string: its unquoted text
                                    // "imei|code|latlong|orderid|actionDate" is queued.
                                    CommonValues.Array_barcodedata.add(gson.fromJson(jsonString, String.class));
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
                                    // The backlog is a JSON object of "lat,lng" to capture time in
                                    // milliseconds, and it is merged into Bulk_PendingData.
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    Iterator<String> nameItr = jsonObject.keys();
                                    while (nameItr.hasNext()) {
                                        String name = nameItr.next();
                                        Long jsonValue = (Long) jsonObject.get(name);
                                        CommonValues.Bulk_PendingData.put(name, jsonValue);
                                    }

                                    Log.e("ServerOffline", "Offline data " + CommonValues.Bulk_PendingData.size());
                                } else {
                                    Log.e("ServerOffline", "There is not value for offline");
                                }
                                break;

                            default:
                                // Keys of other kinds, such as the sequence itself, are ignored.
                                Log.e("Not matched any", "key");
                                break;
                        }


                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Completion updates are queued last, so they follow any earlier status steps for
                // their orders.
                CommonValues.Array_updateorderstatus.addAll(list);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            return "Done";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The sync loop waits 3 seconds after loading before replaying anything.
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
     * Sends a message text to the messages endpoint in the background; when the text is "No" it
     * then closes the dialog and ends the process.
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
            // The message is added to the query string as given.
            try {
                ApiConnection apiConnection = new ApiConnection();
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
                // choice holds the message text, so "No" is the trigger.
                if (choice.equals("No")) {
                    dialog.dismiss();
                    // Ends the whole process, not just the screen.
                    System.exit(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
