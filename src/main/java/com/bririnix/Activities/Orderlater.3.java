package com.bririnix.Activities;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;
import java.util.Date;

/**
 * Single screen for a new order, an update, a status-only update and the next leg of an order;
 * cameFrom and orderId choose the mode in init().
 */
public class Orderlater extends Activity implements ConfirmOrderUpdate {

    Button deliverButton, cancelButton, clearButton;
    EditText customerAddressEdit, addressEdit, noteEdit, commentsField, customField1Field, cityEdit, customField3Field;
    ImageView callIcon, pickupCalendarIcon, deliveryCalendarIcon;
    TextView headerText, customerNameLabel, addressText, quantityLabelText, balanceText, dateDisplayView, orderTypeLabel, autoModeLabel, grandTotalText, customFieldLabel1, customFieldLabel2, customFieldLabel3;
    EditText customerPhoneEdit;
    /**
     * Only "Update", "UpdateStatus" and "Process next leg" are recognised, case-insensitively; any
     * other non-empty-order value leaves the form untouched.
     */
    String cameFrom = "";
    String preferredPickDate = "", preferredDeliverDate = "", deliveryBoyDetails;
    Spinner countrySpinner, deliveryBoySpinner, orderStatusSpinner, paymentModeSpinner;
    /**
     * 0 means automatic assignment (switch on, delivery person spinner hidden); 1 means manual
     * (switch off, spinner shown).
     */
    int automodeFlag;
    Switch autoModeSwitch;
    String autoMode, delBoyName = "";
    /**
     * init() sets operation to 49 for Update, UpdateStatus and next leg; only the next-leg path
     * also resets operation2 to 0.
     */
    int operation, operation2;
    String invoiceAmount = "", deliveryAddressExtra = "";
    /**
     * Static, so this value is shared by every instance of the screen rather than held per
     * activity.
     */
    public static String orderdetailsData = "";
    String orderId = "", orderStatusValue = "", customerPhoneNum = "";
    ArrayAdapter paymentModeAdapter, orderStatusAdapter, landmarkAdapter;
    /**
     * Payment mode starts at "0", which is the value looked up in paymentModeAdapter when nothing
     * else was loaded.
     */
    String vendorOrderNumber = "", orderTypeValue = "", modeValue = "", customerNameValue = "", commentsValue = "", paymentModeValue = "0";
    /**
     * Static views shared across instances; init() reads and writes etAmount in every mode.
     */
    public static EditText orderdetailsdialog, etAmount;
    EditText field5Edit;
    String customFieldValue1 = "", customFieldValue2 = "", customFieldValue3 = "";
    String cachedDetails = "";
    String customFieldName2 = "", customFieldName3 = "";

    Date lastDate = null;

    /**
     * Sets the form up for the mode chosen by orderId and cameFrom. Any exception stops the
     * remaining steps, so the form can be left partly filled and partly locked.
     */
    private void init() {
        try {

            // Runs before the mode checks, so it applies in every mode; the update branches later
            // overwrite etAmount with invoiceAmount, so a prefill is kept only for a new order.
            if (AllUserData.prepopulateEstimateData
                    .equalsIgnoreCase("true")) {
                Utility.setEstimationDataToDetails(etAmount);
            }
            // Also runs before the mode checks, so a pending clear applies whether or not an order
            // is being edited.
            if (CommonValues.isEstimateDataClear) {
                Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
            }
            // No order id means a new order: inputs that another mode may have disabled are
            // switched back on. Alpha is not restored here, so anything previously greyed stays at
            // half opacity.
            if (orderId == null || orderId == "") {

                Log.e("New Order", "no intentdata");
                countrySpinner.setEnabled(true);
                customerAddressEdit.setEnabled(true);
                customerAddressEdit.setFocusable(true);
                customerAddressEdit.setFocusableInTouchMode(true);
                pickupCalendarIcon.setEnabled(true);
                pickupCalendarIcon.setFocusable(true);
                pickupCalendarIcon.setFocusableInTouchMode(true);
                balanceText.setEnabled(true);
                balanceText.setFocusable(true);
                balanceText.setFocusableInTouchMode(true);
                deliveryBoySpinner.setEnabled(true);
                customerPhoneEdit.setEnabled(true);
                customerPhoneEdit.setFocusable(true);
                customerPhoneEdit.setFocusableInTouchMode(true);
                cancelButton.setEnabled(true);
                cancelButton.setFocusable(true);
                cancelButton.setFocusableInTouchMode(true);
                addressEdit.setEnabled(true);
                addressEdit.setFocusable(true);
                addressEdit.setFocusableInTouchMode(true);
                etAmount.setEnabled(true);
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                noteEdit.setEnabled(true);
                noteEdit.setFocusable(true);
                noteEdit.setFocusableInTouchMode(true);
                commentsField.setEnabled(true);
                commentsField.setFocusable(true);
                commentsField.setFocusableInTouchMode(true);
                paymentModeSpinner.setEnabled(true);
                paymentModeSpinner.setFocusable(true);
                paymentModeSpinner.setFocusableInTouchMode(true);
                callIcon.setClickable(true);
                clearButton.setEnabled(true);
                clearButton.setFocusable(true);
                clearButton.setFocusableInTouchMode(true);
                clearButton.setClickable(true);
                customField3Field.setEnabled(true);
                customField3Field.setFocusable(true);
                customField3Field.setFocusableInTouchMode(true);

                // The create label comes from per-user configuration, while the update modes use
                // fixed English labels.
                deliverButton.setText(AllUserData.labelBtnCreateOrder);

            } else {

                // Full edit: every field is filled from the loaded order and stays editable.
                if (cameFrom.equalsIgnoreCase("Update")) {
                    headerText.setText("Update " + AllUserData.labelEntity);
                    // Mode "0" always means automatic. Any other mode is treated as manual only
                    // when a delivery person name is present.
                    if (modeValue.equalsIgnoreCase("0")) {//On Automode(Automated)
                        automodeFlag = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        if (delBoyName != null && !TextUtils.isEmpty(delBoyName)) {
                            automodeFlag = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            // Manual mode with no named delivery person falls back to automatic,
                            // so the spinner is never shown empty.
                            automodeFlag = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }
                    // Longer numbers: drop '+' and the two leading country-code digits
                    if (customerPhoneNum.length() == 10) {
                        customerPhoneEdit.setText(customerPhoneNum);
                    } else if (customerPhoneNum.length() > 10) {
                        try {
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "").substring(2);
                            customerPhoneEdit.setText(newPhoneNum);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "");
                            customerPhoneEdit.setText(newPhoneNum);
                        }
                    } else {
                        customerPhoneEdit.setText(customerPhoneNum);
                    }
                    // ArrayAdapter.getPosition matches with equals, so a stored "Delivery" is
                    // lowercased to match the adapter entry; other casings are looked up as
                    // stored.
                    if (orderTypeValue != null && orderTypeValue != "") {
                        if (orderTypeValue.equalsIgnoreCase("Delivery")) {
                            orderTypeValue = "delivery";
                        }
                        // getPosition returns -1 when the value is not in the adapter.
                        int orderTypePosition = landmarkAdapter.getPosition(orderTypeValue);
                        countrySpinner.setSelection(orderTypePosition);
                    }

                    // The status spinner is shown only in the update modes; a new order leaves it
                    // as laid out.
                    int orderStatusPosition = orderStatusAdapter.getPosition(orderStatusValue);
                    orderStatusSpinner.setSelection(orderStatusPosition);
                    orderStatusSpinner.setVisibility(View.VISIBLE);

                    // Field to value mapping: addressEdit shows the customer name, balanceText the
                    // pickup date, dateDisplayView the delivery date, noteEdit the vendor order
                    // number.
                    addressEdit.setText(customerNameValue);
                    dateDisplayView.setText(preferredDeliverDate);
                    balanceText.setText(preferredPickDate);
                    customerAddressEdit.setText(deliveryAddressExtra);
                    etAmount.setText(invoiceAmount);
                    noteEdit.setText(vendorOrderNumber);
                    commentsField.setText(commentsValue);
                    // If the adapter is null the first payment entry is selected; any other
                    // failure leaves the selection unchanged.
                    try {
                        int paymentModePosition = paymentModeAdapter.getPosition(paymentModeValue);
                        paymentModeSpinner.setSelection(paymentModePosition);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentModeSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    deliverButton.setText("Update");
                    // A per-order custom field name overrides the configured default label; null
                    // or empty falls back to AllUserData.
                    if (cachedDetails != null && cachedDetails != "") {
                        customFieldLabel1.setText(cachedDetails);
                    } else {
                        customFieldLabel1.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customFieldLabel2.setText(customFieldName2);
                    } else {
                        customFieldLabel2.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customFieldLabel3.setText(customFieldName3);
                    } else {
                        customFieldLabel3.setText(AllUserData.labelCF3);
                    }
                    // cityEdit holds the second custom field value.
                    customField1Field.setText(customFieldValue1);
                    cityEdit.setText(customFieldValue2);
                    customField3Field.setText(customFieldValue3);

                } else if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // Status-only update: the form is filled, then everything except the status
                    // spinner and the submit button is locked and dimmed to half opacity.
                    headerText.setText("Update " + AllUserData.labelEntity + " status");
                    customerNameLabel.setTypeface(Typeface.DEFAULT);
                    addressText.setTypeface(Typeface.DEFAULT);
                    quantityLabelText.setTypeface(Typeface.DEFAULT);
                    orderTypeLabel.setTypeface(Typeface.DEFAULT);
                    autoModeLabel.setTypeface(Typeface.DEFAULT);
                    // The grand total stays bold while the other labels lose emphasis.
                    grandTotalText.setTypeface(Typeface.DEFAULT_BOLD);
                    if (modeValue.equalsIgnoreCase("0")) {//On Automode(Automated)
                        automodeFlag = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        if (delBoyName != null && !TextUtils.isEmpty(delBoyName)) {
                            automodeFlag = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            automodeFlag = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }
                    customerNameLabel.setTypeface(Typeface.DEFAULT);

                    // Same phone normalisation as the Update branch: 10 digits as is, longer
                    // numbers lose '+' and the first two digits, shorter ones unchanged.
                    if (customerPhoneNum.length() == 10) {
                        customerPhoneEdit.setText(customerPhoneNum);
                    } else if (customerPhoneNum.length() > 10) {
                        try {
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "").substring(2);
                            customerPhoneEdit.setText(newPhoneNum);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "");
                            customerPhoneEdit.setText(newPhoneNum);
                        }
                    } else {
                        customerPhoneEdit.setText(customerPhoneNum);
                    }
                    // Unlike Update, the order type is looked up with no empty check and no
                    // lowercasing, and the pickup and delivery dates are not filled in this mode.
                    int orderTypePosition = landmarkAdapter.getPosition(orderTypeValue);
                    countrySpinner.setSelection(orderTypePosition);
                    int orderStatusPosition = orderStatusAdapter.getPosition(orderStatusValue);
                    orderStatusSpinner.setSelection(orderStatusPosition);
                    orderStatusSpinner.setVisibility(View.VISIBLE);

                    addressEdit.setText(customerNameValue);
                    customerAddressEdit.setText(deliveryAddressExtra);
                    etAmount.setText(invoiceAmount);
                    noteEdit.setText(vendorOrderNumber);
                    commentsField.setText(commentsValue);
                    try {
                        int paymentModePosition = paymentModeAdapter.getPosition(paymentModeValue);
                        paymentModeSpinner.setSelection(paymentModePosition);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentModeSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cachedDetails != null && cachedDetails != "") {
                        customFieldLabel1.setText(cachedDetails);
                    } else {
                        customFieldLabel1.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customFieldLabel2.setText(customFieldName2);
                    } else {
                        customFieldLabel2.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customFieldLabel3.setText(customFieldName3);
                    } else {
                        customFieldLabel3.setText(AllUserData.labelCF3);
                    }
                    customField1Field.setText(customFieldValue1);
                    cityEdit.setText(customFieldValue2);
                    customField3Field.setText(customFieldValue3);

                    // Each control gets the same four steps: disable, stop focus, stop touch
                    // focus, dim to 0.5 alpha. Spinners skip the focus calls here.
                    autoModeSwitch.setEnabled(false);
                    autoModeSwitch.setFocusable(false);
                    autoModeSwitch.setFocusableInTouchMode(false);
                    autoModeSwitch.setAlpha(.5f);
                    countrySpinner.setEnabled(false);
                    countrySpinner.setAlpha(.5f);
                    pickupCalendarIcon.setEnabled(false);
                    pickupCalendarIcon.setFocusable(false);
                    pickupCalendarIcon.setFocusableInTouchMode(false);
                    pickupCalendarIcon.setAlpha(.5f);
                    deliveryCalendarIcon.setEnabled(false);
                    deliveryCalendarIcon.setFocusable(false);
                    deliveryCalendarIcon.setFocusableInTouchMode(false);
                    deliveryCalendarIcon.setAlpha(.5f);
                    dateDisplayView.setEnabled(false);
                    dateDisplayView.setFocusable(false);
                    dateDisplayView.setFocusableInTouchMode(false);
                    dateDisplayView.setAlpha(.5f);
                    balanceText.setEnabled(false);
                    balanceText.setFocusable(false);
                    balanceText.setFocusableInTouchMode(false);
                    balanceText.setAlpha(.5f);
                    customerAddressEdit.setEnabled(false);
                    customerAddressEdit.setFocusable(false);
                    customerAddressEdit.setFocusableInTouchMode(false);
                    customerAddressEdit.setAlpha(.5f);
                    deliveryBoySpinner.setEnabled(false);
                    deliveryBoySpinner.setAlpha(.5f);
                    customerPhoneEdit.setEnabled(false);
                    customerPhoneEdit.setFocusable(false);
                    customerPhoneEdit.setFocusableInTouchMode(false);
                    customerPhoneEdit.setAlpha(.5f);
                    cancelButton.setEnabled(false);
                    cancelButton.setFocusable(false);
                    cancelButton.setFocusableInTouchMode(false);
                    cancelButton.setAlpha(.5f);
                    addressEdit.setEnabled(false);
                    addressEdit.setFocusable(false);
                    addressEdit.setFocusableInTouchMode(false);
                    addressEdit.setAlpha(.5f);
                    etAmount.setEnabled(false);
                    etAmount.setFocusable(false);
                    etAmount.setFocusableInTouchMode(false);
                    etAmount.setAlpha(.5f);
                    noteEdit.setEnabled(false);
                    noteEdit.setFocusable(false);
                    noteEdit.setFocusableInTouchMode(false);
                    noteEdit.setAlpha(.5f);
                    commentsField.setEnabled(false);
                    commentsField.setFocusable(false);
                    commentsField.setFocusableInTouchMode(false);
                    commentsField.setAlpha(.5f);
                    paymentModeSpinner.setEnabled(false);
                    paymentModeSpinner.setFocusable(false);
                    paymentModeSpinner.setFocusableInTouchMode(false);
                    paymentModeSpinner.setAlpha(.5f);
                    callIcon.setAlpha(.5f);
                    callIcon.setClickable(false);
                    clearButton.setEnabled(false);
                    clearButton.setFocusable(false);
                    clearButton.setFocusableInTouchMode(false);
                    clearButton.setAlpha(.5f);
                    clearButton.setClickable(false);
                    // The submit button stays enabled and is relabelled, so it is the only action
                    // left in this mode.
                    deliverButton.setText("Update Status");

                    customField1Field.setEnabled(false);
                    customField1Field.setFocusable(false);
                    customField1Field.setFocusableInTouchMode(false);
                    customField1Field.setAlpha(.5f);
                    cityEdit.setEnabled(false);
                    cityEdit.setFocusable(false);
                    cityEdit.setFocusableInTouchMode(false);
                    cityEdit.setAlpha(.5f);
                    customField3Field.setEnabled(false);
                    customField3Field.setFocusable(false);
                    customField3Field.setFocusableInTouchMode(false);
                    customField3Field.setAlpha(.5f);

                } else if (cameFrom.equalsIgnoreCase("Process next leg")) {
                    // Next leg: the automatic/manual choice, the order type spinner, the delivery
                    // date, the delivery address and the delivery person spinner are not disabled
                    // here; customer, amount, payment, pickup and custom fields are locked.
                    Log.e("Processto", "nextLeg");

                    if (modeValue.equalsIgnoreCase("0")) {//On Automode(Automated)
                        automodeFlag = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        if (delBoyName != null && !TextUtils.isEmpty(delBoyName)) {
                            automodeFlag = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            automodeFlag = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }
                    // The fields that can still change are bolded and the customer name label is
                    // set to normal weight.
                    customerNameLabel.setTypeface(Typeface.DEFAULT);
                    addressText.setTypeface(Typeface.DEFAULT_BOLD);
                    quantityLabelText.setTypeface(Typeface.DEFAULT_BOLD);
                    orderTypeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    autoModeLabel.setTypeface(Typeface.DEFAULT_BOLD);

                    if (customerPhoneNum.length() == 10) {
                        customerPhoneEdit.setText(customerPhoneNum);
                    } else if (customerPhoneNum.length() > 10) {
                        try {
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "").substring(2);
                            customerPhoneEdit.setText(newPhoneNum);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String newPhoneNum = customerPhoneNum.replaceAll("[+]", "");
                            customerPhoneEdit.setText(newPhoneNum);
                        }
                    } else {
                        customerPhoneEdit.setText(customerPhoneNum);
                    }

                    // Phone and pickup date belong to the earlier leg, so they are locked before
                    // the values are filled.
                    customerPhoneEdit.setEnabled(false);
                    customerPhoneEdit.setFocusable(false);
                    customerPhoneEdit.setFocusableInTouchMode(false);
                    customerPhoneEdit.setAlpha(.5f);
                    pickupCalendarIcon.setEnabled(false);
                    pickupCalendarIcon.setFocusable(false);
                    pickupCalendarIcon.setFocusableInTouchMode(false);
                    pickupCalendarIcon.setAlpha(.5f);

                    balanceText.setEnabled(false);
                    balanceText.setFocusable(false);
                    balanceText.setFocusableInTouchMode(false);
                    balanceText.setAlpha(.5f);


                    cancelButton.setEnabled(false);
                    cancelButton.setFocusable(false);
                    cancelButton.setFocusableInTouchMode(false);
                    cancelButton.setAlpha(.5f);
                    addressEdit.setEnabled(false);
                    addressEdit.setFocusable(false);
                    addressEdit.setFocusableInTouchMode(false);
                    addressEdit.setAlpha(.5f);
                    etAmount.setEnabled(false);
                    etAmount.setFocusable(false);
                    etAmount.setFocusableInTouchMode(false);
                    etAmount.setAlpha(.5f);
                    noteEdit.setEnabled(false);
                    noteEdit.setFocusable(false);
                    noteEdit.setFocusableInTouchMode(false);
                    noteEdit.setAlpha(.5f);
                    commentsField.setEnabled(false);
                    commentsField.setFocusable(false);
                    commentsField.setFocusableInTouchMode(false);
                    commentsField.setAlpha(.5f);
                    paymentModeSpinner.setEnabled(false);
                    paymentModeSpinner.setFocusable(false);
                    paymentModeSpinner.setFocusableInTouchMode(false);
                    paymentModeSpinner.setAlpha(.5f);
                    callIcon.setAlpha(.5f);
                    callIcon.setClickable(false);
                    clearButton.setEnabled(false);
                    clearButton.setFocusable(false);
                    clearButton.setFocusableInTouchMode(false);
                    clearButton.setAlpha(.5f);
                    // Values are filled after locking; setText still works on disabled fields.
                    dateDisplayView.setText(preferredDeliverDate);
                    balanceText.setText(preferredPickDate);
                    addressEdit.setText(customerNameValue);
                    customerAddressEdit.setText(deliveryAddressExtra);
                    etAmount.setText(invoiceAmount);
                    noteEdit.setText(vendorOrderNumber);
                    commentsField.setText(commentsValue);
                    try {
                        int paymentModePosition = paymentModeAdapter.getPosition(paymentModeValue);
                        paymentModeSpinner.setSelection(paymentModePosition);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentModeSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cachedDetails != null && cachedDetails != "") {
                        customFieldLabel1.setText(cachedDetails);
                    } else {
                        customFieldLabel1.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customFieldLabel2.setText(customFieldName2);
                    } else {
                        customFieldLabel2.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customFieldLabel3.setText(customFieldName3);
                    } else {
                        customFieldLabel3.setText(AllUserData.labelCF3);
                    }
                    customField1Field.setText(customFieldValue1);
                    cityEdit.setText(customFieldValue2);
                    customField3Field.setText(customFieldValue3);

                    customField1Field.setEnabled(false);
                    customField1Field.setFocusable(false);
                    customField1Field.setFocusableInTouchMode(false);
                    customField1Field.setAlpha(.5f);
                    cityEdit.setEnabled(false);
                    cityEdit.setFocusable(false);
                    cityEdit.setFocusableInTouchMode(false);
                    cityEdit.setAlpha(.5f);
                    customField3Field.setEnabled(false);
                    customField3Field.setFocusable(false);
                    customField3Field.setFocusableInTouchMode(false);
                    customField3Field.setAlpha(.5f);
                    // This branch returns early, so it sets operation itself and is the only one
                    // that resets operation2.
                    operation = 49;
                    operation2 = 0;
                    return;
                } else {
                    // An unrecognised cameFrom with an order id changes nothing and leaves
                    // operation as it was.
                    return;
                }
                // Reached only from the Update and UpdateStatus branches; a new order never sets
                // operation here.
                operation = 49;
            }

        } catch (Exception e) {
            // Swallowed so a bad value only skips the remaining setup instead of closing the
            // screen.
            e.printStackTrace();
        }
    }

}
