package com.bririnix.Activities;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ConstantData;
import com.bririnix.util.Utility;
import com.loopj.android.http.AsyncHttpClient;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Screen for scheduling an order for later or updating an existing one: it builds its form from
 * shared configuration, validates dates and assignment, and then adds or updates the order.
 */
public class Orderlater extends Activity implements ConfirmOrderUpdate {

    /**
     * Static so that updateOrderValues and other classes can write the amount; it refers to the
     * view of the most recently created instance.
     */
    public static EditText etAmount;
    /**
     * Holds the order details text, taken from the "orderdetails" extra and replaced by
     * ConstantData.Details in updateOrderValues.
     */
    public static String orderdetailsData = "";
    public static EditText orderdetailsdialog;

    LinearLayout orderLayout, buttonLayout, deliveryLayout, bottomLayout, checkoutLayout, footerLayout, contentLayout,
            commentsLayout, amountLayout, invoiceLayout, customerLayout, searchLayout, filterLayout, deliveryBoyLayout;
    LinearLayout customField2Layout, customField3Layout, customField4Layout, customField5Layout, customField6Layout,
            numVisitsLayout, quantityLayout, discountLayout, serviceChargeLayout;
    LinearLayout dobLayout, ageLayout, genderLayout, emailLayout, addInfoLayout;
    TextView slotLabel, dateTextView, orderTypeLabel, balanceText, dateDisplayView, headerText,
            deliveryDateLabel, customerNameLabel, addressText, autoModeLabel, editOrderIconStatus,
            orderDetailsLabel, dateLabelText, amountLabel, changeLabelText, nameLabel, addressLabelText,
            quantityLabelText, addressTextView;
    TextView customFieldLabel1, customFieldLabel2, customFieldLabel3, customFieldLabel4, customFieldLabel5,
            customFieldLabel6, visitsLabel, dueDateTextView, discountLabel, paymentTextView, discountTextView,
            dobTextView, genderLabel, emailLabel, addInfoLabel;
    ImageView dateIcon, orderDetailsIcon, pickupCalendarIcon, deliveryCalendarIcon, callIcon, mapIcon,
            editOrderIcon, dobIcon;
    Button deliverButton, cancelButton, clearButton;
    AutoCompleteTextView customerInput;
    EditText customerNameEdit, addressEdit, commentsField, customField1Field, cityEdit, customField3Field,
            customerPhoneEdit, customerAddressEdit, noteEdit;
    EditText ageField, cityText, customField5Field, countryText, field4Edit, field5Edit, discountField,
            customerPhoneText, customerEmailEdit, addInfoField;
    Spinner slotSpinner, genderSpinner, countrySpinner, deliveryBoySpinner, orderStatusSpinner, paymentModeSpinner;
    Switch autoModeSwitch;

    ArrayList genderLabels, genderCodes, automodeOptions, itemList, deliveryBoyList, addressList;
    ArrayAdapter genderAdapter, landmarkAdapter, deliveryBoyAdapter, orderStatusAdapter, paymentModeAdapter,
            countryAdapter;
    SharedPreferences sharedPreferences;

    // Entries of AllUserData.labelVendorOrderStatusDropdownItems, in order
    String orderType, destination, deliveryTimeValue, pickupTimeText, deliveryDateText, pickupDateText,
            customerNameText, remarksText, orderNoteText;

    String autoMode, orderTypeSelection, infoText, deliveryBoySelection, deliveryBoyDetails, automodeSetting,
            orderStatusSelected, pickupDateString, deliveryDateString, selectedGender, genderCode,
            selectedCustomerName, customerPhoneNumber;
    /**
     * automodeFlag is 0 when assignment is automatic and 1 when an executive is chosen manually.
     * legCode is 1 for delivery and 2 for pickup.
     */
    int manualDelBoyUserId, automodeFlag, selectedPosition, daysDifference, legCode, operation2;
    /**
     * pickupDateTime2 and deliveryDateTimeLong are epoch milliseconds of the picked pickup and
     * delivery date-times.
     */
    long fromDate, toDate, defaultMillis, pickupDateTime2, deliveryDateTimeLong;
    Date earliestPickupDate;

    String cameFrom = "";
    String deferredFlag = "";
    String userTypeExtra = "";
    String preferredPickDate = "";
    String preferredDeliverDate = "";
    String deliveryAddressExtra = "";
    String delBoyUserId = "";
    String delBoyName = "";
    String delBoyPhone = "";
    String invoiceAmount = "";
    String orderId = "";
    String orderStatusValue = "";
    String etdValue = "";
    String orderDate = "";
    String customerPhoneNum = "";
    String vendorOrderNumber = "";
    String orderTypeValue = "";
    String modeValue = "";
    String customerNameValue = "";
    String commentsValue = "";
    String gotoValue = "";
    /**
     * Starts as "0", but Bundle.getString returns null when the "paymantmode" key is absent.
     */
    String paymentModeValue = "0";
    String customFieldValue1 = "";
    String customFieldValue2 = "";
    String customFieldValue3 = "";
    String cachedDetails = "";
    String customFieldName2 = "";
    String customFieldName3 = "";

    Date lastDate = null;
    Date deliveryDateOnly = null;
    Date pickupDateTime = null;
    Date deliveryDateTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_order_later);
        // The window pans instead of resizing when the keyboard opens, and the keyboard starts
        // hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Everything below runs inside one try. An exception at any step skips all later view
        // setup and listener wiring, while the screen still opens.
        try {

            orderLayout = findViewById(R.id.fragmentneworder);
            buttonLayout = findViewById(R.id.ll_slotDate);
            deliveryLayout = findViewById(R.id.ll_delivery);
            slotLabel = findViewById(R.id.Tv_slot);
            dateTextView = findViewById(R.id.slotDate);
            dateIcon = findViewById(R.id.slotCal);
            slotSpinner = findViewById(R.id.sp_slot);

            checkoutLayout = findViewById(R.id.LL_customfieldname1);
            customField2Layout = findViewById(R.id.LL_customfieldname2);
            customField3Layout = findViewById(R.id.LL_customfieldname3);
            customField4Layout = findViewById(R.id.LL_customfieldname4);
            customField5Layout = findViewById(R.id.LL_customfieldname5);
            customField6Layout = findViewById(R.id.LL_customfieldname6);
            numVisitsLayout = findViewById(R.id.LL_labelNumVisitsReqd);
            quantityLayout = findViewById(R.id.LL_labelQuantity);
            discountLayout = findViewById(R.id.LL_labelDiscount);
            serviceChargeLayout = findViewById(R.id.LL_labelServiceFee);
            dobLayout = findViewById(R.id.LL_labelDOB);
            ageLayout = findViewById(R.id.LL_labelAge);
            genderLayout = findViewById(R.id.LL_labelGender);
            emailLayout = findViewById(R.id.LL_labelEmail);
            addInfoLayout = findViewById(R.id.LL_labelAddInfo);

            customFieldLabel4 = findViewById(R.id.customfieldname4);
            customFieldLabel5 = findViewById(R.id.customfieldname5);
            customFieldLabel6 = findViewById(R.id.customfieldname6);

            visitsLabel = findViewById(R.id.labelNumVisitsReqd);
            dueDateTextView = findViewById(R.id.labelQuantity);
            discountLabel = findViewById(R.id.labelDiscount);
            paymentTextView = findViewById(R.id.labelServiceFee);
            discountTextView = findViewById(R.id.labelDOB);
            dobIcon = findViewById(R.id.im_labelDOB);
            dobTextView = findViewById(R.id.tv_labelDOB);
            ageField = findViewById(R.id.et_labelAge);
            genderLabel = findViewById(R.id.labelGender);
            genderSpinner = findViewById(R.id.sp_labelGender);
            emailLabel = findViewById(R.id.labelEmail);
            addInfoLabel = findViewById(R.id.labelAddInfo);

            cityText = findViewById(R.id.et_customfieldname4);
            customField5Field = findViewById(R.id.et_customfieldname5);
            countryText = findViewById(R.id.et_customfieldname6);

            field4Edit = findViewById(R.id.et_labelNumVisitsReqd);
            field5Edit = findViewById(R.id.et_labelQuantity);
            discountField = findViewById(R.id.et_labelDiscount);
            customerPhoneText = findViewById(R.id.et_labelServiceFee);
            customerEmailEdit = findViewById(R.id.et_labelEmail);
            addInfoField = findViewById(R.id.et_labelAddInfo);

            filterLayout = findViewById(R.id.LL_mode);
            customerLayout = findViewById(R.id.LL_cust);
            quantityLabelText = findViewById(R.id.secondAddress);
            searchLayout = findViewById(R.id.LL_secondAddress);
            mapIcon = findViewById(R.id.secondShowmap);
            customerNameEdit = findViewById(R.id.editSecondDeliveryAddress);
            addressTextView = findViewById(R.id.tv_cust);
            customerInput = findViewById(R.id.sp_cust);
            contentLayout = findViewById(R.id.LL_Payment);
            addressLabelText = findViewById(R.id.Tv_payment);

            paymentModeSpinner = findViewById(R.id.et_Payment);
            customFieldLabel1 = findViewById(R.id.customfieldname1);
            customFieldLabel2 = findViewById(R.id.customfieldname2);
            customFieldLabel3 = findViewById(R.id.customfieldname3);
            customField1Field = findViewById(R.id.et_customfieldname1);
            cityEdit = findViewById(R.id.et_customfieldname2);
            customField3Field = findViewById(R.id.et_customfieldname3);
            autoModeSwitch = findViewById(R.id.auto_mode);
            deliveryBoySpinner = findViewById(R.id.deliveryboy);
            footerLayout = findViewById(R.id.LL_OrderStatus);
            bottomLayout = findViewById(R.id.LL_Pickup);

            countrySpinner = findViewById(R.id.ordertype);
            orderStatusSpinner = findViewById(R.id.orderstatus);
            orderTypeLabel = findViewById(R.id.TVordertype);
            addressEdit = findViewById(R.id.et_name);
            commentsField = findViewById(R.id.et_comments);
            balanceText = findViewById(R.id.pickupdate);
            dateDisplayView = findViewById(R.id.deliverydate);
            headerText = findViewById(R.id.textViewHeader);
            deliveryDateLabel = findViewById(R.id.Tv_Deliverdate);
            orderDetailsIcon = findViewById(R.id.img_orderdetails);
            editOrderIcon = findViewById(R.id.img_edit_order);
            pickupCalendarIcon = findViewById(R.id.pickCal);
            deliveryCalendarIcon = findViewById(R.id.deliveryCal);
            cancelButton = findViewById(R.id.buttonShowAddress);
            deliverButton = findViewById(R.id.buttonDeliver);
            clearButton = findViewById(R.id.buttonClear);
            customerPhoneEdit = findViewById(R.id.editTextCustomerPhoneNumber);
            customerAddressEdit = findViewById(R.id.editTextDeliveryAddress);
            noteEdit = findViewById(R.id.editTextOrderNumber);
            etAmount = findViewById(R.id.editTextAmount);
            etAmount.setText("");
            addressText = findViewById(R.id.address);
            callIcon = findViewById(R.id.showmap);
            customerNameLabel = findViewById(R.id.Tv_Customername);
            autoModeLabel = findViewById(R.id.Tv_Automode);
            editOrderIconStatus = findViewById(R.id.TVorderstatus);
            amountLayout = findViewById(R.id.LL_amount);
            invoiceLayout = findViewById(R.id.LL_Invoice);
            commentsLayout = findViewById(R.id.LL_comments);
            deliveryBoyLayout = findViewById(R.id.LL_Details);
            // The trailing " *" marks the field as required in the label.
            deliveryDateLabel.setText(AllUserData.labelEntity + " date" + " *");

            // INVISIBLE hides the icon but keeps its space in the layout.
            String labelEditMenu = AllUserData.labelmenuEstimate;
            if (labelEditMenu == null || labelEditMenu.equals("")) {
                editOrderIcon.setVisibility(View.INVISIBLE);
            } else {
                editOrderIcon.setVisibility(View.VISIBLE);
            }

            String slotBooking = AllUserData.slotBooking;
            if (slotBooking.equalsIgnoreCase("true")) {
                // The slot names start with the single "Select" entry before getSlotData adds to
                // them.
                CommonValues.SlotList_selectName = new ArrayList<>();
                CommonValues.SlotList_selectName.add("Select");
                getSlotData();
            }

            // The customer lists are shared statics. They are created only when both are null, so
            // a list loaded earlier survives reopening this screen. The name list starts with the
            // "Select customer" entry.
            if (AllUserData.listofSp_Custname == null && AllUserData.ListofCust == null) {
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            } else {
                Log.e("No need to init", "");
            }

            String labelOrderLater;
            // User type "22" with the order-later label set: the mode filter is hidden, the
            // customer picker is shown and the order is assigned to the logged-in user. userID
            // must parse as an int, or the outer catch ends setup.
            if (AllUserData.userType.equals("22") && (labelOrderLater = AllUserData.labelmenuDBOrderLater) != null
                    && labelOrderLater != "") {
                filterLayout.setVisibility(View.GONE);
                customerLayout.setVisibility(View.VISIBLE);
                manualDelBoyUserId = Integer.parseInt(AllUserData.userID);
                automodeFlag = 1;
                autoMode = "ON";

                // Customers are fetched only while the shared list is empty.
                if (AllUserData.ListofCust.size() == 0) {
                    getCustomers();
                }
            } else {
                filterLayout.setVisibility(View.VISIBLE);
                customerLayout.setVisibility(View.GONE);
            }
            // Each display flag must be non-null. Only "true", in any letter case, shows its row;
            // every other value hides it.
            if (AllUserData.showComments.equalsIgnoreCase("true")) {
                commentsLayout.setVisibility(View.VISIBLE);
            } else {
                commentsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showDetails.equalsIgnoreCase("true")) {
                deliveryBoyLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryBoyLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showAmount.equalsIgnoreCase("true")) {
                amountLayout.setVisibility(View.VISIBLE);
            } else {
                amountLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showInvoiceNo.equalsIgnoreCase("true")) {
                invoiceLayout.setVisibility(View.VISIBLE);
            } else {
                invoiceLayout.setVisibility(View.GONE);
            }

            amountLabel = findViewById(R.id.Tv_amount);
            String labelAmount = AllUserData.labelAmount;
            if (labelAmount != null && labelAmount != "") {
                amountLabel.setText(labelAmount);
            }

            String labelPaymentMode = AllUserData.labelPaymentMode;
            if (labelPaymentMode != null && labelPaymentMode != ""
                    && AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                addressLabelText.setText(AllUserData.labelPaymentMode);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            String labelOrderStatus = AllUserData.labelOrderStatus;
            if (labelOrderStatus != null && labelOrderStatus != "") {
                editOrderIconStatus.setText(labelOrderStatus);
            }

            changeLabelText = findViewById(R.id.Tv_comments);
            String labelComments = AllUserData.labelComments;
            if (labelComments != null && labelComments != "") {
                changeLabelText.setText(labelComments);
            }

            nameLabel = findViewById(R.id.Tv_name);
            String labelCustName = AllUserData.labelCustName;
            if (labelCustName != null && labelCustName != "") {
                nameLabel.setText(labelCustName);
            }

            String labelCustPhone = AllUserData.labelCustPhone;
            if (labelCustPhone != null && labelCustPhone != "") {
                customerNameLabel.setText(AllUserData.labelCustPhone + " *");
            }

            orderDetailsLabel = findViewById(R.id.Tv_orderdetails);
            String labelDetails = AllUserData.labelDetails;
            if (labelDetails != null && labelDetails != "") {
                orderDetailsLabel.setText(labelDetails);
            }

            dateLabelText = findViewById(R.id.Tv_ordernumber);
            String labelInvoiceNo = AllUserData.labelInvoiceNo;
            if (labelInvoiceNo != null && labelInvoiceNo != "") {
                dateLabelText.setText(labelInvoiceNo);
            }

            String labelOrderType = AllUserData.labelOrderType;
            if (labelOrderType != null && labelOrderType != "") {
                orderTypeLabel.setText(labelOrderType);
            }

            String labelustAddress = AllUserData.labelustAddress;
            if (labelustAddress != null && labelustAddress != "") {
                addressText.setText(AllUserData.labelustAddress + " *");
            }
            // labelSecondaryAddress must be non-null here; an empty value hides the second address
            // row.
            if (!AllUserData.labelSecondaryAddress.equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                quantityLabelText.setText(AllUserData.labelSecondaryAddress + " *");
            } else {
                searchLayout.setVisibility(View.GONE);
            }

            String labelCF1 = AllUserData.labelCF1;
            // Custom fields 1 to 3 need both a label and a "true" show flag; fields 4 to 6 appear
            // whenever a label exists.
            if (labelCF1 != null && labelCF1 != "" && AllUserData.showCF1.equalsIgnoreCase("true")) {
                checkoutLayout.setVisibility(View.VISIBLE);
                customFieldLabel1.setText(AllUserData.labelCF1);
            } else {
                checkoutLayout.setVisibility(View.GONE);
            }

            String labelCF2 = AllUserData.labelCF2;
            if (labelCF2 != null && labelCF2 != "" && AllUserData.showCF2.equalsIgnoreCase("true")) {
                customField2Layout.setVisibility(View.VISIBLE);
                customFieldLabel2.setText(AllUserData.labelCF2);
            } else {
                customField2Layout.setVisibility(View.GONE);
            }

            String labelCF3 = AllUserData.labelCF3;
            if (labelCF3 != null && labelCF3 != "" && AllUserData.showCF3.equalsIgnoreCase("true")) {
                customField3Layout.setVisibility(View.VISIBLE);
                customFieldLabel3.setText(AllUserData.labelCF3);
            } else {
                customField3Layout.setVisibility(View.GONE);
            }

            String labelCF4 = AllUserData.labelCF4;
            if (labelCF4 != null && labelCF4 != "") {
                customField4Layout.setVisibility(View.VISIBLE);
                customFieldLabel4.setText(AllUserData.labelCF4);
            } else {
                customField4Layout.setVisibility(View.GONE);
            }

            String labelCF5 = AllUserData.labelCF5;
            if (labelCF5 != null && labelCF5 != "") {
                customField5Layout.setVisibility(View.VISIBLE);
                customFieldLabel5.setText(AllUserData.labelCF5);
            } else {
                customField5Layout.setVisibility(View.GONE);
            }

            String labelCF6 = AllUserData.labelCF6;
            if (labelCF6 != null && labelCF6 != "") {
                customField6Layout.setVisibility(View.VISIBLE);
                customFieldLabel6.setText(AllUserData.labelCF6);
            } else {
                customField6Layout.setVisibility(View.GONE);
            }

            String labelNumVisitsReqd = AllUserData.labelNumVisitsReqd;
            if (labelNumVisitsReqd != null && labelNumVisitsReqd != "") {
                numVisitsLayout.setVisibility(View.VISIBLE);
                visitsLabel.setText(AllUserData.labelNumVisitsReqd);
            } else {
                numVisitsLayout.setVisibility(View.GONE);
            }

            String labelQuantity = AllUserData.labelQuantity;
            if (labelQuantity != null && labelQuantity != "") {
                quantityLayout.setVisibility(View.VISIBLE);
                dueDateTextView.setText(AllUserData.labelQuantity);
            } else {
                quantityLayout.setVisibility(View.GONE);
            }

            String labelDiscount = AllUserData.labelDiscount;
            if (labelDiscount != null && labelDiscount != "") {
                discountLayout.setVisibility(View.VISIBLE);
                discountLabel.setText(AllUserData.labelDiscount);
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            String labelServiceFee = AllUserData.labelServiceFee;
            if (labelServiceFee != null && labelServiceFee != "") {
                serviceChargeLayout.setVisibility(View.VISIBLE);
                paymentTextView.setText(AllUserData.labelServiceFee);
            } else {
                serviceChargeLayout.setVisibility(View.GONE);
            }

            String labelDOB = AllUserData.labelDOB;
            // A single DOB label controls both the date of birth row and the age row.
            if (labelDOB != null && labelDOB != "") {
                dobLayout.setVisibility(View.VISIBLE);
                ageLayout.setVisibility(View.VISIBLE);
                discountTextView.setText(AllUserData.labelDOB);
            } else {
                dobLayout.setVisibility(View.GONE);
                ageLayout.setVisibility(View.GONE);
            }

            String labelGender = AllUserData.labelGender;
            if (labelGender != null && labelGender != "") {
                genderLayout.setVisibility(View.VISIBLE);
                genderLabel.setText(AllUserData.labelGender);
            } else {
                genderLayout.setVisibility(View.GONE);
            }

            String labelEmail = AllUserData.labelEmail;
            if (labelEmail != null && labelEmail != "") {
                emailLayout.setVisibility(View.VISIBLE);
                emailLabel.setText(AllUserData.labelEmail);
            } else {
                emailLayout.setVisibility(View.GONE);
            }

            String labelAddInfo = AllUserData.labelAddInfo;
            if (labelAddInfo != null && labelAddInfo != "") {
                addInfoLayout.setVisibility(View.VISIBLE);
                addInfoLabel.setText(AllUserData.labelAddInfo);
            } else {
                addInfoLayout.setVisibility(View.GONE);
            }

            // This default header is replaced by the "Camefrom" extra whenever extras exist.
            headerText.setText(AllUserData.labelEntity + " later");
            new Bundle();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                cameFrom = extras.getString("Camefrom");
                headerText.setText(cameFrom);
                gotoValue = extras.getString("Goto");
                try {
                    // getLongExtra returns defaultMillis when the key is absent. That field is
                    // never assigned here, so it is 0.
                    fromDate = getIntent().getLongExtra("fromDate", defaultMillis);
                    toDate = getIntent().getLongExtra("toDate", defaultMillis);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                deferredFlag = getIntent().getStringExtra("deferred");
                userTypeExtra = getIntent().getStringExtra("Usertype");
                preferredPickDate = getIntent().getStringExtra("Pref_pick_date");
                preferredDeliverDate = getIntent().getStringExtra("Pref_deliver_date");

                // Non-lenient parsing rejects out-of-range fields such as "25:00". The MMM month
                // name follows the default locale, so "14:30 Mar-05-2024" parses only where "Mar"
                // is that locale's abbreviation. On a parse failure the catch leaves the date
                // fields unchanged.
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                inputTimeFormat.setLenient(false);

                // Without a preferred pick date the pickup row starts hidden. The order type
                // spinner and the legs type check further down can show it again.
                if (preferredPickDate != null && preferredPickDate != "") {
                    try {
                        pickupDateTime = inputTimeFormat.parse(preferredPickDate);
                        balanceText.setText(preferredPickDate);
                        // Re-formatting to MM-dd-yyyy and parsing again drops the time. For "14:30
                        // Mar-05-2024", pickupDateString becomes "03-05-2024" and lastDate becomes
                        // midnight of Mar 5, while pickupDateTime2 keeps the full 14:30 instant in
                        // milliseconds.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy");
                        pickupDateString = sdf1.format(pickupDateTime);

                        lastDate = sdf1.parse(pickupDateString);
                        pickupDateTime2 = pickupDateTime.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                if (preferredDeliverDate != null && preferredDeliverDate != "") {
                    try {
                        deliveryDateTime = inputTimeFormat.parse(preferredDeliverDate);
                        dateDisplayView.setText(preferredDeliverDate);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd-yyyy");
                        deliveryDateString = sdf2.format(deliveryDateTime);
                        deliveryDateOnly = sdf2.parse(deliveryDateString);
                        deliveryDateTimeLong = deliveryDateTime.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                deliveryAddressExtra = extras.getString("DeliveryAddress");
                delBoyUserId = extras.getString("DelBoyUserID");
                delBoyName = extras.getString("DelBoyName");
                // The map is replaced with a single name-to-id entry for the incoming executive. A
                // lookup by any other name returns null, and requireNonNull then throws.
                AllUserData.assignExecs = new LinkedHashMap<>();
                AllUserData.assignExecs.put(delBoyName, delBoyUserId);
                delBoyPhone = extras.getString("DelBoyPhone");
                invoiceAmount = extras.getString("InvAmount");
                orderId = extras.getString("OrderID");
                orderStatusValue = extras.getString("OrderStatus");
                orderTypeValue = extras.getString("Ordertype");
                etdValue = extras.getString("ETD");
                orderDate = extras.getString("OrderDate");
                customerPhoneNum = extras.getString("CustomerPhoneNum");
                vendorOrderNumber = extras.getString("VendorOrderNumber");

                customFieldValue1 = extras.getString("customFieldValue1");
                customFieldValue2 = extras.getString("customFieldValue2");
                customFieldValue3 = extras.getString("customFieldValue3");
                cachedDetails = extras.getString("customFieldName1");
                customFieldName2 = extras.getString("customFieldName2");
                customFieldName3 = extras.getString("customFieldName3");

                modeValue = extras.getString("mode");
                customerNameValue = extras.getString("customername");
                commentsValue = extras.getString("comments");
                paymentModeValue = extras.getString("paymantmode");
                orderdetailsData = extras.getString("orderdetails");

                // No incoming executive means automatic assignment, with the executive spinner
                // hidden and the switch on.
                if (delBoyName == null || TextUtils.isEmpty(delBoyName)) {
                    automodeFlag = 0;
                    autoMode = "ON";
                    deliveryBoySpinner.setVisibility(View.GONE);
                    autoModeSwitch.setChecked(true);
                } else {
                    if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                        // With is_assignExecs "true", the id comes from the map filled just above;
                        // otherwise a "Name:... UserId:..." string is built in the format the
                        // spinner parsing expects.
                        manualDelBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(delBoyName)));
                    } else {
                        deliveryBoySelection = "Name:" + delBoyName + " UserId:" + delBoyUserId;
                        deliveryBoyDetails = deliveryBoySelection;
                    }
                }

                try {
                    // Only the last ten characters are kept, so "+919876543210" becomes
                    // "9876543210". A number shorter than ten characters makes substring throw,
                    // and the catch leaves the field empty.
                    if (customerPhoneNum != null && customerPhoneNum != "") {
                        if (customerPhoneNum.length() == 10) {
                            customerPhoneEdit.setText(customerPhoneNum);
                        } else {
                            customerPhoneNum = customerPhoneNum.substring(customerPhoneNum.length() - 10);
                            customerPhoneEdit.setText(customerPhoneNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (customerNameValue != null && customerNameValue != "") {
                        addressEdit.setText(customerNameValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (deliveryAddressExtra != null && deliveryAddressExtra != "") {
                        customerAddressEdit.setText(deliveryAddressExtra);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("New Order", "Bundle null");
            }

            paymentModeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
            paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentModeSpinner.setAdapter(paymentModeAdapter);

            automodeOptions = new ArrayList<>();
            automodeOptions.add("ON");
            // Index 0 is "ON" and index 1 is "OFF", the same strings that are stored under
            // "automode".
            automodeOptions.add("OFF");

            addressList = new ArrayList<>();
            // The status spinner is built only for an existing order, and it is filled only when
            // coming from "UpdateStatus".
            if (orderId != null && orderId != "") {
                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {

                    // The setting must hold at least nine "|"-separated tokens. With fewer,
                    // nextToken throws, and the outer catch then skips every remaining setup step
                    // of onCreate.
                    StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.labelVendorOrderStatusDropdownItems, "|");
                    orderType = stringTokenizer.nextToken();
                    destination = stringTokenizer.nextToken();
                    deliveryTimeValue = stringTokenizer.nextToken();
                    pickupTimeText = stringTokenizer.nextToken();
                    deliveryDateText = stringTokenizer.nextToken();
                    pickupDateText = stringTokenizer.nextToken();
                    customerNameText = stringTokenizer.nextToken();
                    remarksText = stringTokenizer.nextToken();
                    orderNoteText = stringTokenizer.nextToken();

                    // A visible footer marks the screen as a status update. The deliver button
                    // uses this visibility to choose between updating and adding an order.
                    footerLayout.setVisibility(View.VISIBLE);

                    // Delivery orders list the nine tokens in order. Other order types get the
                    // fixed "Picked", "Processed" and "Self-drop" entries inserted, which makes
                    // twelve entries, and these fixed names are matched literally when the
                    // operation code is chosen.
                    if (orderTypeValue.equalsIgnoreCase("delivery")) {
                        addressList.add(orderType);
                        addressList.add(destination);
                        addressList.add(deliveryTimeValue);
                        addressList.add(pickupTimeText);
                        addressList.add(deliveryDateText);
                        addressList.add(pickupDateText);
                        addressList.add(customerNameText);
                        addressList.add(remarksText);
                        addressList.add(orderNoteText);
                    } else {
                        addressList.add(orderType);
                        addressList.add(destination);
                        addressList.add("Picked");
                        addressList.add(deliveryTimeValue);
                        addressList.add("Processed");
                        addressList.add("Self-drop");
                        addressList.add(pickupTimeText);
                        addressList.add(deliveryDateText);
                        addressList.add(pickupDateText);
                        addressList.add(customerNameText);
                        addressList.add(remarksText);
                        addressList.add(orderNoteText);
                    }

                } else {
                    Log.e("orderstatus", "Gone");
                }

                orderStatusAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, addressList);
                orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                orderStatusSpinner.setAdapter(orderStatusAdapter);
                if (cameFrom.equalsIgnoreCase("Process next leg")) {
                    itemList = new ArrayList<>();
                    itemList.add("delivery");
                    itemList.add("Pickup");
                } else {
                    // getPosition returns -1 when the current status is not among the entries.
                    int position = orderStatusAdapter.getPosition(orderStatusValue);
                    orderStatusSpinner.setSelection(position);
                }
                orderStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        try {
                            Utility.hideKeyboard(Orderlater.this, orderStatusSpinner);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        orderStatusSelected = orderStatusSpinner.getSelectedItem().toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            }
            deliveryBoyList = new ArrayList<>();
            // The placeholder sits at index 0. Every check detects "no executive chosen" by
            // comparing against this exact built string, so the text must stay identical in all
            // places.
            deliveryBoyList.add("Select online " + AllUserData.labelExec);

            // Mode 0 is Context.MODE_PRIVATE. A stored mode that is absent or unknown falls back
            // to automatic assignment.
            sharedPreferences = getSharedPreferences("sp_userdata", 0);
            automodeSetting = sharedPreferences.getString("automode", null);
            if (automodeSetting != null && automodeSetting.equalsIgnoreCase("ON")) {
                deliveryBoySpinner.setVisibility(View.GONE);
                autoModeSwitch.setChecked(true);
            } else if (automodeSetting != null && automodeSetting.equalsIgnoreCase("OFF")) {
                deliveryBoySpinner.setVisibility(View.VISIBLE);
                autoModeSwitch.setChecked(false);
            } else {
                deliveryBoySpinner.setVisibility(View.GONE);
                autoModeSwitch.setChecked(true);
            }

            // The listener is attached after the stored state was applied with setChecked, so
            // restoring the state does not fire it. The block below applies that initial state
            // instead.
            autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    if (isChecked) {
                        automodeFlag = 0;
                        autoMode = "ON";
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        // The list is cleared and the placeholder is re-added before the fetch, so
                        // switching back and forth does not duplicate entries.
                        deliveryBoyList.clear();
                        autoMode = "OFF";
                        deliveryBoyList.add("Select online " + AllUserData.labelExec);
                        GetDeliveryboy();
                        automodeFlag = 1;
                        deliveryBoySpinner.setVisibility(View.VISIBLE);
                    }
                    // commit writes synchronously, so the next open of this screen reads the new
                    // mode.
                    SharedPreferences.Editor spEditer = sharedPreferences.edit();
                    spEditer.putString("automode", autoMode);
                    spEditer.commit();
                }
            });

            // This runs on every open and overwrites the automodeFlag and autoMode values set
            // earlier for user type "22" and for an incoming executive.
            if (autoModeSwitch.isChecked()) {
                automodeFlag = 0;
                autoMode = "ON";
                deliveryBoySpinner.setVisibility(View.GONE);
            } else {
                deliveryBoyList.clear();
                deliveryBoyList.add("Select online " + AllUserData.labelExec);
                GetDeliveryboy();
                automodeFlag = 1;
                autoMode = "OFF";
                deliveryBoySpinner.setVisibility(View.VISIBLE);
            }

            // The adapter is backed by deliveryBoyList itself, so the clears and adds on that list
            // are what the spinner shows once it is notified.
            deliveryBoyAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, deliveryBoyList);
            deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deliveryBoySpinner.setAdapter(deliveryBoyAdapter);

            deliveryBoySpinner.setSelection(0);

            deliveryBoySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int arg2, long arg3) {
                    try {
                        deliveryBoySelection = deliveryBoySpinner.getSelectedItem().toString();
                        if (deliveryBoySelection != null && !deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                manualDelBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoySelection)));
                            } else {
                                // Entries have the shape built from the intent, "Name:X
                                // UserId:42". Splitting on "UserId:" leaves "42" in the second
                                // part. The text after "UserId:" must be digits only, or parseInt
                                // throws, and without "UserId:" the index 1 access throws.
                                String[] dboyDetails = deliveryBoySelection.split("UserId:");
                                String dbName1 = dboyDetails[0];
                                String dbMobileNumber1 = dboyDetails[1];
                                Log.e("DeliveryBoy Details", "" + deliveryBoyList.size());
                                manualDelBoyUserId = Integer.parseInt(dbMobileNumber1);
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Legs type 2 offers Pickup first. Any other type offers only delivery and sets
            // legCode to 1.
            if (AllUserData.deliveryVendorLegsType == 2) {
                itemList = new ArrayList<>();
                itemList.add("Pickup");
                itemList.add("delivery");
            } else {
                itemList = new ArrayList<>();
                itemList.add("delivery");
                legCode = 1;
            }

            // The screen the user came from overrides the leg order chosen above.
            if (cameFrom != null && cameFrom != "") {
                if (cameFrom.equalsIgnoreCase("Process next leg")) {
                    itemList = new ArrayList<>();
                    itemList.clear();
                    itemList.add("delivery");
                    itemList.add("Pickup");
                } else if (cameFrom.equalsIgnoreCase("UpdateStatus") ||
                        cameFrom.equalsIgnoreCase("Update")) {
                    itemList = new ArrayList<>();
                    itemList.clear();
                    itemList.add("Pickup");
                    itemList.add("delivery");
                }
            }
            dobIcon.setOnClickListener(view -> onDobIconClick(view));

            try {
                genderLabels = new ArrayList<String>();
                genderCodes = new ArrayList<String>();
                // Codes and labels are paired by position, so label i goes with code i. Tokenizing
                // stops at the shorter list, and extra tokens in the longer one are dropped.
                if (!AllUserData.GenderOrdinalsValues.isEmpty() && !AllUserData.GenderValues.isEmpty()) {
                    StringTokenizer stGenderCodes = new StringTokenizer(AllUserData.GenderOrdinalsValues, "|");
                    StringTokenizer stGenderLabel = new StringTokenizer(AllUserData.GenderValues, "|");
                    while (stGenderCodes.hasMoreElements() && stGenderLabel.hasMoreElements()) {
                        String element = stGenderLabel.nextToken();
                        genderLabels.add(element);
                        String genderCode = stGenderCodes.nextToken();
                        genderCodes.add(genderCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            genderAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, genderLabels);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderAdapter);
            genderSpinner.setSelection(0);

            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    selectedGender = genderSpinner.getSelectedItem().toString();
                    // position indexes genderCodes directly, so it relies on the pairing built
                    // above.
                    genderCode = (String) genderCodes.get(position);
                    AsyncHttpClient.log.d("Odernow", "Selected gender" + selectedGender);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            landmarkAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, itemList);
            landmarkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(landmarkAdapter);

            // ArrayAdapter.getPosition compares with equals, which is case-sensitive. "Delivery"
            // is therefore lowered to match the "delivery" entry, and "Pickup" must arrive spelled
            // exactly that way.
            if (orderTypeValue != null && orderTypeValue != "") {
                if (orderTypeValue.equalsIgnoreCase("Delivery")) {
                    orderTypeValue = "delivery";
                }
                // For "Process next leg" the spinner stays on its first entry, "delivery".
                if (cameFrom != null && cameFrom != "" && !cameFrom.equalsIgnoreCase("Process next leg")) {
                    int position1 = landmarkAdapter.getPosition(orderTypeValue);
                    countrySpinner.setSelection(position1);
                }
            } else {
                countrySpinner.setSelection(0);
            }

            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int arg2, long arg3) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, countrySpinner);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    orderTypeSelection = countrySpinner.getSelectedItem().toString();
                    // The pickup date row is needed only for a pickup leg.
                    if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // This check is case-sensitive, while the slot check at the top accepts any letter
            // case.
            if (AllUserData.slotBooking.equals("true")) {
                buttonLayout.setVisibility(View.VISIBLE);
                deliveryLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.VISIBLE);
            }

            // Single-leg vendors never choose an order type or a pickup date.
            if (AllUserData.deliveryVendorLegsType == 1) {
                countrySpinner.setVisibility(View.GONE);
                orderTypeLabel.setVisibility(View.GONE);
                addressText.setText(AllUserData.labelustAddress + " *");
                bottomLayout.setVisibility(View.GONE);
            } else {
                orderTypeLabel.setVisibility(View.VISIBLE);
                countrySpinner.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            callIcon.setOnClickListener(view -> onShowMapClick(view));

            mapIcon.setOnClickListener(view -> onSecondShowMapClick(view));

            deliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, deliverButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Validation runs in a fixed order: phone and address must be non-empty, then
                    // the phone must be exactly ten characters, and then the invoice rules apply.
                    if (!(customerPhoneEdit.getText().toString().equals("") || customerAddressEdit.getText().toString().equals(""))) {
                        if (customerPhoneEdit.getText().toString().length() == 10) {
                            // This condition is true when invoiceNoOptional is not "true" and
                            // either it is not "false" or the invoice number is empty. So "true"
                            // skips to the optional branch below, "false" stops only on an empty
                            // number, and any other value, null excepted, always shows the "Please
                            // enter ... number" toast. The value must not be null, or the call
                            // throws before any toast.
                            if (!AllUserData.invoiceNoOptional.equalsIgnoreCase("true")
                                    && (!AllUserData.invoiceNoOptional.equalsIgnoreCase("false") || noteEdit.getText().toString().equals(""))) {
                                Toast.makeText(Orderlater.this, "Please enter " + AllUserData.labelEntity + " number.", Toast.LENGTH_SHORT).show();
                            } else if (!AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
                                // Only the length is limited to ten; the characters are not
                                // checked.
                                if (noteEdit.getText().toString().length() > 10) {
                                    Toast.makeText(Orderlater.this, "Order number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Manual mode re-reads the spinner on every click, so the id
                                    // matches what is shown even if no selection event has fired
                                    // yet.
                                    if (autoMode.equalsIgnoreCase("OFF")) {
                                        deliveryBoySelection = deliveryBoySpinner.getSelectedItem().toString();

                                        if (deliveryBoySelection != null && !deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                                manualDelBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoySelection)));
                                            } else {
                                                String[] dboyDetails = deliveryBoySelection.split("UserId:");
                                                String dbName1 = dboyDetails[0];
                                                String dbMobileNumber1 = dboyDetails[1];
                                                manualDelBoyUserId = Integer.parseInt(dbMobileNumber1);
                                            }
                                        }

                                        if (deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                            Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else if (manualDelBoyUserId <= 0) {
                                            Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else {
                                            // legCode is 2 for a pickup leg and 1 for every other
                                            // leg type.
                                            if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                legCode = 2;
                                            } else {
                                                legCode = 1;
                                            }
                                            if (footerLayout.getVisibility() == View.VISIBLE) {
                                                // In update mode only "UpdateStatus" proceeds; from
                                                // any other screen the click does nothing.
                                                if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                    return;
                                                }
                                                // Operation code for the selected status
                                                if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    // The first case-insensitive match wins. If no entry
                                                    // matches, operation2 keeps the value it had before,
                                                    // starting at 0.
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                        operation2 = 4;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                        operation2 = 5;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                        operation2 = 6;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                        operation2 = 7;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                        operation2 = 9;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                        operation2 = 8;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                        operation2 = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                        operation2 = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                        operation2 = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                        operation2 = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                        operation2 = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                        operation2 = 18;
                                                    }

                                                } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                        operation2 = 0;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                        operation2 = 1;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                        operation2 = 2;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                        operation2 = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                        operation2 = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                        operation2 = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                        operation2 = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                        operation2 = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                        operation2 = 18;
                                                    }
                                                }
                                                // Single-leg vendors and delivery legs need only the
                                                // visit date, while a pickup leg needs both the
                                                // pickup and the visit date.
                                                if (AllUserData.deliveryVendorLegsType == 1) {
                                                    if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                        UpdateOrderoperation();
                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                    }
                                                } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                        UpdateOrderoperation();
                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                    }
                                                } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                    UpdateOrderoperation();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // New orders follow the same date rules as updates.
                                                if (AllUserData.deliveryVendorLegsType == 1) {
                                                    if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                        addneworder();
                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                    }
                                                } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                        addneworder();
                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                    }
                                                } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                    addneworder();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                    } else {

                                        if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            legCode = 2;
                                        } else {
                                            legCode = 1;
                                        }
                                        if (footerLayout.getVisibility() == View.VISIBLE) {
                                            if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                return;
                                            }
                                            if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                    operation2 = 4;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                    operation2 = 5;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                    operation2 = 6;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                    operation2 = 7;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                    operation2 = 9;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                    operation2 = 8;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                    operation2 = 11;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                    operation2 = 12;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                    operation2 = 13;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                    operation2 = 10;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                    operation2 = 15;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                    operation2 = 18;
                                                }

                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                    operation2 = 0;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                    operation2 = 1;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                    operation2 = 2;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                    operation2 = 13;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                    operation2 = 10;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                    operation2 = 15;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                    operation2 = 18;
                                                }
                                            }
                                            if (AllUserData.deliveryVendorLegsType == 1) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    UpdateOrderoperation();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    UpdateOrderoperation();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                UpdateOrderoperation();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            if (AllUserData.deliveryVendorLegsType == 1) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    addneworder();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    addneworder();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                addneworder();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // This is the optional-invoice path, so the ten-character limit on
                                // the invoice number does not apply.
                                if (autoMode.equalsIgnoreCase("OFF")) {
                                    deliveryBoySelection = deliveryBoySpinner.getSelectedItem().toString();

                                    if (deliveryBoySelection != null && !deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                        if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                            manualDelBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(deliveryBoySelection)));
                                        } else {
                                            String[] dboyDetails = deliveryBoySelection.split("UserId:");
                                            String dbName1 = dboyDetails[0];
                                            String dbMobileNumber1 = dboyDetails[1];
                                            manualDelBoyUserId = Integer.parseInt(dbMobileNumber1);
                                        }
                                    }

                                    if (deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                        Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                    } else if (manualDelBoyUserId <= 0) {
                                        Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            legCode = 2;
                                        } else {
                                            legCode = 1;
                                        }
                                        // The test is inverted here compared with the other
                                        // branches: a hidden footer adds a new order and a visible
                                        // one updates.
                                        if (footerLayout.getVisibility() != View.VISIBLE) {
                                            if (AllUserData.deliveryVendorLegsType == 1) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    addneworder();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    addneworder();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                addneworder();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                return;
                                            }
                                            if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                    operation2 = 4;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                    operation2 = 5;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                    operation2 = 6;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                    operation2 = 7;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                    operation2 = 9;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                    operation2 = 8;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                    operation2 = 13;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                    operation2 = 11;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                    operation2 = 12;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                    operation2 = 10;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                    operation2 = 15;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                    operation2 = 18;
                                                }

                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                    operation2 = 0;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                    operation2 = 1;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                    operation2 = 2;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                    operation2 = 13;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                    operation2 = 10;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                    operation2 = 11;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                    operation2 = 12;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                    operation2 = 15;
                                                } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                    operation2 = 18;
                                                }
                                            }
                                            if (AllUserData.deliveryVendorLegsType == 1) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    UpdateOrderoperation();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                    UpdateOrderoperation();
                                                } else {
                                                    Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                                UpdateOrderoperation();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                } else {

                                    if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                        legCode = 2;
                                    } else {
                                        legCode = 1;
                                    }
                                    if (footerLayout.getVisibility() == View.VISIBLE) {
                                        if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                            return;
                                        }
                                        if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                operation2 = 4;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                operation2 = 5;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                operation2 = 6;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                operation2 = 7;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                operation2 = 9;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                operation2 = 8;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                operation2 = 13;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                operation2 = 11;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                operation2 = 12;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                operation2 = 10;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                operation2 = 15;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                operation2 = 18;
                                            }

                                        } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                            if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderType)) {
                                                operation2 = 0;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(destination)) {
                                                operation2 = 1;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryTimeValue)) {
                                                operation2 = 2;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupTimeText)) {
                                                operation2 = 13;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(deliveryDateText)) {
                                                operation2 = 11;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(pickupDateText)) {
                                                operation2 = 12;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(customerNameText)) {
                                                operation2 = 10;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(remarksText)) {
                                                operation2 = 15;
                                            } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderNoteText)) {
                                                operation2 = 18;
                                            }
                                        }
                                        if (AllUserData.deliveryVendorLegsType == 1) {
                                            if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                UpdateOrderoperation();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                            if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                UpdateOrderoperation();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                            UpdateOrderoperation();
                                        } else {
                                            Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        if (AllUserData.deliveryVendorLegsType == 1) {
                                            if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                addneworder();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        } else if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                            if (dateDisplayView.getText().toString().trim().length() > 0) {
                                                addneworder();
                                            } else {
                                                Toast.makeText(Orderlater.this, "Please select Visit date", Toast.LENGTH_LONG).show();
                                            }
                                        } else if (balanceText.getText().toString().trim().length() > 0 && dateDisplayView.getText().toString().trim().length() > 0) {
                                            addneworder();
                                        } else {
                                            Toast.makeText(Orderlater.this, "Please select pickup and Visit date", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(Orderlater.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Orderlater.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            GetCustAddressAndPhone();

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, cancelButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // The address lookup needs a ten-character phone. Name and address are cleared
                    // first so that only values from the lookup remain.
                    if (customerPhoneEdit.getText().toString().length() == 10) {
                        customerAddressEdit.setText("");
                        addressEdit.setText("");
                        GetCustAddress();
                    } else {
                        Toast.makeText(Orderlater.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            pickupCalendarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, pickupCalendarIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    final Calendar mCalendar = Calendar.getInstance();
                    int yy = mCalendar.get(Calendar.YEAR);
                    int mm = mCalendar.get(Calendar.MONTH);
                    int dd = mCalendar.get(Calendar.DAY_OF_MONTH);
                    int hrs = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int min = mCalendar.get(Calendar.MINUTE);

                    final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

                    DatePickerDialog datePickerDialog = new DatePickerDialog(Orderlater.this,
                            (view, year, month, dayOfMonth) -> {
                                String day = String.valueOf(dayOfMonth);
                                // DatePicker months are 0-based, so 1 is added. Single digits are
                                // padded, so March 5 becomes "03-05-2024".
                                String mon = String.valueOf(month + 1);

                                if (String.valueOf(dayOfMonth).length() == 1) {
                                    day = "0" + dayOfMonth;
                                }
                                if (String.valueOf(month + 1).length() == 1) {
                                    mon = "0" + mon;
                                }

                                pickupDateString = mon + "-" + day + "-" + year;

                                Date date = new Date();
                                try {

                                    Date pickupDateTime1 = format.parse(pickupDateString);
                                    // The format-then-parse round trip drops the time of day, so
                                    // today is midnight of the current local date.
                                    Date today = format.parse(format.format(date));

                                    // Both dates are at local midnight, so dividing by 86,400,000
                                    // ms gives whole days, truncated toward zero. Two days ahead
                                    // gives 2, yesterday gives -1. The constant fits in an int.
                                    int daysDifference = (int) ((pickupDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                    // A non-empty cameFrom means an existing order is being
                                    // edited. Here the deferred window and the date offset are not
                                    // applied; the only requirements are that the pickup is not
                                    // before today and not after the known visit date.
                                    if (cameFrom != null && cameFrom != "") {
                                        // If no visit date is known, the field daysDifference
                                        // keeps its last value, which is 0 on first use, and the
                                        // check below then depends only on the local difference.
                                        if (deliveryDateOnly != null) {
                                            Orderlater.this.daysDifference = (int) ((deliveryDateOnly.getTime() - pickupDateTime1.getTime()) / (1000 * 60 * 60 * 24));
                                        } else {
                                            Log.e("Visit date", "not available");
                                        }
                                        if (daysDifference >= 0 && Orderlater.this.daysDifference >= 0) {
                                            TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                @Override
                                                public void onTimeSet(TimePicker timePicker,
                                                                      int selectedHour, int selectedMinute) {
                                                    Date selectedTime1 = parseDate1(selectedHour + ":" + selectedMinute + " " + (month + 1) + "-" + dayOfMonth + "-" + year);
                                                    Calendar cal = Calendar.getInstance();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM-dd-yyyy");
                                                    String currentTime = sdf.format(cal.getTime());
                                                    Date currentTime1 = parseDate1(currentTime);
                                                    String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                    // The picked pickup date-time must be strictly later
                                                    // than the current minute.
                                                    if (currentTime1.before(selectedTime1)) {
                                                        String day = String.valueOf(dayOfMonth);
                                                        String mon = String.valueOf(month + 1);

                                                        if (String.valueOf(dayOfMonth).length() == 1) {
                                                            day = "0" + dayOfMonth;
                                                        }
                                                        if (String.valueOf(month + 1).length() == 1) {
                                                            mon = "0" + mon;
                                                        }
                                                        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                        Calendar cal1 = Calendar.getInstance();
                                                        cal1.setTime(pickupDateTime1);
                                                        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                        cal1.set(Calendar.MINUTE, selectedMinute);
                                                        Date selectedTime2 = cal1.getTime();
                                                        String selectedTime3 = sdf3.format(selectedTime2);

                                                        balanceText.setText(selectedTime3);
                                                        SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                        pickupDateString = sdf4.format(selectedTime2);
                                                        try {
                                                            // Unlike the midnight value taken from the intent,
                                                            // lastDate here includes the picked hour and minute.
                                                            lastDate = sdf4.parse(selectedTime3);
                                                            pickupDateTime = lastDate;
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // pickupDateString briefly holds the "HH:mm
                                                        // MMM-dd-yyyy" text set above but ends as the bare
                                                        // day in MM-dd-yyyy, for example "03-05-2024". The
                                                        // delivery picker parses it with the MM-dd-yyyy
                                                        // format, so the final shape must stay this way.
                                                        pickupDateString = mon + "-" + day + "-" + year;
                                                        pickupDateTime2 = selectedTime2.getTime();

                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Select a pickup time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            }, hrs, min, false);
                                            mTimePicker.show();
                                        } else {
                                            // A 0-day add leaves the date unchanged, so the toast
                                            // names today.
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                            Date date3 = sdf2.parse(sdf2.format(new Date()));
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(date3);
                                            calendar.add(Calendar.DATE, 0);
                                            String date5 = sdf2.format(calendar.getTime());

                                            Toast toast = Toast.makeText(Orderlater.this, "Select a pickup date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                            toast.show();
                                        }

                                    } else {
                                        // A new order's pickup day must lie from 0 to
                                        // DeferredDateWindowDays days after today and also at
                                        // least DateOffsetDays ahead. With an offset of 1 and a
                                        // window of 7, today is rejected with "from <tomorrow>",
                                        // today+3 passes and today+8 gets the window toast.
                                        if (daysDifference >= 0 && daysDifference <= AllUserData.DeferredDateWindowDays) {

                                            Calendar calendar1 = Calendar.getInstance();
                                            calendar1.setTime(format.parse(format.format(today)));
                                            calendar1.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                            pickupDateString = format.format(calendar1.getTime());

                                            earliestPickupDate = format.parse(pickupDateString);

                                            // A negative count means the picked day is before
                                            // today plus DateOffsetDays.
                                            int daysDifference1 = (int) ((pickupDateTime1.getTime() - earliestPickupDate.getTime()) / (1000 * 60 * 60 * 24));
                                            Log.e("Date Difference: ", "" + daysDifference1);

                                            if (daysDifference1 >= 0) {

                                                // This puts calendar1 back to today, so
                                                // pickupDateString holds today's date until a time
                                                // is accepted below. If the time dialog is
                                                // cancelled, that value is what remains.
                                                calendar1.add(Calendar.DATE, -AllUserData.DateOffsetDays);
                                                pickupDateString = format.format(calendar1.getTime());

                                                TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                    @Override
                                                    public void onTimeSet(TimePicker timePicker,
                                                                          int selectedHour, int selectedMinute) {

                                                        Date selectedTime1 = parseDate(selectedHour + ":" + selectedMinute);

                                                        Calendar cal1 = Calendar.getInstance();
                                                        cal1.setTime(pickupDateTime1);
                                                        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                        cal1.set(Calendar.MINUTE, selectedMinute);
                                                        Date selectedTime2 = cal1.getTime();

                                                        Calendar cal = Calendar.getInstance();
                                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                        String currentTime = sdf.format(cal.getTime());
                                                        Date currentTime1 = parseDate2(currentTime);
                                                        String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                        if (currentTime1.before(selectedTime2)) {

                                                            Date orderStartTime = parseDate(String.valueOf(AllUserData.OrderworkStartHour));
                                                            Date orderEndTime = parseDate(String.valueOf(AllUserData.OrderworkEndHour));

                                                            // Only the hour part of the working-hour settings
                                                            // counts. "09:30" becomes 9, then 900, so its
                                                            // minutes are ignored. The picked time is encoded
                                                            // the same way, with 14:05 becoming 1405, and both
                                                            // ends of the window are inclusive.
                                                            StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.OrderworkStartHour, ":");
                                                            String orderstart = stringTokenizer.nextToken();

                                                            StringTokenizer stringTokenizer1 = new StringTokenizer(AllUserData.OrderworkEndHour, ":");
                                                            String orderend = stringTokenizer1.nextToken();

                                                            int startTime = Integer.parseInt(orderstart) * 100;
                                                            int endTime = Integer.parseInt(orderend) * 100;

                                                            Calendar calendar = Calendar.getInstance();
                                                            calendar.setTime(selectedTime1); // sets calendar time/date
                                                            int currentTime3 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

                                                            boolean myresult = false;

                                                            // When start and end hours are equal, neither branch
                                                            // runs, myresult stays false and every time is
                                                            // rejected.
                                                            if (endTime > startTime) {
                                                                myresult = (currentTime3 >= startTime) && (currentTime3 <= endTime);
                                                            } else if (endTime < startTime) {
                                                                // startTime is 22:00 (22:00 PM)
                                                                // endTime is   02:00 (2 AM)
                                                                myresult = (currentTime3 >= startTime) || (currentTime3 <= endTime);
                                                            }
                                                            if (myresult) {

                                                                String day = String.valueOf(dayOfMonth);
                                                                String mon = String.valueOf(month + 1);

                                                                if (String.valueOf(dayOfMonth).length() == 1) {
                                                                    day = "0" + dayOfMonth;
                                                                }
                                                                if (String.valueOf(month + 1).length() == 1) {
                                                                    mon = "0" + mon;
                                                                }
                                                                SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");

                                                                String selectedTime3 = sdf3.format(selectedTime2);
                                                                balanceText.setText(selectedTime3);

                                                                // This new-order path stores only pickupDateString
                                                                // and pickupDateTime2; lastDate and pickupDateTime
                                                                // keep their old values.
                                                                pickupDateString = mon + "-" + day + "-" + year;
                                                                pickupDateTime2 = selectedTime2.getTime();
                                                            } else {
                                                                Toast.makeText(Orderlater.this, "Select time between " + AllUserData.OrderworkStartHour + " to " + AllUserData.OrderworkEndHour + " Hrs", Toast.LENGTH_SHORT).show();
                                                            }

                                                        } else {
                                                            Toast.makeText(Orderlater.this, "Select a pickup time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }, hrs, min, false);
                                                mTimePicker.show();

                                            } else {

                                                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                                Date date3 = sdf2.parse(sdf2.format(new Date()));
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(date3);
                                                calendar.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                                String date5 = sdf2.format(calendar.getTime());

                                                Toast toast = Toast.makeText(Orderlater.this, "Select a pickup date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                                toast.show();

                                            }
                                        } else {
                                            // The picked day is before today or beyond the
                                            // deferred window.
                                            Toast.makeText(Orderlater.this, "Selected dates must be within " + AllUserData.DeferredDateWindowDays + " days from today", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                            , yy, mm, dd);
                    datePickerDialog.show();
                }
            });

            deliveryCalendarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, deliveryCalendarIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    final Calendar mCalendar = Calendar.getInstance();
                    int yy = mCalendar.get(Calendar.YEAR);
                    int mm = mCalendar.get(Calendar.MONTH);
                    int dd = mCalendar.get(Calendar.DAY_OF_MONTH);
                    int hrs = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int min = mCalendar.get(Calendar.MINUTE);

                    final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

                    DatePickerDialog datePickerDialog = new DatePickerDialog(Orderlater.this,
                            (view, year, month, dayOfMonth) -> {
                                String day = String.valueOf(dayOfMonth);
                                String mon = String.valueOf(month + 1);

                                if (String.valueOf(dayOfMonth).length() == 1) {
                                    day = "0" + dayOfMonth;
                                }
                                if (String.valueOf(month + 1).length() == 1) {
                                    mon = "0" + mon;
                                }

                                deliveryDateString = mon + "-" + day + "-" + year;

                                Date date = new Date();
                                try {

                                    Date deliveryDateTime1 = format.parse(deliveryDateString);
                                    Date today = format.parse(format.format(date));

                                    // This local count is measured from today. The field of the
                                    // same name holds the second measure used in the edit check.
                                    int daysDifference = (int) ((deliveryDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                    if (cameFrom != null && cameFrom != "") {

                                        // Single-leg vendors and delivery legs measure the
                                        // delivery date from today.
                                        if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                            Orderlater.this.daysDifference = (int) ((deliveryDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                        } else {
                                            // For a pickup leg the delivery date is measured from
                                            // lastDate. That is either midnight of the preferred
                                            // pick day or the full picked pickup time. With a
                                            // pickup at 14:30 on Mar 5, a delivery on Mar 5 gives
                                            // -14.5 h, which truncates to 0 and is accepted, while
                                            // Mar 4 gives -38.5 h, or -1 day, and is rejected.
                                            // lastDate must be set before this line runs.
                                            Orderlater.this.daysDifference = (int) ((deliveryDateTime1.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24));
                                        }

                                        if (daysDifference >= 0 && Orderlater.this.daysDifference >= 0) {
                                            TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                @Override
                                                public void onTimeSet(TimePicker timePicker,
                                                                      int selectedHour, int selectedMinute) {

                                                    Date selectedTime2 = parseDate1(selectedHour + ":" + selectedMinute + " " + (month + 1) + "-" + dayOfMonth + "-" + year);

                                                    Calendar cal1 = Calendar.getInstance();
                                                    cal1.setTime(deliveryDateTime1);
                                                    cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                    cal1.set(Calendar.MINUTE, selectedMinute);
                                                    Date selectedTime3 = cal1.getTime();

                                                    Calendar cal = Calendar.getInstance();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                    String currentTime;

                                                    String currentTime12;
                                                    Date currentTime1;
                                                    if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                        currentTime = sdf.format(cal.getTime());
                                                        currentTime1 = parseDate2(currentTime);
                                                        currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());
                                                    } else {
                                                        // For a pickup leg the lower bound for the delivery
                                                        // time is the chosen pickup date-time, not the
                                                        // clock. pickupDateTime must already be set.
                                                        currentTime = sdf.format(pickupDateTime);
                                                        currentTime1 = parseDate2(currentTime);
                                                        currentTime12 = new SimpleDateFormat("HH:mm").format(pickupDateTime);
                                                    }
                                                    if (currentTime1.before(selectedTime2)) {
                                                        System.out.println("Selected Time is in future");

                                                        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                        String selectedTime4 = sdf3.format(selectedTime3);
                                                        // deliveryDateOnly keeps the chosen time here,
                                                        // whereas the intent path stores midnight. The
                                                        // pickup picker measures against this value, so the
                                                        // time part can shift its day count.
                                                        deliveryDateString = sdf3.format(selectedTime3);
                                                        try {
                                                            deliveryDateOnly = sdf3.parse(deliveryDateString);
                                                            deliveryDateTime = deliveryDateOnly;
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                        dateDisplayView.setText(selectedTime4);
                                                        deliveryDateTimeLong = selectedTime3.getTime();

                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Select a delivery time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            }, hrs, min, false);
                                            mTimePicker.show();
                                        } else {
                                            // The toast names today for a delivery leg and the
                                            // pickup day for a pickup leg.
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                            Calendar calendar = Calendar.getInstance();
                                            if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                calendar.setTime(today);
                                            } else {
                                                calendar.setTime(lastDate);
                                            }

                                            calendar.add(Calendar.DATE, 0);
                                            String date5 = sdf2.format(calendar.getTime());

                                            Toast toast = Toast.makeText(Orderlater.this, "Select a Visit date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    } else {
                                        // New orders must keep the delivery day inside the
                                        // deferred window counted from today.
                                        if (daysDifference >= 0 && daysDifference <= AllUserData.DeferredDateWindowDays) {

                                            if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {

                                                Calendar calendar1 = Calendar.getInstance();
                                                calendar1.setTime(format.parse(format.format(today)));
                                                // A delivery leg must be at least DateOffsetDays
                                                // after today, which is the same rule the pickup
                                                // picker applies.
                                                calendar1.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                                deliveryDateString = format.format(calendar1.getTime());

                                                earliestPickupDate = format.parse(deliveryDateString);

                                                int daysDifference1 = (int) ((deliveryDateTime1.getTime() - earliestPickupDate.getTime()) / (1000 * 60 * 60 * 24));

                                                if (daysDifference1 >= 0) {

                                                    // This puts the date back to today, so the offset is
                                                    // not added twice on the next open.
                                                    calendar1.add(Calendar.DATE, -AllUserData.DateOffsetDays);
                                                    deliveryDateString = format.format(calendar1.getTime());

                                                    TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                        @Override
                                                        public void onTimeSet(TimePicker timePicker,
                                                                              int selectedHour, int selectedMinute) {

                                                            Calendar cal1 = Calendar.getInstance();
                                                            cal1.setTime(deliveryDateTime1);
                                                            cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                            cal1.set(Calendar.MINUTE, selectedMinute);
                                                            Date selectedTime2 = cal1.getTime();

                                                            Calendar cal = Calendar.getInstance();
                                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                            String currentTime = sdf.format(cal.getTime());
                                                            Date currentTime1 = parseDate2(currentTime);

                                                            String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                            if (currentTime1.before(selectedTime2)) {

                                                                StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.OrderworkStartHour, ":");
                                                                String orderstart = stringTokenizer.nextToken();

                                                                StringTokenizer stringTokenizer1 = new StringTokenizer(AllUserData.OrderworkEndHour, ":");
                                                                String orderend = stringTokenizer1.nextToken();

                                                                int startTime = Integer.parseInt(orderstart) * 100;
                                                                int endTime = Integer.parseInt(orderend) * 100;

                                                                Calendar calendar = Calendar.getInstance();
                                                                calendar.setTime(selectedTime2); // sets calendar time/date
                                                                int currentTime3 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

                                                                boolean myresult = false;

                                                                // This is the same inclusive HHMM working-hour check
                                                                // as the pickup picker, and an end hour below the
                                                                // start hour wraps past midnight.
                                                                if (endTime > startTime) {
                                                                    myresult = (currentTime3 >= startTime) && (currentTime3 <= endTime);
                                                                } else if (endTime < startTime) {
                                                                    // startTime is 22:00 (22:00 PM)
                                                                    // endTime is   02:00 (2 AM)
                                                                    myresult = (currentTime3 >= startTime) || (currentTime3 <= endTime);
                                                                }

                                                                if (myresult) {
                                                                    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");

                                                                    String selectedTime3 = sdf3.format(selectedTime2);
                                                                    dateDisplayView.setText(selectedTime3);

                                                                    deliveryDateTimeLong = selectedTime2.getTime();
                                                                    Log.e("Date Difference: ", "" + deliveryDateTimeLong);

                                                                } else {
                                                                    Toast.makeText(Orderlater.this, "Select time between " + AllUserData.OrderworkStartHour + " to " + AllUserData.OrderworkEndHour + " Hrs", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(Orderlater.this, "Select a delivery time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    }, hrs, min, false);
                                                    mTimePicker.show();

                                                } else {

                                                    calendar1.add(Calendar.DATE, -AllUserData.DateOffsetDays);
                                                    deliveryDateString = format.format(calendar1.getTime());

                                                    SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                                    Date date3 = sdf2.parse(sdf2.format(new Date()));

                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTime(date3);
                                                    calendar.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                                    String date5 = sdf2.format(calendar.getTime());

                                                    Toast toast = Toast.makeText(Orderlater.this, "Select a Visit date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                                    toast.show();

                                                }
                                            } else {

                                                Log.e("Date Difference: ", "" + deliveryDateString);
                                                Date deliveryDate = format.parse(deliveryDateString);
                                                // A pickup date must be chosen first.
                                                // pickupDateString is set as soon as a pickup day is
                                                // picked, even before a time is accepted.
                                                if (pickupDateString == null || pickupDateString == "") {
                                                    Toast toast = Toast.makeText(Orderlater.this, "Select pickup date first", Toast.LENGTH_LONG);
                                                    toast.show();
                                                } else if (pickupDateString.trim().length() <= 0) {
                                                    SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                                    Date date3 = sdf2.parse(sdf2.format(earliestPickupDate));

                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTime(date3);
                                                    calendar.add(Calendar.DATE, AllUserData.DateDifferenceDays);
                                                    String date5 = sdf2.format(calendar.getTime());

                                                    Toast toast = Toast.makeText(Orderlater.this, "Select a Visit date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                                    toast.show();
                                                } else {

                                                    // For a new order, a pickup-leg delivery must be at
                                                    // least DateDifferenceDays after the pickup day.
                                                    // With pickup "03-05-2024" and a difference of 2,
                                                    // the earliest delivery is 03-07-2024, and a
                                                    // delivery on 03-06 gives -1 and is rejected.
                                                    Calendar calendar1 = Calendar.getInstance();
                                                    calendar1.setTime(format.parse(pickupDateString));
                                                    calendar1.add(Calendar.DATE, AllUserData.DateDifferenceDays);
                                                    pickupDateString = format.format(calendar1.getTime());

                                                    Date pickupDate = null;
                                                    pickupDate = format.parse(pickupDateString);

                                                    int daysDifference1 = (int) ((deliveryDate.getTime() - pickupDate.getTime()) / (1000 * 60 * 60 * 24));

                                                    if (daysDifference1 >= 0) {

                                                        // Subtracting the offset again restores
                                                        // pickupDateString to the plain pickup day. Opening
                                                        // the picker repeatedly therefore never stacks
                                                        // DateDifferenceDays onto the stored date.
                                                        calendar1.add(Calendar.DATE, -AllUserData.DateDifferenceDays);
                                                        pickupDateString = format.format(calendar1.getTime());

                                                        TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                            @Override
                                                            public void onTimeSet(TimePicker timePicker,
                                                                                  int selectedHour, int selectedMinute) {

                                                                Date selectedTime1 = parseDate(selectedHour + ":" + selectedMinute);

                                                                SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");

                                                                Calendar cal1 = Calendar.getInstance();
                                                                cal1.setTime(deliveryDateTime1);
                                                                cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                                cal1.set(Calendar.MINUTE, selectedMinute);
                                                                Date selectedTime2 = cal1.getTime();

                                                                Calendar cal = Calendar.getInstance();
                                                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                                // DateFormat.format accepts a Number as epoch
                                                                // milliseconds, so pickupDateTime2 is used directly
                                                                // as the lower bound. If no pickup time was ever
                                                                // picked it is 0, and the bound falls at the 1970
                                                                // epoch.
                                                                String currentTime = sdf.format(pickupDateTime2);
                                                                Date currentTime1 = parseDate2(currentTime);
                                                                String currentTime12 = new SimpleDateFormat("HH:mm").format(pickupDateTime2);

                                                                if (currentTime1.before(selectedTime2)) {

                                                                    StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.OrderworkStartHour, ":");
                                                                    String orderstart = stringTokenizer.nextToken();

                                                                    StringTokenizer stringTokenizer1 = new StringTokenizer(AllUserData.OrderworkEndHour, ":");
                                                                    String orderend = stringTokenizer1.nextToken();

                                                                    int startTime = Integer.parseInt(orderstart) * 100;
                                                                    int endTime = Integer.parseInt(orderend) * 100;

                                                                    Calendar calendar = Calendar.getInstance();
                                                                    calendar.setTime(selectedTime1); // sets calendar time/date
                                                                    int currentTime3 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

                                                                    boolean myresult = false;

                                                                    if (endTime > startTime) {
                                                                        myresult = (currentTime3 >= startTime) && (currentTime3 <= endTime);
                                                                    } else if (endTime < startTime) {
                                                                        // startTime is 22:00 (22:00 PM)
                                                                        // endTime is   02:00 (2 AM)
                                                                        myresult = (currentTime3 >= startTime) || (currentTime3 <= endTime);
                                                                    }

                                                                    if (myresult) {
                                                                        String selectedTime3 = sdf3.format(selectedTime2);
                                                                        dateDisplayView.setText(selectedTime3);

                                                                        deliveryDateTimeLong = selectedTime2.getTime();
                                                                    } else {
                                                                        Toast.makeText(Orderlater.this, "Select time between " + AllUserData.OrderworkStartHour + " to " + AllUserData.OrderworkEndHour + " Hrs", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                } else {
                                                                    Toast.makeText(Orderlater.this, "Select a delivery time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                                }

                                                            }
                                                        }, hrs, min, false);
                                                        mTimePicker.show();

                                                    } else {

                                                        // This restores the pickup day so the toast below
                                                        // can add the difference once: pickup Mar 5 with a
                                                        // difference of 2 reads "from Mar 07".
                                                        calendar1.add(Calendar.DATE, -AllUserData.DateDifferenceDays);
                                                        pickupDateString = format.format(calendar1.getTime());

                                                        pickupDate = format.parse(pickupDateString);

                                                        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                                                        Date date3 = sdf2.parse(sdf2.format(pickupDate));

                                                        Calendar calendar = Calendar.getInstance();
                                                        calendar.setTime(date3);
                                                        calendar.add(Calendar.DATE, AllUserData.DateDifferenceDays);
                                                        String date5 = sdf2.format(calendar.getTime());

                                                        Toast toast = Toast.makeText(Orderlater.this, "Select a Visit date from " + date5 + " onwards", Toast.LENGTH_LONG);
                                                        toast.show();

                                                    }
                                                }
                                            }
                                        } else {
                                            Toast.makeText(Orderlater.this, "Selected dates must be within " + AllUserData.DeferredDateWindowDays + " days from today", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                            , yy, mm, dd);
                    datePickerDialog.show();
                }
            });

            orderDetailsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, orderDetailsIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    setOrderdetails(orderId, cameFrom, orderdetailsData);
                }
            });

            editOrderIcon.setOnClickListener(view -> onEditOrderClick(view));

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, Orderlater.this.clearButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                    // For an existing order, only the "Update" screen clears the customer fields,
                    // and the invoice number is kept. Other screens return before anything is
                    // reset.
                    if (orderId != null && orderId != "") {
                        if (!cameFrom.equalsIgnoreCase("Update")) {
                            Log.e("Camefrom", "UpdateStatus");
                            return;
                        }
                        customerAddressEdit.setText("");
                        customerPhoneEdit.setText("");
                        customerNameEdit.setText("");
                    } else {
                        customerPhoneEdit.setText("");
                        customerAddressEdit.setText("");
                        customerNameEdit.setText("");
                        noteEdit.setText("");
                    }
                    etAmount.setText("");
                    addressEdit.setText("");
                    commentsField.setText("");
                    paymentModeSpinner.setSelection(0);
                    // The captured addresses are shared, so clearing them here also affects other
                    // screens that read them.
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;
                }
            });

            orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, orderLayout);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            init();

            // This guard checks only the name list. ListofCust is recreated with it, which keeps
            // the two lists starting together.
            if (AllUserData.listofSp_Custname == null) {
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            } else {
                Log.e("No need to init", "");
            }

            customerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        customerInput.showDropDown();
                    }
                }
            });

            customerInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    customerInput.showDropDown();
                    // Returning false lets normal touch handling, such as focus and the cursor,
                    // continue after the dropdown opens.
                    return false;
                }
            });

            customerInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("BeforeText", "" + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("TextChnaged", " " + s);

                    try {

                        customerInput.setTextColor(Color.parseColor("#ffffff"));
                        selectedCustomerName = customerInput.getText().toString().trim();
                        // Empty input ends the lookup, so clearing the field keeps the previously
                        // filled customer values.
                        if (selectedCustomerName.isEmpty()) {
                            return;
                        }
                        if (selectedCustomerName != null && !selectedCustomerName.equalsIgnoreCase("Select customer")) {
                            for (int i = 0; i < AllUserData.listofSp_Custname.size(); i++) {
                                try {
                                    // A name is matched case-insensitively, and the customer
                                    // object is read at the same index in ListofCust. Both lists
                                    // must therefore stay aligned entry for entry.
                                    if (AllUserData.listofSp_Custname.get(i).trim().equalsIgnoreCase(selectedCustomerName.trim())) {
                                        String getName = AllUserData.ListofCust.get(i).getDeliverycustomer().getName();
                                        customerPhoneNumber = AllUserData.ListofCust.get(i).getDeliverycustomer().getCustomerphno();
                                        String line1 = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddressByAddressid().getLine1();
                                        String getPhone = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddInfo();
                                        String getDOB = AllUserData.ListofCust.get(i).getDeliverycustomer().getDob();
                                        String getEmail = AllUserData.ListofCust.get(i).getDeliverycustomer().getEmail();
                                        String getGenderCode = AllUserData.ListofCust.get(i).getDeliverycustomer().getGender();
                                        int mobileLength = customerPhoneNumber.length();
                                        if (mobileLength == 10) {
                                            customerPhoneEdit.setText(customerPhoneNumber);
                                        } else {
                                            // This keeps the last ten digits of a stored number. A
                                            // number shorter than ten throws, and the per-entry
                                            // catch moves on to the next name.
                                            customerPhoneEdit.setText(customerPhoneNumber.substring(mobileLength - 10, mobileLength));
                                        }
                                        addressEdit.setText(getName);
                                        customerAddressEdit.setText(line1);
                                        addInfoField.setText(getPhone);
                                        dobTextView.setText(getDOB);
                                        customerEmailEdit.setText(getEmail);
                                        try {
                                            // Gender codes are 1-based against the spinner, so
                                            // code 2 selects index 1. A non-numeric code leaves
                                            // the current selection as it is.
                                            int genderIndex = Integer.parseInt(getGenderCode);
                                            genderSpinner.setSelection(genderIndex - 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.e("Mobile no: ", "" + customerPhoneNumber);
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("Aftertext", "" + s);
                }
            });

            countryAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, AllUserData.listofSp_Custname);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            customerInput.setAdapter(countryAdapter);

            // One dropdown row is inflated per label, and its choices come from map_selectNameList
            // under the same label text.
            for (int i = 0; i < AllUserData.labelList.size(); i++) {
                LinearLayout layout = findViewById(R.id.LL_rootContainer);
                View view = LayoutInflater.from(this).inflate(R.layout.order_dropdown, null, false);
                TextView dropDown = view.findViewById(R.id.tv_dropDown);
                AutoCompleteTextView dropDownInput = view.findViewById(R.id.sp_dropDown);
                dropDown.setText(AllUserData.labelList.get(i));
                dropDownInput.setHint("--Select--");
                dropDownInput.setHintTextColor(getResources().getColor(R.color.White));
                dropDownInput.setOnFocusChangeListener((view1, hasFocus) -> onDropDownFocusChange(dropDownInput, view1, hasFocus));

                dropDownInput.setOnTouchListener((view1, event) -> onDropDownTouch(dropDownInput, view1, event));

                dropDownInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                        Log.e("BeforeText", "" + s);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        try {
                            dropDownInput.setTextColor(Color.parseColor("#ffffff"));
                            Log.e("DropDown", "" + dropDownInput.getText().toString().trim());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.e("Aftertext", "" + s);
                    }
                });

                // The lambda needs an effectively final copy of the loop index.
                int pos = i;
                dropDownInput.setOnItemClickListener((parent, view12, position, id) -> onDropDownItemClick(pos, parent, view12, position, id));

                ArrayAdapter adapter = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, AllUserData.map_selectNameList.get(AllUserData.labelList.get(i)));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dropDownInput.setAdapter(adapter);
                layout.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 20-pixel gap above each row does not scale with
                // screen density.
                layoutParams.setMargins(0, 20, 0, 0);
                view.setLayoutParams(layoutParams);
                layout.addView(view);
            }

            dateIcon.setOnClickListener(view -> onSlotCalendarClick(view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateOrderValues() {
        try {
            // All order-flow flags are cleared before the amount is refreshed.
            AllUserData.isOrderEditFlow = false;
            AllUserData.isOrderNowFragment = false;
            AllUserData.isOrderNowActivity = false;
            AllUserData.isOrderLater = false;

            // The chained assignment stores the same text both in ConstantData.etAmount and in the
            // amount field.
            String amountText = ConstantData.etAmount = CommonValues.TotalCost + "";
            etAmount.setText(amountText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so the details are refreshed even if setting the amount
        // fails.
        orderdetailsData = ConstantData.Details;
    }
}
