/*
 * Runs one order form that creates a new order, edits an existing one, changes its status or moves
 * it to its next leg, depending on the "OrderID" and "Camefrom" extras read in onCreate. onCreate
 * binds the views, shows or hides optional rows from AllUserData labels and flags, fills the
 * spinners, wires the listeners and then calls init, which prefills and locks fields for the
 * chosen route. The submit button checks phone, address and order number, derives orderTypeCode
 * and statusOperation, then calls addneworder (POST to neworder) or UpdateOrderoperation (GET to
 * updateorderstatus). Each request carries the token and device number from AllUserData and hands
 * its reply to a new ParseResponse, after which a dialog can send the user back to a list screen.
 * State is shared through instance fields and through static fields in AllUserData, ConstantData
 * and CommonValues, including captured map locations that are cleared after each submission.
 */
package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.ConstantData;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.StringTokenizer;

import org.apache.http.Header;

/**
 * Implements ConfirmOrderUpdate, whose updateOrderValues copies CommonValues.TotalCost into the
 * amount field after the estimate editor opened from the edit icon. View fields are
 * package-private and assigned in onCreate; network callbacks and listeners read them later, so
 * any method here that touches a view assumes onCreate has already bound it.
 */
public class ActivityOrderNow extends Activity implements ConfirmOrderUpdate {
    /**
     * Caption views. onCreate swaps their default text for AllUserData labels when those labels
     * are non-empty, and init sets some to bold or plain type to show which fields a status or
     * next-leg route leaves open for editing.
     */
    TextView addressLabel, secondAddressLabel, headerLabel, amountLabel, commentsLabel, orderDetailsLabel, customerNameLabel,
            orderNumberLabel, orderTypeLabel, autoModeLabel, orderStatusLabel, customField1Label,
            customField2Label, customField3Label, paymentLabel, customField4Label, customField5Label,
            customField6Label, numVisitsLabel, quantityLabel, discountLabel, serviceFeeLabel, dobLabel,
            genderLabel, emailLabel, addInfoLabel,dobValueLabel, nameLabel, customerLabel;
    /**
     * Input fields. SaveInstanceData attaches watchers to eight of these (phone, name, address,
     * order number, comments and the first three custom fields) that copy the trimmed text into
     * ConstantData on every change. addneworder reads the optional ones only when their row is
     * visible.
     */
    EditText secondDeliveryAddressField, deliveryAddressField, orderNumberField, customerNameField, customerPhoneField, commentsField, customField1Field, customField2Field, customField3Field,
            customField4Field, customField5Field, customField6Field, numVisitsField, quantityField, discountField, serviceFeeField,ageField,emailField,addInfoField;
    /**
     * Static and reassigned in every onCreate, so it refers to the amount field of the most
     * recently created instance. Utility.setEstimationDataToDetails receives it as an argument,
     * and updateOrderValues writes the recalculated total into it.
     */
    public static EditText etAmount;
    /**
     * The order type spinner's text decides orderTypeCode: "Pickup" gives 2 and anything else
     * gives 1. The payment spinner's position plus one becomes "paymentmode", and the gender
     * spinner's position indexes genderCodes.
     */
    Spinner orderTypeSpinner, orderStatusSpinner, deliveryBoySpinner, paymentSpinner, genderSpinner;
    /**
     * Raw ArrayAdapter references. deliveryBoyAdapter and customerAdapter wrap lists that other
     * code changes in place, followed by notifyDataSetChanged; the other adapters are built once
     * in onCreate.
     */
    ArrayAdapter orderTypeAdapter, orderStatusAdapter, customerAdapter, paymentAdapter, deliveryBoyAdapter, genderAdapter;
    ImageView orderDetailsIcon, showMapIcon, secondShowMapIcon, editOrderIcon,dobIcon;
    Button showAddressButton, deliverButton, clearButton;
    Switch autoModeSwitch;
    /**
     * Executive choices for manual assignment. Index 0 holds the prompt "Select online " plus
     * AllUserData.labelExec, and the submit and selection code compare the selected text with that
     * exact prompt to tell "nothing picked" from a real entry.
     */
    ArrayList deliveryBoyOptions;
    /**
     * Text of the chosen executive. When it is built from extras it reads "Name:<name>
     * UserId:<id>", so splitting on "UserId:" yields the id. When AllUserData.is_assignExecs is
     * "true", the whole text is used as a key into AllUserData.assignExecs instead.
     */
    String deliveryBoyDetails;
    /**
     * Row containers. Their visibility is set in onCreate from AllUserData labels and show flags.
     * It decides what the user sees and which optional parameters addneworder adds to the request.
     */
    LinearLayout rootLayout, modeLayout, orderStatusLayout, paymentLayout,secondAddressLayout,customerLayout,
            amountLayout, invoiceLayout, commentsLayout, orderDetailsLayout,customField1Layout, customField2Layout,
            customField3Layout, customField4Layout, customField5Layout, customField6Layout, numVisitsLayout,
            quantityLayout, discountLayout, serviceFeeLayout, dobLayout, genderLayout, emailLayout, addInfoLayout, ageLayout;
    /**
     * legOptions holds the order-type entries in the order onCreate fixes, and that order matters
     * because selection index 0 is the default. orderStatusOptions is filled from
     * labelVendorOrderStatusDropdownItems, and only on the UpdateStatus route.
     */
    ArrayList legOptions, orderStatusOptions;
    /**
     * Initialised to "" here, but onCreate overwrites most of them with Bundle.getString, which
     * returns null for a missing key. Once any extras exist, these fields can therefore hold null
     * rather than "".
     */
    String orderStatus = "", paymentModeName = "0", etd = "", customerPhoneNum = "", vendorOrderNumber = "", deliveryAddress = "", deliveryBoyInfo = "",deliveryBoyId="",deliveryBoyName="", invoiceAmount = "",cameFrom="",gotoTarget ="",orderType, autoModeState, modeValue = "", orderTypeName = "", deliveryBoyPhone = "", orderDate = "", orderId = "", savedAutoMode,spareText1="", spareText2="", spareText3="", customerPhone, selectedOrderStatus,customerName="", comments="",customFieldName1="", customFieldName2="", customFieldName3="",
            customFieldValue1="", customFieldValue2="", customFieldValue3="";
    SharedPreferences sharedPrefs;
    /**
     * All ints start at 0. deliveryBoyUserId stays 0 until a pick or the self-assign path sets it,
     * and manual-mode submit refuses a value of 0 or below. statusOperation keeps its previous
     * value whenever no status label matches in the submit mapping.
     */
    int operationCode, paymentMode, statusOperation, deliveryBoyUserId, ageValue;
    /**
     * orderMode is 0 when the auto switch is on and 1 otherwise, and is sent as "ordermode".
     * orderTypeCode is 2 for a Pickup selection and 1 otherwise, and is sent as "ordertype".
     */
    int orderMode, orderTypeCode;
    ArrayList autoModeOptions;

    /**
     * Shared progress dialog. Each request method creates a new one and stores it here, and every
     * callback dismisses whatever this field holds when that reply arrives.
     */
    private ProgressDialog pDialog;
    /**
     * Replaced with a new parser bound to this activity each time a reply is handled; only the
     * last one is kept.
     */
    ParseResponse parseResponse;

    /**
     * Set by addneworder's reply: true when the raw response contains an assigned-status marker.
     * openDialog's close handler reads it to choose between a full reset and a conditional one.
     */
    private boolean isAssigned;
    /**
     * Passed back to DeliveryHistoryList when returning to the history screen. defaultDate is
     * never assigned, so a missing "fromDate" or "toDate" extra yields 0.
     */
    long fromDate,toDate,defaultDate;
    /**
     * selectedGender and selectedGenderCode are written by the gender spinner listener.
     * selectedDob is written by the date picker and re-read from the DOB label in addneworder.
     * typedCustomerName holds the trimmed customer search text.
     */
    String typedCustomerName,selectedGender,selectedGenderCode,selectedDob;

    AutoCompleteTextView customerAutoComplete;

    /**
     * Parallel lists built from AllUserData gender strings: the name at index i belongs to the
     * code at index i. The spinner shows the names, and its position picks the code sent as
     * "gender".
     */
    ArrayList genderNames, genderCodes;
    /**
     * Maps each dynamic dropdown's label to the id chosen in it. LinkedHashMap keeps the order in
     * which labels were first picked, and that order is the order of the ids in the joined
     * "dropdowns" value.
     */
    private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<>();
    /**
     * The nine status labels from labelVendorOrderStatusDropdownItems, in token order. The submit
     * mapping compares the status spinner text against them to choose statusOperation.
     */
    String firstStatus, secondStatus, thirdStatus, fourthStatus,fifthStatus,sixthStatus,seventhStatus,eighthStatus,ninthStatus;

    /**
     * Static details text. It is set from the "orderdetails" extra, from ConstantData.Details in
     * PutAllData and updateOrderValues, and passed to Utility.reset_EstimationData and to the
     * details dialog as its fallback text.
     */
    public static String orderdetailsData = "";
    /**
     * Static reference to the details editor inside the most recent details dialog; it stays null
     * until setOrderdetails has run once. It is passed to Utility.reset_EstimationData together
     * with orderdetailsData.
     */
    public static EditText orderdetailsdialog;
    /**
     * Details text saved from the dialog. setOrderdetails prefers it over the passed-in details
     * when reopening, launchAddressCapture forwards it, and a full reset in openDialog empties it.
     */
    String orderDetailsText;

    /**
     * Shows a message in the order_confirm layout with a single close button that only dismisses
     * it. It is used when no executive is online or no customer was returned. Any exception while
     * building the dialog is printed and no dialog appears.
     */
    private void DBonlineopenDialog(String message) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            // getAttributes returns the window's live LayoutParams, so setting windowAnimations on
            // it changes this dialog's animation without a separate setAttributes call.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView textViewOrderPlaced = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewOrderPlaced.setText(message);
            Button dialogButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a customer by the phone in customerPhoneField and hands the reply, together with
     * the fields to fill, to ParseResponseForAddressAndPhone. The show-address button clears those
     * fields before calling this, so after a reply they hold only what this lookup supplied.
     */
    private void GetCustAddress() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(true);
            // Unlike the other progress dialogs, this one can be cancelled. Cancelling only hides
            // the wait; the request keeps running and its callback still dismisses the dialog and
            // parses the reply.
            pDialog.setCancelable(true);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneField.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            // 120000 ms gives each request up to two minutes before AsyncHttpClient reports a
            // failure.
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/getcustomeraddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String responseString = "";
                    try {
                        // new String with a null body throws NullPointerException. The catch then
                        // leaves responseString as "", and that empty string is still passed to
                        // the parser below.
                        responseString = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    parseResponse = new ParseResponse(ActivityOrderNow.this);
                    parseResponse.ParseResponseForAddressAndPhone(responseString, deliveryAddressField, customerNameField,addInfoField,dobValueLabel,emailField,genderSpinner,genderAdapter,ActivityOrderNow.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup against getcustomerphoneandaddress, but silent: there is no progress dialog and
     * failures do nothing. It reads the phone field at call time, and onCreate calls it before
     * init and PutAllData have filled that field.
     */
    private void GetCustAddressAndPhone() {
        try {
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneField.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/getcustomerphoneandaddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only a 200 reply with a non-empty body is parsed. Every other case falls
                    // through to the log line and leaves the form as it was.
                    if (statusCode == 200) {
                        String responseString = "";
                        try {
                            responseString = new String(responseBody, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!responseString.isEmpty()) {
                            System.out.println("Get Cust Address" + responseString);
                            parseResponse = new ParseResponse(ActivityOrderNow.this);
                            parseResponse.ParseResponseForAddressAndPhone(responseString, deliveryAddressField, customerNameField,addInfoField,dobValueLabel,emailField,genderSpinner,genderAdapter,ActivityOrderNow.this);
                            return;
                        }
                    }
                    Log.e("New Phone", "Number");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the executives available for manual assignment. The parser receives
     * deliveryBoyOptions and deliveryBoyId and works on the same list the spinner adapter wraps.
     * The wait cannot be cancelled, so the form is blocked until the reply or the two-minute
     * timeout.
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
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/mydelboys", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String responseString = "";
                    try {
                        responseString = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    if (!responseString.isEmpty()) {
                        System.out.println("Get online Deliveryboy" + responseString);
                        parseResponse = new ParseResponse(ActivityOrderNow.this);
                        // A blank reply skips parsing, so the list keeps only its prompt and the
                        // size check below treats that as "no executive online".
                        parseResponse.ParseResponseForDeliveryBoy(responseString, deliveryBoyOptions, ActivityOrderNow.this,deliveryBoyId);
                    }
                    // More than one entry means at least one executive was added after the prompt.
                    // The prompt at index 0 is then removed, so the spinner opens on the first
                    // real executive, e.g. ["Select online X", "Name:A UserId:7"] becomes ["Name:A
                    // UserId:7"].
                    if (deliveryBoyOptions.size()>1){
                        deliveryBoyOptions.remove(0);
                        deliveryBoyAdapter.notifyDataSetChanged();
                    }else{
                        // With only the prompt left, the switch is turned back on. Because the
                        // listener is attached, this sets orderMode to 0, hides the spinner and
                        // saves "ON" under "automode" before the no-executive dialog appears.
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                        DBonlineopenDialog(AllUserData.labelNoDBOnline);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the new-order form from the ConstantData values that SaveInstanceData's watchers
     * keep up to date. onCreate calls it right after SaveInstanceData, so each setText here fires
     * those watchers and writes the same trimmed value back.
     */
    private void PutAllData() {
        try {
            if (CommonValues.TotalCost ==0 && AllUserData.prepopulateEstimateData.equalsIgnoreCase("false")){
                etAmount.setText(ConstantData.etAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        customerPhoneField.setText(ConstantData.PhoneNumber);
        customerNameField.setText(ConstantData.et_name);
        deliveryAddressField.setText(ConstantData.etDelAdd);
        try {
            // This block decides the amount the field keeps. With prepopulating on and a waiting
            // total of 450, the field shows "450" and TotalCost drops to 0. The watcher then
            // stores "450" in ConstantData.etAmount, so a later restore shows it through the else
            // branch.
            if (CommonValues.TotalCost >0 && AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")) {
                int total_cost = CommonValues.TotalCost;
                etAmount.setText(total_cost + "");
                CommonValues.TotalCost = 0;
            } else {
                etAmount.setText(ConstantData.etAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderNumberField.setText(ConstantData.etOrdNum);
        commentsField.setText(ConstantData.et_comments);
        customField1Field.setText(ConstantData.et_customfieldname1);
        customField2Field.setText(ConstantData.et_customfieldname2);
        customField3Field.setText(ConstantData.et_customfieldname3);
        // getPosition returns -1 for a saved type that is not in legOptions, e.g. "Pickup" when
        // only "delivery" is offered, so the spinner falls back to its first entry.
        int i = orderTypeAdapter.getPosition(ConstantData.Ordertype);
        if (i==-1){
            orderTypeSpinner.setSelection(0);
        }else {
            orderTypeSpinner.setSelection(i);
        }
        try {
            // paymentModeName comes from the "paymantmode" extra, or stays "0" when no extras
            // arrived. A NullPointerException from the lookup resets the spinner to its first
            // entry.
            int payment = paymentAdapter.getPosition(paymentModeName);
            paymentSpinner.setSelection(payment);
        } catch (NullPointerException e) {
            e.printStackTrace();
            paymentSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The details text is taken from ConstantData.Details, so the details dialog and a later
        // reset see the text saved during this session.
        orderdetailsData = ConstantData.Details;
    }

    /**
     * Shown after a status update. It displays the first entry of CommonValues.arrayListMessage,
     * or a fixed fallback when that list is empty. Closing it clears the main fields and, on the
     * UpdateStatus route, goes back to the screen named by the "Goto" extra.
     */
    private void ResponseDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView textViewOrderPlaced = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewOrderPlaced.setText(CommonValues.arrayListMessage.size() > 0 ? CommonValues.arrayListMessage.get(0) : "No response from server");
            Button dialogButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customerPhoneField.setText("");
                    deliveryAddressField.setText("");
                    secondDeliveryAddressField.setText("");
                    orderNumberField.setText("");
                    etAmount.setText("");
                    customerNameField.setText("");
                    commentsField.setText("");
                    paymentSpinner.setSelection(0);
                 // Navigation happens only for the UpdateStatus route; any other route just closes
                 // the dialog and keeps the cleared form.
                 if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // No "Goto" value returns to DeliverySummary, and "History" returns to
                    // DeliveryHistoryList with the original date range. FLAG_ACTIVITY_CLEAR_TOP
                    // makes an existing instance of that screen come forward, with the activities
                    // above it finished, instead of a new copy being stacked. Any other value logs
                    // and stays.
                    if (gotoTarget == null || gotoTarget == ""){
                        Intent list = new Intent(ActivityOrderNow.this, DeliverySummary.class);
                        list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(list);
                    }else if (gotoTarget.equalsIgnoreCase("History")){
                        Intent list = new Intent(ActivityOrderNow.this, DeliveryHistoryList.class);
                        list.putExtra("fromDate", fromDate);
                        list.putExtra("toDate", toDate);
                        list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(list);
                    }else{
                        Log.e("Not found","goto");
                    }
                    } else {
                        Log.e("not gettin","Camefrom");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the status change for orderId using the statusOperation chosen by the submit mapping.
     * After a reply it parses it, clears both captured locations and opens ResponseDialog. On
     * failure it only closes the wait, so neither locations nor fields change.
     */
    private void UpdateOrderoperation() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("operation", statusOperation);
            params.put("orderid", orderId);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/updateorderstatus", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = "";
                    try {
                        responseString = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();

                    System.out.println(responseString);
                    parseResponse = new ParseResponse(ActivityOrderNow.this);
                    parseResponse.ParseResponseForUpdateStatus(responseString, ActivityOrderNow.this);
                    // Clearing the shared captured locations keeps the next order from sending the
                    // coordinates picked for this one as addresslatlong.
                    AllUserData.Capture_address=null;
                    AllUserData.Capture_address2=null;
                    Log.e("Location :",""+AllUserData.Capture_address);
                    ResponseDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the optional demographic fields, builds the request from visible rows only, and
     * POSTs it to neworder. The same call edits an existing order when orderId is set, because
     * "operation" and "orderid" are then added. A validation failure returns before any dialog or
     * request.
     */
    private void addneworder() {
        try {
            // Reset on every call so an age typed in an earlier attempt cannot turn into a date of
            // birth here.
            ageValue = 0;
            if (dobLayout.getVisibility() == View.VISIBLE) {
                selectedDob = dobValueLabel.getText().toString().trim();

                // Integer.parseInt throws NumberFormatException for non-numeric text such as "3a".
                // The outer catch prints it and the method ends with no toast and no request.
                if (!ageField.getText().toString().trim().isEmpty()) {
                    ageValue = Integer.parseInt(ageField.getText().toString().trim());
                }
                // When demographics are mandatory, an empty DOB needs an age above 0, and the date
                // is then derived with Utility.DateFromAge, e.g. age 30 with an empty DOB.
                // Otherwise the age is used only when it is positive, and an empty DOB with no age
                // is allowed.
                if (AllUserData.demographicsMandatory.equalsIgnoreCase("true")) {
                    if (selectedDob.isEmpty()) {
                        if (ageValue <= 0) {
                            Toast.makeText(this, "Please add Date of birth or Age", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            selectedDob = Utility.DateFromAge(ageValue);
                        }
                    }
                } else {
                    if (selectedDob.isEmpty()) {
                        if (ageValue > 0) {
                            selectedDob = Utility.DateFromAge(ageValue);
                        }
                    }
                }
            }
            if (genderLayout.getVisibility() == View.VISIBLE) {
                // selectedGender is written only by the gender spinner listener. If it is still
                // null when the gender row is visible, the order is refused with a toast;
                // otherwise the spinner's current text replaces it.
                if (selectedGender == null || selectedGender == "") {
                    Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedGender = genderSpinner.getSelectedItem().toString().trim();
                }
            }
            // The wait dialog appears only after validation has passed, so the early returns above
            // never leave an undismissable dialog on screen.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            String secondDeliveryAddress = secondDeliveryAddressField.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneField.getText().toString());
            params.put("customername", customerNameField.getText().toString());
            params.put("invoiceamount", etAmount.getText().toString());
            params.put("deliveryaddress", deliveryAddressField.getText().toString());
            params.put("deliveryaddress2", secondDeliveryAddress);
            params.put("orderno", orderNumberField.getText().toString());
            params.put("comments", commentsField.getText().toString());
            // Details come from ConstantData.Details, which the details dialog's save button sets,
            // not from any field on this screen.
            params.put("orderdetails", ConstantData.Details);
            // Sent in both modes. In manual mode it is the executive resolved at submit. For
            // userType "22" onCreate sets it to the logged-in user's id. Otherwise it is whatever
            // an earlier pick left, or 0.
            params.put("manuallySelectedDelBoyUserID", deliveryBoyUserId);
            params.put("ordermode", orderMode);
            params.put("ordertype", orderTypeCode);
             // The payment code is the 1-based position in CommonValues.PaymentMode, e.g. the
             // second entry sends 2. When the payment row is hidden, no "paymentmode" parameter is
             // sent at all.
             if (paymentLayout.getVisibility() == View.VISIBLE) {
                 paymentMode = paymentSpinner.getSelectedItemPosition() + 1;
                    params.put("paymentmode", paymentMode);
                } else {
                    Log.e("Payment not Visible", "");
                }

            // Each optional value below is sent only when its row is visible, and that visibility
            // was decided in onCreate from AllUserData labels. Hidden rows send nothing, rather
            // than an empty string.
            String valueCF1 = customField1Field.getText().toString().trim();
            if (customField1Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval1", valueCF1);
            }
            if (customField2Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval2", customField2Field.getText().toString().trim());
            }
            if (customField3Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval3", customField3Field.getText().toString().trim());
            }
            if (customField4Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval4", customField4Field.getText().toString().trim());
            }
            if (customField5Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval5", customField5Field.getText().toString().trim());
            }
            if (customField6Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval6", customField6Field.getText().toString().trim());
            }
            if (numVisitsLayout.getVisibility() == View.VISIBLE) {
                params.put("numVisitsReqd", numVisitsField.getText().toString().trim());
            }
            if (quantityLayout.getVisibility() == View.VISIBLE) {
                params.put("quantity", quantityField.getText().toString().trim());
            }
            if (discountLayout.getVisibility() == View.VISIBLE) {
                params.put("discount", discountField.getText().toString().trim());
            }
            if (serviceFeeLayout.getVisibility() == View.VISIBLE) {
                params.put("serviceCharge", serviceFeeField.getText().toString().trim());
            }
            if (dobLayout.getVisibility() == View.VISIBLE) {
                // When the DOB row is visible, selectedDob is the value computed at the start of
                // this method, either typed, picked or derived from age. It may be empty when
                // demographics are not mandatory.
                params.put("dob", Utility.DobConverStringToLong(selectedDob));
            }
            if (genderLayout.getVisibility() == View.VISIBLE) {
                // selectedGenderCode is the genderCodes entry at the spinner position recorded by
                // the gender listener, so it follows the last selection made.
                params.put("gender", selectedGenderCode);
            }
            if (emailLayout.getVisibility() == View.VISIBLE) {
                params.put("email", emailField.getText().toString().trim());
            }
            if (addInfoLayout.getVisibility() == View.VISIBLE) {
                params.put("addInfo", addInfoField.getText().toString().trim());
            }
         // An existing order adds "operation" (operationCode from init) and "orderid", so neworder
         // applies the change to that order. With no orderId, neither key is sent.
         if (orderId != null && orderId != "") {
                params.put("operation", operationCode);
                params.put("orderid", orderId);
            } else {
                Log.e("new Order", "");
            }

            try {
                // Coordinates are sent only when the captured location exists and both latitude
                // and longitude are above 0, formatted "lat,long", e.g. 10.5 and 20.25 give
                // "10.5,20.25". A location with a zero or negative value is not sent.
                if (AllUserData.Capture_address!=null && AllUserData.Capture_address.getLatitude()>0 && AllUserData.Capture_address.getLongitude()>0){
                    String latlong = AllUserData.Capture_address.getLatitude() + "," + AllUserData.Capture_address.getLongitude();
                    params.put("addresslatlong", latlong);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            try {
                if (AllUserData.Capture_address2!=null && AllUserData.Capture_address2.getLatitude()>0 && AllUserData.Capture_address2.getLongitude()>0){
                    String latlong2 = AllUserData.Capture_address2.getLatitude() + "," + AllUserData.Capture_address2.getLongitude();
                    params.put("addresslatlong2", latlong2);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            // join the selected dropdown ids for the request
            String lovKeyValue = null;
            boolean isFirstValue = true;
            // Values are joined with "|" in LinkedHashMap order: picks under two labels with ids
            // "7" then "12" send "7|12", and a single pick sends "7". With no picks the
            // "dropdowns" key is left out.
            if (dropDownIds.size() > 0) {
                for (String key : dropDownIds.keySet()) {
                    if (dropDownIds.size() == 1) {
                        lovKeyValue = dropDownIds.get(key);
                    } else if (isFirstValue) {
                        lovKeyValue = dropDownIds.get(key);
                        isFirstValue = false;
                    } else {
                        lovKeyValue = lovKeyValue + "|" + dropDownIds.get(key);
                    }
                }
                params.put("dropdowns", lovKeyValue);
            }
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            // This call is a POST, unlike the other requests here; the same RequestParams are sent
            // as form fields.
            client.post(ApiConfig.BASE_API + "rest/delivery/neworder", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = "";
                    try {
                        responseString = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();

                    System.out.println(responseString);
                    parseResponse = new ParseResponse(ActivityOrderNow.this);
                    // The parser returns a string array. Entries 0 and 1 are shown as the
                    // executive's name and phone, entry 2 as the plain message, and entry 3 equal
                    // to "2" triggers the estimate reset. Fewer than four entries would make the
                    // index below throw.
                    String arrayList[] = parseResponse.ParseResponseForNewOrder(responseString);
                    AllUserData.Capture_address=null;
                    AllUserData.Capture_address2=null;
                    Log.e("Location :",""+AllUserData.Capture_address);
              // The estimate data is cleared and the details editor reset, so the next order does
              // not start from this order's estimate.
              if (arrayList[3].equalsIgnoreCase("2")) {
                        CommonValues.isEstimateDataClear = true;
                        Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
             }
                    // Assignment is detected by substring search in the raw response, not in the
                    // parsed array. Any of the four markers leads to the assigned message and a
                    // later full reset in openDialog.
                    if (responseString.contains("ORDER_STATUS_NEW_ASSIGNED") || responseString.contains("ORDER_STATUS_LEG2_ASSIGNED") || responseString.contains("NEW_ASSIGNED") || responseString.contains("PICKUP_ASSIGNED")) {
                        openDialog("Your " + AllUserData.labelEntity + " has been assigned. \n\nexecutive name: " + arrayList[0] + "\n\n executive phone: " + arrayList[1]);
                        isAssigned = true;
                        AllUserData.Capture_address=null;
                        AllUserData.Capture_address2=null;
                    } else {
                        openDialog("" + arrayList[2]);
                        isAssigned = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the customer list for the self-assign route; onCreate calls it only when
     * AllUserData.ListofCust is empty. The progress dialog is local, so it cannot be confused with
     * pDialog.
     */
    private void getCustomers(){
        final ProgressDialog customerDialog = new ProgressDialog(this);
        try {
            customerDialog.setMessage("Please Wait ...");
            customerDialog.setIndeterminate(false);
            customerDialog.setCancelable(false);
            customerDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("feature", 1);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/paymentcustomers", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception",""+error);
                    customerDialog.dismiss();
                }
                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString ="";
                    try {
                        responseString = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!responseString.isEmpty()){
                        parseResponse = new ParseResponse(ActivityOrderNow.this);
                        // The parser receives this activity; afterwards
                        // AllUserData.listofSp_Custname, which customerAdapter wraps, is checked
                        // for entries beyond the "Select customer" prompt.
                        parseResponse.ParseResponseForCustname(responseString,ActivityOrderNow.this);
                    }
                    customerDialog.dismiss();
                    // A size above 1 means at least one customer name was added after the prompt.
                    // The try around notifyDataSetChanged covers a reply that arrives while
                    // customerAdapter is still null, since onCreate creates it later.
                    if (AllUserData.listofSp_Custname.size()>1){
                        try {
                            customerAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        DBonlineopenDialog("No Customer is found");
                        Log.e("No Customer ","Found");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customerDialog.dismiss();
        }
    }

    /**
     * Prefills and locks the form for the entry route, after onCreate has created every adapter
     * that it queries. An existing order follows the "Update", "UpdateStatus" or "Progress to next
     * leg" branch, and any other route returns with nothing set. With no orderId, the "Ordernow"
     * branch refills from extras, then every new order is made editable. Any exception stops init
     * early and is only printed.
     */
    private void init() {
        try {
            Log.e("DeliveryBoy Details", "" + deliveryBoyOptions.size());
         if (orderId != null && orderId != "") {
             if (cameFrom.equalsIgnoreCase("Update")) {
                    // Mode rule used by each branch: a mode extra of "0" means auto, a known
                    // executive name means manual, anything else means auto. setChecked fires the
                    // switch listener when the state really changes, so turning it off here starts
                    // GetDeliveryboy and saves "OFF".
                    if (modeValue.equalsIgnoreCase("0")) {
                        orderMode = 0;
                        autoModeState ="ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    }else if(deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)){
                        orderMode = 1;
                        autoModeState ="OFF";
                        autoModeSwitch.setChecked(false);
                        deliveryBoySpinner.setVisibility(View.VISIBLE);
                    } else {
                        orderMode = 0;
                        autoModeState ="ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    }
                 // Phone normalisation: a 10-character value is kept as is. A longer one loses its
                 // "+" signs and then its first two characters, e.g. "+123456789012" becomes
                 // "123456789012" and then "3456789012". A shorter one is shown unchanged.
                 if (customerPhoneNum.length() == 10) {
                     customerPhoneField.setText(customerPhoneNum);
                 }else if(customerPhoneNum.length() > 10){
                     try {
                         String phoneNumber = customerPhoneNum.replaceAll("[+]", "").substring(2);
                         customerPhoneField.setText(phoneNumber);
                     }catch (ArrayIndexOutOfBoundsException e){
                         e.printStackTrace();
                         String phoneNumber = customerPhoneNum.replaceAll("[+]", "");
                         customerPhoneField.setText(phoneNumber);
                     }
                 }else {
                     customerPhoneField.setText(customerPhoneNum);
                 }
                 // ArrayAdapter.getPosition matches with equals, which is case-sensitive, so
                 // "Delivery" is lowered to "delivery" to match the entry in legOptions.
                 if (orderTypeName != null && orderTypeName != "") {
                     if (orderTypeName.equalsIgnoreCase("Delivery")) {
                         orderTypeName = "delivery";
                     }
                int i = orderTypeAdapter.getPosition(orderTypeName);
                orderTypeSpinner.setSelection(i);
                }
                // orderStatusOptions is filled only on the UpdateStatus route, so on this route
                // the status lookup finds nothing in the list.
                int i = orderStatusAdapter.getPosition(orderStatus);
                orderStatusSpinner.setSelection(i);
                orderStatusSpinner.setVisibility(View.VISIBLE);
                try {
                    int payment = paymentAdapter.getPosition(paymentModeName);
                    paymentSpinner.setSelection(payment);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    paymentSpinner.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customerNameField.setText(customerName);
                deliveryAddressField.setText(deliveryAddress);
                etAmount.setText(invoiceAmount);
                orderNumberField.setText(vendorOrderNumber);
                commentsField.setText(comments);
                // The button reads "Update". Since the status row is not made visible on this
                // route, submit goes to addneworder with orderId and operationCode.
                deliverButton.setText("Update");
                // A custom field label comes from the order's own field name when the extra
                // supplied one, and from the account-wide AllUserData label otherwise.
                if (customFieldName1 != null && customFieldName1 != ""){
                    customField1Label.setText(customFieldName1);
                }else{
                    customField1Label.setText(AllUserData.labelCF1);
                }
                if (customFieldName2 != null && customFieldName2 != ""){ customField2Label.setText(customFieldName2); }
                else{ customField2Label.setText(AllUserData.labelCF2); }
                if (customFieldName3 != null && customFieldName3 != ""){
                    customField3Label.setText(customFieldName3);
                } else{
                    customField3Label.setText(AllUserData.labelCF3);
                }
                customField1Field.setText(customFieldValue1);
                customField2Field.setText(customFieldValue2);
                customField3Field.setText(customFieldValue3);

            }else if (cameFrom.equalsIgnoreCase("UpdateStatus")){
                // Status-change route. Only the status caption is bolded, the entry fields are
                // disabled, unfocusable and dimmed to half opacity, and the button reads "Update
                // Status". On submit the visible status row sends the change through
                // UpdateOrderoperation.
                customerNameLabel.setTypeface(Typeface.DEFAULT);
                addressLabel.setTypeface(Typeface.DEFAULT);
                secondAddressLabel.setTypeface(Typeface.DEFAULT);
                orderTypeLabel.setTypeface(Typeface.DEFAULT);
                autoModeLabel.setTypeface(Typeface.DEFAULT);
                orderStatusLabel.setTypeface(Typeface.DEFAULT_BOLD);
                if (modeValue.equalsIgnoreCase("0")) {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }else if(deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)){
                    orderMode = 1;
                    autoModeState ="OFF";
                    autoModeSwitch.setChecked(false);
                    deliveryBoySpinner.setVisibility(View.VISIBLE);
                } else {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }
                customerNameLabel.setTypeface(Typeface.DEFAULT);
                if (customerPhoneNum.length() == 10) {
                    customerPhoneField.setText(customerPhoneNum);
                }else if(customerPhoneNum.length() > 10) {
                    try {
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "").substring(2);
                        customerPhoneField.setText(phoneNumber);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "");
                        customerPhoneField.setText(phoneNumber);
                    }
                }else{
                    customerPhoneField.setText(customerPhoneNum);
                }
                int i = orderTypeAdapter.getPosition(orderTypeName);
                orderTypeSpinner.setSelection(i);
                int id = orderStatusAdapter.getPosition(orderStatus);
                orderStatusSpinner.setSelection(id);
                orderStatusSpinner.setVisibility(View.VISIBLE);
                try {
                    int payment = paymentAdapter.getPosition(paymentModeName);
                    paymentSpinner.setSelection(payment);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    paymentSpinner.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customerNameField.setText(customerName);
                deliveryAddressField.setText(deliveryAddress);
                etAmount.setText(invoiceAmount);
                orderNumberField.setText(vendorOrderNumber);
                commentsField.setText(comments);
                if (customFieldName1 != null && customFieldName1 != ""){
                    customField1Label.setText(customFieldName1);
                }else{
                    customField1Label.setText(AllUserData.labelCF1);
                }
                if (customFieldName2 != null && customFieldName2 != ""){ customField2Label.setText(customFieldName2); }
                else{ customField2Label.setText(AllUserData.labelCF2); }
                if (customFieldName3 != null && customFieldName3 != ""){
                    customField3Label.setText(customFieldName3);
                } else{
                    customField3Label.setText(AllUserData.labelCF3);
                }
                customField1Field.setText(customFieldValue1);
                customField2Field.setText(customFieldValue2);
                customField3Field.setText(customFieldValue3);
                // Disabling alone would still let focus, and with it the keyboard, reach some
                // views, so focusable and focusable-in-touch-mode are switched off as well. The
                // 0.5 alpha marks the field as locked.
                autoModeSwitch.setEnabled(false);
                autoModeSwitch.setFocusable(false);
                autoModeSwitch.setFocusableInTouchMode(false);
                autoModeSwitch.setAlpha((float) 0.5);
                orderTypeSpinner.setEnabled(false);
                orderTypeSpinner.setAlpha((float) 0.5);
                deliveryAddressField.setEnabled(false);
                deliveryAddressField.setFocusable(false);
                deliveryAddressField.setFocusableInTouchMode(false);
                deliveryAddressField.setAlpha((float)0.5);
                deliveryBoySpinner.setEnabled(false);
                deliveryBoySpinner.setAlpha((float) 0.5);
                customerPhoneField.setEnabled(false);
                customerPhoneField.setFocusable(false);
                customerPhoneField.setFocusableInTouchMode(false);
                customerPhoneField.setAlpha((float) 0.5);
                showAddressButton.setEnabled(false);
                showAddressButton.setFocusable(false);
                showAddressButton.setFocusableInTouchMode(false);
                showAddressButton.setAlpha((float)0.5);
                customerNameField.setEnabled(false);
                customerNameField.setFocusable(false);
                customerNameField.setFocusableInTouchMode(false);
                customerNameField.setAlpha((float)0.5);
                etAmount.setEnabled(false);
                etAmount.setFocusable(false);
                etAmount.setFocusableInTouchMode(false);
                etAmount.setAlpha((float)0.5);
                orderNumberField.setEnabled(false);
                orderNumberField.setFocusable(false);
                orderNumberField.setFocusableInTouchMode(false);
                orderNumberField.setAlpha((float)0.5);
                commentsField.setEnabled(false);
                paymentSpinner.setEnabled(false);
                commentsField.setFocusable(false);
                paymentSpinner.setFocusable(false);
                commentsField.setFocusableInTouchMode(false);
                paymentSpinner.setFocusableInTouchMode(false);
                commentsField.setAlpha((float)0.5);
                paymentSpinner.setAlpha((float)0.5);
                showMapIcon.setAlpha((float)0.5);
                showMapIcon.setClickable(false);
                secondShowMapIcon.setAlpha((float)0.5);
                secondShowMapIcon.setClickable(false);
                clearButton.setEnabled(false);
                clearButton.setFocusable(false);
                clearButton.setFocusableInTouchMode(false);
                clearButton.setAlpha((float)0.5);
                clearButton.setClickable(false);
                customField1Field.setEnabled(false);
                customField1Field.setFocusable(false);
                customField1Field.setFocusableInTouchMode(false);
                customField1Field.setAlpha((float)0.5);
                customField2Field.setEnabled(false);
                customField2Field.setFocusable(false);
                customField2Field.setFocusableInTouchMode(false);
                customField2Field.setAlpha((float)0.5);
                customField3Field.setEnabled(false);
                customField3Field.setFocusable(false);
                customField3Field.setFocusableInTouchMode(false);
                customField3Field.setAlpha((float)0.5);
                deliverButton.setText("Update Status");
            }else if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                Log.e("Processto", "nextLeg");
                if (modeValue.equalsIgnoreCase("0")) {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }else if(deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)){
                    orderMode = 1;
                    autoModeState ="OFF";
                    autoModeSwitch.setChecked(false);
                    deliveryBoySpinner.setVisibility(View.VISIBLE);
                } else {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }
                customerNameLabel.setTypeface(Typeface.DEFAULT);
                addressLabel.setTypeface(Typeface.DEFAULT_BOLD);
                secondAddressLabel.setTypeface(Typeface.DEFAULT_BOLD);
                orderTypeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                autoModeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                if (customerPhoneNum.length() == 10) {
                    customerPhoneField.setText(customerPhoneNum);
                }else if(customerPhoneNum.length() > 10) {
                    try {
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "").substring(2);
                        customerPhoneField.setText(phoneNumber);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "");
                        customerPhoneField.setText(phoneNumber);
                    }
                }else {
                    customerPhoneField.setText(customerPhoneNum);
                }
                customerPhoneField.setEnabled(false);
                customerPhoneField.setFocusable(false);
                customerPhoneField.setFocusableInTouchMode(false);
                customerPhoneField.setAlpha(0.5f);
                showAddressButton.setEnabled(false);
                showAddressButton.setFocusable(false);
                showAddressButton.setFocusableInTouchMode(false);
                showAddressButton.setAlpha(0.5f);
                customerNameField.setEnabled(false);
                customerNameField.setFocusable(false);
                customerNameField.setFocusableInTouchMode(false);
                customerNameField.setAlpha(0.5f);
                etAmount.setEnabled(false);
                etAmount.setFocusable(false);
                etAmount.setFocusableInTouchMode(false);
                etAmount.setAlpha(0.5f);
                orderNumberField.setEnabled(false);
                orderNumberField.setFocusable(false);
                orderNumberField.setFocusableInTouchMode(false);
                orderNumberField.setAlpha(0.5f);
                commentsField.setEnabled(false);
                commentsField.setFocusable(false);
                commentsField.setFocusableInTouchMode(false);
                commentsField.setAlpha(0.5f);
                paymentSpinner.setEnabled(false);
                paymentSpinner.setFocusable(false);
                paymentSpinner.setFocusableInTouchMode(false);
                paymentSpinner.setAlpha(0.5f);
                showMapIcon.setAlpha(0.5f);
                showMapIcon.setClickable(false);
                secondShowMapIcon.setAlpha(0.5f);
                secondShowMapIcon.setClickable(false);
                clearButton.setEnabled(false);
                clearButton.setFocusable(false);
                clearButton.setFocusableInTouchMode(false);
                clearButton.setAlpha(0.5f);
                customerNameField.setText(customerName);
                deliveryAddressField.setText(deliveryAddress);
                etAmount.setText(invoiceAmount);
                orderNumberField.setText(vendorOrderNumber);
                commentsField.setText(comments);
                try {
                    int payment = paymentAdapter.getPosition(paymentModeName);
                    paymentSpinner.setSelection(payment);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    paymentSpinner.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (customFieldName1 != null && customFieldName1 != ""){
                    customField1Label.setText(customFieldName1);
                }else{
                    customField1Label.setText(AllUserData.labelCF1);
                }
                if (customFieldName2 != null && customFieldName2 != ""){ customField2Label.setText(customFieldName2); }
                else{ customField2Label.setText(AllUserData.labelCF2); }
                if (customFieldName3 != null && customFieldName3 != ""){
                    customField3Label.setText(customFieldName3);
                } else{
                    customField3Label.setText(AllUserData.labelCF3);
                }
                customField1Field.setText(customFieldValue1);
                customField2Field.setText(customFieldValue2);
                customField3Field.setText(customFieldValue3);
                customField1Field.setEnabled(false);
                customField1Field.setFocusable(false);
                customField1Field.setFocusableInTouchMode(false);
                customField1Field.setAlpha(0.5f);
                customField2Field.setEnabled(false);
                customField2Field.setFocusable(false);
                customField2Field.setFocusableInTouchMode(false);
                customField2Field.setAlpha(0.5f);
                customField3Field.setEnabled(false);
                customField3Field.setFocusable(false);
                customField3Field.setFocusableInTouchMode(false);
                customField3Field.setAlpha(0.5f);
                operationCode = 49;
                statusOperation = 0;
                return;
            } else {
                // An existing order with an unrecognised route returns without prefilling;
                // operationCode keeps its earlier value, 0 on first creation.
                return;
            }
         // Reached only after the "Update" and "UpdateStatus" branches; addneworder sends this
         // value as "operation" for the existing order.
         operationCode = 49;
         } else {
            // These extra keys match the ones launchAddressCapture sends with "Camefrom" set to
            // "Ordernow", so this branch refills a new order from those values. Here the mode rule
            // checks deliveryBoyDetails instead of the executive name.
            if (cameFrom != null && cameFrom != "" && cameFrom.equalsIgnoreCase("Ordernow")) {
                if (modeValue.equalsIgnoreCase("0")) {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }else if(deliveryBoyDetails != null && !TextUtils.isEmpty(deliveryBoyDetails)){
                    orderMode = 1;
                    autoModeState ="OFF";
                    autoModeSwitch.setChecked(false);
                    deliveryBoySpinner.setVisibility(View.VISIBLE);
                } else {
                    orderMode = 0;
                    autoModeState ="ON";
                    autoModeSwitch.setChecked(true);
                    deliveryBoySpinner.setVisibility(View.GONE);
                }
                if (customerPhoneNum.length() == 10) {
                    customerPhoneField.setText(customerPhoneNum);
                }else if(customerPhoneNum.length() > 10) {
                    try {
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "").substring(2);
                        customerPhoneField.setText(phoneNumber);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        String phoneNumber = customerPhoneNum.replaceAll("[+]", "");
                        customerPhoneField.setText(phoneNumber);
                    }
                }else {
                    customerPhoneField.setText(customerPhoneNum);
                }
                if (orderTypeName != null && orderTypeName != ""){
                    if (orderTypeName.equalsIgnoreCase("Delivery")){
                        orderTypeName = "delivery";
                    }
                int i = orderTypeAdapter.getPosition(orderTypeName);
                orderTypeSpinner.setSelection(i);
                }
                // The inner try resets the payment spinner on a NullPointerException. The outer
                // NumberFormatException catch also falls back to the first payment entry.
                try {
                    customerNameField.setText(customerName);
                    deliveryAddressField.setText(deliveryAddress);
                    etAmount.setText(invoiceAmount);
                    orderNumberField.setText(vendorOrderNumber);
                    commentsField.setText(comments);
                    try {
                        int payment = paymentAdapter.getPosition(paymentModeName);
                        paymentSpinner.setSelection(payment);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    paymentSpinner.setSelection(0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (customFieldName1 != null && customFieldName1 != ""){
                    customField1Label.setText(customFieldName1);
                }else{
                    customField1Label.setText(AllUserData.labelCF1);
                }
                if (customFieldName2 != null && customFieldName2 != ""){ customField2Label.setText(customFieldName2); }
                else{ customField2Label.setText(AllUserData.labelCF2); }
                if (customFieldName3 != null && customFieldName3 != ""){
                    customField3Label.setText(customFieldName3);
                } else{
                    customField3Label.setText(AllUserData.labelCF3);
                }
                // Re-enables everything the status and next-leg routes lock, because these views
                // can keep a disabled state from an earlier route.
                orderTypeSpinner.setEnabled(true);
                deliveryAddressField.setEnabled(true);
                deliveryAddressField.setFocusable(true);
                deliveryAddressField.setFocusableInTouchMode(true);
                deliveryBoySpinner.setEnabled(true);
                customerPhoneField.setEnabled(true);
                customerPhoneField.setFocusable(true);
                customerPhoneField.setFocusableInTouchMode(true);
                showAddressButton.setEnabled(true);
                showAddressButton.setFocusable(true);
                showAddressButton.setFocusableInTouchMode(true);
                customerNameField.setEnabled(true);
                customerNameField.setFocusable(true);
                customerNameField.setFocusableInTouchMode(true);
                etAmount.setEnabled(true);
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                orderNumberField.setEnabled(true);
                orderNumberField.setFocusable(true);
                orderNumberField.setFocusableInTouchMode(true);
                commentsField.setEnabled(true);
                commentsField.setFocusable(true);
                commentsField.setFocusableInTouchMode(true);
                paymentSpinner.setEnabled(true);
                paymentSpinner.setFocusable(true);
                paymentSpinner.setFocusableInTouchMode(true);
                customField1Field.setEnabled(true);
                customField1Field.setFocusable(true);
                customField1Field.setFocusableInTouchMode(true);
                customField2Field.setEnabled(true);
                customField2Field.setFocusable(true);
                customField2Field.setFocusableInTouchMode(true);
                customField3Field.setEnabled(true);
                customField3Field.setFocusable(true);
                customField3Field.setFocusableInTouchMode(true);
                showMapIcon.setClickable(true);
                secondShowMapIcon.setClickable(true);
                clearButton.setEnabled(true);
                clearButton.setFocusable(true);
                clearButton.setFocusableInTouchMode(true);
                clearButton.setClickable(true);
            }
                // Runs for every order without an orderId, with or without the "Ordernow" branch.
                // It unlocks the editable fields and labels the button with
                // AllUserData.labelBtnCreateOrder.
                Log.e("New Order", "no intentdata");
                orderTypeSpinner.setEnabled(true);
                deliveryAddressField.setEnabled(true);
                deliveryAddressField.setFocusable(true);
                deliveryAddressField.setFocusableInTouchMode(true);
                deliveryBoySpinner.setEnabled(true);
                customerPhoneField.setEnabled(true);
                customerPhoneField.setFocusable(true);
                customerPhoneField.setFocusableInTouchMode(true);
                customField3Field.setEnabled(true);
                customField3Field.setFocusable(true);
                customField3Field.setFocusableInTouchMode(true);
                showAddressButton.setEnabled(true);
                showAddressButton.setFocusable(true);
                showAddressButton.setFocusableInTouchMode(true);
                customerNameField.setEnabled(true);
                customerNameField.setFocusable(true);
                customerNameField.setFocusableInTouchMode(true);
                etAmount.setEnabled(true);
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                orderNumberField.setEnabled(true);
                orderNumberField.setFocusable(true);
                orderNumberField.setFocusableInTouchMode(true);
                commentsField.setEnabled(true);
                commentsField.setFocusable(true);
                commentsField.setFocusableInTouchMode(true);
                paymentSpinner.setEnabled(true);
                paymentSpinner.setFocusable(true);
                paymentSpinner.setFocusableInTouchMode(true);
                showMapIcon.setClickable(true);
                secondShowMapIcon.setClickable(true);
                clearButton.setEnabled(true);
                clearButton.setFocusable(true);
                clearButton.setFocusableInTouchMode(true);
                clearButton.setClickable(true);
                deliverButton.setText(AllUserData.labelBtnCreateOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens Capture_address with the current form values and one of the two address keys, so that
     * screen can return with everything typed so far. A new order passes "Ordernow" as its route,
     * and an existing order passes its own route.
     */
    private void launchAddressCapture(String address){
        Intent i = new Intent(ActivityOrderNow.this, Capture_address.class);
        if (orderId != null && orderId != ""){
         i.putExtra("Camefrom", cameFrom);
        }else{
            i.putExtra("Camefrom", "Ordernow");
        }
         // orderMode 1 is sent as "1" and everything else as "0", matching the "mode" extra that
         // init reads back, where "0" means auto.
         i.putExtra("mode", orderMode == 1 ? "1" : "0");
         i.putExtra("DeliveryBoyDetails", deliveryBoyDetails);
         i.putExtra("Ordertype",orderTypeSpinner.getSelectedItem().toString().trim());
         i.putExtra("CustomerPhoneNum",customerPhoneField.getText().toString().trim());
         i.putExtra("customername",customerNameField.getText().toString().trim());
         i.putExtra("SecondAddress",secondDeliveryAddressField.getText().toString().trim());
         i.putExtra("DeliveryAddress",deliveryAddressField.getText().toString().trim());
         i.putExtra("InvAmount",etAmount.getText().toString().trim());
         i.putExtra("VendorOrderNumber",orderNumberField.getText().toString().trim());
         i.putExtra("comments",commentsField.getText().toString().trim());
         i.putExtra("orderdetails",orderDetailsText);
         i.putExtra("AddressDetails",address);
         startActivity(i);
    }

    /**
     * Shows the neworder result and decides what closing it does. An assigned order gets a full
     * reset, including estimate data, details and captured locations. Otherwise the fields are
     * cleared only when the message contains "ORDER_STATUS_UPDATED" or "OK", using a
     * case-sensitive substring test. Any other message keeps the form for correction.
     */
    private void openDialog(String str) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView textViewOrderPlaced = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewOrderPlaced.setText(str);
            Button dialogButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i;
                    if (isAssigned) {
                        CommonValues.isEstimateDataClear = true;
                        Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                        customerPhoneField.setText("");
                        deliveryAddressField.setText("");
                        secondDeliveryAddressField.setText("");
                        orderNumberField.setText("");
                        etAmount.setText("");
                        customerNameField.setText("");
                        customField1Field.setText("");
                        customField2Field.setText("");
                        customField3Field.setText("");
                        customField4Field.setText("");
                        customField5Field.setText("");
                        customField6Field.setText("");
                        numVisitsField.setText("");
                        quantityField.setText("");
                        discountField.setText("");
                        serviceFeeField.setText("");
                        emailField.setText("");
                        addInfoField.setText("");
                        genderSpinner.setSelection(0);
                        commentsField.setText("");
                        paymentSpinner.setSelection(0);
                        orderDetailsText = "";
                        ageField.setText("");
                        AllUserData.Capture_address=null;
                        AllUserData.Capture_address2=null;
                        // For an existing order both paths leave this screen: a next-leg order
                        // goes to ProcessNextLegOrder, and other routes follow "Goto" as in
                        // ResponseDialog. A new order stays here with the cleared form ready for
                        // the next entry.
                        if (orderId != null && orderId != ""){
                            if (cameFrom.equalsIgnoreCase("Progress to next leg")){
                                i = new Intent(ActivityOrderNow.this, ProcessNextLegOrder.class);
                            }else {
                                if (gotoTarget == null || gotoTarget == ""){
                                    i = new Intent(ActivityOrderNow.this, DeliverySummary.class);
                                }else if (gotoTarget.equalsIgnoreCase("History")){
                                    i = new Intent(ActivityOrderNow.this, DeliveryHistoryList.class);
                                    i.putExtra("fromDate", fromDate);
                                    i.putExtra("toDate", toDate);
                                }else{
                                    Log.e("Not found","goto");
                                    // Returning here skips startActivity, because no Intent was
                                    // assigned for an unknown "Goto" value.
                                    return;
                                }
                            }
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }else{
                            Log.e("new Order", "same screen");
                        }
                    } else {
                        if (str.contains("ORDER_STATUS_UPDATED") || str.contains("OK")){
                            customerPhoneField.setText("");
                            deliveryAddressField.setText("");
                            secondDeliveryAddressField.setText("");
                            orderNumberField.setText("");
                            etAmount.setText("");
                            customerNameField.setText("");
                            commentsField.setText("");
                            paymentSpinner.setSelection(0);
                            customField1Field.setText("");
                            customField2Field.setText("");
                            customField3Field.setText("");
                            customField4Field.setText("");
                            customField5Field.setText("");
                            customField6Field.setText("");
                            numVisitsField.setText("");
                            quantityField.setText("");
                            discountField.setText("");
                            serviceFeeField.setText("");
                            emailField.setText("");
                            addInfoField.setText("");
                            genderSpinner.setSelection(0);
                            ageField.setText("");
                            if (orderId != null && orderId != ""){
                                if (cameFrom.equalsIgnoreCase("Progress to next leg")){
                                    i = new Intent(ActivityOrderNow.this, ProcessNextLegOrder.class);
                                }else {
                                    if (gotoTarget == null || gotoTarget == ""){
                                        i = new Intent(ActivityOrderNow.this, DeliverySummary.class);
                                    }else if (gotoTarget.equalsIgnoreCase("History")){
                                        i = new Intent(ActivityOrderNow.this, DeliveryHistoryList.class);
                                        i.putExtra("fromDate", fromDate);
                                        i.putExtra("toDate", toDate);
                                    }else{
                                        Log.e("Not found","goto");
                                        return;
                                    }
                                }
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }else{
                                Log.e("new Order", "same screen");
                            }
                        }
                        return;
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the details editor. The parameters shadow the fields of the same names, and the caller
     * passes the fields. The text shown is the saved orderDetailsText when present, otherwise the
     * passed details.
     */
    private void setOrderdetails(String orderId, String cameFrom, String details) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.order_details);
            dialog.setTitle(AllUserData.labelEntity+" Details");
            dialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            orderdetailsdialog = dialog.findViewById(R.id.etorderdetails);
            Button saveButton = dialog.findViewById(R.id.Btnsave);
            Button cancelButton = dialog.findViewById(R.id.Btndiscard);

            if (orderDetailsText!=null && orderDetailsText != ""){
                orderdetailsdialog.setText(orderDetailsText);
            }else{
                orderdetailsdialog.setText(details);
            }

            if (orderId != null && orderId != "") {
                // Status and next-leg routes show the text read-only, with save disabled. Update
                // and other existing-order routes leave the editor open.
                if (cameFrom.equalsIgnoreCase("UpdateStatus") || cameFrom.equalsIgnoreCase("Progress to next leg")) {
                    orderdetailsdialog.setEnabled(false);
                    orderdetailsdialog.setAlpha((float) 0.5);
                    saveButton.setAlpha((float) 0.5);
                    saveButton.setEnabled(false);
                } else {
                    Log.e("U r from", "Update/neworder");
                }
            }else{
                orderdetailsdialog.setEnabled(true);
                saveButton.setEnabled(true);
                // For a new order with prepopulating on and an empty editor, the estimate is first
                // written through the amount field, then ConstantData.orderDetailsForApi fills the
                // editor.
                if (AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")
                        && orderdetailsdialog.getText().toString().trim().isEmpty()) {
                    Utility.setEstimationDataToDetails(etAmount);
                    orderdetailsdialog.setText(ConstantData.orderDetailsForApi);
                }
            }
            saveButton.setOnClickListener(v -> {
                // The check uses untrimmed length, so text made only of spaces passes and is saved
                // as "". Valid text goes to orderDetailsText, ConstantData.Details (which
                // addneworder sends) and orderDetailsForApi before the editor is emptied and
                // closed.
                if (orderdetailsdialog.getText()!=null && orderdetailsdialog.getText().toString().length()>0) {
                    orderDetailsText = orderdetailsdialog.getText().toString().trim();
                    orderdetailsdialog.setText(orderDetailsText);
                    ConstantData.Details = orderDetailsText;
                    orderdetailsdialog.setText("");
                    ConstantData.orderDetailsForApi = orderDetailsText;
                    dialog.dismiss();
                }else{
                    Toast.makeText(ActivityOrderNow.this,"Please enter order details",Toast.LENGTH_SHORT).show();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches watchers that copy each field's trimmed text into ConstantData on every change, so
     * PutAllData can restore the form when the screen is created again. Each call adds another set
     * of watchers, so repeated calls make the same copy several times per change.
     */
    public void SaveInstanceData() {
        customerPhoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.PhoneNumber = customerPhoneField.getText().toString().trim();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        customerNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_name = customerNameField.getText().toString().trim();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deliveryAddressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.etDelAdd = deliveryAddressField.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.etAmount = etAmount.getText().toString().trim();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        orderNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.etOrdNum = orderNumberField.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        commentsField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_comments = commentsField.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        customField1Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname1 = customField1Field.getText().toString().trim();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customField2Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname2 = customField2Field.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customField3Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname3 = customField3Field.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws. The input
        // mode starts with the keyboard hidden and pans the window instead of resizing it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_now);
        // One try covers all of onCreate's setup. An exception anywhere, such as a missing status
        // token, skips every later step, including listeners, adapters and init.
        try {
            rootLayout = (LinearLayout) findViewById(R.id.fragmentneworder);
            customField1Layout = (LinearLayout) findViewById(R.id.LL_customfieldname1);
            customField2Layout = (LinearLayout) findViewById(R.id.LL_customfieldname2);
            customField3Layout = (LinearLayout) findViewById(R.id.LL_customfieldname3);
            customField4Layout = (LinearLayout) findViewById(R.id.LL_customfieldname4);
            customField5Layout = (LinearLayout) findViewById(R.id.LL_customfieldname5);
            customField6Layout = (LinearLayout) findViewById(R.id.LL_customfieldname6);
            numVisitsLayout = (LinearLayout) findViewById(R.id.LL_labelNumVisitsReqd);
            quantityLayout = (LinearLayout) findViewById(R.id.LL_labelQuantity);
            discountLayout = (LinearLayout) findViewById(R.id.LL_labelDiscount);
            serviceFeeLayout = (LinearLayout) findViewById(R.id.LL_labelServiceFee);
            dobLayout = (LinearLayout) findViewById(R.id.LL_labelDOB);
            ageLayout = (LinearLayout) findViewById(R.id.LL_labelAge);
            genderLayout = (LinearLayout) findViewById(R.id.LL_labelGender);
            emailLayout = (LinearLayout) findViewById(R.id.LL_labelEmail);
            addInfoLayout = (LinearLayout) findViewById(R.id.LL_labelAddInfo);
            customField4Label = (TextView) findViewById(R.id.customfieldname4);
            customField5Label = (TextView) findViewById(R.id.customfieldname5);
            customField6Label = (TextView) findViewById(R.id.customfieldname6);
            numVisitsLabel = (TextView) findViewById(R.id.labelNumVisitsReqd);
            quantityLabel = (TextView) findViewById(R.id.labelQuantity);
            discountLabel = (TextView) findViewById(R.id.labelDiscount);
            serviceFeeLabel = (TextView) findViewById(R.id.labelServiceFee);
            dobLabel = (TextView) findViewById(R.id.labelDOB);
            dobIcon = (ImageView) findViewById(R.id.im_labelDOB);
            dobValueLabel = (TextView) findViewById(R.id.tv_labelDOB);
            ageField = (EditText) findViewById(R.id.et_labelAge);
            genderLabel = (TextView) findViewById(R.id.labelGender);
            genderSpinner = (Spinner) findViewById(R.id.sp_labelGender);
            emailLabel = (TextView) findViewById(R.id.labelEmail);
            addInfoLabel = (TextView) findViewById(R.id.labelAddInfo);
            customField4Field = (EditText) findViewById(R.id.et_customfieldname4);
            customField5Field = (EditText) findViewById(R.id.et_customfieldname5);
            customField6Field = (EditText) findViewById(R.id.et_customfieldname6);
            numVisitsField = (EditText) findViewById(R.id.et_labelNumVisitsReqd);
            quantityField = (EditText) findViewById(R.id.et_labelQuantity);
            discountField = (EditText) findViewById(R.id.et_labelDiscount);
            serviceFeeField = (EditText) findViewById(R.id.et_labelServiceFee);
            emailField = (EditText) findViewById(R.id.et_labelEmail);
            addInfoField = (EditText) findViewById(R.id.et_labelAddInfo);
            headerLabel = (TextView) findViewById(R.id.textViewHeader);
            headerLabel.setText(AllUserData.labelmenuOrderNow);
            modeLayout = (LinearLayout) findViewById(R.id.LL_mode);
            customerLayout = (LinearLayout) findViewById(R.id.LL_cust);
            customerLabel = (TextView) findViewById(R.id.tv_cust);
            customerAutoComplete = (AutoCompleteTextView) findViewById(R.id.sp_cust);
            // The shared customer lists are created only when both are null, with "Select
            // customer" as the first name. The customer watcher later matches names by index
            // against ListofCust.
            if (AllUserData.listofSp_Custname == null && AllUserData.ListofCust==null){
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            }else{
                Log.e("No need to init","");
            }
            // For userType "22" with a self-order menu label, the mode row is hidden, the customer
            // picker is shown, and the user's own id becomes deliveryBoyUserId. The switch setup
            // later in this method reassigns orderMode from the switch state.
            if (AllUserData.userType.equals("22")){
                if (AllUserData.labelmenuDBOrderNow != null && AllUserData.labelmenuDBOrderNow != ""){
                    modeLayout.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.VISIBLE);
                    deliveryBoyUserId = Integer.parseInt(AllUserData.userID);
                    orderMode = 1;
                    autoModeState = "ON";
                    if (AllUserData.ListofCust.size()==0){
                        getCustomers();
                      } else{
                         Log.e("No need to init", "");
                    }
                }else{
                    modeLayout.setVisibility(View.VISIBLE);
                    customerLayout.setVisibility(View.GONE);
                }
            }else{
                modeLayout.setVisibility(View.VISIBLE);
                customerLayout.setVisibility(View.GONE);
            }
            paymentLayout = (LinearLayout) findViewById(R.id.LL_Payment);
            paymentLabel = (TextView) findViewById(R.id.Tv_payment);
            paymentSpinner = (Spinner) findViewById(R.id.et_Payment);
            customField1Label = (TextView) findViewById(R.id.customfieldname1);
            customField2Label = (TextView) findViewById(R.id.customfieldname2);
            customField3Label = (TextView) findViewById(R.id.customfieldname3);
            customField1Field = (EditText) findViewById(R.id.et_customfieldname1);
            customField2Field = (EditText) findViewById(R.id.et_customfieldname2);
            customField3Field = (EditText) findViewById(R.id.et_customfieldname3);
            autoModeSwitch = (Switch) findViewById(R.id.auto_mode);
            deliveryBoySpinner = (Spinner) findViewById(R.id.deliveryboy);
            orderStatusLayout = (LinearLayout) findViewById(R.id.LL_OrderStatus);
            orderTypeSpinner = (Spinner) findViewById(R.id.ordertype);
            orderStatusSpinner = (Spinner) findViewById(R.id.orderstatus);
            orderTypeLabel = (TextView) findViewById(R.id.TVordertype);
            customerNameField = (EditText) findViewById(R.id.et_name);
            commentsField = (EditText) findViewById(R.id.et_comments);
            orderDetailsIcon = (ImageView) findViewById(R.id.img_orderdetails);
            editOrderIcon = (ImageView) findViewById(R.id.img_edit_order);
            showAddressButton = (Button) findViewById(R.id.buttonShowAddress);
            deliverButton = (Button) findViewById(R.id.buttonDeliver);
            clearButton = (Button) findViewById(R.id.buttonClear);
            customerPhoneField = (EditText) findViewById(R.id.editTextCustomerPhoneNumber);
            deliveryAddressField = (EditText) findViewById(R.id.editTextDeliveryAddress);
            orderNumberField = (EditText) findViewById(R.id.editTextOrderNumber);
            etAmount = (EditText) findViewById(R.id.editTextAmount);
            addressLabel = (TextView) findViewById(R.id.address);
            secondAddressLabel = (TextView) findViewById(R.id.secondAddress);
            secondAddressLayout = (LinearLayout) findViewById(R.id.LL_secondAddress);
            secondShowMapIcon = (ImageView) findViewById(R.id.secondShowmap);
            secondDeliveryAddressField = (EditText) findViewById(R.id.editSecondDeliveryAddress);
            showMapIcon = (ImageView) findViewById(R.id.showmap);
            customerNameLabel = (TextView) findViewById(R.id.Tv_Customername);
            autoModeLabel = (TextView) findViewById(R.id.Tv_Automode);
            orderStatusLabel = (TextView) findViewById(R.id.TVorderstatus);
            amountLayout = (LinearLayout) findViewById(R.id.LL_amount);
            invoiceLayout = (LinearLayout) findViewById(R.id.LL_Invoice);
            commentsLayout = (LinearLayout) findViewById(R.id.LL_comments);
            orderDetailsLayout = (LinearLayout) findViewById(R.id.ll_nowdetails);
            amountLabel = (TextView) findViewById(R.id.Tv_amount);
            // Labels override the layout's default text only when non-null and not the same object
            // as an empty literal; otherwise the default caption stays.
            if (AllUserData.labelAmount != null && AllUserData.labelAmount != "") {
                amountLabel.setText(AllUserData.labelAmount);
            }
            if (AllUserData.labelmenuEstimate!=null && !AllUserData.labelmenuEstimate.equals("")){
                editOrderIcon.setVisibility(View.VISIBLE);
            }else{
                editOrderIcon.setVisibility(View.INVISIBLE);
            }
            // The payment row needs both a label and showPaymentMode equal to "true". Its
            // visibility later decides whether addneworder sends "paymentmode".
            if (AllUserData.labelPaymentMode != null && AllUserData.labelPaymentMode != "" && AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                paymentLabel.setText(AllUserData.labelPaymentMode);
                paymentLayout.setVisibility(View.VISIBLE);
            }else{
                paymentLayout.setVisibility(View.GONE);
            }
            commentsLabel = (TextView) findViewById(R.id.Tv_comments);
            if (AllUserData.labelComments != null && AllUserData.labelComments != "") {
                commentsLabel.setText(AllUserData.labelComments);
            }
            nameLabel = (TextView) findViewById(R.id.Tv_name);
            if (AllUserData.labelCustName != null && AllUserData.labelCustName != "") {
                nameLabel.setText(AllUserData.labelCustName);
            }
            if (AllUserData.labelCustPhone != null && AllUserData.labelCustPhone != "") {
                customerNameLabel.setText(AllUserData.labelCustPhone+" *");
            }
            orderDetailsLabel = (TextView) findViewById(R.id.Tv_orderdetails);
            if (AllUserData.labelDetails != null && AllUserData.labelDetails != "") {
                orderDetailsLabel.setText(AllUserData.labelDetails);
            }

            orderNumberLabel = (TextView) findViewById(R.id.Tv_ordernumber);
            if (AllUserData.labelInvoiceNo != null && AllUserData.labelInvoiceNo != "") {
                orderNumberLabel.setText(AllUserData.labelInvoiceNo);
            }
            if (AllUserData.labelOrderType != null && AllUserData.labelOrderType != "") {
                orderTypeLabel.setText(AllUserData.labelOrderType);
            }
            if (AllUserData.labelustAddress != null && AllUserData.labelustAddress != "") {
                addressLabel.setText(AllUserData.labelustAddress + " *");
            }
            // A non-empty secondary label shows the second address row with a trailing " *"; an
            // empty one hides it.
            if (!AllUserData.labelSecondaryAddress.equals("")){
                secondAddressLayout.setVisibility(View.VISIBLE);
                secondAddressLabel.setText(AllUserData.labelSecondaryAddress.concat(" *"));
            }else{
                secondAddressLayout.setVisibility(View.GONE);
            }

            // The first three custom fields need a label and their show flag equal to "true".
            // Custom fields 4 to 6 and the remaining optional rows below need only a non-empty
            // label.
            if (AllUserData.labelCF1 != null && AllUserData.labelCF1 != ""  && AllUserData.showCF1.equalsIgnoreCase("true")){
                customField1Layout.setVisibility(View.VISIBLE);
                customField1Label.setText(AllUserData.labelCF1);
            }else{
                customField1Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF2 != null && AllUserData.labelCF2 != "" && AllUserData.showCF2.equalsIgnoreCase("true")){
                customField2Layout.setVisibility(View.VISIBLE);
                customField2Label.setText(AllUserData.labelCF2);
            }else{
                customField2Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF3 != null && AllUserData.labelCF3 != "" && AllUserData.showCF3.equalsIgnoreCase("true")){
                customField3Layout.setVisibility(View.VISIBLE);
                customField3Label.setText(AllUserData.labelCF3);
            }else{
                customField3Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF4 != null && AllUserData.labelCF4 != ""){
                customField4Layout.setVisibility(View.VISIBLE);
                customField4Label.setText(AllUserData.labelCF4);
            }else{
                customField4Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF5 != null && AllUserData.labelCF5 != ""){
                customField5Layout.setVisibility(View.VISIBLE);
                customField5Label.setText(AllUserData.labelCF5);
            }else{
                customField5Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF6 != null && AllUserData.labelCF6 != ""){
                customField6Layout.setVisibility(View.VISIBLE);
                customField6Label.setText(AllUserData.labelCF6);
            }else{
                customField6Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelNumVisitsReqd != null && AllUserData.labelNumVisitsReqd != ""){
                numVisitsLayout.setVisibility(View.VISIBLE);
                numVisitsLabel.setText(AllUserData.labelNumVisitsReqd);
            }else{
                numVisitsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != ""){
                quantityLayout.setVisibility(View.VISIBLE);
                quantityLabel.setText(AllUserData.labelQuantity);
            }else{
                quantityLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelDiscount != null && AllUserData.labelDiscount != ""){
                discountLayout.setVisibility(View.VISIBLE);
                discountLabel.setText(AllUserData.labelDiscount);
            }else{
                discountLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelServiceFee != null && AllUserData.labelServiceFee != ""){
                serviceFeeLayout.setVisibility(View.VISIBLE);
                serviceFeeLabel.setText(AllUserData.labelServiceFee);
            }else{
                serviceFeeLayout.setVisibility(View.GONE);
            }
            // One DOB label controls both the DOB and the age rows. addneworder reads the age only
            // when the DOB row is visible, so a hidden DOB row also turns off the age check.
            if (AllUserData.labelDOB != null && AllUserData.labelDOB != ""){
                dobLayout.setVisibility(View.VISIBLE);
                ageLayout.setVisibility(View.VISIBLE);
                dobLabel.setText(AllUserData.labelDOB);
            }else {
                dobLayout.setVisibility(View.GONE);
                ageLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelGender != null && AllUserData.labelGender != ""){
                genderLayout.setVisibility(View.VISIBLE);
                genderLabel.setText(AllUserData.labelGender);
            }else {
                genderLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelEmail != null && AllUserData.labelEmail != ""){
                emailLayout.setVisibility(View.VISIBLE);
                emailLabel.setText(AllUserData.labelEmail);
            }else{
                emailLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelAddInfo != null && AllUserData.labelAddInfo != ""){
                addInfoLayout.setVisibility(View.VISIBLE);
                addInfoLabel.setText(AllUserData.labelAddInfo);
            }else{
                addInfoLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showInvoiceNo.equalsIgnoreCase("true")) {
                invoiceLayout.setVisibility(View.VISIBLE);
            }else{
                invoiceLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showComments.equalsIgnoreCase("true")) {
                commentsLayout.setVisibility(View.VISIBLE);
            }else{
                commentsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showDetails.equalsIgnoreCase("true")) {
                orderDetailsLayout.setVisibility(View.VISIBLE);
            }else{
                orderDetailsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showAmount.equalsIgnoreCase("true")) {
                amountLayout.setVisibility(View.VISIBLE);
            }else{
                amountLayout.setVisibility(View.GONE);
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Every extra is read unconditionally. A key the sender did not set becomes null,
                // which replaces the "" defaults of those fields.
                cameFrom = extras.getString("Camefrom");
                gotoTarget = extras.getString("Goto");
                try {
                    fromDate = extras.getLong("fromDate", defaultDate);
                    toDate = extras.getLong("toDate", defaultDate);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                deliveryAddress = extras.getString("DeliveryAddress");
                deliveryBoyInfo = extras.getString("DeliveryBoyDetails");
                deliveryBoyId = extras.getString("DelBoyUserID");
                deliveryBoyName = extras.getString("DelBoyName");
                // The executive map is rebuilt with the single name-to-id pair from the extras,
                // e.g. "Exec1" to "42". When is_assignExecs is "true", a selected executive text
                // is looked up as a key here to get the id.
                AllUserData.assignExecs = new LinkedHashMap<String,String>();
                AllUserData.assignExecs.put(deliveryBoyName, deliveryBoyId);
                deliveryBoyPhone = extras.getString("DelBoyPhone");
                invoiceAmount = extras.getString("InvAmount");
                orderId = extras.getString("OrderID");
                orderStatus = extras.getString("OrderStatus");
                orderTypeName = extras.getString("Ordertype");
                etd = extras.getString("ETD");
                orderDate = extras.getString("OrderDate");
                customerPhoneNum = extras.getString("CustomerPhoneNum");
                vendorOrderNumber = extras.getString("VendorOrderNumber");
                modeValue = extras.getString("mode");
                customerName = extras.getString("customername");
                comments = extras.getString("comments");
                paymentModeName = extras.getString("paymantmode");
                orderdetailsData = extras.getString("orderdetails");
                customFieldValue1 = extras.getString("customFieldValue1");
                customFieldValue2 = extras.getString("customFieldValue2");
                customFieldValue3 = extras.getString("customFieldValue3");
                customFieldName1 = extras.getString("customFieldName1");
                customFieldName2 = extras.getString("customFieldName2");
                customFieldName3 = extras.getString("customFieldName3");
                // A known executive name yields "Name:Exec1 UserId:42", the form that the later
                // split on "UserId:" turns back into 42. With no name and no details text, auto
                // mode is set. Any other details text is used as given.
                if(deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)){
                    deliveryBoyDetails = "Name:"+deliveryBoyName+" UserId:"+deliveryBoyId;
                }else if (deliveryBoyInfo == null || deliveryBoyInfo == "") {
                    orderMode = 0;
                    autoModeState = "ON";
                    deliveryBoySpinner.setVisibility(View.GONE);
                    autoModeSwitch.setChecked(true);
                } else {
                    deliveryBoyDetails = deliveryBoyInfo;
                }
            } else {
                Log.e("New Order", "Bundle null");
            }
            // Payment names come from CommonValues.PaymentMode, and their order fixes the codes,
            // since submit sends position plus one.
            paymentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
            paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentSpinner.setAdapter(paymentAdapter);
            autoModeOptions = new ArrayList();
            autoModeOptions.add("ON");
            autoModeOptions.add("OFF");
            orderStatusOptions = new ArrayList();
            if (orderId != null && orderId != ""){
                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // The status labels must contain at least nine "|"-separated tokens. With
                    // fewer, nextToken throws NoSuchElementException, and the outer catch skips
                    // the rest of onCreate.
                    StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.labelVendorOrderStatusDropdownItems, "|");
                    firstStatus = stringTokenizer.nextToken();
                    secondStatus = stringTokenizer.nextToken();
                    thirdStatus = stringTokenizer.nextToken();
                    fourthStatus = stringTokenizer.nextToken();
                    fifthStatus = stringTokenizer.nextToken();
                    sixthStatus = stringTokenizer.nextToken();
                    seventhStatus = stringTokenizer.nextToken();
                    eighthStatus = stringTokenizer.nextToken();
                    ninthStatus = stringTokenizer.nextToken();
                    orderStatusLayout.setVisibility(View.VISIBLE);
                    // A delivery order lists the nine labels in token order. Other types insert
                    // "Picked" after the second label and "Processed" and "Self-drop" after the
                    // third, giving twelve entries that the submit mapping recognises by text.
                    if (orderTypeName.equalsIgnoreCase("delivery")) {
                        orderStatusOptions.add(firstStatus);
                        orderStatusOptions.add(secondStatus);
                        orderStatusOptions.add(thirdStatus);
                        orderStatusOptions.add(fourthStatus);
                        orderStatusOptions.add(fifthStatus);
                        orderStatusOptions.add(sixthStatus);
                        orderStatusOptions.add(seventhStatus);
                        orderStatusOptions.add(eighthStatus);
                        orderStatusOptions.add(ninthStatus);
                    } else {
                        orderStatusOptions.add(firstStatus);
                        orderStatusOptions.add(secondStatus);
                        orderStatusOptions.add("Picked");
                        orderStatusOptions.add(thirdStatus);
                        orderStatusOptions.add("Processed");
                        orderStatusOptions.add("Self-drop");
                        orderStatusOptions.add(fourthStatus);
                        orderStatusOptions.add(fifthStatus);
                        orderStatusOptions.add(sixthStatus);
                        orderStatusOptions.add(seventhStatus);
                        orderStatusOptions.add(eighthStatus);
                        orderStatusOptions.add(ninthStatus);
                    }
                } else {
                    Log.e("orderstatus", "Gone");
                }
                orderStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, orderStatusOptions);
                orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                orderStatusSpinner.setAdapter(orderStatusAdapter);
                // legOptions is rebuilt further down in onCreate, so this list does not decide the
                // final type options. Other routes select the incoming status in the spinner.
                if (cameFrom.equalsIgnoreCase("Progress to next leg")){
                    legOptions = new ArrayList<>();
                    legOptions.add("delivery");
                    legOptions.add("Pickup");
                }else {
                    int o = orderStatusAdapter.getPosition(orderStatus);
                    orderStatusSpinner.setSelection(o);
                }

                // Hides the keyboard and records the chosen status text. The submit mapping reads
                // the spinner directly, so selectedOrderStatus is for reference only.
                orderStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            Utility.hideKeyboard(ActivityOrderNow.this, orderStatusSpinner);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        selectedOrderStatus = orderStatusSpinner.getSelectedItem().toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
            deliveryBoyOptions = new ArrayList();
            deliveryBoyOptions.add("Select online "+AllUserData.labelExec);
            // The auto-mode choice is kept in the "sp_userdata" preferences under "automode".
            // "OFF" starts in manual mode, while "ON" or no saved value starts in auto. The
            // listener is not attached yet, so these setChecked calls do not fire it.
            sharedPrefs = getSharedPreferences("sp_userdata", Context.MODE_PRIVATE);
            savedAutoMode = sharedPrefs.getString("automode", null);
            if (savedAutoMode!=null && savedAutoMode.equalsIgnoreCase("ON")){
                   deliveryBoySpinner.setVisibility(View.GONE);
                   autoModeSwitch.setChecked(true);
            }else if (savedAutoMode!=null && savedAutoMode.equalsIgnoreCase("OFF")){
                    deliveryBoySpinner.setVisibility(View.VISIBLE);
                    autoModeSwitch.setChecked(false);
            }else {
                deliveryBoySpinner.setVisibility(View.GONE);
                autoModeSwitch.setChecked(true);
            }
            // Turning auto on sets orderMode 0 and hides the executive spinner. Turning it off
            // resets the list to its prompt, fetches online executives and shows the spinner.
            // Either way the new state is saved with commit, which writes synchronously.
            autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        orderMode = 0;
                        autoModeState = "ON";
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        deliveryBoyOptions.clear();
                        autoModeState = "OFF";
                        deliveryBoyOptions.add("Select online "+ AllUserData.labelExec);
                        GetDeliveryboy();
                        orderMode = 1;
                        deliveryBoySpinner.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences.Editor spEditor = sharedPrefs.edit();
                    spEditor.putString("automode", autoModeState);
                    spEditor.commit();
                }
            });
            // Applies the starting switch state by hand, because the listener missed the earlier
            // setChecked calls. A manual start fetches executives right away.
            if (autoModeSwitch.isChecked()) {
                orderMode = 0;
                autoModeState = "ON";
                deliveryBoySpinner.setVisibility(View.GONE);
            } else {
                deliveryBoyOptions.clear();
                deliveryBoyOptions.add("Select online "+ AllUserData.labelExec);
                GetDeliveryboy();
                orderMode = 1;
                autoModeState = "OFF";
                deliveryBoySpinner.setVisibility(View.VISIBLE);
            }
            // The adapter wraps the deliveryBoyOptions object itself, so the clear, add and remove
            // calls made elsewhere show up after notifyDataSetChanged.
            deliveryBoyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deliveryBoyOptions);
            deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deliveryBoySpinner.setAdapter(deliveryBoyAdapter);
            deliveryBoySpinner.setSelection(0);
            deliveryBoySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String mUserId;
                    try {
                        deliveryBoyDetails = deliveryBoySpinner.getSelectedItem().toString();
                        // A pick other than the prompt sets deliveryBoyUserId. The executive map
                        // is used when is_assignExecs is "true", otherwise the text after
                        // "UserId:" is parsed. A missing map entry throws NullPointerException,
                        // which is caught and leaves the previous id.
                        if (deliveryBoyDetails != null && !deliveryBoyDetails.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")){
                                deliveryBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoyDetails)));
                            }else {
                                mUserId = deliveryBoyDetails.split("UserId:")[1];
                                deliveryBoyUserId = Integer.parseInt(mUserId);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // With legs type 2, the options are Pickup then delivery. Otherwise only delivery is
            // offered and orderTypeCode starts at 1. Entry routes then reorder the list, which
            // changes the default index-0 selection.
            if (AllUserData.deliveryVendorLegsType == 2){
                legOptions = new ArrayList();
                legOptions.add("Pickup");
                legOptions.add("delivery");
            }else {
                legOptions = new ArrayList();
                legOptions.add("delivery");
                orderTypeCode = 1;
            }
            if (cameFrom != null && cameFrom != ""){
            if (cameFrom.equalsIgnoreCase("Progress to next leg")){
                    legOptions.clear();
                    legOptions.add("delivery");
                    legOptions.add("Pickup");
                } else if (cameFrom.equalsIgnoreCase("UpdateStatus") || cameFrom.equalsIgnoreCase("Update")) {
                    legOptions.clear();
                    legOptions.add("Pickup");
                    legOptions.add("delivery");
                }
            }
            dobIcon.setOnClickListener(v -> {
                try {
                    Utility.hideKeyboard(ActivityOrderNow.this, dobIcon);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date. Calendar months start at 0, so one is added
                // before formatting, e.g. 5 March 2000 arrives as month 2 and becomes "5-3-2000"
                // before Utility.dobConvert.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(ActivityOrderNow.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                selectedDob = Utility.dobConvert(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                dobValueLabel.setText(selectedDob);
                            }
                        }, mYear, mMonth, mDay);
                dialog.show();
            });

            try {
                genderNames = new ArrayList<>();
                genderCodes = new ArrayList<>();
                if (!AllUserData.GenderOrdinalsValues.isEmpty()&& !AllUserData.GenderValues.isEmpty()) {
                    StringTokenizer ordinal = new StringTokenizer(AllUserData.GenderOrdinalsValues,"|");
                    StringTokenizer values = new StringTokenizer(AllUserData.GenderValues,"|");
                    // Pairs tokens until either string runs out. Ordinals "1|2|3" with values
                    // "X|Y" give two pairs, and the extra ordinal is dropped. If either string is
                    // empty, both lists stay empty.
                    while (ordinal.hasMoreElements() && values.hasMoreElements()) {
                        genderNames.add(values.nextToken());
                        genderCodes.add(ordinal.nextToken());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genderNames);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderAdapter);
            genderSpinner.setSelection(0);
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The name and code come from the same position, so the two parallel lists
                    // stay in step for addneworder.
                    selectedGender = genderSpinner.getSelectedItem().toString();
                   selectedGenderCode = (String) genderCodes.get(position);
                    AsyncHttpClient.log.d("Odernow","Selected gender"+selectedGender);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            orderTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, legOptions);
            orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            orderTypeSpinner.setAdapter(orderTypeAdapter);
            // Routes other than next-leg select the incoming type after lowering "Delivery" to
            // "delivery". The next-leg route keeps index 0, which is "delivery" for that route.
            if (orderTypeName != null && orderTypeName != ""){
                if (orderTypeName.equalsIgnoreCase("Delivery")){
                    orderTypeName = "delivery";
                }
                if (cameFrom!=null && cameFrom!=""){
                   if (!cameFrom.equalsIgnoreCase("Progress to next leg")){
                      int p = orderTypeAdapter.getPosition(orderTypeName);
                      orderTypeSpinner.setSelection(p);
                   }
                }
            }else {
                orderTypeSpinner.setSelection(0);
            }
            orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Utility.hideKeyboard(ActivityOrderNow.this, orderTypeSpinner);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    orderType = orderTypeSpinner.getSelectedItem().toString();
                    // The selected type is mirrored to ConstantData.Ordertype, which PutAllData
                    // uses to restore the spinner.
                    ConstantData.Ordertype = orderType;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ConstantData.et_Payment = paymentSpinner.getSelectedItem().toString();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Legs type 1 hides the type row, so orderTypeCode stays at the value the submit code
            // derives from the lone "delivery" entry.
            if (AllUserData.deliveryVendorLegsType==1){
                orderTypeSpinner.setVisibility(View.GONE);
                orderTypeLabel.setVisibility(View.GONE);
                addressLabel.setText(AllUserData.labelustAddress+" *");
            }else{
                orderTypeLabel.setVisibility(View.VISIBLE);
                orderTypeSpinner.setVisibility(View.VISIBLE);
            }
            // Each map icon opens address capture for its own address key, first or second.
            showMapIcon.setOnClickListener(v -> launchAddressCapture(AllUserData.firstAddress));
            secondShowMapIcon.setOnClickListener(v -> launchAddressCapture(AllUserData.secondAddress));
            deliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(ActivityOrderNow.this, deliverButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Checks run in this order: phone and address filled, phone exactly 10
                    // characters, then the order number rules. Each failure shows its own toast
                    // and sends nothing.
                    if (!customerPhoneField.getText().toString().equals("") && !deliveryAddressField.getText().toString().equals("")) {
                        if (customerPhoneField.getText().toString().length() == 10) {
                            // When the order number is required and present, more than 10
                            // characters is refused. The whole branch is skipped when
                            // invoiceNoOptional is not "false", and a required but empty number
                            // reaches the final "enter Order number" toast.
                            if (AllUserData.invoiceNoOptional.equalsIgnoreCase("false") && !orderNumberField.getText().toString().equals("")){
                                if (orderNumberField.getText().toString().length() > 10){
                                    Toast toast = Toast.makeText(ActivityOrderNow.this, ""+AllUserData.labelEntity+" number must contain maximum 10 digits.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }else{
                                    // Auto mode skips executive checks. A visible status row sends
                                    // a status change only on the UpdateStatus route, and any
                                    // other route with that row visible returns without a request.
                                    // With the row hidden, the order goes to addneworder.
                                    if (!autoModeState.equalsIgnoreCase("OFF")) {
                                        if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            orderTypeCode = 2;
                                        }else{
                                            orderTypeCode = 1;
                                        }
                                        if (orderStatusLayout.getVisibility()==View.VISIBLE){
                                            if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    // Pickup mapping by label: first 4, second 5,
                                                    // "Picked" 6, third 7, "Processed" 9, "Self-drop" 8,
                                                    // fourth 13, seventh 10, fifth 11, sixth 12, eighth
                                                    // 15, ninth 18. The first matching branch wins, so
                                                    // two equal labels map to the earlier number. No
                                                    // match leaves statusOperation unchanged.
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                        statusOperation = 4;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                        statusOperation = 5;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                        statusOperation = 6;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(thirdStatus)) {
                                                        statusOperation = 7;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                        statusOperation = 9;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")){
                                                        statusOperation = 8;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                        statusOperation = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                        statusOperation = 10;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                        statusOperation = 11;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                        statusOperation = 12;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                        statusOperation = 15;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                        statusOperation = 18;
                                                    }
                                                } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    // Delivery mapping: first 0, second 1, the fixed
                                                    // text "Delivered cust" 2, and then the same numbers
                                                    // as pickup for the fourth to ninth labels. The
                                                    // third label has no branch here, so choosing it
                                                    // keeps the previous statusOperation.
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                        statusOperation = 0;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                        statusOperation = 1;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")) {
                                                        statusOperation = 2;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                        statusOperation = 13;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                        statusOperation = 10;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                        statusOperation = 11;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                        statusOperation = 12;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                        statusOperation = 15;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                        statusOperation = 18;
                                                    }
                                                }
                                                UpdateOrderoperation();
                                            }else{
                                                return;
                                            }
                                        }else{
                                            addneworder();
                                        }
                                    } else {
                                        // Manual mode resolves the executive at submit time, in
                                        // the same way as the spinner listener, so the id matches
                                        // the text on screen even if no selection event fired.
                                        deliveryBoyDetails = deliveryBoySpinner.getSelectedItem().toString();
                                        if (deliveryBoyDetails != null && !deliveryBoyDetails.equalsIgnoreCase("Select online "+ AllUserData.labelExec)) {
                                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")){
                                                deliveryBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoyDetails)));
                                            }else {
                                                // Splitting "Name:Exec1 UserId:42" on "UserId:"
                                                // gives "Name:Exec1 " and "42", and the second part
                                                // is parsed as the id.
                                                String[] split = deliveryBoyDetails.split("UserId:");
                                                String myName = split[0];
                                                String mUserId = split[1];
                                                deliveryBoyUserId = Integer.parseInt(mUserId);
                                            }
                                        }
                                        // The prompt still selected, or an id of 0 or below, stops
                                        // the submit with a toast; no request is made.
                                        if (deliveryBoyDetails.equalsIgnoreCase("Select online "+ AllUserData.labelExec) || deliveryBoyUserId<=0){
                                            Toast toast = Toast.makeText(ActivityOrderNow.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG);
                                            toast.show();
                                        }else{
                                            if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                orderTypeCode = 2;
                                            }else{
                                                orderTypeCode = 1;
                                            }
                                            if (orderStatusLayout.getVisibility()==View.VISIBLE){
                                                // Same status mapping as the auto-mode branch,
                                                // reached here only after an executive has been
                                                // resolved.
                                                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                    if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                            statusOperation = 4;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                            statusOperation = 5;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                            statusOperation = 6;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(thirdStatus)) {
                                                            statusOperation = 7;
                                                        }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                            statusOperation = 9;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")){
                                                            statusOperation = 8;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                            statusOperation = 13;
                                                        }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                            statusOperation = 11;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                            statusOperation = 12;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                            statusOperation = 10;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                            statusOperation = 15;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                            statusOperation = 18;
                                                        }
                                                    } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                            statusOperation = 0;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                            statusOperation = 1;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")) {
                                                            statusOperation = 2;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                            statusOperation = 13;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                            statusOperation = 10;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                            statusOperation = 11;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                            statusOperation = 12;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                            statusOperation = 15;
                                                        }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                            statusOperation = 18;
                                                        }
                                                    }
                                                    UpdateOrderoperation();
                                                }
                                                else{
                                                    return;
                                                }
                                            }else{
                                                addneworder();
                                            }
                                        }
                                    }
                                }
                            }else if (AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
                                // With the order number optional, none of its checks apply,
                                // including the 10-character limit; the value typed is sent as is.
                                if (!autoModeState.equalsIgnoreCase("OFF")) {
                                    try {
                                        // The type lookup is wrapped so that an empty spinner,
                                        // whose getSelectedItem is null, falls back to code 1
                                        // instead of stopping the submit.
                                        if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            orderTypeCode = 2;
                                        }else{
                                            orderTypeCode = 1;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        orderTypeCode = 1;
                                    }
                                    if (orderStatusLayout.getVisibility()==View.VISIBLE){
                                        if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                            // Same status mapping again, for auto mode with an
                                            // optional order number.
                                            if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                    statusOperation = 4;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                    statusOperation = 5;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                    statusOperation = 6;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(thirdStatus)) {
                                                    statusOperation = 7;
                                                }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                    statusOperation = 9;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")){
                                                    statusOperation = 8;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                    statusOperation = 13;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                    statusOperation = 10;
                                                }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                    statusOperation = 11;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                    statusOperation = 12;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                    statusOperation = 15;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                    statusOperation = 18;
                                                }
                                            } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                    statusOperation = 0;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                    statusOperation = 1;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")) {
                                                    statusOperation = 2;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                    statusOperation = 13;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                    statusOperation = 10;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                    statusOperation = 11;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                    statusOperation = 12;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                    statusOperation = 15;
                                                }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                    statusOperation = 18;
                                                }
                                            }
                                            UpdateOrderoperation();
                                        }else{
                                            return;
                                        }
                                    }else{
                                        addneworder();
                                    }
                                } else {
                                    // Manual mode with an optional order number: the executive is
                                    // resolved and checked exactly as in the required-number
                                    // branch.
                                    deliveryBoyDetails = deliveryBoySpinner.getSelectedItem().toString();
                                    if (deliveryBoyDetails != null && !deliveryBoyDetails.equalsIgnoreCase("Select online "+ AllUserData.labelExec)) {
                                        if (AllUserData.is_assignExecs.equalsIgnoreCase("true")){
                                            deliveryBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoyDetails)));
                                        }else {
                                            String[] split = deliveryBoyDetails.split("UserId:");
                                            String myName = split[0];
                                            String mUserId = split[1];
                                            deliveryBoyUserId = Integer.parseInt(mUserId);
                                        }
                                    }
                                    if (deliveryBoyDetails.equalsIgnoreCase("Select online "+ AllUserData.labelExec)||deliveryBoyUserId<=0){
                                        Toast toast = Toast.makeText(ActivityOrderNow.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG);
                                        toast.show();
                                    }else {
                                        try {
                                            // Here the type code is read from the spinner only
                                            // when legs type is 2; with a single leg it is fixed
                                            // at 1. The local orderTypeName hides the field of the
                                            // same name.
                                            if (AllUserData.deliveryVendorLegsType == 2) {
                                                String orderTypeName = orderTypeSpinner.getSelectedItem().toString().trim();
                                                if (!orderTypeName.isEmpty()) {
                                                    if (orderTypeName.equalsIgnoreCase("Pickup")) {
                                                        orderTypeCode = 2;
                                                    } else {
                                                        orderTypeCode = 1;
                                                    }
                                                } else {
                                                    orderTypeCode = 1;
                                                }
                                            } else {
                                                orderTypeCode = 1;
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            orderTypeCode = 1;
                                        }
                                        if (orderStatusLayout.getVisibility()==View.VISIBLE){
                                            if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                // Same status mapping, for manual mode with an
                                                // optional order number.
                                                if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                        statusOperation = 4;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                        statusOperation = 5;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                        statusOperation = 6;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(thirdStatus)) {
                                                        statusOperation = 7;
                                                    }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                        statusOperation = 9;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")){
                                                        statusOperation = 8;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                        statusOperation = 13;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                        statusOperation = 10;
                                                    }  else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                        statusOperation = 11;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                        statusOperation = 12;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                        statusOperation = 15;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                        statusOperation = 18;
                                                    }
                                                } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(firstStatus)) {
                                                        statusOperation = 0;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(secondStatus)) {
                                                        statusOperation = 1;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")) {
                                                        statusOperation = 2;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fourthStatus)){
                                                        statusOperation = 13;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(seventhStatus)){
                                                        statusOperation = 10;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(fifthStatus)){
                                                        statusOperation = 11;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(sixthStatus)){
                                                        statusOperation = 12;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(eighthStatus)){
                                                        statusOperation = 15;
                                                    }else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(ninthStatus)){
                                                        statusOperation = 18;
                                                    }
                                                }
                                                UpdateOrderoperation();
                                            }
                                            else{
                                                return;
                                            }
                                        }else{
                                            addneworder();
                                        }
                                    }
                                 }
                            }else{
                                // Reached when the order number is required and empty, or when
                                // invoiceNoOptional is neither "true" nor "false".
                                Toast toast = Toast.makeText(ActivityOrderNow.this, "Please enter Order number.", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            Toast toast = Toast.makeText(ActivityOrderNow.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        } else {
                        Toast toast = Toast.makeText(ActivityOrderNow.this, "Please fill all the fields", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            });
            // The silent lookup runs once at startup when a network is available, using the phone
            // text present at that moment.
            if (Utility.isNetworkAvailable(this)) {
                GetCustAddressAndPhone();
            } else {
                Log.e("No internet","Available");
            }
            showAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(ActivityOrderNow.this, showAddressButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The lookup clears name, address, additional info, DOB, email and gender
                    // first, so the values shown afterwards come only from this lookup.
                    if (customerPhoneField.getText().toString().length() == 10) {
                        deliveryAddressField.setText("");
                        customerNameField.setText("");
                        addInfoField.setText("");
                        dobValueLabel.setText("");
                        emailField.setText("");
                        try {
                            genderSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GetCustAddress();
                    } else {
                        Toast.makeText(ActivityOrderNow.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // With prepopulating on, the estimate is written into the amount field. A pending
            // clear flag then resets the estimate data and the details editor.
            if (AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")) {
                Utility.setEstimationDataToDetails(etAmount);
            }
            if (CommonValues.isEstimateDataClear){
                Utility.reset_EstimationData(orderdetailsData,orderdetailsdialog);
            }
            orderDetailsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(ActivityOrderNow.this, orderDetailsIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    setOrderdetails(orderId,cameFrom,orderdetailsData);
                }
            });
            editOrderIcon.setOnClickListener(v -> {
                // Opens the estimate editor only when estimated categories exist. The flags set in
                // AllUserData mark this as an edit started from this activity, and
                // updateOrderValues resets them when the edit reports back.
                if (CommonValues.Estimated_Category.size()>0) {
                    AllUserData.isOrderEditFlow = true;
                    AllUserData.isOrderNowFragment = false;
                    AllUserData.isOrderNowActivity = true;
                    AllUserData.isOrderLater = false;
                    AllUserData.CameFrom = "LaunchEdit_order";
                    AllUserData.isShowConfirmBtn = false;
                    AllUserData.isDefaultModified = false;
                    AllUserData.isEstimated = true;
                    Intent i = new Intent(ActivityOrderNow.this, AddToCardDetailsActivity.class);
                    i.putExtra("comeFrom", true);
                    startActivity(i);
                }
            });

            clearButton.setOnClickListener(v -> {
                try {
                    Utility.hideKeyboard(ActivityOrderNow.this, clearButton);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Estimate data and the second address are cleared on every route. For an existing
                // order, only the Update route clears the rest, and it keeps the order number.
                // Other existing-order routes return before the captured locations are cleared.
                Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                secondDeliveryAddressField.setText("");
                if (orderId != null && orderId !="") {
                    if (cameFrom.equalsIgnoreCase("Update")) {
                        deliveryAddressField.setText("");
                        customerPhoneField.setText("");
                        deliveryAddressField.setText("");
                        etAmount.setText("");
                        customerNameField.setText("");
                        commentsField.setText("");
                        paymentSpinner.setSelection(0);
                    } else {
                        Log.e("Camefrom", "UpdateStatus");
                        return;
                    }
                } else {
                    // A new order also clears the order number and the age. Both captured
                    // locations are then dropped so the next submit sends no coordinates.
                    customerPhoneField.setText("");
                    deliveryAddressField.setText("");
                    orderNumberField.setText("");
                    etAmount.setText("");
                    customerNameField.setText("");
                    commentsField.setText("");
                    paymentSpinner.setSelection(0);
                    ageField.setText("");
                }
                AllUserData.Capture_address=null;
                AllUserData.Capture_address2=null;
            });
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(ActivityOrderNow.this, rootLayout);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            // init runs after every adapter exists, because it selects spinner positions through
            // getPosition.
            init();
            try {
                // Watchers and restore are skipped for edit, status and next-leg routes, so their
                // extras are not overwritten by saved new-order input. If anything here throws,
                // the fallback attaches the watchers and restores anyway.
                if (cameFrom != null && cameFrom != "") {
                    if (cameFrom.equalsIgnoreCase("UpdateStatus") || cameFrom.equalsIgnoreCase("Progress to next leg") || cameFrom.equalsIgnoreCase("Update")) {
                        Log.e(" No need to save","Intance");
                    }else {
                        SaveInstanceData();
                        PutAllData();
                    }
                } else {
                    SaveInstanceData();
                    PutAllData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SaveInstanceData();
                PutAllData();
            }
            customerAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus) {
                        // The full customer list opens on focus and on touch. Returning false from
                        // onTouch lets the normal touch handling also run.
                        customerAutoComplete.showDropDown();
                    }
                }
            });

            customerAutoComplete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    customerAutoComplete.showDropDown();
                    return false;
                }
            });
            customerAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("BeforeText",""+s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("TextChnaged"," "+s);
                    try {
                            customerAutoComplete.setTextColor(Color.parseColor("#ffffff"));
                            typedCustomerName = customerAutoComplete.getText().toString().trim();
                            // An empty search returns early. Otherwise names are compared
                            // case-insensitively with the trimmed text, and the first match fills
                            // the form from ListofCust at the same index, then the loop stops.
                            if (typedCustomerName.isEmpty()){return;}
                         if (typedCustomerName != null && !typedCustomerName.equalsIgnoreCase("Select customer")) {
                                for (int i = 0; i < AllUserData.listofSp_Custname.size(); i++) {
                                    try {
                                        if (AllUserData.listofSp_Custname.get(i).trim().equalsIgnoreCase(typedCustomerName.trim())) {
                                            String name = AllUserData.ListofCust.get(i).getDeliverycustomer().getName();
                                            customerPhone = AllUserData.ListofCust.get(i).getDeliverycustomer().getCustomerphno();
                                            String line1 = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddressByAddressid().getLine1();
                                            String addInfo = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddInfo();
                                            String dob = AllUserData.ListofCust.get(i).getDeliverycustomer().getDob();
                                            String email = AllUserData.ListofCust.get(i).getDeliverycustomer().getEmail();
                                            String gender = AllUserData.ListofCust.get(i).getDeliverycustomer().getGender();
                                            int length = customerPhone.length();
                                            // Only the last 10 digits of the stored phone are
                                            // kept, e.g. "911234567890" gives "1234567890". A
                                            // number shorter than 10 makes substring throw, which
                                            // the inner catch prints, skipping that customer.
                                            String mPhoneNo = length == 10?customerPhone:(customerPhone.substring(length-10,length));
                                            customerPhoneField.setText(mPhoneNo);
                                            customerNameField.setText(name);
                                            deliveryAddressField.setText(line1);
                                            addInfoField.setText(addInfo);
                                            dobValueLabel.setText(dob);
                                            emailField.setText(email);
                                            try {
                                                // The gender value is read as a 1-based number and
                                                // selected at one less, e.g. "2" selects index 1.
                                                // Non-numeric text is caught and the selection is
                                                // left as it was.
                                                int guy = Integer.parseInt(gender);
                                                genderSpinner.setSelection(guy - 1);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            Log.e("Mobile no: ", "" + customerPhone);
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                   Log.e("Aftertext",""+s);
                }
            });
            customerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AllUserData.listofSp_Custname);
            customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            customerAutoComplete.setAdapter(customerAdapter);

            // Adds one labelled dropdown row to LL_rootContainer for each entry in
            // AllUserData.labelList. Each row's list comes from map_selectNameList for its label,
            // and each row gets a 20-pixel top margin.
            for (int i = 0; i < AllUserData.labelList.size(); i++) {
                final int currentPosition = i;
                LinearLayout layout = (LinearLayout) findViewById(R.id.LL_rootContainer);
                View view = LayoutInflater.from(this).inflate(R.layout.order_dropdown, null, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_dropDown);
                AutoCompleteTextView autoTextView = (AutoCompleteTextView) view.findViewById(R.id.sp_dropDown);
                tv.setText(AllUserData.labelList.get(i));

                autoTextView.setHint("--Select--");
                autoTextView.setHintTextColor(getResources().getColor(R.color.White));

                autoTextView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        autoTextView.showDropDown();
                    }
                });
                autoTextView.setOnTouchListener((v, event) -> {
                    autoTextView.showDropDown();
                    return false;
                });

                autoTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.e("BeforeText", "" + s);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            autoTextView.setTextColor(Color.parseColor("#ffffff"));
                            Log.e("DropDown", "" + autoTextView.getText().toString().trim());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.e("Aftertext", "" + s);
                    }
                });
                // The clicked name's index in the full name list is looked up in the id list for
                // this row's label and stored in dropDownIds under that label. Picking again in the
                // same row replaces the earlier id.
                autoTextView.setOnItemClickListener((parent, view1, position, id) -> {
                    Utility.hideKeyboard(ActivityOrderNow.this, view1);
                    ArrayList list = new ArrayList<>();
                    list = AllUserData.map_selectIdList.get(AllUserData.labelList.get(currentPosition));
                    int nameIndex = AllUserData.map_selectNameList.get(AllUserData.labelList.get(currentPosition)).indexOf(parent.getItemAtPosition(position));
                    // With names ["N1", "N2"] and ids [7, 9] for a label, picking "N2" finds index
                    // 1 and stores "9" under that label, which addneworder then joins into
                    // "dropdowns".
                    dropDownIds.put(AllUserData.labelList.get(currentPosition), String.valueOf(list.get(nameIndex)));
                });

                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AllUserData.map_selectNameList.get(AllUserData.labelList.get(i)));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                autoTextView.setAdapter(adapter);

                // The container is made visible inside the loop, so it appears only when at least
                // one label exists.
                layout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 20, 0, 0);
                view.setLayoutParams(params);
                layout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateOrderValues() {
        try {
            AllUserData.isOrderEditFlow = false;
            AllUserData.isOrderNowFragment = false;
            AllUserData.isOrderNowActivity = false;
            AllUserData.isOrderLater = false;
            ConstantData.etAmount = CommonValues.TotalCost + "";
            etAmount.setText(ConstantData.etAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The details text is refreshed from ConstantData.Details so a later reset or details
        // dialog sees the edited details.
        orderdetailsData = ConstantData.Details;
    }
}
