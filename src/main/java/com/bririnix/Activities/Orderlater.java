package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.apache.http.Header;

/**
 * Screen for rescheduling an order; it looks up customer and delivery-boy data and sends the
 * update with deferred set to 1. All network calls use AsyncHttpClient, and every request carries
 * AllUserData.token and AllUserData.deviceImeNo.
 */
public class Orderlater extends Activity implements ConfirmOrderUpdate {

    /**
     * Static, so one instance is shared by every Orderlater; ResponseDialog clears it on close.
     */
    public static EditText etAmount;
    /**
     * Static and shared, like etAmount; ResponseDialog passes it with orderdetailsdialog to
     * Utility.reset_EstimationData.
     */
    public static String orderdetailsData = "";
    public static EditText orderdetailsdialog;

    private boolean isAssigned;
    private ProgressDialog pDialog;

    String couponText;
    String pickupDateText;
    String deliveryDateText;
    String pickupTimeText;
    String deliveryTimeValue;
    String deliveryDateString;
    String pickupDateString;
    String customerPhoneNumber;
    String orderStatusSelected;
    int daysDifference;
    int legCode;
    int itemCount;
    /**
     * Sent as the "status" parameter of the mydelboys request; it starts at 1.
     */
    int statusFilter = 1;
    int automodeFlag;
    Date lastDate;
    int selectedPosition;
    int operation;
    int operation2;
    Switch autoModeSwitch;

    LinearLayout deliveryLayout;
    LinearLayout orderLayout;
    LinearLayout headerLayout;
    LinearLayout customField5Layout;
    LinearLayout customField4Layout;
    LinearLayout customField3Layout;
    LinearLayout customField2Layout;
    LinearLayout deliveryBoyLayout;
    LinearLayout searchLayout;
    LinearLayout filterLayout;

    Button cancelButton;
    Button clearButton;
    Button deliverButton;

    TextView dateTextView;
    TextView changeLabelText;
    TextView dateDisplayView;
    TextView deliveryBoyText;
    TextView paymentTextView;
    TextView customerNameLabel;
    TextView addInfoLabel;
    TextView headerText;
    TextView autoModeLabel;
    TextView slotLabel;
    TextView addressLabelText;
    TextView nameLabel;
    TextView discountLabel;
    EditText customerNameEdit;
    TextView amountLabel;
    TextView discountTextView;
    TextView quantityValue;
    TextView emailLabel;
    TextView orderDetailsLabel;
    TextView addressTextView;
    TextView dateLabelText;

    ImageView closeIcon;
    ImageView mapIcon;
    ImageView callIcon;
    ImageView editOrderIcon;
    ImageView dobIcon;
    ImageView pickupCalendarIcon;

    LinearLayout footerLayout;
    LinearLayout invoiceLayout;
    LinearLayout customerLayout;
    LinearLayout emailLayout;

    EditText addressEdit;
    EditText commentsField;
    EditText ageField;
    EditText customField1Field;
    EditText field4Edit;

    Spinner orderStatusSpinner;
    Spinner deliveryBoySpinner;
    Spinner countrySpinner;
    Spinner paymentModeSpinner;

    EditText customerPhoneEdit;
    EditText customerAddressEdit;
    EditText noteEdit;

    String orderTypeSelection;
    String deliveryBoyTypeSelection;
    long pickupDateTime2;
    long deliveryDateTimeLong;
    long pickupDateTimeLong;
    ParseResponse parseResponse;

    String cameFrom = "";
    String delBoyPhone = "";
    String invoiceAmount = "";
    String delBoyName = "";
    String orderStatusValue = "";
    String preferredPickDate = "";
    String delBoyUserId = "";
    String preferredDeliverDate = "";
    String deliveryAddressExtra = "";
    String etdValue = "";
    String orderId = "";
    String orderDate = "";
    String customerPhoneNum = "";
    String vendorOrderNumber = "";
    String orderTypeValue = "";
    String modeValue = "";
    String customerNameValue = "";
    String commentsValue = "";
    String customFieldValue2 = "";
    String customFieldValue3 = "";
    String gotoValue = "";
    /**
     * Starts as "0" rather than empty, unlike the other string fields here.
     */
    String paymentModeValue = "0";
    String cachedDetails = "";
    String customFieldName2 = "";
    String userTypeExtra = "";
    String deferredFlag = "";
    String customFieldValue4 = "";
    String customFieldName3 = "";

    long fromDate;
    long toDate;
    long orderDateLong;

    ArrayList addressList;
    ArrayList itemList;
    ArrayList deliveryBoyList;
    ArrayList orderStatusList;

    ArrayAdapter paymentModeAdapter;
    ArrayAdapter deliveryBoyAdapter;
    ArrayAdapter orderStatusAdapter;
    ArrayAdapter countryAdapter;
    ArrayAdapter landmarkAdapter;

    SharedPreferences sharedPreferences;

    Date earliestPickupDate = null;
    Date deliveryDateTime = null;
    Date deliveryDateOnly = null;
    Date pickupDateOnly = null;

    String automodeSetting;
    String orderType;
    String customerNameText;
    String remarksText;
    String customerAddress;
    String automodeSettingNew;
    String autoMode;
    String selectedStatus;
    String selectedCountry;

    AutoCompleteTextView customerInput;

    ArrayList genderLabels;
    ArrayList genderCodes;
    ArrayAdapter genderAdapter;
    String selectedGender;
    int genderPosition;
    String cityName;
    String countryName;

    LinearLayout checkoutLayout;
    LinearLayout commentsLayout;
    LinearLayout amountLayout;
    LinearLayout bottomLayout;
    LinearLayout serviceChargeLayout;
    LinearLayout discountLayout;
    LinearLayout addInfoLayout;
    LinearLayout customField6Layout;
    LinearLayout ageLayout;
    LinearLayout contentLayout;
    LinearLayout dobLayout;
    LinearLayout genderLayout;

    TextView visitsLabel;
    TextView quantityLabelText;
    TextView customFieldLabel1;
    TextView customFieldLabel2;
    TextView customFieldLabel3;
    TextView customFieldLabel4;
    TextView customFieldLabel5;
    TextView customFieldLabel6;

    ImageView deliveryCalendarIcon;
    TextView dobTextView;
    EditText customField3Field;
    TextView dueDateTextView;
    Spinner genderSpinner;
    TextView balanceText;
    TextView grandTotalText;

    EditText field5Edit;
    EditText customField5Field;
    EditText cityEdit;
    EditText countryText;
    EditText cityText;
    EditText numVisitsEdit;
    EditText quantityEdit;
    EditText customerEmailEdit;
    EditText addInfoField;

    LinearLayout buttonLayout;
    LinearLayout numVisitsLayout;
    TextView addressText;
    ImageView addressIcon;
    TextView deliveryBoyDetails;
    Spinner slotSpinner;
    ArrayAdapter slotAdapter;
    String slotValue;
    int slotPosition;

    /**
     * LinkedHashMap keeps keys in insertion order.
     */
    private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<>();

    /**
     * Fetches the saved customer details for the phone number typed in customerPhoneEdit, blocking
     * the screen with a cancelable progress dialog for up to 120 seconds.
     */
    private void GetCustAddress() {

        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();

            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneEdit.getText().toString());

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            // 120 * 1000 = 120000 ms, the same timeout as the other blocking calls here.
            asyncHttpClient.setTimeout(120 * 1000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/getcustomeraddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    // A failed lookup only logs and closes the dialog, so the form fields keep
                    // whatever they already held.
                    pDialog.dismiss();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String s = "";

                    try {
                        // If responseBody is null, this throws and is caught, so s stays "".
                        s = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dialog is closed before parsing, so it disappears even if the parser
                    // throws.
                    pDialog.dismiss();

                    parseResponse = new ParseResponse(Orderlater.this);
                    // Unlike GetCustAddressAndPhone, the body goes to the parser even when it is
                    // empty.
                    parseResponse.ParseResponseForAddressAndPhone(s, customerAddressEdit, addressEdit, addInfoField, dobTextView, customerEmailEdit, genderSpinner, genderAdapter, Orderlater.this);
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup as GetCustAddress but with no progress dialog and a 5 second timeout, for use
     * while the user keeps typing.
     */
    private void GetCustAddressAndPhone() {

        try {
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneEdit.getText().toString());

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(5000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/getcustomerphoneandaddress", params, new AsyncHttpResponseHandler() {
                // Failures are ignored without logging; the fields are left as they are.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String s = "";

                    try {
                        s = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty body, including one from a null responseBody, leaves the fields
                    // untouched.
                    if (!s.isEmpty()){

                        System.out.println("Get Cust Address" + s);
                        parseResponse = new ParseResponse(Orderlater.this);
                        parseResponse.ParseResponseForAddressAndPhone(s, customerAddressEdit, addressEdit, addInfoField, dobTextView, customerEmailEdit, genderSpinner, genderAdapter, Orderlater.this);
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Loads the delivery boys for statusFilter into deliveryBoyList behind a non-cancelable
     * dialog, and switches to auto mode when none are available.
     */
    private void GetDeliveryboy() {

        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            // statusFilter is an int; RequestParams sends it as a string.
            params.put("status", statusFilter);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(120 * 1000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/mydelboys", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();

                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String response = "";

                    try {
                        response = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();

                    // With an empty body the list keeps its current entries, and the size check
                    // below still runs on them.
                    if (!response.isEmpty()) {
                        System.out.println("Get online Deliveryboy" + response);
                        parseResponse = new ParseResponse(Orderlater.this);
                        parseResponse.ParseResponseForDeliveryBoy(response, deliveryBoyList, Orderlater.this, delBoyUserId);
                    }

                    // More than the placeholder entry means at least one delivery boy is online
                    if (deliveryBoyList.size() > 1) {
                        // This drops the placeholder at index 0 so the spinner lists only real
                        // entries.
                        deliveryBoyList.remove(0);
                        deliveryBoyAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Turning auto mode on and hiding the spinner keeps the user from picking
                        // a delivery boy who is not there.
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                        DBonlineopenDialog(AllUserData.labelNoDBOnline);
                    }

                }

            });

        }
        catch (Exception e)
        {
            // pDialog is the dialog made at the start of this call, so it is closed if building or
            // sending the request throws.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            e.printStackTrace();
        }


    }

    /**
     * Shows a message in the order_confirm layout; its close button only dismisses the dialog.
     */
    private void DBonlineopenDialog(String string)
    {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            // The animation is set on the window attributes before show(), so the style applies
            // when the dialog opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            TextView textView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textView.setText(string);

            Button button = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's reply to the status update, then on close clears the form and returns to
     * the screen given by cameFrom and gotoValue.
     */
    private void ResponseDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView textView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            // Only the first message is shown; an empty list falls back to a fixed text.
            textView.setText(CommonValues.arrayListMessage.size() > 0 ? CommonValues.arrayListMessage.get(0) : "No response from server");
            Button button = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i = null;
                    // The estimate data is reset only when CommonValues.isEstimateDataClear is
                    // set.
                    if (CommonValues.isEstimateDataClear)
                        Utility.reset_EstimationData(Orderlater.orderdetailsData, Orderlater.orderdetailsdialog);
                    customerPhoneEdit.setText("");
                    customerAddressEdit.setText("");
                    customerNameEdit.setText("");
                    noteEdit.setText("");
                    etAmount.setText("");
                    addressEdit.setText("");
                    commentsField.setText("");
                    paymentModeSpinner.setSelection(0);
                    // Both captured addresses are cleared so the next order does not pick up this
                    // one's location.
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;
                    // The "UpdateStatus" and "Update" branches do the same thing. Any other
                    // cameFrom value just closes the dialog with the form already cleared.
                    if (cameFrom.equalsIgnoreCase("UpdateStatus")){
                        if(gotoValue == null || gotoValue == ""){
                            i = new Intent(Orderlater.this, DeliverySummary.class);
                        }
                        else if (gotoValue.equalsIgnoreCase("History")){
                            i = new Intent(Orderlater.this, DeliveryHistoryList.class);
                            i.putExtra("fromDate", fromDate);
                            i.putExtra("toDate", toDate);
                        }
                        else{
                            // An unknown gotoValue returns without navigating, after the fields
                            // above have already been cleared.
                            Log.e("Not found", "goto");
                            return;
                        }

                        // With CLEAR_TOP, if the target activity is already on the back stack, the
                        // activities above it are finished instead of stacking a new copy.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                    else if (cameFrom.equalsIgnoreCase("Update")){
                        if(gotoValue == null || gotoValue == ""){
                            i = new Intent(Orderlater.this, DeliverySummary.class);
                        }
                        else if (gotoValue.equalsIgnoreCase("History")){
                            i = new Intent(Orderlater.this, DeliveryHistoryList.class);
                            i.putExtra("fromDate", fromDate);
                            i.putExtra("toDate", toDate);
                        }
                        else{
                            Log.e("Not found", "goto");
                            return;
                        }
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                }
            });
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new pickup and delivery times for orderId as a deferred update, then shows the
     * server's reply.
     */
    private void UpdateOrderoperation(){
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            // operation2 is sent, not operation.
            params.put("operation", operation2);
            params.put("orderid", orderId);
            // pickupDateTime2 is sent as the pickup time, not pickupDateTimeLong.
            params.put("custprefpickupdatetimelong", pickupDateTime2);
            params.put("custprefdeliverydatetimelong", deliveryDateTimeLong);
            // This is always 1 here, marking the order as deferred.
            params.put("deferred", 1);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(120 * 1000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/updateorderstatus", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    // On failure only the progress dialog closes; no message is shown and the form
                    // is not cleared.
                    pDialog.dismiss();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = "";
                    try {
                        s = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    System.out.println(s);
                    parseResponse = new ParseResponse(Orderlater.this);
                    parseResponse.ParseResponseForUpdateStatus(s, Orderlater.this);
                    // ResponseDialog runs after the parse, so it reads whatever messages the parse
                    // left in CommonValues.arrayListMessage.
                    ResponseDialog();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

}
