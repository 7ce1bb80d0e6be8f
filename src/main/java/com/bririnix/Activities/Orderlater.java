/*
 * Screen for booking a deferred order, or, when opened with an order id, for editing that order,
 * changing its status or processing its next leg. onCreate binds the views and shows or hides
 * fields from the AllUserData configuration. It reads the intent extras, wires the spinners and
 * pickers, and finally calls init(), which picks the working mode from the Camefrom extra. The
 * pickup and visit pickers check each choice against today, a configured offset and window,
 * working hours and each other, then store the result as epoch millis for the submit button to
 * read. Submit validates the form, resolves the executive and leg, then calls addneworder() or
 * UpdateOrderoperation(), which post to the REST backend and show a dialog built from the parsed
 * reply. Much of the state lives in static AllUserData, CommonValues and ConstantData fields that
 * other screens also use.
 */
package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.http.Header;

/**
 * Activity behind the order-later screen. As a ConfirmOrderUpdate it provides updateOrderValues(),
 * which copies the shared estimate total and details text back into this screen's amount field and
 * details string.
 */
public class Orderlater extends Activity implements ConfirmOrderUpdate {

    /**
     * Amount field, static so every instance of this screen shares it. onCreate clears it, and
     * updateOrderValues, Utility.setEstimationDataToDetails and the reset paths also write it.
     * addneworder sends its text as invoiceamount.
     */
    public static EditText etAmount;
    /**
     * Static details text taken from the orderdetails extra, or from ConstantData.Details in
     * updateOrderValues. It seeds the details dialog and is handed to
     * Utility.reset_EstimationData. addneworder only logs it and sends
     * ConstantData.orderDetailsForApi instead.
     */
    public static String orderdetailsData = "";
    /**
     * Text field inside the details dialog. It stays null until setOrderdetails has built that
     * dialog, yet the clear, reply and init paths all pass it to Utility.reset_EstimationData.
     */
    public static EditText orderdetailsdialog;

    /**
     * Row containers. The submit button reads footerLayout's visibility to choose a status update
     * over creating or editing an order. bottomLayout is the pickup row, which is hidden whenever
     * the delivery leg is chosen. buttonLayout and deliveryLayout swap depending on whether slot
     * booking is on.
     */
    LinearLayout orderLayout, buttonLayout, deliveryLayout, bottomLayout, checkoutLayout, footerLayout, contentLayout,
            commentsLayout, amountLayout, invoiceLayout, customerLayout, searchLayout, filterLayout, deliveryBoyLayout;
    /**
     * Rows of the optional fields. onCreate shows each row only when its label is configured, and
     * for custom fields 1 to 3 also its show flag. addneworder sends a row's value only while the
     * row is VISIBLE, so hiding a row also drops its request key.
     */
    LinearLayout customField2Layout, customField3Layout, customField4Layout, customField5Layout, customField6Layout,
            numVisitsLayout, quantityLayout, discountLayout, serviceChargeLayout;
    /**
     * The DOB and age rows share the labelDOB switch. addneworder can derive the sent birth date
     * from either of them.
     */
    LinearLayout dobLayout, ageLayout, genderLayout, emailLayout, addInfoLayout;
    /**
     * balanceText shows the chosen pickup date-time and dateDisplayView the visit date-time. The
     * submit button tests the text of these two views, not the stored millis, to decide whether
     * the required dates were chosen.
     */
    TextView slotLabel, dateTextView, orderTypeLabel, balanceText, dateDisplayView, headerText,
            deliveryDateLabel, customerNameLabel, addressText, autoModeLabel, editOrderIconStatus,
            orderDetailsLabel, dateLabelText, amountLabel, changeLabelText, nameLabel, addressLabelText,
            quantityLabelText, addressTextView;
    /**
     * Going by the ids bound in onCreate, dueDateTextView captions the quantity row,
     * paymentTextView the service-fee row and discountTextView the DOB row. dobTextView shows the
     * birth date that was picked or loaded by a lookup.
     */
    TextView customFieldLabel1, customFieldLabel2, customFieldLabel3, customFieldLabel4, customFieldLabel5,
            customFieldLabel6, visitsLabel, dueDateTextView, discountLabel, paymentTextView, discountTextView,
            dobTextView, genderLabel, emailLabel, addInfoLabel;
    ImageView dateIcon, orderDetailsIcon, pickupCalendarIcon, deliveryCalendarIcon, callIcon, mapIcon,
            editOrderIcon, dobIcon;
    Button deliverButton, cancelButton, clearButton;
    AutoCompleteTextView customerInput;
    /**
     * addressEdit holds the customer name and is sent as customername. customerNameEdit is sent as
     * deliveryaddress2, noteEdit carries the order number and cityEdit is custom field 2.
     */
    EditText customerNameEdit, addressEdit, commentsField, customField1Field, cityEdit, customField3Field,
            customerPhoneEdit, customerAddressEdit, noteEdit;
    /**
     * cityText, customField5Field and countryText are custom fields 4 to 6. field4Edit is the
     * visit count, field5Edit the quantity and customerPhoneText the service charge, matching the
     * request keys addneworder writes for them.
     */
    EditText ageField, cityText, customField5Field, countryText, field4Edit, field5Edit, discountField,
            customerPhoneText, customerEmailEdit, addInfoField;
    /**
     * countrySpinner lists the leg choices, Pickup and delivery. The submit button turns its
     * selection into legCode 2 or 1, and both date pickers read it to choose their rules.
     */
    Spinner slotSpinner, genderSpinner, countrySpinner, deliveryBoySpinner, orderStatusSpinner, paymentModeSpinner;
    Switch autoModeSwitch;

    /**
     * Raw lists feeding the spinners. genderLabels and genderCodes are parallel by index. itemList
     * feeds countrySpinner, addressList the order-status spinner, and deliveryBoyList the
     * executive spinner, whose position 0 starts as a placeholder entry.
     */
    ArrayList genderLabels, genderCodes, automodeOptions, itemList, deliveryBoyList, addressList;
    ArrayAdapter genderAdapter, landmarkAdapter, deliveryBoyAdapter, orderStatusAdapter, paymentModeAdapter,
            countryAdapter;
    /**
     * Preferences file holding the automode choice, read once in onCreate and rewritten by the
     * switch listener.
     */
    SharedPreferences sharedPreferences;

    // Entries of AllUserData.labelVendorOrderStatusDropdownItems, in order
    String orderType, destination, deliveryTimeValue, pickupTimeText, deliveryDateText, pickupDateText,
            customerNameText, remarksText, orderNoteText;

    /**
     * autoMode mirrors the switch as ON or OFF. pickupDateString and deliveryDateString move
     * between the MM-dd-yyyy and HH:mm MMM-dd-yyyy forms as the pickers run, so check which form a
     * given path expects before reading them.
     */
    String autoMode, orderTypeSelection, infoText, deliveryBoySelection, deliveryBoyDetails, automodeSetting,
            orderStatusSelected, pickupDateString, deliveryDateString, selectedGender, genderCode,
            selectedCustomerName, customerPhoneNumber;
    /**
     * automodeFlag is sent as ordermode: 0 for auto assignment, 1 for a manual executive. legCode
     * is sent as ordertype: 1 for delivery, 2 for pickup. operation2 is the status code sent by
     * UpdateOrderoperation. daysDifference is the field the pickers compare with 0, separate from
     * their local variable of the same name.
     */
    int manualDelBoyUserId, automodeFlag, selectedPosition, daysDifference, legCode, operation2;
    /**
     * Epoch millis of the chosen pickup time (pickupDateTime2) and visit time
     * (deliveryDateTimeLong); these are the values actually sent to the server. They stay 0 until
     * a picker or a preferred-date extra sets them.
     */
    long fromDate, toDate, defaultMillis, pickupDateTime2, deliveryDateTimeLong;
    /**
     * Today plus AllUserData.DateOffsetDays at midnight, written by whichever picker last applied
     * the offset rule. The visit picker also reads it when pickupDateString is blank.
     */
    Date earliestPickupDate;

    /**
     * Value of the Camefrom extra. init() and the submit, clear and dialog handlers branch on
     * Update, UpdateStatus and Process next leg; an empty value means a fresh order with no
     * extras.
     */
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
     * Payment-mode label from the paymantmode extra, matched by text against paymentModeAdapter's
     * entries when init() prefills the spinner.
     */
    String paymentModeValue = "0";
    String customFieldValue1 = "";
    String customFieldValue2 = "";
    String customFieldValue3 = "";
    /**
     * Holds the customFieldName1 extra. init() uses it, when present, instead of
     * AllUserData.labelCF1 as the caption of custom field 1.
     */
    String cachedDetails = "";
    String customFieldName2 = "";
    String customFieldName3 = "";

    /**
     * lastDate is the pickup day at midnight and deliveryDateOnly the visit date. On pickup legs
     * the visit picker counts days from lastDate, and the pickup picker counts back from
     * deliveryDateOnly, so each picker depends on the other having run or on the extras.
     */
    Date lastDate = null;
    Date deliveryDateOnly = null;
    Date pickupDateTime = null;
    Date deliveryDateTime = null;

    /**
     * Set from the neworder reply. openDialog's close button resets the form and navigates when
     * this is true, or when the message contains one of its success markers.
     */
    private boolean isAssigned;
    private ProgressDialog pDialog;

    /**
     * Text last saved from the details dialog. setOrderdetails shows it ahead of the incoming
     * details; a successful assignment clears it on dialog close.
     */
    String couponText;
    int itemCount;
    /**
     * Sent as status to the mydelboys request; nothing in this class changes it from 1.
     */
    int statusFilter = 1;
    /**
     * Sent as operation, together with orderid, when addneworder edits an existing order. init()
     * sets it to 49 on the Update, UpdateStatus and Process next leg paths; it stays 0 for a new
     * order.
     */
    int operation;
    LinearLayout headerLayout;
    TextView deliveryBoyText;
    TextView quantityValue;

    ImageView closeIcon;
    String deliveryBoyTypeSelection;
    long pickupDateTimeLong;
    ParseResponse parseResponse;
    String customFieldValue4 = "";
    long orderDateLong;
    ArrayList orderStatusList;
    Date pickupDateOnly = null;
    String customerAddress;
    String automodeSettingNew;
    String selectedStatus;
    String selectedCountry;
    int genderPosition;
    String cityName;
    String countryName;
    TextView grandTotalText;
    EditText numVisitsEdit;
    EditText quantityEdit;
    ImageView addressIcon;
    ArrayAdapter slotAdapter;
    String slotValue;
    int slotPosition;

    /**
     * Maps each dynamic dropdown label to the id of its picked name. A LinkedHashMap keeps
     * first-insertion order, so the joined dropdowns value lists ids in the order labels were
     * first picked, and picking again replaces an id in place.
     */
    private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<>();
	/**
	 * Slot date chosen in onSlotCalendarClick, after Utility.dobConvert. addneworder puts it in
	 * front of the slot's start and end times. While the slot row is shown, an empty value blocks
	 * submission.
	 */
	String orderStatusText = "";
	int age;
	String dateOfBirth;
	/**
	 * End of the chosen slot in epoch millis, sent as custprefdeliverydateendtimelong next to the
	 * slot start.
	 */
	long pickupDateTimeBackup;
	int pageIndex;
	/**
	 * Id found at the selected slot position in CommonValues.SlotList_selectId, sent as slotID.
	 */
	int selectedSlotId;
	String customFieldNameArray="";
	TextView infoTextView;
	ArrayAdapter  paymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so these two calls must stay in this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_order_later);
        // STATE_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_PAN moves the
        // window instead of resizing it when a field takes focus, which keeps the long form's
        // layout stable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // All of onCreate sits inside this one try. An exception from any step, such as a
        // configured list with too few tokens or a null flag, prints a stack trace and skips every
        // later step, including listener wiring and init().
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
            // Empties the shared static amount field so a new screen starts blank before extras,
            // estimate data or updateOrderValues refill it.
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
            // The asterisk marks the visit date as required. The submit button enforces this by
            // checking that dateDisplayView's text is not blank.
            deliveryDateLabel.setText(AllUserData.labelEntity + " date" + " *");

            // With no estimate menu label, the edit icon is made INVISIBLE rather than GONE, so it
            // keeps its space in the row and the layout does not shift.
            String labelEditMenu = AllUserData.labelmenuEstimate;
            if (labelEditMenu == null || labelEditMenu.equals("")) {
                editOrderIcon.setVisibility(View.INVISIBLE);
            } else {
                editOrderIcon.setVisibility(View.VISIBLE);
            }

            String slotBooking = AllUserData.slotBooking;
            // With slot booking on, the slot-name list is rebuilt with a Select placeholder at
            // position 0 before the fetch. Real slots therefore start at position 1, which is why
            // addneworder treats position 0 as no slot chosen.
            if (slotBooking.equalsIgnoreCase("true")) {
                CommonValues.SlotList_selectName = new ArrayList<>();
                CommonValues.SlotList_selectName.add("Select");
                getSlotData();
            }

            // The shared customer lists are created only when both are still null, keeping any
            // list an earlier screen filled. A new name list starts with the Select customer
            // placeholder, which getCustomers counts when deciding whether customers arrived.
            if (AllUserData.listofSp_Custname == null && AllUserData.ListofCust == null) {
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            } else {
                Log.e("No need to init", "");
            }

            String labelOrderLater;
            // For user type 22 with labelmenuDBOrderLater set, the mode row is hidden, the
            // customer chooser is shown, and the signed-in user becomes the manual executive. The
            // auto-mode block after the switch listener may still overwrite automodeFlag.
            if (AllUserData.userType.equals("22") && (labelOrderLater = AllUserData.labelmenuDBOrderLater) != null
                    && labelOrderLater != "") {
                filterLayout.setVisibility(View.GONE);
                customerLayout.setVisibility(View.VISIBLE);
                // Integer.parseInt throws on a non-numeric userID, which ends the rest of onCreate
                // through the outer catch.
                manualDelBoyUserId = Integer.parseInt(AllUserData.userID);
                automodeFlag = 1;
                autoMode = "ON";

                // Customers are fetched only when the shared list is empty, so a list loaded by an
                // earlier visit is reused without a request.
                if (AllUserData.ListofCust.size() == 0) {
                    getCustomers();
                }
            } else {
                filterLayout.setVisibility(View.VISIBLE);
                customerLayout.setVisibility(View.GONE);
            }
            // Each show flag is compared with true ignoring case; any other value, including an
            // empty one, hides the row. A null flag throws and stops onCreate.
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

            // Each configured label replaces the layout's default caption; a null label leaves the
            // layout text in place.
            amountLabel = findViewById(R.id.Tv_amount);
            String labelAmount = AllUserData.labelAmount;
            if (labelAmount != null && labelAmount != "") {
                amountLabel.setText(labelAmount);
            }

            // The payment row needs both a label and showPaymentMode set to true. Otherwise it is
            // hidden, and addneworder then omits paymentmode from the request.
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
                // Phone and address get an asterisk because they are the two fields the submit
                // button requires before any other check.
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
            // labelSecondaryAddress is read with equals, so it must not be null here. An empty
            // value hides the second-address row together with its map icon.
            if (!AllUserData.labelSecondaryAddress.equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                quantityLabelText.setText(AllUserData.labelSecondaryAddress + " *");
            } else {
                searchLayout.setVisibility(View.GONE);
            }

            // Custom fields 1 to 3 need both a label and a show flag of true. Fields 4 to 6 and
            // the remaining optional rows appear whenever their label is set.
            String labelCF1 = AllUserData.labelCF1;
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

            // A single label drives both the DOB and age rows, because addneworder can derive the
            // birth date from the age when no date is typed.
            String labelDOB = AllUserData.labelDOB;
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

            // The default header is replaced by the raw Camefrom text when extras exist. init()
            // may replace it again for Update and UpdateStatus.
            headerText.setText(AllUserData.labelEntity + " later");
            new Bundle();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                cameFrom = extras.getString("Camefrom");
                headerText.setText(cameFrom);
                gotoValue = extras.getString("Goto");
                try {
                    // defaultMillis is never assigned in this class, so a missing fromDate or
                    // toDate extra reads as 0. Both values are only passed on to the history
                    // screen.
                    fromDate = getIntent().getLongExtra("fromDate", defaultMillis);
                    toDate = getIntent().getLongExtra("toDate", defaultMillis);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // getStringExtra returns null for an absent extra. That null replaces the
                // empty-string defaults of these fields, so later reads must allow for null.
                deferredFlag = getIntent().getStringExtra("deferred");
                userTypeExtra = getIntent().getStringExtra("Usertype");
                preferredPickDate = getIntent().getStringExtra("Pref_pick_date");
                preferredDeliverDate = getIntent().getStringExtra("Pref_deliver_date");

                // Preferred dates arrive as HH:mm MMM-dd-yyyy, that is a 24-hour time followed by
                // a three-letter month, day and year. Non-lenient parsing rejects out-of-range
                // parts such as minute 75 instead of rolling them into the next hour.
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                inputTimeFormat.setLenient(false);

                // A preferred pickup fills the display text, the MM-dd-yyyy string, lastDate and
                // pickupDateTime2. lastDate is that day at midnight, because formatting to
                // MM-dd-yyyy and parsing back drops the time. Without a preferred pickup the
                // pickup row is hidden.
                if (preferredPickDate != null && preferredPickDate != "") {
                    try {
                        pickupDateTime = inputTimeFormat.parse(preferredPickDate);
                        balanceText.setText(preferredPickDate);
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

                // The preferred visit date is handled the same way, giving deliveryDateOnly at
                // midnight and the exact millis in deliveryDateTimeLong. The pickup picker later
                // uses deliveryDateOnly as an upper bound.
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
                // assignExecs is replaced by a map holding only this order's executive name and
                // id. A later lookup by that name therefore returns the passed id, and any earlier
                // entries are gone.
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

                // No executive name means auto assignment. This setChecked runs before any switch
                // listener is attached, and the stored automode preference read below overrides
                // it.
                if (delBoyName == null || TextUtils.isEmpty(delBoyName)) {
                    automodeFlag = 0;
                    autoMode = "ON";
                    deliveryBoySpinner.setVisibility(View.GONE);
                    autoModeSwitch.setChecked(true);
                } else {
                    // With is_assignExecs true, the id comes from the one-entry map above.
                    // Otherwise the spinner-style text Name:<name> UserId:<id> is built, which the
                    // split on UserId: used for spinner picks can parse back.
                    if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                        manualDelBoyUserId = Integer.parseInt(Objects.requireNonNull(AllUserData.assignExecs.get(delBoyName)));
                    } else {
                        deliveryBoySelection = "Name:" + delBoyName + " UserId:" + delBoyUserId;
                        deliveryBoyDetails = deliveryBoySelection;
                    }
                }

                try {
                    if (customerPhoneNum != null && customerPhoneNum != "") {
                        // Only the last ten characters are kept, so a twelve-character number with
                        // a prefix becomes its final ten. A value shorter than ten makes substring
                        // throw, and the catch leaves the field empty.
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

            // Payment modes come from CommonValues.PaymentMode. addneworder sends the selected
            // position plus one, so this list's order must match the server's numbering.
            paymentModeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
            paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentModeSpinner.setAdapter(paymentModeAdapter);

            automodeOptions = new ArrayList<>();
            automodeOptions.add("ON");
            automodeOptions.add("OFF");

            addressList = new ArrayList<>();
            // The status list is filled only for an existing order opened with UpdateStatus. For
            // other Camefrom values the adapter below wraps an empty list.
            if (orderId != null && orderId != "") {
                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {

                    // The configured string must hold at least nine |-separated tokens. With
                    // fewer, nextToken throws NoSuchElementException and the outer catch ends
                    // onCreate.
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

                    footerLayout.setVisibility(View.VISIBLE);

                    // Delivery orders list the nine configured statuses in order. Other orders get
                    // twelve entries, with the fixed labels Picked, Processed and Self-drop at
                    // positions 2, 4 and 5, so a given position means different statuses in the
                    // two lists.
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
                    // Paths other than Process next leg preselect the order's current status.
                    // getPosition matches by equals and returns -1 when orderStatusValue is not
                    // one of the entries.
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
                        // Records the picked label after hiding the keyboard. The submit button
                        // reads the spinner directly rather than this field.
                        orderStatusSelected = orderStatusSpinner.getSelectedItem().toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            }
            // Placeholder at position 0. The handlers below compare against its text, and
            // GetDeliveryboy removes it once real executives arrive.
            deliveryBoyList = new ArrayList<>();
            deliveryBoyList.add("Select online " + AllUserData.labelExec);

            // A stored mode that is absent or unknown falls back to automatic assignment.
            sharedPreferences = getSharedPreferences("sp_userdata", MODE_PRIVATE);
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

            // Attached after the stored preference is applied, so that restore does not fire it.
            // From here on, any state change of the switch, including setChecked calls from init()
            // and GetDeliveryboy, sets the mode, refetches executives when turned off, and
            // persists the choice.
            autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    if (isChecked) {
                        automodeFlag = 0;
                        autoMode = "ON";
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        // The list is cleared and the placeholder re-added before each fetch, so
                        // toggling the switch repeatedly does not pile up duplicate entries.
                        deliveryBoyList.clear();
                        autoMode = "OFF";
                        deliveryBoyList.add("Select online " + AllUserData.labelExec);
                        GetDeliveryboy();
                        automodeFlag = 1;
                        deliveryBoySpinner.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences.Editor spEditer = sharedPreferences.edit();
                    spEditer.putString("automode", autoMode);
                    // commit writes the preference synchronously, so the next onCreate reads the
                    // mode chosen here.
                    spEditer.commit();
                }
            });

            // Applies the restored switch state by hand, because the listener was not attached
            // when setChecked ran above. In OFF mode this starts the executive fetch.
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

            // The adapter wraps deliveryBoyList itself, so GetDeliveryboy's edits appear after
            // notifyDataSetChanged. Its reply arrives on the main thread after onCreate returns,
            // by which time this adapter already exists.
            deliveryBoyAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, deliveryBoyList);
            deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deliveryBoySpinner.setAdapter(deliveryBoyAdapter);

            deliveryBoySpinner.setSelection(0);

            // Resolves the picked executive's numeric id, by map lookup when is_assignExecs is
            // true and otherwise by splitting the entry text. The placeholder is skipped so the
            // previous id is kept.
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
                                // Entries look like Name:X UserId:42. Splitting on UserId: leaves
                                // the id as the second part, so parseInt reads 42.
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

            // Two-leg vendors (type 2) offer Pickup first. All others offer only delivery, with
            // legCode 1. The Camefrom branch below reorders this list for existing orders.
            if (AllUserData.deliveryVendorLegsType == 2) {
                itemList = new ArrayList<>();
                itemList.add("Pickup");
                itemList.add("delivery");
            } else {
                itemList = new ArrayList<>();
                itemList.add("delivery");
                legCode = 1;
            }

            // Existing orders replace the list: next-leg processing offers delivery first, while
            // Update and UpdateStatus offer Pickup first.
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
                // Labels and codes are paired token by token until either string runs out. For
                // example, labels A|B|C with codes 1|2 give two choices. The gender listener's
                // genderCodes.get(position) depends on this pairing.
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

            // genderCode, not the visible label, is what addneworder sends as gender.
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    selectedGender = genderSpinner.getSelectedItem().toString();
                    genderCode = (String) genderCodes.get(position);
                    AsyncHttpClient.log.d("Odernow", "Selected gender" + selectedGender);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // landmarkAdapter wraps itemList, so spinner positions follow the leg order built
            // above.
            landmarkAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, itemList);
            landmarkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(landmarkAdapter);

            // Delivery is lowered to delivery so it matches the list entry, because getPosition
            // compares with equals. Next-leg processing skips the preselection and keeps position
            // 0.
            if (orderTypeValue != null && orderTypeValue != "") {
                if (orderTypeValue.equalsIgnoreCase("Delivery")) {
                    orderTypeValue = "delivery";
                }
                if (cameFrom != null && cameFrom != "" && !cameFrom.equalsIgnoreCase("Process next leg")) {
                    int position1 = landmarkAdapter.getPosition(orderTypeValue);
                    countrySpinner.setSelection(position1);
                }
            } else {
                countrySpinner.setSelection(0);
            }

            // Choosing delivery hides the pickup row; any other leg shows it. The submit button
            // and both pickers also read this spinner's current text.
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

            // Slot booking swaps the free visit-date row for the slot date and spinner.
            // getSlotData may swap them back if its parsed list comes back empty.
            if (AllUserData.slotBooking.equals("true")) {
                buttonLayout.setVisibility(View.VISIBLE);
                deliveryLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.VISIBLE);
            }

            // Single-leg vendors (type 1) hide the leg chooser and pickup row. The pickers and the
            // submit button then apply the visit-date-only rules.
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
            // Both map icons open Capture_address with the same extras except the address details,
            // which are the first address here and the second below.
            callIcon.setOnClickListener(view -> onShowMapClick(view));

            mapIcon.setOnClickListener(view -> onSecondShowMapClick(view));

            // Submit flow: require phone and address, a ten-character phone and the invoice rule;
            // resolve the executive when auto mode is off; set legCode from the leg spinner. It
            // then either sends a status update, when the status row is visible, or creates or
            // edits the order, once the needed date fields are filled.
            deliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, deliverButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Phone and address are the only fields checked for emptiness here; the other
                    // inputs are validated later or not at all.
                    if (!(customerPhoneEdit.getText().toString().equals("") || customerAddressEdit.getText().toString().equals(""))) {
                        // Length is counted in characters, so the phone must be exactly ten
                        // characters of any kind.
                        if (customerPhoneEdit.getText().toString().length() == 10) {
                            // Invoice rule: invoiceNoOptional true skips to the last branch with
                            // no number checks. false blocks only an empty number and then caps it
                            // at ten characters. Any other value, including an empty one, always
                            // shows this prompt.
                            if (!AllUserData.invoiceNoOptional.equalsIgnoreCase("true")
                                    && (!AllUserData.invoiceNoOptional.equalsIgnoreCase("false") || noteEdit.getText().toString().equals(""))) {
                                Toast.makeText(Orderlater.this, "Please enter " + AllUserData.labelEntity + " number.", Toast.LENGTH_SHORT).show();
                            } else if (!AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
                                // More than ten characters is refused; the length is not limited
                                // to digits despite the message.
                                if (noteEdit.getText().toString().length() > 10) {
                                    Toast.makeText(Orderlater.this, "Order number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // In manual mode the executive is read from the spinner again
                                    // at submit time, rather than relying on the selection
                                    // listener having run.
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

                                        // Either the placeholder is still selected or no positive
                                        // id was resolved. Both cases ask the user to pick an
                                        // executive or switch to auto mode.
                                        if (deliveryBoySelection.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                            Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else if (manualDelBoyUserId <= 0) {
                                            Toast.makeText(Orderlater.this, "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Pickup gives legCode 2 and any other leg gives 1.
                                            // addneworder sends it as ordertype and uses it to
                                            // decide which date values go out.
                                            if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                legCode = 2;
                                            } else {
                                                legCode = 1;
                                            }
                                            // A visible status row means status-update mode; in
                                            // onCreate only the UpdateStatus path makes it
                                            // visible. Any other Camefrom returns here without a
                                            // message.
                                            if (footerLayout.getVisibility() == View.VISIBLE) {
                                                if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                    return;
                                                }
                                                // Operation code for the selected status
                                                if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    // Maps the selected status label to the pickup-leg
                                                    // operation code. The nine configured labels and
                                                    // three fixed ones each get a code, and the first
                                                    // matching label wins. A label that matches none
                                                    // leaves operation2 at its previous value, 0 at
                                                    // start.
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
                                                    // Delivery-leg codes: the first three configured
                                                    // statuses map to 0, 1 and 2, and the later ones use
                                                    // the same codes as on the pickup leg (11, 12, 13,
                                                    // 10, 15, 18).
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
                                                // Date requirement: single-leg vendors and delivery
                                                // legs need only the visit date, while a pickup leg
                                                // needs both the pickup and visit dates to be shown.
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
                                                // Same date requirement, leading to addneworder,
                                                // which creates the order, or edits it when an order
                                                // id is present.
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

                                        // Auto mode skips resolving an executive. The leg, status
                                        // mapping and date checks below repeat the manual branch.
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
                                            // Same single-leg, delivery and pickup date checks as
                                            // the manual branch, here before a status update.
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
                                            // Creates or edits the order once the leg's required
                                            // dates are shown.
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
                                // Reached only when invoiceNoOptional is true. The order number is
                                // neither required nor length-checked, and the rest mirrors the
                                // branches above.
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
                                        // This branch tests the opposite visibility first, but the
                                        // result is the same: a hidden status row creates or edits
                                        // the order, a visible one updates the status.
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
                                            // As in the other branches, a visible status row
                                            // outside UpdateStatus submits nothing.
                                            if (!cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                return;
                                            }
                                            // Same pickup-leg status codes as above; only the
                                            // order of the comparisons differs, which matters only
                                            // if two labels share the same text.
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
                                            // Status update once the leg's required dates are
                                            // shown.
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

                                    // Auto mode with optional invoice number: only the leg is set
                                    // before the update-or-create choice.
                                    if (countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                        legCode = 2;
                                    } else {
                                        legCode = 1;
                                    }
                                    // A visible status row leads to a status update, and any
                                    // Camefrom other than UpdateStatus returns.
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
                                        // Hidden status row: create or edit through addneworder
                                        // after the date checks.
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
                            // Reached when the phone is not exactly ten characters; the address
                            // lookup button applies the same rule.
                            Toast.makeText(Orderlater.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when either the phone or the address is empty.
                        Toast.makeText(Orderlater.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Runs once at startup with whatever the phone field holds, possibly the number
            // prefilled from the extras, to load that customer's stored details without a progress
            // dialog.
            GetCustAddressAndPhone();

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, cancelButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // The address lookup needs a ten-character phone. Name, address, additional
                    // info, DOB, email and gender are cleared first so that only values from the
                    // lookup remain.
                    if (customerPhoneEdit.getText().toString().length() == 10) {
                        customerAddressEdit.setText("");
                        addressEdit.setText("");
                        addInfoField.setText("");
                        dobTextView.setText("");
                        customerEmailEdit.setText("");
                        try {
                            genderSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Requests the customer record for the typed phone. The fields were
                        // cleared first, so only values from the reply remain.
                        GetCustAddress();
                    } else {
                        Toast.makeText(Orderlater.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Pickup picker in two steps: the date callback checks the day, then a time picker
            // checks the time. Only an accepted time updates balanceText and pickupDateTime2.
            pickupCalendarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, pickupCalendarIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // The current date and time seed both dialogs, so they open on now.
                    final Calendar mCalendar = Calendar.getInstance();
                    int yy = mCalendar.get(Calendar.YEAR);
                    int mm = mCalendar.get(Calendar.MONTH);
                    int dd = mCalendar.get(Calendar.DAY_OF_MONTH);
                    int hrs = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int min = mCalendar.get(Calendar.MINUTE);

                    // Pattern used to turn a picked day into today-relative whole-day counts.
                    final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

                    DatePickerDialog datePickerDialog = new DatePickerDialog(Orderlater.this,
                            (view, year, month, dayOfMonth) -> {
                                String day = String.valueOf(dayOfMonth);
                                String mon = String.valueOf(month + 1);

                                // Zero-padding makes the string match MM-dd-yyyy. DatePicker
                                // months are 0-based, so month index 2 becomes 03 and day 5
                                // becomes 05.
                                if (String.valueOf(dayOfMonth).length() == 1) {
                                    day = "0" + dayOfMonth;
                                }
                                if (String.valueOf(month + 1).length() == 1) {
                                    mon = "0" + mon;
                                }

                                // Written before any check, so even a refused pick leaves its day
                                // in pickupDateString.
                                pickupDateString = mon + "-" + day + "-" + year;

                                Date date = new Date();
                                try {

                                    // Formatting now and parsing it back gives today at midnight,
                                    // so differences count whole days.
                                    Date pickupDateTime1 = format.parse(pickupDateString);
                                    Date today = format.parse(format.format(date));

                                    // The millisecond gap is divided by 86,400,000 and truncated.
                                    // A pick three days ahead gives 3, today gives 0 and yesterday
                                    // gives -1.
                                    int daysDifference = (int) ((pickupDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                    // A non-empty Camefrom applies the rules for a screen opened
                                    // with extras: no window or offset, only not before today and
                                    // not after the visit date.
                                    if (cameFrom != null && cameFrom != "") {
                                        if (deliveryDateOnly != null) {
                                            // Writes the field, not the local variable: days from
                                            // this pickup to the known visit date. With no visit
                                            // date the field keeps its last value, 0 at start.
                                            Orderlater.this.daysDifference = (int) ((deliveryDateOnly.getTime() - pickupDateTime1.getTime()) / (1000 * 60 * 60 * 24));
                                        } else {
                                            Log.e("Visit date", "not available");
                                        }
                                        // Both differences must be non-negative, so the pickup is
                                        // today or later and not after the visit day.
                                        if (daysDifference >= 0 && Orderlater.this.daysDifference >= 0) {
                                            TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                @Override
                                                public void onTimeSet(TimePicker timePicker,
                                                                      int selectedHour, int selectedMinute) {
                                                    // Built from unpadded numbers, such as 9:5 for
                                                    // 09:05, which SimpleDateFormat still parses. An
                                                    // unparseable value becomes the epoch, which would
                                                    // then fail the comparison below.
                                                    Date selectedTime1 = parseDate1(selectedHour + ":" + selectedMinute + " " + (month + 1) + "-" + dayOfMonth + "-" + year);
                                                    Calendar cal = Calendar.getInstance();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM-dd-yyyy");
                                                    String currentTime = sdf.format(cal.getTime());
                                                    Date currentTime1 = parseDate1(currentTime);
                                                    String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                    // The chosen time must be strictly after now,
                                                    // compared at minute precision.
                                                    if (currentTime1.before(selectedTime1)) {
                                                        String day = String.valueOf(dayOfMonth);
                                                        String mon = String.valueOf(month + 1);

                                                        if (String.valueOf(dayOfMonth).length() == 1) {
                                                            day = "0" + dayOfMonth;
                                                        }
                                                        if (String.valueOf(month + 1).length() == 1) {
                                                            mon = "0" + mon;
                                                        }
                                                        // The display text uses HH:mm MMM-dd-yyyy. Parsing
                                                        // that text back sets lastDate and pickupDateTime to
                                                        // the exact pick at minute precision.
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
                                                            lastDate = sdf4.parse(selectedTime3);
                                                            pickupDateTime = lastDate;
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // pickupDateString goes back to MM-dd-yyyy, the form
                                                        // the visit picker parses later.
                                                        pickupDateString = mon + "-" + day + "-" + year;
                                                        pickupDateTime2 = selectedTime2.getTime();

                                                    } else {
                                                        Toast.makeText(Orderlater.this, "Select a pickup time from " + currentTime12 + " onwards", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            }, hrs, min, false);
                                            mTimePicker.show();
                                        } else {
                                            // Adding 0 days means the message names today as the
                                            // earliest pickup day.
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
                                        // New orders must fall within DeferredDateWindowDays of
                                        // today, inclusive. With a window of 7, picks from 0 to 7
                                        // days ahead pass.
                                        if (daysDifference >= 0 && daysDifference <= AllUserData.DeferredDateWindowDays) {

                                            // earliestPickupDate is today plus DateOffsetDays.
                                            // With an offset of 1, a pick for today gives -1 below
                                            // and is refused.
                                            Calendar calendar1 = Calendar.getInstance();
                                            calendar1.setTime(format.parse(format.format(today)));
                                            calendar1.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                            pickupDateString = format.format(calendar1.getTime());

                                            earliestPickupDate = format.parse(pickupDateString);

                                            int daysDifference1 = (int) ((pickupDateTime1.getTime() - earliestPickupDate.getTime()) / (1000 * 60 * 60 * 24));
                                            Log.e("Date Difference: ", "" + daysDifference1);

                                            if (daysDifference1 >= 0) {

                                                // Stepping back by the offset leaves
                                                // pickupDateString at today until an accepted time
                                                // overwrites it.
                                                calendar1.add(Calendar.DATE, -AllUserData.DateOffsetDays);
                                                pickupDateString = format.format(calendar1.getTime());

                                                TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                    @Override
                                                    public void onTimeSet(TimePicker timePicker,
                                                                          int selectedHour, int selectedMinute) {

                                                        // Only hour and minute are used. This Date lies on
                                                        // the epoch day and serves only the working-hours
                                                        // test.
                                                        Date selectedTime1 = parseDate(selectedHour + ":" + selectedMinute);

                                                        Calendar cal1 = Calendar.getInstance();
                                                        cal1.setTime(pickupDateTime1);
                                                        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                        cal1.set(Calendar.MINUTE, selectedMinute);
                                                        Date selectedTime2 = cal1.getTime();

                                                        Calendar cal = Calendar.getInstance();
                                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
                                                        String currentTime = sdf.format(cal.getTime());
                                                        // Now is formatted and parsed again in HH:mm
                                                        // MMM-dd-yyyy, which drops seconds before the
                                                        // comparison with the pick.
                                                        Date currentTime1 = parseDate2(currentTime);
                                                        String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                        if (currentTime1.before(selectedTime2)) {

                                                            Date orderStartTime = parseDate(String.valueOf(AllUserData.OrderworkStartHour));
                                                            Date orderEndTime = parseDate(String.valueOf(AllUserData.OrderworkEndHour));

                                                            // Only the hour part of each working-hour setting is
                                                            // used, so 09:30 counts as 9 and the minutes of the
                                                            // bounds are ignored.
                                                            StringTokenizer stringTokenizer = new StringTokenizer(AllUserData.OrderworkStartHour, ":");
                                                            String orderstart = stringTokenizer.nextToken();

                                                            StringTokenizer stringTokenizer1 = new StringTokenizer(AllUserData.OrderworkEndHour, ":");
                                                            String orderend = stringTokenizer1.nextToken();

                                                            // Hours become HHMM numbers. A start of 9 gives 900
                                                            // and an end of 18 gives 1800, so a pick of 14:30,
                                                            // which is 1430, lies inside.
                                                            int startTime = Integer.parseInt(orderstart) * 100;
                                                            int endTime = Integer.parseInt(orderend) * 100;

                                                            Calendar calendar = Calendar.getInstance();
                                                            calendar.setTime(selectedTime1); // sets calendar time/date
                                                            int currentTime3 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

                                                            boolean myresult = false;

                                                            // An end below the start means the window crosses
                                                            // midnight. With start 2200 and end 200, picks of
                                                            // 2315 and 130 pass but 1200 does not. Equal start
                                                            // and end leave myresult false, so every time is
                                                            // refused.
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

                                                                // pickupDateString returns to MM-dd-yyyy for the
                                                                // visit picker. Unlike the other branch, lastDate
                                                                // and pickupDateTime are not set here.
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

                                                // The message names today plus the offset as the
                                                // first allowed pickup day.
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

            // Visit picker: the same two-step flow as the pickup picker. On delivery legs it
            // measures from today, and on pickup legs from the pickup day and time.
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

                                // Zero-padded MM-dd-yyyy of the picked day, parsed right below for
                                // the day arithmetic.
                                deliveryDateString = mon + "-" + day + "-" + year;

                                Date date = new Date();
                                try {

                                    Date deliveryDateTime1 = format.parse(deliveryDateString);
                                    Date today = format.parse(format.format(date));

                                    // Whole days from today to the picked visit day, computed as
                                    // in the pickup picker.
                                    int daysDifference = (int) ((deliveryDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                    if (cameFrom != null && cameFrom != "") {

                                        // The field holds days from today for single-leg vendors
                                        // or delivery legs, and otherwise days from lastDate, the
                                        // pickup day, which must already be set.
                                        if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                            Orderlater.this.daysDifference = (int) ((deliveryDateTime1.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
                                        } else {
                                            Orderlater.this.daysDifference = (int) ((deliveryDateTime1.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24));
                                        }

                                        // Both counts must be non-negative before a time can be
                                        // chosen.
                                        if (daysDifference >= 0 && Orderlater.this.daysDifference >= 0) {
                                            TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                @Override
                                                public void onTimeSet(TimePicker timePicker,
                                                                      int selectedHour, int selectedMinute) {

                                                    // selectedTime2 is the pick at minute precision.
                                                    // selectedTime3 rebuilds it on the picked day
                                                    // through a Calendar, and that is the value stored.
                                                    Date selectedTime2 = parseDate1(selectedHour + ":" + selectedMinute + " " + (month + 1) + "-" + dayOfMonth + "-" + year);

                                                    Calendar cal1 = Calendar.getInstance();
                                                    cal1.setTime(deliveryDateTime1);
                                                    cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                    cal1.set(Calendar.MINUTE, selectedMinute);
                                                    Date selectedTime3 = cal1.getTime();

                                                    Calendar cal = Calendar.getInstance();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
                                                    String currentTime;

                                                    String currentTime12;
                                                    Date currentTime1;
                                                    // The lower bound is now for delivery legs and the
                                                    // stored pickup time for pickup legs, so a visit has
                                                    // to come after its pickup.
                                                    if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                        currentTime = sdf.format(cal.getTime());
                                                        currentTime1 = parseDate2(currentTime);
                                                        currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());
                                                    } else {
                                                        currentTime = sdf.format(pickupDateTime);
                                                        currentTime1 = parseDate2(currentTime);
                                                        currentTime12 = new SimpleDateFormat("HH:mm").format(pickupDateTime);
                                                    }
                                                    if (currentTime1.before(selectedTime2)) {
                                                        System.out.println("Selected Time is in future");

                                                        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
                                                        String selectedTime4 = sdf3.format(selectedTime3);
                                                        // deliveryDateString takes the HH:mm MMM-dd-yyyy
                                                        // form here, and deliveryDateOnly becomes the exact
                                                        // visit time rather than midnight.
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
                                            // Names the earliest allowed day in the message:
                                            // today, or the pickup day on pickup legs.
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
                                        // Same DeferredDateWindowDays rule as for pickups, counted
                                        // from today.
                                        if (daysDifference >= 0 && daysDifference <= AllUserData.DeferredDateWindowDays) {

                                            if (AllUserData.deliveryVendorLegsType == 1 || countrySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {

                                                // Delivery legs apply the DateOffsetDays lead
                                                // exactly as the pickup picker does.
                                                Calendar calendar1 = Calendar.getInstance();
                                                calendar1.setTime(format.parse(format.format(today)));
                                                calendar1.add(Calendar.DATE, AllUserData.DateOffsetDays);
                                                deliveryDateString = format.format(calendar1.getTime());

                                                earliestPickupDate = format.parse(deliveryDateString);

                                                int daysDifference1 = (int) ((deliveryDateTime1.getTime() - earliestPickupDate.getTime()) / (1000 * 60 * 60 * 24));

                                                // A non-negative result means the visit day is on or
                                                // after the offset day.
                                                if (daysDifference1 >= 0) {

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
                                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
                                                            String currentTime = sdf.format(cal.getTime());
                                                            Date currentTime1 = parseDate2(currentTime);

                                                            String currentTime12 = new SimpleDateFormat("HH:mm").format(cal.getTime());

                                                            // The time must then be after now and inside the
                                                            // working hours, computed with the same HHMM
                                                            // arithmetic as for pickups.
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

                                                                if (endTime > startTime) {
                                                                    myresult = (currentTime3 >= startTime) && (currentTime3 <= endTime);
                                                                } else if (endTime < startTime) {
                                                                    // startTime is 22:00 (22:00 PM)
                                                                    // endTime is   02:00 (2 AM)
                                                                    myresult = (currentTime3 >= startTime) || (currentTime3 <= endTime);
                                                                }

                                                                // Only an accepted time updates the visit display
                                                                // and deliveryDateTimeLong.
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

                                                    // Steps the string back to today before the refusal
                                                    // message is built.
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

                                                // Pickup legs count from the pickup day instead, so
                                                // the visit must be at least DateDifferenceDays
                                                // after it.
                                                Log.e("Date Difference: ", "" + deliveryDateString);
                                                Date deliveryDate = format.parse(deliveryDateString);
                                                // pickupDateString is set by the pickup picker's
                                                // date callback, even for picks it later refuses.
                                                // This check therefore catches only the case where
                                                // neither the pickup picker nor a preferred-pickup
                                                // extra has set it.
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

                                                    // Pickup day plus DateDifferenceDays is the earliest
                                                    // visit day. With a gap of 2, a pickup on day 10
                                                    // allows visits from day 12; the string is stepped
                                                    // back afterwards so the pickup day itself is
                                                    // unchanged.
                                                    Calendar calendar1 = Calendar.getInstance();
                                                    calendar1.setTime(format.parse(pickupDateString));
                                                    calendar1.add(Calendar.DATE, AllUserData.DateDifferenceDays);
                                                    pickupDateString = format.format(calendar1.getTime());

                                                    Date pickupDate = null;
                                                    pickupDate = format.parse(pickupDateString);

                                                    // Whole days from that earliest day to the chosen
                                                    // visit day; negative means too early.
                                                    int daysDifference1 = (int) ((deliveryDate.getTime() - pickupDate.getTime()) / (1000 * 60 * 60 * 24));

                                                    if (daysDifference1 >= 0) {

                                                        calendar1.add(Calendar.DATE, -AllUserData.DateDifferenceDays);
                                                        pickupDateString = format.format(calendar1.getTime());

                                                        TimePickerDialog mTimePicker = new TimePickerDialog(Orderlater.this, new TimePickerDialog.OnTimeSetListener() {

                                                            @Override
                                                            public void onTimeSet(TimePicker timePicker,
                                                                                  int selectedHour, int selectedMinute) {

                                                                // Hour and minute on the epoch day, used only for
                                                                // the working-hours test below.
                                                                Date selectedTime1 = parseDate(selectedHour + ":" + selectedMinute);

                                                                SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");

                                                                Calendar cal1 = Calendar.getInstance();
                                                                cal1.setTime(deliveryDateTime1);
                                                                cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                                cal1.set(Calendar.MINUTE, selectedMinute);
                                                                Date selectedTime2 = cal1.getTime();

                                                                Calendar cal = Calendar.getInstance();
                                                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
                                                                // DateFormat.format accepts the long millis as a
                                                                // Number, so the visit is compared with the stored
                                                                // pickup time itself.
                                                                String currentTime = sdf.format(pickupDateTime2);
                                                                Date currentTime1 = parseDate2(currentTime);
                                                                String currentTime12 = new SimpleDateFormat("HH:mm").format(pickupDateTime2);

                                                                // The visit must be strictly after the pickup time
                                                                // before the working-hours test runs.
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

                                                        // Restores the pickup day and builds the message
                                                        // from pickup plus the gap.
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
                                            // Refused because the pick is before today or beyond
                                            // DeferredDateWindowDays.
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
                    // Passes the screen's order id and mode, so the dialog can lock editing in the
                    // status and next-leg flows.
                    setOrderdetails(orderId, cameFrom, orderdetailsData);
                }
            });

            // The estimate editor is opened only when estimated categories exist.
            editOrderIcon.setOnClickListener(view -> onEditOrderClick(view));

            // Clear button: resets estimate data and the form. For an existing order only the
            // Update flow may clear, and in that flow the order number is kept.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Orderlater.this, Orderlater.this.clearButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Estimate data is reset before the early return, so even the blocked modes
                    // lose it.
                    Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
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
                    // Dropping the captured map locations means the next request sends no
                    // coordinates until the map screen captures them again.
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;
                }
            });

            // Tapping the form background closes the keyboard.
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

            // init() runs after every listener is attached. Its setChecked calls therefore fire
            // the switch listener when they change the state, which can start an executive fetch
            // and rewrite the stored mode.
            init();

            // Guards the name list on its own, because the earlier block created the lists only
            // when both were null.
            if (AllUserData.listofSp_Custname == null) {
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            } else {
                Log.e("No need to init", "");
            }

            // Opening the suggestions on focus and on touch lets the field behave like a spinner
            // over all customer names.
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
                    // Returning false leaves the touch unconsumed, so the field still takes focus
                    // and accepts typing.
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

                        // Suggestion text is shown in white while typing, for the dark form
                        // background.
                        customerInput.setTextColor(Color.parseColor("#ffffff"));
                        selectedCustomerName = customerInput.getText().toString().trim();
                        // Blank input does nothing; the typed name must match a stored name
                        // exactly, ignoring case and outer spaces.
                        if (selectedCustomerName.isEmpty()) {
                            return;
                        }
                        if (selectedCustomerName != null && !selectedCustomerName.equalsIgnoreCase("Select customer")) {
                            // Finds the typed name in listofSp_Custname and reads the customer at
                            // the same index in ListofCust, so the two shared lists must stay
                            // aligned position for position.
                            for (int i = 0; i < AllUserData.listofSp_Custname.size(); i++) {
                                try {
                                    if (AllUserData.listofSp_Custname.get(i).trim().equalsIgnoreCase(selectedCustomerName.trim())) {
                                        String getName = AllUserData.ListofCust.get(i).getDeliverycustomer().getName();
                                        customerPhoneNumber = AllUserData.ListofCust.get(i).getDeliverycustomer().getCustomerphno();
                                        String line1 = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddressByAddressid().getLine1();
                                        String getPhone = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddInfo();
                                        String getDOB = AllUserData.ListofCust.get(i).getDeliverycustomer().getDob();
                                        String getEmail = AllUserData.ListofCust.get(i).getDeliverycustomer().getEmail();
                                        String getGenderCode = AllUserData.ListofCust.get(i).getDeliverycustomer().getGender();
                                        // A number longer than ten keeps its last ten characters.
                                        // A shorter one makes substring throw, the inner catch
                                        // skips the remaining fields, and the loop moves on.
                                        int mobileLength = customerPhoneNumber.length();
                                        if (mobileLength == 10) {
                                            customerPhoneEdit.setText(customerPhoneNumber);
                                        } else {
                                            customerPhoneEdit.setText(customerPhoneNumber.substring(mobileLength - 10, mobileLength));
                                        }
                                        addressEdit.setText(getName);
                                        customerAddressEdit.setText(line1);
                                        addInfoField.setText(getPhone);
                                        dobTextView.setText(getDOB);
                                        customerEmailEdit.setText(getEmail);
                                        try {
                                            // Stored gender codes are treated as 1-based spinner
                                            // positions, so code 2 selects position 1. A
                                            // non-numeric code is only logged.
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

            // Backs customerInput's suggestions with the shared AllUserData.listofSp_Custname.
            // getCustomers' reply, which arrives after onCreate returns, refreshes it through
            // notifyDataSetChanged.
            countryAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, AllUserData.listofSp_Custname);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            customerInput.setAdapter(countryAdapter);

            // One dropdown row is inflated per configured label and appended to the same
            // LL_rootContainer. Its names come from map_selectNameList under that label, and a
            // pick records the matching id in dropDownIds.
            for (int i = 0; i < AllUserData.labelList.size(); i++) {
                LinearLayout layout = findViewById(R.id.LL_rootContainer);
                // Inflating with a null parent drops the XML's layout params, so params are set by
                // hand before addView.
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

                // The loop index is copied to a local so the lambda captures this row's label
                // position.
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
                // Margins are raw pixels, so the top gap of 20 looks different on screens of
                // different density.
                layoutParams.setMargins(0, 20, 0, 0);
                view.setLayoutParams(layoutParams);
                layout.addView(view);
            }

            // The slot calendar limits picks to the slot range sent by the server.
            dateIcon.setOnClickListener(view -> onSlotCalendarClick(view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ConfirmOrderUpdate callback. It leaves the estimate-edit flow by clearing the four shared
     * flags, then shows CommonValues.TotalCost as the amount and takes ConstantData.Details as the
     * details text.
     */
    @Override
    public void updateOrderValues() {
        try {
            AllUserData.isOrderEditFlow = false;
            AllUserData.isOrderNowFragment = false;
            AllUserData.isOrderNowActivity = false;
            AllUserData.isOrderLater = false;

            // The chained assignment also stores the same text in ConstantData.etAmount.
            String amountText = ConstantData.etAmount = CommonValues.TotalCost + "";
            etAmount.setText(amountText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the details text is updated even if the amount step threw.
        orderdetailsData = ConstantData.Details;
    }

    /**
     * Looks up the customer by the phone currently in the field, behind a cancellable progress
     * dialog. The reply and the target fields are handed to
     * ParseResponse.ParseResponseForAddressAndPhone.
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
            // Timeouts are in milliseconds, so this waits up to two minutes.
            asyncHttpClient.setTimeout(120 * 1000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/getcustomeraddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
                    pDialog.dismiss();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String s = "";

                    try {
                        // The body is decoded as UTF-8; if decoding fails the empty string is
                        // passed on.
                        s = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    pDialog.dismiss();

                    parseResponse = new ParseResponse(Orderlater.this);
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
     * Quiet variant used once from onCreate: no progress dialog, a five-second timeout, failures
     * ignored, and an empty reply left unparsed.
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
     * Fetches online executives into deliveryBoyList. With none found, the screen falls back to
     * auto mode and tells the user why.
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
            // statusFilter is 1 throughout this class.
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

                    // The parser receives deliveryBoyList and the order's delBoyUserId along with
                    // the reply.
                    if (!response.isEmpty()) {
                        System.out.println("Get online Deliveryboy" + response);
                        parseResponse = new ParseResponse(Orderlater.this);
                        parseResponse.ParseResponseForDeliveryBoy(response, deliveryBoyList, Orderlater.this, delBoyUserId);
                    }

                    // More than the placeholder entry means at least one delivery boy is online
                    if (deliveryBoyList.size() > 1) {
                        // Removing the placeholder makes position 0 a real executive, so the
                        // selection listener can resolve an id straight away.
                        deliveryBoyList.remove(0);
                        deliveryBoyAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // This setChecked fires the switch listener, which sets auto mode and
                        // stores ON. The dialog then shows labelNoDBOnline.
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                        DBonlineopenDialog(AllUserData.labelNoDBOnline);
                    }

                }

            });

        }
        catch (Exception e)
        {
            // Closes the progress dialog when building the request threw after it was shown.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            e.printStackTrace();
        }


    }

    /**
     * Reuses the order_confirm layout as a plain message box with a close button.
     */
    private void DBonlineopenDialog(String string)
    {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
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
     * Shows the first server message in CommonValues.arrayListMessage, or a fallback. Closing it
     * clears the form and, for Update and UpdateStatus, returns to the summary or history screen
     * chosen by the Goto extra.
     */
    private void ResponseDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView textView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textView.setText(CommonValues.arrayListMessage.size() > 0 ? CommonValues.arrayListMessage.get(0) : "No response from server");
            Button button = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i = null;
                    // Estimate data is cleared only when an earlier reply set isEstimateDataClear.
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
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;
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
                            Log.e("Not found", "goto");
                            // An unknown Goto value keeps the user on this screen.
                            return;
                        }

                        // CLEAR_TOP brings back an existing instance of the target screen and
                        // removes the screens above it.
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
     * Sends the status change: operation2 from the status mapping, the order id and both stored
     * date millis, marked deferred. A reply is parsed and shown in ResponseDialog; a failure only
     * closes the progress dialog.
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
            params.put("operation", operation2);
            params.put("orderid", orderId);
            params.put("custprefpickupdatetimelong", pickupDateTime2);
            params.put("custprefdeliverydatetimelong", deliveryDateTimeLong);
            params.put("deferred", 1);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(120 * 1000);
            asyncHttpClient.get(ApiConfig.BASE_API + "rest/delivery/updateorderstatus", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("exception", "" + error);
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
                    // ResponseDialog reads CommonValues.arrayListMessage, so it has to open only
                    // after this parse.
                    parseResponse.ParseResponseForUpdateStatus(s, Orderlater.this);
                    ResponseDialog();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

	/**
	 * Builds and posts the neworder request. It first checks the slot, birth date and gender, then
	 * adds the core fields, each optional field whose row is visible, the leg's dates, the edit
	 * data, the map locations and the dropdown ids.
	 */
	private void addneworder() {
		try {
			// age is reset on each call so that a cleared age field cannot reuse an older number.
			age = 0;
			if (AllUserData.slotBooking.equalsIgnoreCase("true") && buttonLayout.getVisibility()==View.VISIBLE) {
				// Requires both a slot date and a slot position above the Select placeholder at 0.
				if (orderStatusText.isEmpty() || slotSpinner.getSelectedItemPosition() <= 0) {
					Toast.makeText(Orderlater.this, "Please select slot Date and time", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// the selected slot reads "start-end"
					StringTokenizer multiTokenizer = new StringTokenizer(slotSpinner.getSelectedItem().toString().trim(),
							"-");

					String pickupTime = multiTokenizer.nextToken();
					String deliveryTime = multiTokenizer.nextToken();

					// The slot date joined with each time gives the slot start, stored as the
					// visit millis, and the slot end, stored in pickupDateTimeBackup.
					deliveryDateTimeLong = Utility.slotDateConverStringToLong(orderStatusText + " " + pickupTime);
					pickupDateTimeBackup = Utility.slotDateConverStringToLong(orderStatusText + " " + deliveryTime);

					Log.e("Slot Date", " ");
				}
			}
			// A typed birth date takes priority; otherwise a positive age is turned into a birth
			// date by Utility.DateFromAge. When demographicsMandatory is true, having neither
			// stops the submit.
			if (dobLayout.getVisibility()==View.VISIBLE){
				dateOfBirth = dobTextView.getText().toString().trim();
				if (!ageField.getText().toString().trim().isEmpty()) {
					// Integer.parseInt throws on non-numeric age text, which ends this method
					// through the outer catch before any request is sent.
					age = Integer.parseInt(ageField.getText().toString().trim());
				}
				if (AllUserData.demographicsMandatory.equalsIgnoreCase("true")) {
					if (dateOfBirth.isEmpty()) {
						if (age<=0) {
							Toast.makeText(Orderlater.this, "Please add Date of birth or Age", Toast.LENGTH_SHORT).show();
							return;
						}
						dateOfBirth=Utility.DateFromAge(age);
					}
				}else{
					if (dateOfBirth.isEmpty() && age >0) {
						dateOfBirth=Utility.DateFromAge(age);
					}
				}
			}
			// selectedGender is set only by the spinner's listener, so a visible gender row relies
			// on that listener having run. The spinner's current label then replaces it.
			if (genderLayout.getVisibility()==View.VISIBLE){
				if (selectedGender == null || selectedGender == "") {
					Toast.makeText(Orderlater.this, "Please select gender", Toast.LENGTH_SHORT).show();
					return;
				} else {
					selectedGender =genderSpinner.getSelectedItem().toString().trim();
				}
			}
			// The dialog cannot be cancelled, so the user waits for the reply or for the 60-second
			// timeout.
			pDialog = new ProgressDialog(Orderlater.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

			// customerNameEdit holds the second address text, sent as deliveryaddress2.
			final String customerName = customerNameEdit.getText().toString().trim();
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("customerphno", customerPhoneEdit.getText().toString());
			params.put("customername", addressEdit.getText().toString());
			params.put("invoiceamount", etAmount.getText().toString());
			params.put("deliveryaddress", customerAddressEdit.getText().toString());
			params.put("deliveryaddress2", customerName);

			params.put("orderno", noteEdit.getText().toString());
			params.put("comments", commentsField.getText().toString());
			// Order details come from ConstantData.orderDetailsForApi, which the details dialog's
			// save button writes.
			params.put("orderdetails", ConstantData.orderDetailsForApi);
			Log.e("Order Details", orderdetailsData + "");
			// The executive id and ordermode are sent in both modes, so with auto assignment the
			// server still receives the last id that was resolved.
			params.put("manuallySelectedDelBoyUserID", manualDelBoyUserId);
			params.put("ordermode", automodeFlag);
			params.put("ordertype", legCode);
			if (contentLayout.getVisibility() == View.VISIBLE) {
				// Payment modes are sent 1-based: the first spinner entry goes out as 1.
				pageIndex=paymentModeSpinner.getSelectedItemPosition()+1;
				params.put("paymentmode", pageIndex);
			} else {
				Log.e("Payment not Visible", "");

			}
			if (checkoutLayout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval1", customField1Field.getText().toString().trim());
			}
			if (customField2Layout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval2", cityEdit.getText().toString().trim());
			}
			if (customField3Layout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval3", customField3Field.getText().toString().trim());
			}
			if (customField4Layout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval4", cityText.getText().toString().trim());
			}
			if (customField5Layout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval5", customField5Field.getText().toString().trim());
			}
			if (customField6Layout.getVisibility()==View.VISIBLE) {
				params.put("customfieldval6", countryText.getText().toString().trim());
			}
			if (numVisitsLayout.getVisibility()==View.VISIBLE) {
				params.put("numVisitsReqd", field4Edit.getText().toString().trim());
			}
			if (quantityLayout.getVisibility()==View.VISIBLE) {
				params.put("quantity", field5Edit.getText().toString().trim());
			}
			if (discountLayout.getVisibility()==View.VISIBLE) {
				params.put("discount", discountField.getText().toString().trim());
			}
			if (serviceChargeLayout.getVisibility()==View.VISIBLE) {
				params.put("serviceCharge", customerPhoneText.getText().toString().trim());
			}
			// dob is sent as the long produced by Utility.DobConverStringToLong from the typed or
			// derived birth date.
			if (dobLayout.getVisibility()==View.VISIBLE) {
				params.put("dob", Utility.DobConverStringToLong(dateOfBirth));
			}
			if (genderLayout.getVisibility()==View.VISIBLE) {
				params.put("gender", genderCode);
			}
			if (emailLayout.getVisibility()==View.VISIBLE){
				params.put("email", customerEmailEdit.getText().toString().trim());
			}
			if (addInfoLayout.getVisibility()==View.VISIBLE){
				params.put("addInfo", addInfoField.getText().toString().trim());
			}
			// Delivery legs send only the visit time, plus the slot end and id when slots are in
			// use. Pickup legs send both the pickup and visit times.
			if (legCode==1) {
				params.put("custprefdeliverydatetimelong",
						deliveryDateTimeLong);
				if (AllUserData.slotBooking.equalsIgnoreCase("true")&& buttonLayout.getVisibility()==View.VISIBLE) {
					params.put("custprefdeliverydateendtimelong",
							pickupDateTimeBackup);
					params.put("slotID", selectedSlotId);
				}
			} else {
				params.put("custprefpickupdatetimelong",	pickupDateTime2);
				params.put("custprefdeliverydatetimelong",
						deliveryDateTimeLong);
			}

			// deferred is 1 on every request this screen sends.
			params.put("deferred", 1);
			// With an order id the request edits that order and carries operation as set by
			// init().
			if (orderId != null && orderId != "") {
				params.put("operation", operation);
				params.put("orderid", orderId);
			} else {
				Log.e("new Order", "");
			}

			try {
				// Locations are sent only when both coordinates are above 0.0, so a point with a
				// negative latitude or longitude is left out.
				if (AllUserData.Capture_address != null) {
					if (AllUserData.Capture_address.getLatitude() > 0.0
							&& AllUserData.Capture_address.getLongitude() > 0.0) {
						params.put("addresslatlong", AllUserData.Capture_address.getLatitude()
								+ "," + AllUserData.Capture_address.getLongitude());
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			try {
				if (AllUserData.Capture_address2 != null) {
					if (AllUserData.Capture_address2.getLatitude() > 0.0
							&& AllUserData.Capture_address2.getLongitude() > 0.0) {
						params.put("addresslatlong2", AllUserData.Capture_address2.getLatitude()
								+ "," + AllUserData.Capture_address2.getLongitude());
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// The dropdowns key is added only after at least one dynamic dropdown has been picked.
			if(dropDownIds.size()>0) {
				// the values are joined with "|"
				Set<?> set = dropDownIds.keySet();
				Iterator<?> iterator = set.iterator();
				String testval = null; boolean first=true;
				while (iterator.hasNext()) {
					Object key = iterator.next();
					// Builds the joined value: ids 3 and 7 for two labels give 3|7, and a single
					// label gives just its id.
					if (dropDownIds.size()==1){
						testval = dropDownIds.get(key);
					}
					else if(first) {
						testval = dropDownIds.get(key);
						first=false;
					}
					else{
						testval=testval+"|"+dropDownIds.get(key);
					}
				}
			params.put("dropdowns", testval);
			}
				// The request times out after 60 seconds.
				AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(60 * 1000);
			client.post(ApiConfig.BASE_API + "rest/delivery/neworder",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								Header[] headers, byte[] responseBody) {
							String content = "";
							try {
								content = new String(responseBody, StandardCharsets.UTF_8);
							} catch (Exception e) {
								e.printStackTrace();
							}
							pDialog.dismiss();
							System.out.println(content);

							parseResponse = new ParseResponse(Orderlater.this);
							// The parsed array is read at indexes 0 to 3. Indexes 0 and 1 are
							// shown as the executive name and phone, 2 is the message and 3 the
							// estimate-clear flag.
							String orderDetailsArray[] = parseResponse
									.ParseResponseForNewOrder(content);
							// A flag of 2 clears the estimate data now and sets
							// isEstimateDataClear, which init() and ResponseDialog check.
							if (orderDetailsArray[3].equalsIgnoreCase("2")) {
								CommonValues.isEstimateDataClear = true;
								Utility.reset_EstimationData(
										orderdetailsData, orderdetailsdialog);
							}
							// Any of these status words in the raw reply counts as accepted:
							// isAssigned becomes true, the captured locations are dropped, and
							// closing the dialog resets the form.
							if (content.contains("NEW_UNASSIGNED")
									|| content
											.contains("NEW_ASSIGNED")
									|| content.contains("LEG2_ASSIGNED")
									|| content.contains("DB_ASSIGNMENT_DEFERRED")
									|| content.contains("NO_DELIVERY_BOY_AVAILABLE")
									|| content.contains("EXEC_ASSIGNMENT_DEFERRED")) {
								// With a name and phone present, the message adds the assigned
								// executive's details under the server text.
								if (orderDetailsArray[0] != null
										&& orderDetailsArray[1] != "") {

									String str = orderDetailsArray[2]
											+ "\n\n Your "
											+ AllUserData.labelEntity
											+ " has been assigned. \n\n executive name: "
											+ orderDetailsArray[0]
											+ "\n\n Executive phone: "
											+ orderDetailsArray[1];

									openDialog(str);
								} else {
									openDialog(orderDetailsArray[2] + "");
								}
								try {
									isAssigned = true;
									AllUserData.Capture_address = null;
									AllUserData.Capture_address2 = null;
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// Any other reply shows only the server message and leaves the
								// form for correction.
								openDialog(orderDetailsArray[2] + "");
								isAssigned = false;
							}
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] errorResponse,
								Throwable e) {
							Log.e("exception", e + "");
							pDialog.dismiss();

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the same calendar day as date, with the hour set to hourValue and the minute to 0.
	 * Seconds and millis are kept, so 14:35:20 with hour 9 gives 09:00:20.
	 */
	private Long getActualHourTime(Date date, int hourValue) {

		Calendar startHourTime = Calendar.getInstance();
		startHourTime.setTime(date);
		startHourTime.set(Calendar.HOUR_OF_DAY, hourValue);
		startHourTime.set(Calendar.MINUTE, 0);

		return startHourTime.getTimeInMillis();
	}
	/**
	 * Loads customer names for the chooser, with feature 1. When only the placeholder remains it
	 * shows a no-customer message.
	 */
	private void getCustomers() {
		try {
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("feature", 1);

			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(120 * 1000);
			client.get(ApiConfig.BASE_API+ "rest/delivery/paymentcustomers",
					params, new AsyncHttpResponseHandler() {

						@SuppressLint("NewApi")
						@Override
						public void onSuccess(int statusCode,
								Header[] headers, byte[] responseBody) {
							String content = "";
							try {
								content = new String(responseBody, StandardCharsets.UTF_8);
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (!content.isEmpty()) {
								parseResponse = new ParseResponse(
										Orderlater.this);
								parseResponse.ParseResponseForCustname(content,
										Orderlater.this);
							}
							// More than one entry means real customers beyond the Select customer
							// placeholder.
							if (AllUserData.listofSp_Custname.size() > 1) {
								countryAdapter.notifyDataSetChanged();

							} else {

								DBonlineopenDialog("No Customer is found");
								Log.e("No Customer ", "Found");
							}

						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] errorResponse,
								Throwable e) {
							Log.e("exception", e + "");

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches slot data only when a network is available. Without one, the slot row stays as
	 * configured, holding just its Select entry.
	 */
	private void getSlotData() {
		try {
			if (Utility.isNetworkAvailable(Orderlater.this)) {
				RequestParams params = new RequestParams();
				params.put("token", AllUserData.token);
				params.put("mobileorimeino", AllUserData.deviceImeNo);

				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(120 * 1000);
				client.get(ApiConfig.BASE_API + "rest/delivery/slotdata",
						params, new AsyncHttpResponseHandler() {

							@SuppressLint("NewApi")
							@Override
							public void onSuccess(int statusCode,
												  Header[] headers, byte[] responseBody) {
								String content = "";
								try {
									content = new String(responseBody, StandardCharsets.UTF_8);
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (!content.isEmpty()) {
									parseResponse = new ParseResponse(
											Orderlater.this);
									parseResponse.ParseSloatData(content,
											Orderlater.this);
									// The list already holds the Select entry added in onCreate,
									// so the plain visit-date row comes back only if the list is
									// empty after parsing.
									if (CommonValues.SlotList_selectName.size() > 0) {
										setSlotadapter();
									} else {
										buttonLayout.setVisibility(View.GONE);
										deliveryLayout.setVisibility(View.VISIBLE);

									}
								}
							}
							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] errorResponse,
									Throwable e) {
								Log.e("OnFailure", "" + e.getMessage());
								}
							});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Applies the Camefrom mode. New orders get every input enabled and the create label; Update
     * prefills editable fields; UpdateStatus prefills and locks all but the status; Process next
     * leg prefills and locks the customer fields. Any other value returns unchanged.
     */
    private void init() {
        try {

            // Estimate data is copied into the amount field only when prepopulateEstimateData is
            // true.
            if (AllUserData.prepopulateEstimateData
                    .equalsIgnoreCase("true")) {
                Utility.setEstimationDataToDetails(etAmount);
            }
            // A clear requested by an earlier reply is carried out when the screen opens.
            if (CommonValues.isEstimateDataClear) {
                Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
            }
            // Without an order id the screen creates a new order, so all inputs are enabled and
            // focusable.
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

                deliverButton.setText(AllUserData.labelBtnCreateOrder);

            } else {

                // Update fills every field from the extras and leaves them editable.
                if (cameFrom.equalsIgnoreCase("Update")) {
                    headerText.setText("Update " + AllUserData.labelEntity);
                    // Mode 0 means auto assignment. Any other mode is manual only when an
                    // executive name came in; otherwise it falls back to auto.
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
                    // Delivery is lowered to delivery so getPosition finds the list entry.
                    if (orderTypeValue != null && orderTypeValue != "") {
                        if (orderTypeValue.equalsIgnoreCase("Delivery")) {
                            orderTypeValue = "delivery";
                        }
                        int orderTypePosition = landmarkAdapter.getPosition(orderTypeValue);
                        countrySpinner.setSelection(orderTypePosition);
                    }

                    // orderStatusAdapter exists only when an order id was passed, which this
                    // branch guarantees.
                    int orderStatusPosition = orderStatusAdapter.getPosition(orderStatusValue);
                    orderStatusSpinner.setSelection(orderStatusPosition);
                    orderStatusSpinner.setVisibility(View.VISIBLE);

                    addressEdit.setText(customerNameValue);
                    dateDisplayView.setText(preferredDeliverDate);
                    balanceText.setText(preferredPickDate);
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
                    deliverButton.setText("Update");
                    // The incoming custom-field names take priority over the configured labels
                    // when present.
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

                } else if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // UpdateStatus shows the same data but locks every input except the status
                    // spinner.
                    headerText.setText("Update " + AllUserData.labelEntity + " status");
                    customerNameLabel.setTypeface(Typeface.DEFAULT);
                    addressText.setTypeface(Typeface.DEFAULT);
                    quantityLabelText.setTypeface(Typeface.DEFAULT);
                    orderTypeLabel.setTypeface(Typeface.DEFAULT);
                    autoModeLabel.setTypeface(Typeface.DEFAULT);
                    // The status label stays bold while the other labels lose emphasis.
                    editOrderIconStatus.setTypeface(Typeface.DEFAULT_BOLD);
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

                    // Everything except the status spinner and the submit button is disabled and
                    // dimmed to half opacity, so only the status can change.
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
                    // Next-leg processing fills the order from the extras and then locks the
                    // customer fields.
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

                    // Phone, pickup date, customer and payment details are locked, but the leg
                    // spinner, visit date, address and auto-mode switch stay editable.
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
                    // Next-leg requests carry operation 49 and reset operation2 to 0, then return
                    // before the assignment after this block.
                    operation = 49;
                    operation2 = 0;
                    return;
                } else {
                    // Any other Camefrom with an order id leaves the fields as onCreate set them.
                    return;
                }
                // Reached only by the Update and UpdateStatus branches.
                operation = 49;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Slot date picker limited to the CommonValues.slotDateStart to slotDateEnd millis. The chosen
	 * date is converted by Utility.dobConvert into orderStatusText and shown in both date views.
	 */
	private void onSlotCalendarClick(View view) {
		try {
			try {
				Utility.hideKeyboard(Orderlater.this, dateIcon);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}

			final Calendar newCalendar = Calendar.getInstance();
			DatePickerDialog dialog = null;

			dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {
					newCalendar.set(Calendar.YEAR, year);
					newCalendar.set(Calendar.MONTH, monthOfYear);
					newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					// Unpadded day-month-year, so day 5 of month index 2 becomes 5-3 followed by
					// the year.
					String now = String.valueOf(dayOfMonth)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(year);
					orderStatusText =Utility.dobConvert(now);
					dateTextView.setText(orderStatusText);
					// Filling dateDisplayView too satisfies the submit button's visit-date check
					// when slots are in use.
					dateDisplayView.setText(orderStatusText);
				}

			},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
			// Only dates inside the configured slot range can be picked
			dialog.getDatePicker().setMinDate(Long.parseLong(CommonValues.slotDateStart));
			dialog.getDatePicker().setMaxDate(Long.parseLong(CommonValues.slotDateEnd));
			// Long.parseLong throws on missing or non-numeric bounds; the catch then skips showing
			// the picker.
			dialog.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the estimate editor only when estimated categories exist, first setting the shared
	 * flags that mark an edit launched from this screen.
	 */
	private void onEditOrderClick(View view) {
		if(CommonValues.Estimated_Category.size()>0){
			AllUserData.isOrderEditFlow=true;
			AllUserData.isOrderNowFragment=false;
			AllUserData.isOrderNowActivity=false;
			AllUserData.isOrderLater=true;
			AllUserData.CameFrom="LaunchEdit_order";
			AllUserData.isShowConfirmBtn=false;
			AllUserData.isDefaultModified=false;
			AllUserData.isEstimated=true;
			Intent i = new Intent(Orderlater.this,AddToCardDetailsActivity.class);
			i.putExtra("comeFrom",true);
			startActivity(i);
		}
		
	}

	/**
	 * Birth-date picker that opens on today. The picked date is converted by Utility.dobConvert
	 * and shown in dobTextView.
	 */
	private void onDobIconClick(View view) {
		try {
			Utility.hideKeyboard(Orderlater.this, dobIcon);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		final Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth) {

				// Unpadded day-month-year, the same input form that the slot calendar passes to
				// Utility.dobConvert.
				String dob=String.valueOf(dayOfMonth)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(year);
				dateOfBirth=Utility.dobConvert(dob);
				dobTextView.setText(dateOfBirth);
			}

		}, year, month, day);
		dialog.show();
	}

	/**
	 * Opens the address capture screen with both typed addresses and the first address's details.
	 */
	private void onShowMapClick(View view) {
		Intent i1 = new Intent(this, Capture_address.class);
		i1.putExtra("Camefrom", "Orderlater");
		i1.putExtra("DeliveryAddress", customerAddressEdit.getText().toString().trim());
		i1.putExtra("AddressDetails", AllUserData.firstAddress);
		i1.putExtra("SecondAddress", customerNameEdit.getText().toString().trim());
		startActivity(i1);
		
	}
	/**
	 * Same as onShowMapClick, but passes the second address's details.
	 */
	private void onSecondShowMapClick(View view) {
		Intent i = new Intent(this, Capture_address.class);
		i.putExtra("Camefrom", "Orderlater");
		i.putExtra("DeliveryAddress", customerAddressEdit.getText().toString().trim());
		i.putExtra("AddressDetails", AllUserData.secondAddress);
		i.putExtra("SecondAddress", customerNameEdit.getText().toString().trim());
		startActivity(i);
	}

	/**
	 * Shows the suggestions as soon as the dropdown gains focus.
	 */
	private static void onDropDownFocusChange(AutoCompleteTextView view,
			View focusView, boolean b) {
		if (b) {
			view.showDropDown();
		}

	}

	/**
	 * Returns false so the touch is not consumed and the field can still take focus.
	 */
	private static boolean onDropDownTouch(AutoCompleteTextView view,
			View focusView, MotionEvent motionEvent) {
		view.showDropDown();
		return false;
	}

	/**
	 * Records the id of the picked name under the row's label in dropDownIds.
	 */
	private void onDropDownItemClick(int i, AdapterView parent,
			View view, int position, long id) {
		Utility.hideKeyboard(Orderlater.this, view);
		ArrayList ids = new ArrayList();
		// i indexes labelList; the id list under that label must be parallel to its name list,
		// so the clicked name's index there picks the matching id.
		ids = AllUserData.map_selectIdList.get(AllUserData.labelList.get(i));
		// indexOf compares by equality, so duplicate names resolve to the id of the first one.
		int nameIndex = AllUserData.map_selectNameList.get(AllUserData.labelList.get(i)).indexOf(parent.getItemAtPosition(position));
		String idString = String.valueOf(ids.get(nameIndex));
		dropDownIds.put(AllUserData.labelList.get(i), idString);
	}

	/**
	 * Parses HH:mm with a US locale. On failure it returns the epoch instead of throwing, so
	 * callers always get a Date.
	 */
	private Date parseDate(String date) {

		final String inputFormat = "HH:mm";

		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}

	}


	/**
	 * Parser for HH:mm MM-dd-yyyy with the same epoch fallback. Lenient parsing accepts unpadded
	 * numbers.
	 */
	private Date parseDate1(String date) {

		final String inputFormat = "HH:mm MM-dd-yyyy";

		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}

	}

	/**
	 * Parser for HH:mm MMM-dd-yyyy in the US locale, matching the US-locale formatters that
	 * produce its input; it also falls back to the epoch.
	 */
	private Date parseDate2(String date) {

		final String inputFormat = "HH:mm MMM-dd-yyyy";

		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}

	}

	/**
	 * Result dialog for neworder. Closing it resets the form and navigates when the order was
	 * assigned or the message has a success marker; otherwise the form is left as it is.
	 */
	private void openDialog(final String result) {
		try {
			final Dialog ordeDialog = new Dialog(this);
			ordeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ordeDialog.setContentView(R.layout.order_confirm);
			Window window = ordeDialog.getWindow();
			window.getAttributes().windowAnimations = R.style.DialogAnimation;

			TextView successfullResult = (TextView) ordeDialog
					.getWindow().findViewById(R.id.textViewOrderPlaced);
			successfullResult.setText(result);
			Button dialogClose = (Button) ordeDialog
					.getWindow().findViewById(R.id.buttonClose);
			dialogClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ordeDialog.dismiss();
					// Assigned: clears estimate data and every field. Existing orders then go back
					// to the next-leg list, the summary or the history screen, depending on
					// Camefrom and Goto; new orders finish when Goto is Recommendation.
					if (isAssigned) {

						CommonValues.isEstimateDataClear = true;
						Utility.reset_EstimationData(orderdetailsData,
								orderdetailsdialog);
						// Reset the view
						customerPhoneEdit.setText("");
						customerAddressEdit.setText("");
						customerNameEdit.setText("");
						noteEdit.setText("");
						etAmount.setText("");
						addressEdit.setText("");
						commentsField.setText("");
						paymentModeSpinner.setSelection(0);
						balanceText.setText("");
						dateDisplayView.setText("");
						customField1Field.setText("");
						cityEdit.setText("");
						customField3Field.setText("");
						cityText.setText("");
						customField5Field.setText("");
						countryText.setText("");
						field4Edit.setText("");
						field5Edit.setText("");
						discountField.setText("");
						customerPhoneText.setText("");
						customerEmailEdit.setText("");
						addInfoField.setText("");
						genderSpinner.setSelection(0);
						couponText = "";
						ageField.setText("");
						orderStatusText="";

						dateTextView.setText("");
						slotSpinner.setSelection(0);

						if (orderId != null && orderId != "") {

							if (cameFrom
									.equalsIgnoreCase("Process next leg")) {
								Intent intent = new Intent(
										Orderlater.this, ProcessNextLegOrder.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else if (gotoValue == null
									|| gotoValue == "") {
								Intent intent = new Intent(
										Orderlater.this,
										DeliverySummary.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else if (gotoValue
									.equalsIgnoreCase("History")) {
								Intent intent = new Intent(
										Orderlater.this,
										DeliveryHistoryList.class);
								intent.putExtra("fromDate", fromDate);
								intent.putExtra("toDate", toDate);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else {
								Log.e("Not found", "goto");
							}
						} else if (gotoValue
								.equalsIgnoreCase("Recommendation")) {
							finish();
						} else {
							Log.e("new Order", "same screen");
						}
					} else {
						// Unassigned replies still reset the form when the text contains one of
						// these markers. contains is a substring test, so any message containing
						// OK matches.
						if (result.contains("ORDER_STATUS_UPDATED")||result.contains("OK")||result.contains("DB_ASSIGNMENT_DEFERRED")) {
							// Reset the view.
							customerPhoneEdit.setText("");
							customerAddressEdit.setText("");
							customerNameEdit.setText("");
							noteEdit.setText("");
							etAmount.setText("");
							addressEdit.setText("");
							commentsField.setText("");
							paymentModeSpinner.setSelection(0);
							balanceText.setText("");
							dateDisplayView.setText("");
							customField1Field.setText("");
							cityEdit.setText("");
							customField3Field.setText("");
							cityText.setText("");
							customField5Field.setText("");
							countryText.setText("");
							field4Edit.setText("");
							field5Edit.setText("");
							discountField.setText("");
							customerPhoneText.setText("");
							customerEmailEdit.setText("");
							addInfoField.setText("");
							genderSpinner.setSelection(0);
							ageField.setText("");
							orderStatusText="";
							dateTextView.setText("");
							slotSpinner.setSelection(0);


							if (orderId != null && orderId != "") {

								if (cameFrom
										.equalsIgnoreCase("Process next leg")) {
									Intent intent = new Intent(
											Orderlater.this, ProcessNextLegOrder.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else if (gotoValue == null
										|| gotoValue == "") {
									Intent intent = new Intent(
											Orderlater.this,
											DeliverySummary.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else if (gotoValue
										.equalsIgnoreCase("History")) {
									Intent intent = new Intent(
											Orderlater.this,
											DeliveryHistoryList.class);
									intent.putExtra("fromDate", fromDate);
									intent.putExtra("toDate", toDate);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else {
									Log.e("Not found", "goto");
								}
							} else {
								Log.e("new Order", "same screen");
							}

						}
					}

				}
			});
			ordeDialog.show();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order-details editor. It is prefilled from the last saved text or the passed details,
	 * read-only in the status and next-leg flows, and for new orders seeded from estimate data
	 * when empty; Save stores the trimmed text for the request.
	 */
	private void setOrderdetails(final String orderId, final String cameFrom,
			String orderDetails) {
		try {
			final Dialog orderDialog = new Dialog(this);
			orderDialog.setContentView(R.layout.order_details);
			orderDialog.setTitle(AllUserData.labelEntity + " details");
			orderDialog.getWindow().setTitleColor(
					getResources().getColor(R.color.White));
			orderDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.button_grayish_green);
			orderdetailsdialog = (EditText) orderDialog
					.findViewById(R.id.etorderdetails);
			Button save = (Button) orderDialog.findViewById(R.id.Btnsave);
			Button discard = (Button) orderDialog.findViewById(R.id.Btndiscard);
			// Text saved earlier in this screen takes priority over the details passed in.
			String savedDetails = couponText;
			if (savedDetails != null && savedDetails != "") {
				orderdetailsdialog.setText(savedDetails);
			} else {
				orderdetailsdialog.setText(orderDetails);
			}
			if (orderId != null && orderId != "") {

				if (cameFrom.equalsIgnoreCase("UpdateStatus") || cameFrom.equalsIgnoreCase("Process next leg")) {
					orderdetailsdialog.setEnabled(false);
					orderdetailsdialog.setAlpha(0.5f);
					save.setAlpha(0.5f);
					save.setEnabled(false);

				} else {
					Log.e("U r from", "Update/neworder");
				}
			} else {

				orderdetailsdialog.setEnabled(true);
				save.setEnabled(true);
				// The estimate prefill runs only for new orders whose field is still empty after
				// the step above.
				if(AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")&&orderdetailsdialog.getText().toString().trim().isEmpty()){

					Utility.setEstimationDataToDetails(etAmount);
					orderdetailsdialog.setText(ConstantData.orderDetailsForApi);

				}
			}


			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (orderdetailsdialog.getText() != null
							&& orderdetailsdialog.getText().toString().length() > 0) {
						// The trimmed text goes to couponText and to
						// ConstantData.orderDetailsForApi, which addneworder sends; the field is
						// emptied before the dialog closes.
						couponText = orderdetailsdialog.getText()
								.toString().trim();
						orderdetailsdialog.setText(couponText);

						orderdetailsdialog.setText("");
						ConstantData.orderDetailsForApi = couponText;
						orderDialog.dismiss();
					} else {
						Toast.makeText(Orderlater.this,
								"Please enter " + AllUserData.labelEntity + " details",
								Toast.LENGTH_SHORT).show();
					}


				}
			});

			discard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					orderDialog.dismiss();
				}
			});
			orderDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}




	
	/**
	 * Binds the slot names to slotSpinner. Each selection looks up the id at the same position in
	 * CommonValues.SlotList_selectId, so the id list must line up with the names, including an
	 * entry at the Select position 0, which the first selection event reads.
	 */
	private void setSlotadapter(){
		
		paymentAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,CommonValues.SlotList_selectName);
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		slotSpinner.setAdapter(paymentAdapter);

		slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0,View arg1,int arg2,long arg3){

				String slot_Time=slotSpinner.getSelectedItem().toString();
				selectedSlotId=Integer.parseInt(CommonValues.SlotList_selectId.get(arg2));
				AsyncHttpClient.log.d("OrderLater","slot_Time "+slot_Time);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
	}
}
