package com.bririnix.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import androidx.fragment.app.Fragment;

import com.bririnix.Activities.AddToCardDetailsActivity;
import com.bririnix.Activities.Capture_address;
import com.bririnix.Activities.DeliveryHistoryList;
import com.bririnix.Activities.DeliverySummary;
import com.bririnix.Activities.ProcessNextLegOrder;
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
 * Implements ConfirmOrderUpdate through updateOrderValues, which copies CommonValues.TotalCost
 * into the amount field and the shared details text back into orderdetailsData.
 */
public class Ordernow extends Fragment implements ConfirmOrderUpdate {

    /**
     * Static, so the amount field of the most recently built view can be reached without holding
     * this fragment; onCreateView points it at the new view's field on every call and empties it
     * at once.
     */
    public static EditText etAmount;
    /**
     * Details text shared with the rest of the app: first taken from the "orderdetails" argument,
     * then replaced with ConstantData.Details by PutAllData and updateOrderValues, and passed to
     * setOrderdetails and Utility.reset_EstimationData.
     */
    public static String orderdetailsData = "";
    /**
     * Text field inside the details dialog; it stays null until setOrderdetails first opens that
     * dialog, and it is passed as it stands to Utility.reset_EstimationData from several places.
     */
    public static EditText orderdetailsdialog;

    /**
     * Each network callback creates a fresh parser and stores it here before using it; nothing
     * reads it between callbacks.
     */
    ParseResponse responseParser;
    /**
     * The private "sp_userdata" preferences, where the last assignment choice is kept under the
     * key "automode" as "ON" or "OFF".
     */
    SharedPreferences preferences;
    /**
     * Never assigned, so it keeps the long default of 0, and that 0 is what the "fromDate" and
     * "toDate" arguments fall back to when absent.
     */
    long defaultDateMillis;

    TextView orderTypeLabel, addressLabel, secondAddressLabel, customerLabel, customerNameLabel,
            amountLabel, commentsLabel, orderDetailsLabel, orderNumberLabel, customerPhoneLabel, paymentLabel,
            labelAutoMode, orderStatusLabel, dobText, dobLabel, genderLabel, emailLabel, addInfoLabel;
    EditText orderNumberInput, customField1Input, customField2Input, customField3Input, customField4Input,
            customField5Input, customField6Input, numVisitsInput, customerNameInput, deliveryAddressInput,
            secondAddressInput, commentsInput, customerPhoneInput, quantityInput, discountInput, serviceFeeInput,
            ageInput, emailInput, addInfoInput;
    Button showAddressButton, deliverButton, clearButton;
    ImageView showMapIcon, editOrderIcon;
    Spinner paymentSpinner, genderSpinner, orderTypeSpinner, deliveryBoySpinner, orderStatusSpinner;
    AutoCompleteTextView customerAutoComplete;

    Switch autoModeSwitch;
    /**
     * "ON" when the system picks the executive and "OFF" when one is chosen by hand; the deliver
     * button reads it to decide whether an executive must be selected before sending.
     */
    String autoMode;
    /**
     * Text of the chosen executive, in one of two shapes: a plain name used as a key into
     * AllUserData.assignExecs, or the "Name:... UserId:..." form that is split on "UserId:" to
     * reach the id.
     */
    String selectedDeliveryBoy;
    /**
     * Written by the type spinner listener, which also copies it to ConstantData.Ordertype so
     * PutAllData can restore the type on the next opening.
     */
    String selectedOrderType;
    String selectedOrderStatus;
    /**
     * Raw preference value read once during onCreateView; null when the user has never toggled the
     * switch.
     */
    String savedAutoMode;
    /**
     * Details confirmed in the details dialog; setOrderdetails shows it in preference to the
     * passed text, launchAddressCapture forwards it, and the close handler of an assigned order
     * empties it.
     */
    String orderDetails;
    /**
     * Copies of the opening arguments. They start as empty strings, the payment mode as "0", but
     * Bundle.getString returns null for a key the bundle lacks, so once arguments exist any of
     * them may be null.
     */
    String cameFrom = "", initialDeliveryAddress = "", deliveryBoyUserId = "", deliveryBoyName = "",
            deliveryBoyPhone = "", invoiceAmount = "", orderId = "", orderStatus = "", deliveryBoyDetails = "",
            estimatedDeliveryTime = "", orderDate = "", customerPhoneArg = "", vendorOrderNumber = "",
            orderTypeArg = "", modeArg = "", customerNameArg = "", commentsArg = "", gotoTarget = "",
            paymentModeArg = "0";
    /**
     * assignmentMode is 0 for automatic and 1 for manual assignment and goes out as "ordermode";
     * ageValue holds the parsed age, 0 when the age field is blank.
     */
    int assignmentMode, ageValue;
    /**
     * Executive user id sent as "manuallySelectedDelBoyUserID"; while it is 0 or less the deliver
     * button refuses a manual order.
     */
    int manualDeliveryBoyId;
    /**
     * 1 for a delivery leg and 2 for a pickup leg, sent as "ordertype"; the deliver button
     * recomputes it from the type spinner before every send.
     */
    int orderTypeCode;
    /**
     * Status code sent as "operation" to updateorderstatus, chosen on the deliver button from the
     * leg type and the chosen status text.
     */
    int statusOperation;
    /**
     * Set to 49 by init for the Update, UpdateStatus and Progress to next leg flows; addneworder
     * sends it as "operation" together with "orderid" whenever an order id is present, and it
     * stays 0 for other flow names.
     */
    int existingOrderOperation;
    /**
     * Position of the payment spinner plus one, e.g. the third item gives 3; computed only while
     * the payment row is visible.
     */
    int paymentModeCode;
    LinearLayout rootLayout;
    String addressDetails = "";

    /**
     * An ArrayAdapter keeps the list it was built on, so lists such as deliveryBoyNames and the
     * shared customer names are changed in place and the adapter is then told with
     * notifyDataSetChanged, instead of building a new adapter.
     */
    ArrayAdapter genderAdapter, paymentModeAdapter, orderTypeAdapter, deliveryBoyAdapter, orderStatusAdapter, customerAdapter;
    /**
     * orderStatusOptions is filled only for a status update of an existing order; genderLabels
     * holds the texts the gender spinner shows.
     */
    ArrayList autoModeOptions, orderStatusOptions, genderLabels;
    /**
     * Order type choices; the first entry is what the spinner shows by default, so the order of
     * this list decides whether a form starts on pickup or on delivery.
     */
    ArrayList legTypes;
    ArrayList deliveryBoyNames;
    /**
     * Values sent as "gender", kept index for index with genderLabels so a spinner position picks
     * its matching value.
     */
    ArrayList<String> genderValues;
    String selectedGenderLabel;
    String genderValue;
    View rootView;
    /**
     * The visibility of each of these rows decides both whether the row is shown and whether
     * addneworder sends its value, so hiding a row also drops its parameter.
     */
    LinearLayout modeLayout, customerLayout, addInfoLayout, invoiceLayout, secondAddressLayout, amountLayout, commentsLayout, emailLayout,
            orderDetailsLayout, paymentLayout, customField1Layout, customField2Layout, customField3Layout, customField4Layout,
            customField5Layout, customField6Layout, numVisitsLayout, quantityLayout, discountLayout, serviceFeeLayout, dobLayout,
            genderLayout, ageLayout, orderStatusLayout;
    TextView customField1Label, customField2Label, customField3Label, customField4Label, customField5Label, customField6Label,
            numVisitsLabel, quantityLabel, discountLabel, serviceFeeLabel;
    ImageView dobIcon, orderDetailsIcon, secondShowMapIcon;

    /**
     * Name typed or picked in the customer picker, and the phone of the first customer record
     * whose name matches it.
     */
    String selectedCustomerName, selectedCustomerPhone;

    /**
     * Date range handed back to DeliveryHistoryList when the "Goto" argument is "History".
     */
    long fromDateMillis, toDateMillis;
    /**
     * The nine '|'-separated entries of AllUserData.labelVendorOrderStatusDropdownItems, in their
     * configured order; the deliver button compares the chosen status text with them to pick the
     * status code.
     */
    String orderStatusOption1, orderStatusOption2, orderStatusOption3, orderStatusOption4, orderStatusOption5,
            orderStatusOption6, orderStatusOption7, orderStatusOption8, orderStatusOption9;

    /**
     * One wait dialog field shared by GetCustAddress, GetDeliveryboy, UpdateOrderoperation and
     * addneworder; each call replaces it, and each callback dismisses whatever dialog this field
     * holds at the moment it runs.
     */
    private ProgressDialog pDialog;
    /**
     * Set from the new-order response; the close handler of openDialog reads it to decide whether
     * to clear the form and leave the screen.
     */
    private boolean isAssigned;
    /**
     * Label to chosen id for each extra dropdown. Picking again under the same label replaces the
     * id but keeps the label's first position, and that insertion order is the order of the ids in
     * the "dropdowns" parameter.
     */
    private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<>();
    /**
     * Custom field values and names taken from the arguments; where a name is missing, init falls
     * back to the configured label from AllUserData.
     */
    String customFieldValue1 = "", customFieldValue2 = "", customFieldValue3 = "", customFieldName1 = "", customFieldName2 = "", customFieldName3 = "";
    /**
     * Date of birth text, from the date picker or derived from the age; addneworder converts it
     * with Utility.DobConverStringToLong before sending.
     */
    String dobString;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window rather than resizing it when the keyboard appears, and opens with the
        // keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_order_now, container, false);
        try {
            rootLayout = (LinearLayout) rootView.findViewById(R.id.fragmentneworder);
            customField1Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname1);
            customField2Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname2);
            customField3Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname3);
            customField4Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname4);
            customField5Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname5);
            customField6Layout = (LinearLayout) rootView.findViewById(R.id.LL_customfieldname6);
            numVisitsLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelNumVisitsReqd);
            quantityLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelQuantity);
            discountLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelDiscount);
            serviceFeeLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelServiceFee);
            dobLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelDOB);
            ageLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelAge);
            genderLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelGender);
            emailLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelEmail);
            addInfoLayout = (LinearLayout) rootView.findViewById(R.id.LL_labelAddInfo);

            customField4Label = (TextView) rootView.findViewById(R.id.customfieldname4);
            customField5Label = (TextView) rootView.findViewById(R.id.customfieldname5);
            customField6Label = (TextView) rootView.findViewById(R.id.customfieldname6);
            numVisitsLabel = (TextView) rootView.findViewById(R.id.labelNumVisitsReqd);
            quantityLabel = (TextView) rootView.findViewById(R.id.labelQuantity);
            discountLabel = (TextView) rootView.findViewById(R.id.labelDiscount);
            serviceFeeLabel = (TextView) rootView.findViewById(R.id.labelServiceFee);
            dobLabel = (TextView) rootView.findViewById(R.id.labelDOB);
            ageInput = (EditText) rootView.findViewById(R.id.et_labelAge);
            dobIcon = (ImageView) rootView.findViewById(R.id.im_labelDOB);
            dobText = (TextView) rootView.findViewById(R.id.tv_labelDOB);

            genderLabel = (TextView) rootView.findViewById(R.id.labelGender);
            genderSpinner = (Spinner) rootView.findViewById(R.id.sp_labelGender);
            emailLabel = (TextView) rootView.findViewById(R.id.labelEmail);
            addInfoLabel = (TextView) rootView.findViewById(R.id.labelAddInfo);
            customField4Input = (EditText) rootView.findViewById(R.id.et_customfieldname4);
            customField5Input = (EditText) rootView.findViewById(R.id.et_customfieldname5);
            customField6Input = (EditText) rootView.findViewById(R.id.et_customfieldname6);
            numVisitsInput = (EditText) rootView.findViewById(R.id.et_labelNumVisitsReqd);
            quantityInput = (EditText) rootView.findViewById(R.id.et_labelQuantity);
            discountInput = (EditText) rootView.findViewById(R.id.et_labelDiscount);
            serviceFeeInput = (EditText) rootView.findViewById(R.id.et_labelServiceFee);
            emailInput = (EditText) rootView.findViewById(R.id.et_labelEmail);
            addInfoInput = (EditText) rootView.findViewById(R.id.et_labelAddInfo);

            modeLayout = (LinearLayout) rootView.findViewById(R.id.LL_mode);
            customerLayout = (LinearLayout) rootView.findViewById(R.id.LL_cust);
            customerLabel = (TextView) rootView.findViewById(R.id.tv_cust);
            customerAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.sp_cust);

            // The shared customer lists are created only when both are still null; the name list
            // then begins with the "Select customer" placeholder at index 0, which the picker
            // search below skips.
            if (AllUserData.listofSp_Custname == null && AllUserData.ListofCust == null) {
                AllUserData.listofSp_Custname = new ArrayList<>();
                AllUserData.ListofCust = new ArrayList<>();
                AllUserData.listofSp_Custname.add("Select customer");
            } else {
                Log.e("No need to init", "");
            }

            // For user type "22" with the DB order-now label set, the assignment row is hidden,
            // the customer picker is shown and the user's own id becomes the manual executive id.
            // The switch-state step further down sets assignmentMode and autoMode again, so of
            // these three values only manualDeliveryBoyId is still in effect afterwards.
            if (AllUserData.userType.equals("22") &&
                    AllUserData.labelmenuDBOrderNow != null && AllUserData.labelmenuDBOrderNow != "") {
                modeLayout.setVisibility(View.GONE);
                customerLayout.setVisibility(View.VISIBLE);
                manualDeliveryBoyId = Integer.parseInt(AllUserData.userID);
                assignmentMode = 1;
                autoMode = "ON";
            } else {
                modeLayout.setVisibility(View.VISIBLE);
                customerLayout.setVisibility(View.GONE);
            }
            paymentLayout = (LinearLayout) rootView.findViewById(R.id.LL_Payment);
            paymentLabel = (TextView) rootView.findViewById(R.id.Tv_payment);
            paymentSpinner = (Spinner) rootView.findViewById(R.id.et_Payment);

            customField1Label = (TextView) rootView.findViewById(R.id.customfieldname1);
            customField2Label = (TextView) rootView.findViewById(R.id.customfieldname2);
            customField3Label = (TextView) rootView.findViewById(R.id.customfieldname3);
            customField1Input = (EditText) rootView.findViewById(R.id.et_customfieldname1);
            customField2Input = (EditText) rootView.findViewById(R.id.et_customfieldname2);
            customField3Input = (EditText) rootView.findViewById(R.id.et_customfieldname3);
            autoModeSwitch = (Switch) rootView.findViewById(R.id.auto_mode);
            deliveryBoySpinner = (Spinner) rootView.findViewById(R.id.deliveryboy);

            orderStatusLayout = (LinearLayout) rootView.findViewById(R.id.LL_OrderStatus);
            orderTypeSpinner = (Spinner) rootView.findViewById(R.id.ordertype);
            orderStatusSpinner = (Spinner) rootView.findViewById(R.id.orderstatus);
            orderTypeLabel = (TextView) rootView.findViewById(R.id.TVordertype);
            customerNameInput = (EditText) rootView.findViewById(R.id.et_name);
            commentsInput = (EditText) rootView.findViewById(R.id.et_comments);
            orderDetailsIcon = (ImageView) rootView.findViewById(R.id.img_orderdetails);
            editOrderIcon = (ImageView) rootView.findViewById(R.id.img_edit_order);

            showAddressButton = (Button) rootView.findViewById(R.id.buttonShowAddress);
            deliverButton = (Button) rootView.findViewById(R.id.buttonDeliver);
            clearButton = (Button) rootView.findViewById(R.id.buttonClear);
            customerPhoneInput = (EditText) rootView.findViewById(R.id.editTextCustomerPhoneNumber);
            deliveryAddressInput = (EditText) rootView.findViewById(R.id.editTextDeliveryAddress);

            orderNumberInput = (EditText) rootView.findViewById(R.id.editTextOrderNumber);
            etAmount = (EditText) rootView.findViewById(R.id.editTextAmount);
            etAmount.setText("");
            addressLabel = (TextView) rootView.findViewById(R.id.address);
            secondAddressLabel = (TextView) rootView.findViewById(R.id.secondAddress);

            secondAddressLayout = (LinearLayout) rootView.findViewById(R.id.LL_secondAddress);
            secondShowMapIcon = (ImageView) rootView.findViewById(R.id.secondShowmap);
            secondAddressInput = (EditText) rootView.findViewById(R.id.editSecondDeliveryAddress);
            showMapIcon = (ImageView) rootView.findViewById(R.id.showmap);
            customerPhoneLabel = (TextView) rootView.findViewById(R.id.Tv_Customername);
            labelAutoMode = (TextView) rootView.findViewById(R.id.Tv_Automode);
            orderStatusLabel = (TextView) rootView.findViewById(R.id.TVorderstatus);
            amountLayout = (LinearLayout) rootView.findViewById(R.id.LL_amount);
            invoiceLayout = (LinearLayout) rootView.findViewById(R.id.LL_Invoice);
            commentsLayout = (LinearLayout) rootView.findViewById(R.id.LL_comments);
            orderDetailsLayout = (LinearLayout) rootView.findViewById(R.id.ll_nowdetails);
            amountLabel = (TextView) rootView.findViewById(R.id.Tv_amount);
            // The rows below follow one pattern: a row is shown and its label replaced from
            // AllUserData only when the configured label is given, and rows with a show flag also
            // need that flag to read "true" in any letter case.
            if (AllUserData.labelAmount != null && AllUserData.labelAmount != "") {
                amountLabel.setText(AllUserData.labelAmount);
            }

            // The edit icon stays in the layout as INVISIBLE rather than GONE, so it keeps its
            // space even when no estimate label is configured.
            if (AllUserData.labelmenuEstimate != null && !AllUserData.labelmenuEstimate.equals("")) {
                editOrderIcon.setVisibility(View.VISIBLE);
            } else {
                editOrderIcon.setVisibility(View.INVISIBLE);
            }

            // The payment row needs both a label and showPaymentMode set to "true"; when hidden,
            // addneworder leaves "paymentmode" out of the request.
            if (AllUserData.labelPaymentMode != null && AllUserData.labelPaymentMode != "" &&
                    AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                paymentLabel.setText(AllUserData.labelPaymentMode);
                paymentLayout.setVisibility(View.VISIBLE);
            } else {
                paymentLayout.setVisibility(View.GONE);
            }
            commentsLabel = (TextView) rootView.findViewById(R.id.Tv_comments);
            if (AllUserData.labelComments != null && AllUserData.labelComments != "") {
                commentsLabel.setText(AllUserData.labelComments);
            }

            customerNameLabel = (TextView) rootView.findViewById(R.id.Tv_name);
            if (AllUserData.labelCustName != null && AllUserData.labelCustName != "") {
                customerNameLabel.setText(AllUserData.labelCustName);
            }
            if (AllUserData.labelCustPhone != null && AllUserData.labelCustPhone != "") {
                // The " *" suffix marks the phone and the address, the two fields the deliver
                // button requires before anything else is checked.
                customerPhoneLabel.setText(AllUserData.labelCustPhone + " *");
            }
            orderDetailsLabel = (TextView) rootView.findViewById(R.id.Tv_orderdetails);
            if (AllUserData.labelDetails != null && AllUserData.labelDetails != "") {
                orderDetailsLabel.setText(AllUserData.labelDetails);
            }

            orderNumberLabel = (TextView) rootView.findViewById(R.id.Tv_ordernumber);
            if (AllUserData.labelInvoiceNo != null && AllUserData.labelInvoiceNo != "") {
                orderNumberLabel.setText(AllUserData.labelInvoiceNo);
            }
            if (AllUserData.labelOrderType != null && AllUserData.labelOrderType != "") {
                orderTypeLabel.setText(AllUserData.labelOrderType);
            }
            if (AllUserData.labelustAddress != null && AllUserData.labelustAddress != "") {
                addressLabel.setText(AllUserData.labelustAddress + " *");
            }
            // The secondary address row is shown for any non-empty label; its value goes out as
            // "deliveryaddress2" whether the row is shown or not.
            if (!AllUserData.labelSecondaryAddress.equals("")) {
                secondAddressLayout.setVisibility(View.VISIBLE);
                secondAddressLabel.setText(AllUserData.labelSecondaryAddress + " *");
            } else {
                secondAddressLayout.setVisibility(View.GONE);
            }

            if (AllUserData.labelCF1 != null && AllUserData.labelCF1 != "" &&
                    AllUserData.showCF1.equalsIgnoreCase("true")) {
                customField1Layout.setVisibility(View.VISIBLE);
                customField1Label.setText(AllUserData.labelCF1);
            } else {
                customField1Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF2 != null && AllUserData.labelCF2 != "" &&
                    AllUserData.showCF2.equalsIgnoreCase("true")) {
                customField2Layout.setVisibility(View.VISIBLE);
                customField2Label.setText(AllUserData.labelCF2);
            } else {
                customField2Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF3 != null && AllUserData.labelCF3 != "" &&
                    AllUserData.showCF3.equalsIgnoreCase("true")) {
                customField3Layout.setVisibility(View.VISIBLE);
                customField3Label.setText(AllUserData.labelCF3);
            } else {
                customField3Layout.setVisibility(View.GONE);
            }
            // Custom fields 4 to 6 and the measure rows below depend on their label alone; unlike
            // fields 1 to 3 they have no show flag.
            if (AllUserData.labelCF4 != null && AllUserData.labelCF4 != "") {
                customField4Layout.setVisibility(View.VISIBLE);
                customField4Label.setText(AllUserData.labelCF4);
            } else {
                customField4Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF5 != null && AllUserData.labelCF5 != "") {
                customField5Layout.setVisibility(View.VISIBLE);
                customField5Label.setText(AllUserData.labelCF5);
            } else {
                customField5Layout.setVisibility(View.GONE);
            }
            if (AllUserData.labelCF6 != null && AllUserData.labelCF6 != "") {
                customField6Layout.setVisibility(View.VISIBLE);
                customField6Label.setText(AllUserData.labelCF6);
            } else {
                customField6Layout.setVisibility(View.GONE);
            }

            if (AllUserData.labelNumVisitsReqd != null && AllUserData.labelNumVisitsReqd != "") {
                numVisitsLayout.setVisibility(View.VISIBLE);
                numVisitsLabel.setText(AllUserData.labelNumVisitsReqd);
            } else {
                numVisitsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != "") {
                quantityLayout.setVisibility(View.VISIBLE);
                quantityLabel.setText(AllUserData.labelQuantity);
            } else {
                quantityLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelDiscount != null && AllUserData.labelDiscount != "") {
                discountLayout.setVisibility(View.VISIBLE);
                discountLabel.setText(AllUserData.labelDiscount);
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelServiceFee != null && AllUserData.labelServiceFee != "") {
                serviceFeeLayout.setVisibility(View.VISIBLE);
                serviceFeeLabel.setText(AllUserData.labelServiceFee);
            } else {
                serviceFeeLayout.setVisibility(View.GONE);
            }
            // The date of birth label controls the age row too, because addneworder can derive the
            // date of birth from an entered age.
            if (AllUserData.labelDOB != null && AllUserData.labelDOB != "") {
                dobLayout.setVisibility(View.VISIBLE);
                ageLayout.setVisibility(View.VISIBLE);
                dobLabel.setText(AllUserData.labelDOB + "*");
            } else {
                dobLayout.setVisibility(View.GONE);
                ageLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelGender != null && AllUserData.labelGender != "") {
                genderLayout.setVisibility(View.VISIBLE);
                genderLabel.setText(AllUserData.labelGender + "*");
            } else {
                genderLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelEmail != null && AllUserData.labelEmail != "") {
                emailLayout.setVisibility(View.VISIBLE);
                emailLabel.setText(AllUserData.labelEmail);
            } else {
                emailLayout.setVisibility(View.GONE);
            }
            if (AllUserData.labelAddInfo != null && AllUserData.labelAddInfo != "") {
                addInfoLayout.setVisibility(View.VISIBLE);
                addInfoLabel.setText(AllUserData.labelAddInfo);
            } else {
                addInfoLayout.setVisibility(View.GONE);
            }
            // These four rows depend only on their show flag and keep the label texts set just
            // above or from the layout.
            if (AllUserData.showInvoiceNo.equalsIgnoreCase("true")) {
                invoiceLayout.setVisibility(View.VISIBLE);
            } else {
                invoiceLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showComments.equalsIgnoreCase("true")) {
                commentsLayout.setVisibility(View.VISIBLE);
            } else {
                commentsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showDetails.equalsIgnoreCase("true")) {
                orderDetailsLayout.setVisibility(View.VISIBLE);
            } else {
                orderDetailsLayout.setVisibility(View.GONE);
            }
            if (AllUserData.showAmount.equalsIgnoreCase("true")) {
                amountLayout.setVisibility(View.VISIBLE);
            } else {
                amountLayout.setVisibility(View.GONE);
            }

            // Without arguments the form is a blank new order; with them, the "Camefrom" and
            // "OrderID" values choose the flow that init sets up further down.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                cameFrom = bundle.getString("Camefrom");
                gotoTarget = bundle.getString("Goto");
                try {
                    // getLong returns defaultDateMillis, that is 0, for a missing key, so the
                    // history range then starts and ends at 0.
                    fromDateMillis = bundle.getLong("fromDate", defaultDateMillis);
                    toDateMillis = bundle.getLong("toDate", defaultDateMillis);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                initialDeliveryAddress = bundle.getString("DeliveryAddress");
                addressDetails = bundle.getString("AddressDetails");
                deliveryBoyDetails = bundle.getString("DeliveryBoyDetails");

                deliveryBoyUserId = bundle.getString("DelBoyUserID");
                deliveryBoyName = bundle.getString("DelBoyName");
                // Replaces the shared executive map with one entry for the executive passed in, so
                // a lookup of that name yields that id; a missing name or id is stored as a null
                // key or value.
                AllUserData.assignExecs = new LinkedHashMap<>();
                AllUserData.assignExecs.put(deliveryBoyName, deliveryBoyUserId);

                deliveryBoyPhone = bundle.getString("DelBoyPhone");
                invoiceAmount = bundle.getString("InvAmount");

                orderId = bundle.getString("OrderID");
                orderStatus = bundle.getString("OrderStatus");
                orderTypeArg = bundle.getString("Ordertype");

                estimatedDeliveryTime = bundle.getString("ETD");
                orderDate = bundle.getString("OrderDate");
                customerPhoneArg = bundle.getString("CustomerPhoneNum");
                vendorOrderNumber = bundle.getString("VendorOrderNumber");
                modeArg = bundle.getString("mode");
                customerNameArg = bundle.getString("customername");
                commentsArg = bundle.getString("comments");
                paymentModeArg = bundle.getString("paymantmode");
                orderdetailsData = bundle.getString("orderdetails");

                customFieldValue1 = bundle.getString("customFieldValue1");
                customFieldValue2 = bundle.getString("customFieldValue2");
                customFieldValue3 = bundle.getString("customFieldValue3");
                customFieldName1 = bundle.getString("customFieldName1");
                customFieldName2 = bundle.getString("customFieldName2");
                customFieldName3 = bundle.getString("customFieldName3");

                // An executive passed by name is turned into the "Name:... UserId:..." form the
                // spinner parsing expects, e.g. name "Exec" with id "42" gives "Name:Exec
                // UserId:42"; ready-made details are used as they are, and with neither the form
                // falls back to automatic assignment.
                if (deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)) {
                    selectedDeliveryBoy = "Name:" + deliveryBoyName + " UserId:" + deliveryBoyUserId;
                } else if (deliveryBoyDetails != null && deliveryBoyDetails != "") {
                    selectedDeliveryBoy = deliveryBoyDetails;
                } else {
                    assignmentMode = 0;
                    autoMode = "ON";
                    deliveryBoySpinner.setVisibility(View.GONE);
                    autoModeSwitch.setChecked(true);
                }
            } else {
                Log.e("New Order", "Bundle null");
            }

            // Payment choices come from CommonValues.PaymentMode; a choice's position plus one is
            // the code addneworder sends.
            paymentModeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
            paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentSpinner.setAdapter(paymentModeAdapter);

            autoModeOptions = new ArrayList<String>();
            autoModeOptions.add("ON");
            autoModeOptions.add("OFF");

            orderStatusOptions = new ArrayList<String>();
            // Status choices are built only when an existing order is opened for a status update,
            // and only that case makes the status row visible; any other order id leaves the
            // status list empty.
            if (orderId != null && orderId != "") { //update/edit
                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // StringTokenizer.nextToken throws NoSuchElementException when the configured
                    // text has fewer than nine items; the outer catch then prints it and the rest
                    // of setup does not run.
                    StringTokenizer tokens = new StringTokenizer(AllUserData.labelVendorOrderStatusDropdownItems, "|");
                    orderStatusOption1 = tokens.nextToken();
                    orderStatusOption2 = tokens.nextToken();
                    orderStatusOption3 = tokens.nextToken();
                    orderStatusOption4 = tokens.nextToken();
                    orderStatusOption5 = tokens.nextToken();
                    orderStatusOption6 = tokens.nextToken();
                    orderStatusOption7 = tokens.nextToken();
                    orderStatusOption8 = tokens.nextToken();
                    orderStatusOption9 = tokens.nextToken();

                    orderStatusLayout.setVisibility(View.VISIBLE);

                    // A delivery leg lists the nine configured statuses in order. Any other leg
                    // type gets twelve: the fixed "Picked" after the second option, "Processed"
                    // and "Self-drop" after the third, then options four to nine.
                    if (orderTypeArg.equalsIgnoreCase("delivery")) {
                        orderStatusOptions.add(orderStatusOption1);
                        orderStatusOptions.add(orderStatusOption2);
                        orderStatusOptions.add(orderStatusOption3);
                        orderStatusOptions.add(orderStatusOption4);
                        orderStatusOptions.add(orderStatusOption5);
                        orderStatusOptions.add(orderStatusOption6);
                        orderStatusOptions.add(orderStatusOption7);
                        orderStatusOptions.add(orderStatusOption8);
                        orderStatusOptions.add(orderStatusOption9);
                    } else {
                        orderStatusOptions.add(orderStatusOption1);
                        orderStatusOptions.add(orderStatusOption2);
                        orderStatusOptions.add("Picked");
                        orderStatusOptions.add(orderStatusOption3);
                        orderStatusOptions.add("Processed");
                        orderStatusOptions.add("Self-drop");
                        orderStatusOptions.add(orderStatusOption4);
                        orderStatusOptions.add(orderStatusOption5);
                        orderStatusOptions.add(orderStatusOption6);
                        orderStatusOptions.add(orderStatusOption7);
                        orderStatusOptions.add(orderStatusOption8);
                        orderStatusOptions.add(orderStatusOption9);
                    }
                } else {
                    Log.e("orderstatus", "Gone");
                }
                orderStatusAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, orderStatusOptions);
                orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                orderStatusSpinner.setAdapter(orderStatusAdapter);

                // For a next leg no status is preselected; for other flows the spinner moves to
                // the order's current status, and ArrayAdapter.getPosition yields -1 for a status
                // missing from the list.
                if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                    legTypes = new ArrayList<>();
                    legTypes.add("delivery");
                    legTypes.add("Pickup");
                } else {
                    int statusPosition = orderStatusAdapter.getPosition(orderStatus);
                    orderStatusSpinner.setSelection(statusPosition);
                }

                // The chosen status text is copied on every change, and Utility.hideKeyboard is
                // called first so the keyboard does not cover the form.
                orderStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            Utility.hideKeyboard(getActivity(), orderStatusSpinner);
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

            // The executive list starts with a placeholder built from AllUserData.labelExec; the
            // same text is rebuilt wherever the code checks for "nothing chosen", so every copy
            // must change together.
            deliveryBoyNames = new ArrayList<String>();
            deliveryBoyNames.add("Select online " + AllUserData.labelExec);

            preferences = getActivity().getSharedPreferences("sp_userdata", Context.MODE_PRIVATE);
            savedAutoMode = preferences.getString("automode", null);

            // The saved choice overrides the switch state set from the arguments above; with no
            // saved value the form starts in automatic mode with the executive spinner hidden.
            if (savedAutoMode != null && savedAutoMode.equalsIgnoreCase("ON")) {
                deliveryBoySpinner.setVisibility(View.GONE);
                autoModeSwitch.setChecked(true);
            } else if (savedAutoMode != null && savedAutoMode.equalsIgnoreCase("OFF")) {
                deliveryBoySpinner.setVisibility(View.VISIBLE);
                autoModeSwitch.setChecked(false);
            } else {
                deliveryBoySpinner.setVisibility(View.GONE);
                autoModeSwitch.setChecked(true);
            }

            // on Switch change
            autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off resets the executive list to its placeholder and
                    // fetches online executives, which fill the spinner when GetDeliveryboy's
                    // callback runs. Either way the new mode is committed to preferences at once,
                    // so the next opening starts the same way. This listener also runs for
                    // setChecked calls made later by init and GetDeliveryboy whenever they change
                    // the state.
                    if (isChecked) {
                        assignmentMode = 0;
                        autoMode = "ON";
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        deliveryBoyNames.clear();
                        autoMode = "OFF";
                        deliveryBoyNames.add("Select online " + AllUserData.labelExec);
                        GetDeliveryboy();
                        assignmentMode = 1;
                        deliveryBoySpinner.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences.Editor preferenceEditor = preferences.edit();
                    preferenceEditor.putString("automode", autoMode);
                    preferenceEditor.commit();
                }
            });

            // Applies the starting switch state by hand, because the setChecked calls above ran
            // before the listener existed. In the off case GetDeliveryboy runs before
            // deliveryBoyAdapter is assigned; its response is handled later on the main thread,
            // after the adapter below is in place.
            if (autoModeSwitch.isChecked()) {
                assignmentMode = 0;
                autoMode = "ON";
                deliveryBoySpinner.setVisibility(View.GONE);
            } else {
                deliveryBoyNames.clear();
                deliveryBoyNames.add("Select online " + AllUserData.labelExec);
                GetDeliveryboy();
                assignmentMode = 1;
                autoMode = "OFF";
                deliveryBoySpinner.setVisibility(View.VISIBLE);
            }

            // The adapter wraps deliveryBoyNames itself, so GetDeliveryboy can edit that list and
            // notify the adapter without replacing it.
            deliveryBoyAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, deliveryBoyNames);
            deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deliveryBoySpinner.setAdapter(deliveryBoyAdapter);
            deliveryBoySpinner.setSelection(0);

            deliveryBoySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        selectedDeliveryBoy = deliveryBoySpinner.getSelectedItem().toString();
                        if (selectedDeliveryBoy != null && !selectedDeliveryBoy.
                                equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                String userId = AllUserData.assignExecs.get(selectedDeliveryBoy);
                                Objects.requireNonNull(userId);
                                manualDeliveryBoyId = Integer.parseInt(userId);
                            } else {
                                // Splitting on "UserId:" leaves the id after it, e.g. "Name:Exec
                                // UserId:42" gives "Name:Exec " and "42", and 42 is parsed.
                                String UserIdAndManualDelBoy[] = selectedDeliveryBoy.split("UserId:");
                                String manuallySelectedDelBoyName = UserIdAndManualDelBoy[0];
                                String manuallySelectedDelBoyUserId = UserIdAndManualDelBoy[1];
                                manualDeliveryBoyId = Integer.parseInt(manuallySelectedDelBoyUserId);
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

            // Two-leg vendors choose pickup or delivery, with pickup listed first; a single-leg
            // vendor has only delivery, so the type code is fixed at 1 here.
            if (AllUserData.deliveryVendorLegsType == 2 /*2 legs*/) {
                legTypes = new ArrayList<>();
                legTypes.add("Pickup");
                legTypes.add("delivery");
            } else {
                legTypes = new ArrayList<>();
                legTypes.add("delivery");
                orderTypeCode = 1;
            }

            if (cameFrom != null && cameFrom != "") {
                // A next leg lists delivery first so the default selection offers delivery; both
                // update flows use the two-leg order whatever the vendor's leg type.
                if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                    legTypes = new ArrayList<>();
                    legTypes.clear();
                    legTypes.add("delivery");
                    legTypes.add("Pickup");
                } else if (cameFrom.equalsIgnoreCase("UpdateStatus") ||
                        cameFrom.equalsIgnoreCase("Update")) {
                    legTypes = new ArrayList<>();
                    legTypes.clear();
                    legTypes.add("Pickup");
                    legTypes.add("delivery");
                }
            }

            // Opens a date picker that starts at today's date. The chosen date is built as
            // day-month-year with the zero-based month raised by one, e.g. 5 March 2001 gives
            // "5-3-2001", before Utility.dobConvert formats it for the field.
            dobIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Utility.hideKeyboard(getActivity(), dobIcon);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    final Calendar calender = Calendar.getInstance();
                    int year = calender.get(Calendar.YEAR);
                    int month = calender.get(Calendar.MONTH);
                    int day = calender.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                                    final StringBuilder dob = new StringBuilder().append(d).append("-")
                                            .append((m + 1)).append("-").append(y);
                                    dobString = Utility.dobConvert(dob.toString());
                                    dobText.setText(dobString);
                                }
                            }, year, month, day);
                    dialog.show();
                }
            });
            // Pairs the two '|'-separated settings item by item and stops at the end of the
            // shorter one, so the label and value lists keep the same length. A null setting
            // throws inside this try and leaves both lists empty.
            try {
                genderLabels = new ArrayList<>();
                genderValues = new ArrayList<>();
                if (!AllUserData.GenderOrdinalsValues.isEmpty() && !AllUserData.GenderValues.isEmpty()) {
                    StringTokenizer values = new StringTokenizer(AllUserData.GenderOrdinalsValues, "|");
                    StringTokenizer labels = new StringTokenizer(AllUserData.GenderValues, "|");
                    while (values.hasMoreElements() && labels.hasMoreElements()) {
                        genderLabels.add(labels.nextToken());
                        genderValues.add(values.nextToken());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            genderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, genderLabels);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderAdapter);
            genderSpinner.setSelection(0);
            // Position i picks the value at the same index in genderValues; that value is what
            // addneworder sends as "gender".
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedGenderLabel = genderSpinner.getSelectedItem().toString();
                    genderValue = genderValues.get(i);
                    AsyncHttpClient.log.d("Odernow", "Selected gender" + selectedGenderLabel);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            orderTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, legTypes);
            orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            orderTypeSpinner.setAdapter(orderTypeAdapter);

            // The argument is lower-cased to "delivery" to match the spinner item, because
            // ArrayAdapter.getPosition compares with equals and "Delivery" would give -1.
            if (orderTypeArg != null && orderTypeArg != "") {
                if (orderTypeArg.equalsIgnoreCase("Delivery")) {
                    orderTypeArg = "delivery";
                }
                // The passed type is preselected only when the form came from another screen and
                // not for a next leg, where delivery at index 0 stays selected.
                if (cameFrom != null && cameFrom != "" && !cameFrom.equalsIgnoreCase("Progress to next leg")) {
                    int typePosition = orderTypeAdapter.getPosition(orderTypeArg);
                    orderTypeSpinner.setSelection(typePosition);
                }
            } else {
                orderTypeSpinner.setSelection(0);
            }

            // Every type change is written to ConstantData.Ordertype, which PutAllData later uses
            // to restore the type.
            orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Utility.hideKeyboard(getActivity(), orderTypeSpinner);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    selectedOrderType = orderTypeSpinner.getSelectedItem().toString();
                    ConstantData.Ordertype = selectedOrderType;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The chosen payment text is copied into ConstantData.et_Payment on every change.
            paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ConstantData.et_Payment = paymentSpinner.getSelectedItem().toString();
                    Log.d("Payment mode", "" + (paymentSpinner.getSelectedItemPosition() + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Single-leg vendors do not choose a type, so both the type spinner and its label are
            // hidden; the address label is set again with its required-field mark.
            if (AllUserData.deliveryVendorLegsType == 1 /*single leg*/) {
                orderTypeSpinner.setVisibility(View.GONE);
                orderTypeLabel.setVisibility(View.GONE);
                addressLabel.setText(AllUserData.labelustAddress + " *");
            } else {
                orderTypeLabel.setVisibility(View.VISIBLE);
                orderTypeSpinner.setVisibility(View.VISIBLE);
            }

            // Both map icons open address capture with the same form snapshot and differ only in
            // the AllUserData address marker they pass as "AddressDetails"; init's new-order
            // branch compares that marker with AllUserData.secondAddress to decide which field the
            // returned address goes into.
            showMapIcon.setOnClickListener(view -> launchAddressCapture(AllUserData.firstAddress));

            secondShowMapIcon.setOnClickListener(view -> launchAddressCapture(AllUserData.secondAddress));

            deliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Utility.hideKeyboard(getActivity(), deliverButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (!customerPhoneInput.getText().toString().equals("") && !deliveryAddressInput.getText().toString().equals("")) {
                        if (customerPhoneInput.getText().toString().length() == 10) {
                            // This branch is taken only when an order number is required
                            // (invoiceNoOptional is "false") and one was typed; it caps the number
                            // at ten characters. With "true" a typed number goes to the else
                            // branch and skips the cap; with "false" and a blank number the else
                            // branch asks for one.
                            if (AllUserData.invoiceNoOptional.equalsIgnoreCase("false") && !orderNumberInput.getText().toString().equals("")) {
                                if (orderNumberInput.getText().toString().length() > 10) {
                                    Toast.makeText(getActivity(), AllUserData.labelEntity + " number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // In manual mode the spinner text is resolved again here
                                    // rather than relying on the listener's earlier result, since
                                    // the list may have changed after the last selection.
                                    if (autoMode.equalsIgnoreCase("OFF")) {
                                        selectedDeliveryBoy = deliveryBoySpinner.getSelectedItem().toString();
                                        if (selectedDeliveryBoy != null && !selectedDeliveryBoy.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                                String userId = AllUserData.assignExecs.get(selectedDeliveryBoy);
                                                Objects.requireNonNull(userId);
                                                manualDeliveryBoyId = Integer.parseInt(userId);
                                            } else {
                                                String UserIdAndManualDelBoy[] = selectedDeliveryBoy.split("UserId:");
                                                String manuallySelectedDelBoyName = UserIdAndManualDelBoy[0];
                                                String manuallySelectedDelBoyUserId = UserIdAndManualDelBoy[1];
                                                manualDeliveryBoyId = Integer.parseInt(manuallySelectedDelBoyUserId);
                                            }
                                        }
                                        // Refuses while the placeholder is still selected or no id
                                        // has been found, e.g. manualDeliveryBoyId still 0 because
                                        // no executive was ever picked.
                                        if (selectedDeliveryBoy.equalsIgnoreCase("Select online " + AllUserData.labelExec) || manualDeliveryBoyId <= 0) {
                                            Toast.makeText(getActivity(), "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The type code comes from the visible spinner text,
                                            // so a single-leg vendor's lone "delivery" entry gives
                                            // 1.
                                            if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                orderTypeCode = 2;
                                            } else {
                                                orderTypeCode = 1;
                                            }
                                            // The status row is made visible only for UpdateStatus
                                            // with an order id, so a visible row means a status
                                            // change; otherwise the whole form goes to
                                            // addneworder, which also handles edits of existing
                                            // orders.
                                            if (orderStatusLayout.getVisibility() != View.VISIBLE) {
                                                addneworder();
                                            } else {
                                                // The status code sent to updateorderstatus depends
                                                // on both the leg type and the chosen status text.
                                                // For Pickup, option 1, option 2, "Picked", option
                                                // 3, "Processed", "Self-drop" and options 4 to 9
                                                // give 4, 5, 6, 7, 9, 8, 13, 11, 12, 10, 15 and 18.
                                                // For delivery, option 1, option 2, "Delivered
                                                // cust" or option 3, 4, 7, 5, 6, 8 and 9 give 0, 1,
                                                // 2, 13, 10, 11, 12, 15 and 18. Texts are compared
                                                // after trimming and ignoring case, and the first matching
                                                // branch wins. A text that matches no branch leaves
                                                // statusOperation at whatever it held before.
                                                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                    if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                            statusOperation = 4;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                            statusOperation = 5;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                            statusOperation = 6;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                            statusOperation = 7;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                            statusOperation = 9;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                            statusOperation = 8;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                            statusOperation = 13;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                            statusOperation = 11;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                            statusOperation = 12;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                            statusOperation = 10;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                            statusOperation = 15;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                            statusOperation = 18;
                                                        }
                                                    } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                        // Type texts other than Pickup and delivery match
                                                        // neither branch and set no status code.
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                            statusOperation = 0;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                            statusOperation = 1;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")
                                                                || orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                            statusOperation = 2;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                            statusOperation = 13;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                            statusOperation = 10;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                            statusOperation = 11;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                            statusOperation = 12;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                            statusOperation = 15;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                            statusOperation = 18;
                                                        }
                                                    }
                                                    UpdateOrderoperation();
                                                }
                                            }
                                        }
                                    } else {
                                        // Automatic mode needs no executive, so this path goes
                                        // straight to the type code and then to the same
                                        // create-or-update choice as the manual path.
                                        if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                            orderTypeCode = 2;
                                        } else {
                                            orderTypeCode = 1;
                                        }
                                        if (orderStatusLayout.getVisibility() != View.VISIBLE) {
                                            addneworder();
                                        } else {
                                            if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                // Same lookup as in the manual path, except that
                                                // option 7 is tested before options 5 and 6 here;
                                                // that difference matters only if two configured
                                                // status texts are equal.
                                                if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                        statusOperation = 4;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                        statusOperation = 5;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                        statusOperation = 6;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                        statusOperation = 7;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                        statusOperation = 9;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                        statusOperation = 8;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                        statusOperation = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                        statusOperation = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                        statusOperation = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                        statusOperation = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                        statusOperation = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                        statusOperation = 18;
                                                    }
                                                } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                        statusOperation = 0;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                        statusOperation = 1;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")
                                                            || orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                        statusOperation = 2;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                        statusOperation = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                        statusOperation = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                        statusOperation = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                        statusOperation = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                        statusOperation = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                        statusOperation = 18;
                                                    }
                                                }
                                                UpdateOrderoperation();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // An optional order number lets a blank or longer number through
                                // to the same executive and type checks as the required-number
                                // path above.
                                if (AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
                                    if (autoMode.equalsIgnoreCase("OFF")) {
                                        selectedDeliveryBoy = deliveryBoySpinner.getSelectedItem().toString();
                                        if (selectedDeliveryBoy != null && !selectedDeliveryBoy.equalsIgnoreCase("Select online " + AllUserData.labelExec)) {
                                            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                                                String userId = AllUserData.assignExecs.get(selectedDeliveryBoy);
                                                Objects.requireNonNull(userId);
                                                manualDeliveryBoyId = Integer.parseInt(userId);
                                            } else {
                                                String UserIdAndManualDelBoy[] = selectedDeliveryBoy.split("UserId:");
                                                String manuallySelectedDelBoyName = UserIdAndManualDelBoy[0];
                                                String manuallySelectedDelBoyUserId = UserIdAndManualDelBoy[1];
                                                manualDeliveryBoyId = Integer.parseInt(manuallySelectedDelBoyUserId);
                                            }
                                        }
                                        if (selectedDeliveryBoy.equalsIgnoreCase("Select online " + AllUserData.labelExec) || manualDeliveryBoyId <= 0) {
                                            Toast.makeText(getActivity(), "Please assign a executive manually OR switch to Auto assignment mode", Toast.LENGTH_LONG).show();
                                        } else {
                                            try {
                                                // Only a two-leg vendor reads the type spinner here;
                                                // a blank text or any exception falls back to
                                                // delivery (1).
                                                if (AllUserData.deliveryVendorLegsType == 2) {
                                                    String orderTypeId = orderTypeSpinner.getSelectedItem().toString().trim();
                                                    if (!orderTypeId.isEmpty()) {
                                                        if (orderTypeId.equalsIgnoreCase("Pickup")) {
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
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                orderTypeCode = 1;
                                            }
                                            if (orderStatusLayout.getVisibility() != View.VISIBLE) {
                                                addneworder();
                                            } else {
                                                if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                    // Same mapping again for the optional-number manual
                                                    // path, with option 7 tested before options 5 and 6.
                                                    if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                            statusOperation = 4;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                            statusOperation = 5;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                            statusOperation = 6;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                            statusOperation = 7;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                            statusOperation = 9;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                            statusOperation = 8;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                            statusOperation = 13;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                            statusOperation = 10;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                            statusOperation = 11;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                            statusOperation = 12;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                            statusOperation = 15;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                            statusOperation = 18;
                                                        }
                                                    } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                        if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                            statusOperation = 0;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                            statusOperation = 1;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")
                                                                || orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                            statusOperation = 2;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                            statusOperation = 13;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                            statusOperation = 10;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                            statusOperation = 11;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                            statusOperation = 12;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                            statusOperation = 15;
                                                        } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                            statusOperation = 18;
                                                        }
                                                    }
                                                    UpdateOrderoperation();
                                                }
                                            }
                                        }
                                    } else {
                                        // getSelectedItem returns null when the spinner holds no
                                        // items, and the catch then falls back to delivery (1).
                                        try {
                                            if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                orderTypeCode = 2;
                                            } else {
                                                orderTypeCode = 1;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            orderTypeCode = 1;
                                        }
                                        if (orderStatusLayout.getVisibility() != View.VISIBLE) {
                                            addneworder();
                                        } else {
                                            if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                                                // Same mapping for the optional-number automatic
                                                // path, again testing option 7 before options 5 and
                                                // 6.
                                                if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                        statusOperation = 4;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                        statusOperation = 5;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Picked")) {
                                                        statusOperation = 6;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                        statusOperation = 7;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Processed")) {
                                                        statusOperation = 9;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Self-drop")) {
                                                        statusOperation = 8;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                        statusOperation = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                        statusOperation = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                        statusOperation = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                        statusOperation = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                        statusOperation = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                        statusOperation = 18;
                                                    }
                                                } else if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
                                                    if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption1)) {
                                                        statusOperation = 0;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption2)) {
                                                        statusOperation = 1;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Delivered cust")
                                                            || orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption3)) {
                                                        statusOperation = 2;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption4)) {
                                                        statusOperation = 13;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption7)) {
                                                        statusOperation = 10;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption5)) {
                                                        statusOperation = 11;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption6)) {
                                                        statusOperation = 12;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption8)) {
                                                        statusOperation = 15;
                                                    } else if (orderStatusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase(orderStatusOption9)) {
                                                        statusOperation = 18;
                                                    }
                                                }
                                                UpdateOrderoperation();
                                            }
                                        }
                                    }
                                } else {
                                    // Reached only when invoiceNoOptional is neither "true" nor
                                    // "false" with a typed number, which covers a required but
                                    // blank order number.
                                    Toast.makeText(getActivity(), "Please enter Order number.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Sends an early customer lookup with the phone field as it stands at this point,
            // before init and PutAllData fill it; the response goes to ParseResponse together with
            // the address, name and profile views. Nothing is sent without a network.
            if (Utility.isNetworkAvailable(getActivity())) {
                GetCustAddressAndPhone();
            } else {
                Log.e("No internet", "Available");
            }
            showAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Utility.hideKeyboard(getActivity(), showAddressButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (customerPhoneInput.getText().toString().length() == 10) {
                        deliveryAddressInput.setText("");
                        customerNameInput.setText("");
                        addInfoInput.setText("");
                        dobText.setText("");
                        emailInput.setText("");
                        try {
                            genderSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GetCustAddress();
                    } else {
                        Toast.makeText(getActivity(), "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens the details dialog with the current order id, flow name and shared details
            // text; setOrderdetails decides from the first two whether editing is allowed.
            orderDetailsIcon.setOnClickListener(view -> {
                try {
                    Utility.hideKeyboard(getActivity(), orderDetailsIcon);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                setOrderdetails(orderId, cameFrom, orderdetailsData);
            });
            // Does nothing unless estimated categories exist. Otherwise it records in the shared
            // AllUserData flags that an edit started from this fragment, then starts
            // AddToCardDetailsActivity with "comeFrom" set to true.
            editOrderIcon.setOnClickListener(view -> {
                if (CommonValues.Estimated_Category.size() > 0) {
                    AllUserData.isOrderEditFlow = true;
                    AllUserData.isOrderNowFragment = true;
                    AllUserData.isOrderNowActivity = false;
                    AllUserData.isOrderLater = false;
                    AllUserData.CameFrom = "LaunchEdit_order";
                    AllUserData.isShowConfirmBtn = false;
                    AllUserData.isDefaultModified = false;
                    AllUserData.isEstimated = true;

                    Intent iEditorder = new Intent(getActivity(), AddToCardDetailsActivity.class);
                    iEditorder.putExtra("comeFrom", true);
                    startActivity(iEditorder);
                }
            });
            // How much is cleared depends on the flow: a new order loses phone, both addresses and
            // order number; an Update loses phone and addresses but keeps its order number; any
            // other existing-order flow returns at once and keeps every field. The estimate reset
            // runs before that choice, so it happens in all three cases.
            clearButton.setOnClickListener(view -> {
                try {
                    Utility.hideKeyboard(getActivity(), clearButton);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                if (orderId != null && orderId != "") { //update
                    if (cameFrom.equalsIgnoreCase("Update")) {
                        deliveryAddressInput.setText("");
                        customerPhoneInput.setText("");
                        secondAddressInput.setText("");
                    } else {
                        Log.e("Camefrom", "UpdateStatus");
                        return;
                    }

                } else {
                    customerPhoneInput.setText("");
                    deliveryAddressInput.setText("");
                    secondAddressInput.setText("");
                    orderNumberInput.setText("");
                }
                etAmount.setText("");
                customerNameInput.setText("");
                commentsInput.setText("");
                paymentSpinner.setSelection(0);

                // Forgets both captured map positions, so the next submission sends no coordinates
                // until an address is captured again.
                AllUserData.Capture_address = null;
                AllUserData.Capture_address2 = null;
            });

            // A tap on the empty background calls Utility.hideKeyboard.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Utility.hideKeyboard(getActivity(), rootLayout);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // init runs after every adapter and listener exists, because it selects spinner
            // positions and toggles the switch, whose listener then reacts.
            init();

            // The draft is copied and restored only for forms not opened for an existing-order
            // flow, so edits show the order's own data rather than the last draft.
            // SaveInstanceData must come first so the watchers exist; PutAllData's setText calls
            // then pass through them and write the restored values back, a null becoming an empty
            // string. Any exception here still runs both.
            try {
                if (cameFrom != null && cameFrom != "") {
                    if (cameFrom.equalsIgnoreCase("UpdateStatus") ||
                            cameFrom.equalsIgnoreCase("Progress to next leg") ||
                            cameFrom.equalsIgnoreCase("Update")) {
                        Log.e(" No need to save", "Intance");
                    } else {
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

            // The picker list opens on focus and on any touch; returning false lets the touch
            // continue to the view's normal handling, such as placing the cursor.
            customerAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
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
                    Log.e("BeforeText", "" + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("TextChnaged", " " + s);
                    try {
                        customerAutoComplete.setTextColor(Color.parseColor("#ffffff"));
                        selectedCustomerName = customerAutoComplete.getText().toString().trim();
                        // An empty text returns before any search, so clearing the picker leaves
                        // the filled fields as they were.
                        if (selectedCustomerName.isEmpty())
                            return;

                        if (selectedCustomerName != null && !selectedCustomerName.
                                equalsIgnoreCase("Select customer")) {

                            for (int i = 1; i < AllUserData.listofSp_Custname.size(); i++) {
                                try {
                                    if (AllUserData.listofSp_Custname.get(i).trim()
                                            .equalsIgnoreCase(selectedCustomerName.trim())) {
                                        String custName = AllUserData.ListofCust.get(i).getDeliverycustomer().getName();
                                        selectedCustomerPhone = AllUserData.ListofCust.get(i).getDeliverycustomer().getCustomerphno();
                                        String address = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddressByAddressid().getLine1();
                                        String addinfo = AllUserData.ListofCust.get(i).getDeliverycustomer().getAddInfo();
                                        String custdob = AllUserData.ListofCust.get(i).getDeliverycustomer().getDob();
                                        String custemail = AllUserData.ListofCust.get(i).getDeliverycustomer().getEmail();
                                        String custGender = AllUserData.ListofCust.get(i).getDeliverycustomer().getGender();

                                        // Phones longer than ten characters keep their last ten,
                                        // e.g. "+440123456789" (13 characters) gives substring(3,
                                        // 13), that is "0123456789"; a phone shorter than ten
                                        // throws and the catch below moves on to the next name.
                                        int phoneNum = selectedCustomerPhone.length();
                                        if (phoneNum == 10) {
                                            customerPhoneInput.setText(selectedCustomerPhone);
                                        } else {
                                            customerPhoneInput.setText(selectedCustomerPhone.substring(phoneNum - 10, phoneNum));
                                        }
                                        customerNameInput.setText(custName);
                                        deliveryAddressInput.setText(address);
                                        addInfoInput.setText(addinfo);
                                        dobText.setText(custdob);
                                        emailInput.setText(custemail);
                                        try {
                                            // The stored gender is read as a one-based number, so
                                            // a value of 2 selects position 1; a non-numeric value
                                            // is printed and leaves the gender as it was.
                                            int genderOpt = Integer.parseInt(custGender);
                                            genderSpinner.setSelection(genderOpt - 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.e("Mobile no: ", "" + selectedCustomerPhone);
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

            // The picker adapter wraps the shared name list itself, so getCustomers only has to
            // notify it after the parser adds names.
            customerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, AllUserData.listofSp_Custname);
            customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            customerAutoComplete.setAdapter(customerAdapter);

            // Adds one labelled dropdown row to LL_rootContainer for each entry of
            // AllUserData.labelList, in list order, each backed by that label's name list in
            // map_selectNameList; rows go into this view's container, so each new view starts
            // without earlier rows.
            for (int labelCount = 0; labelCount < AllUserData.labelList.size(); labelCount++) {
                LinearLayout dropDownContainer = (LinearLayout) rootView.findViewById(R.id.LL_rootContainer);
                // Inflated without a parent, so the layout parameters are set by hand below before
                // the row is added.
                View dropDownView = LayoutInflater.from(getActivity()).inflate(R.layout.order_dropdown, null, false);
                TextView dropDownLabel = (TextView) dropDownView.findViewById(R.id.tv_dropDown);
                AutoCompleteTextView dropDownEditText = (AutoCompleteTextView) dropDownView.findViewById(R.id.sp_dropDown);
                dropDownLabel.setText(AllUserData.labelList.get(labelCount));
                dropDownEditText.setHint("--Select--");
                dropDownEditText.setHintTextColor(getResources().getColor(R.color.White));
                dropDownEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        dropDownEditText.showDropDown();
                    }
                });
                dropDownEditText.setOnTouchListener((v, event) -> {
                    dropDownEditText.showDropDown();
                    return false;
                });
                dropDownEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.e("BeforeText", "" + s);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            dropDownEditText.setTextColor(Color.parseColor("#ffffff"));
                            Log.e("DropDown", "" + dropDownEditText.getText().toString().trim());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.e("Aftertext", "" + s);
                    }
                });
                // A per-iteration copy, because the lambda below may capture only an effectively
                // final local and labelCount keeps changing.
                int position = labelCount;
                dropDownEditText.setOnItemClickListener((parent, view1, i, id) -> {
                    Utility.hideKeyboard(getActivity(), view1);
                    ArrayList idList = new ArrayList<>();
                    // The id is read at the index of the clicked name in the full name list. So
                    // for every label, map_selectIdList and map_selectNameList must hold the ids
                    // and the names in the same order and with the same length.
                    idList = AllUserData.map_selectIdList.get(AllUserData.labelList.get(position));
                    // indexOf compares with equals against the clicked item, so a name listed
                    // twice under one label always resolves to the id of its first occurrence.
                    int nameIndex = AllUserData.map_selectNameList.get(AllUserData.labelList.get(position)).indexOf(parent.getItemAtPosition(i));
                    dropDownIds.put(AllUserData.labelList.get(position), String.valueOf(idList.get(nameIndex)));
                });

                ArrayAdapter dropDownAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, AllUserData.map_selectNameList.get(AllUserData.labelList.get(labelCount)));
                dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dropDownEditText.setAdapter(dropDownAdapter);
                dropDownContainer.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 20-pixel gap above each row looks smaller on
                // denser screens.
                layout_param.setMargins(0, 20, 0, 0);
                dropDownView.setLayoutParams(layout_param);
                dropDownContainer.addView(dropDownView);
            }

            // Customers are fetched for the customer picker only while the shared list is empty, so
            // they load once and are then reused by every later opening.
            if (customerLayout.getVisibility() == View.VISIBLE && AllUserData.ListofCust.size() == 0) {
                getCustomers();
            } else {
                Log.e("No need to init", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Opens Capture_address with a snapshot of the form under the same keys onCreateView reads
     * from its arguments, so a later opening with those arguments can refill the form. A new order
     * is tagged "Ordernow", the value init's new-order branch looks for; an existing order keeps
     * its own flow name. The mode goes out as the text "1" or "0" because init compares modeArg as
     * text.
     */
    private void launchAddressCapture(String addressDetails) {
        Intent iCap = new Intent(getContext(), Capture_address.class);
        if (orderId != null && orderId != "") {
            iCap.putExtra("Camefrom", cameFrom);
        } else {
            iCap.putExtra("Camefrom", "Ordernow");
        }
        iCap.putExtra("mode", assignmentMode == 1 ? "1" : "0");
        // May be null when no executive was passed in or picked yet.
        iCap.putExtra("DeliveryBoyDetails", selectedDeliveryBoy);
        iCap.putExtra("Ordertype", orderTypeSpinner.getSelectedItem().toString().trim());
        iCap.putExtra("CustomerPhoneNum", customerPhoneInput.getText().toString().trim());
        iCap.putExtra("customername", customerNameInput.getText().toString().trim());
        iCap.putExtra("SecondAddress", secondAddressInput.getText().toString().trim());
        iCap.putExtra("DeliveryAddress", deliveryAddressInput.getText().toString().trim());
        iCap.putExtra("InvAmount", etAmount.getText().toString().trim());
        iCap.putExtra("VendorOrderNumber", orderNumberInput.getText().toString().trim());
        iCap.putExtra("comments", commentsInput.getText().toString().trim());
        // Sends the confirmed details field, not the shared orderdetailsData, so details never
        // saved through the dialog are not passed on.
        iCap.putExtra("orderdetails", orderDetails);
        iCap.putExtra("AddressDetails", addressDetails);

        startActivity(iCap);
    }

    /**
     * Attaches watchers that copy each field's trimmed text into its ConstantData slot on every
     * change, so the draft outlives this view and PutAllData can refill a later one. Every call
     * adds another set of watchers to the same fields, so it runs once per created view.
     */
    public void SaveInstanceData() {
        customerPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.PhoneNumber = customerPhoneInput.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customerNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_name = customerNameInput.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deliveryAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.etDelAdd = deliveryAddressInput.getText().toString().trim();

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
        orderNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.etOrdNum = orderNumberInput.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_comments = commentsInput.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customField1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname1 = customField1Input.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customField2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname2 = customField2Input.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customField3Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.et_customfieldname3 = customField3Input.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refills the form from the ConstantData draft written by SaveInstanceData's watchers, which
     * is why it runs right after them.
     */
    private void PutAllData() {
        customerPhoneInput.setText(ConstantData.PhoneNumber);
        customerNameInput.setText(ConstantData.et_name);
        deliveryAddressInput.setText(ConstantData.etDelAdd);
        try {
            // The drafted amount is restored only while no estimate total exists
            // (CommonValues.TotalCost is 0) and estimates are not prepopulated; otherwise the
            // field keeps what init put there.
            if (CommonValues.TotalCost == 0 && AllUserData.prepopulateEstimateData.equalsIgnoreCase("false")) {
                etAmount.setText(ConstantData.etAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        orderNumberInput.setText(ConstantData.etOrdNum);
        commentsInput.setText(ConstantData.et_comments);
        customField1Input.setText(ConstantData.et_customfieldname1);
        customField2Input.setText(ConstantData.et_customfieldname2);
        customField3Input.setText(ConstantData.et_customfieldname3);
        // ArrayAdapter.getPosition gives -1 for a type not in the current list, e.g. a drafted
        // "Pickup" on a single-leg form, and that case falls back to the first entry.
        int orderType = orderTypeAdapter.getPosition(ConstantData.Ordertype);
        if (orderType == -1) {
            orderTypeSpinner.setSelection(0);
        } else {
            orderTypeSpinner.setSelection(orderType);
        }
        try {
            // The payment argument is looked up by its text among the adapter items; it is "0"
            // unless the arguments carried another value.
            int payment = paymentModeAdapter.getPosition(paymentModeArg);
            paymentSpinner.setSelection(payment);

        } catch (NullPointerException e) {
            e.printStackTrace();
            paymentSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Takes the drafted details text as the shared details, so the details dialog opens on the
        // draft.
        orderdetailsData = ConstantData.Details;
    }

    /**
     * Shows the details dialog; editable for new orders and Updates, read-only for status updates
     * and next legs. Saving writes the trimmed text to orderDetails, ConstantData.Details and
     * ConstantData.orderDetailsForApi, the last being what addneworder sends as "orderdetails".
     */
    private void setOrderdetails(String orderId, String cameFrom, String estimateddata) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.order_details);
            dialog.setTitle(AllUserData.labelEntity + " Details");
            dialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            orderdetailsdialog = (EditText) dialog.findViewById(R.id.etorderdetails);
            Button saveButton = (Button) dialog.findViewById(R.id.Btnsave);
            Button discardButton = (Button) dialog.findViewById(R.id.Btndiscard);
            // Details saved earlier in this view win over the text passed in, so reopening the
            // dialog shows the last saved version.
            if (orderDetails != null && orderDetails != "") {
                orderdetailsdialog.setText(orderDetails);
            } else {
                orderdetailsdialog.setText(estimateddata);
            }

            // A status update or next leg shows the details dimmed and cannot save them; Update
            // and other existing-order flows keep whatever enabled state the layout gives.
            if (orderId != null && orderId != "") {
                if (cameFrom.equalsIgnoreCase("UpdateStatus") ||
                        cameFrom.equalsIgnoreCase("Progress to next leg")) {
                    orderdetailsdialog.setEnabled(false);
                    orderdetailsdialog.setAlpha(0.5f);
                    saveButton.setAlpha(0.5f);
                    saveButton.setEnabled(false);
                } else {
                    Log.e("U r from", "Update/neworder");
                }

            } else {
                orderdetailsdialog.setEnabled(true);
                saveButton.setEnabled(true);
                // For a new order with prepopulated estimates and an empty field, the estimate is
                // first turned into details by Utility.setEstimationDataToDetails and the result
                // shown from ConstantData.orderDetailsForApi.
                if (AllUserData.prepopulateEstimateData.equalsIgnoreCase("true") &&
                        orderdetailsdialog.getText().toString().trim().isEmpty()) {
                    Utility.setEstimationDataToDetails(etAmount);
                    orderdetailsdialog.setText(ConstantData.orderDetailsForApi);
                }
            }
            saveButton.setOnClickListener(v -> {
                // The length test runs on the untrimmed text, so input of only spaces passes and
                // is stored as the empty string.
                if (orderdetailsdialog.getText() != null && orderdetailsdialog.getText().
                        toString().length() > 0) {
                    orderDetails = orderdetailsdialog.getText().toString().trim();
                    orderdetailsdialog.setText(orderDetails);
                    ConstantData.Details = orderDetails;
                    // The field is emptied after its text is stored, so the static
                    // orderdetailsdialog does not keep the details once the dialog closes.
                    orderdetailsdialog.setText("");
                    ConstantData.orderDetailsForApi = orderDetails;
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please enter order details", Toast.LENGTH_SHORT).show();
                }
            });
            discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the form up for the flow chosen by orderId and cameFrom: Update refills and leaves
     * fields editable, UpdateStatus refills and locks all but the status, Progress to next leg
     * refills and locks customer data while address, type and assignment stay editable, and a new
     * order re-enables fields and, when returning from address capture as "Ordernow", refills
     * them. Estimate data is applied or reset before any field is filled.
     */
    private void init() {
        try {
            Log.e("DeliveryBoy Details", "" + deliveryBoyNames.size());
            int positionorderType;
            if (AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")) {
                Utility.setEstimationDataToDetails(etAmount);
            }
            // The flag is set after a new order whose response asked for an estimate reset, or
            // after an assigned order is closed, so the next init starts with the estimate
            // cleared.
            if (CommonValues.isEstimateDataClear) {
                Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
            }

            if (orderId != null && orderId != "") { //update/edit
                if (cameFrom.equalsIgnoreCase("Update")) {
                    // modeArg "0" means automatic; any other value means manual only when an
                    // executive name came with the arguments, otherwise automatic. These
                    // setChecked calls also run the switch listener when they change the state,
                    // which saves the mode and, when switching off, fetches executives.
                    if (modeArg.equalsIgnoreCase("0")) {
                        assignmentMode = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        if (deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)) {
                            assignmentMode = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            assignmentMode = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }
                    // Phones longer than ten characters lose their '+' signs and then their first
                    // two characters, e.g. "+910123456789" becomes "910123456789" and then
                    // "0123456789"; exactly ten characters are used as they are.
                    if (customerPhoneArg.length() == 10) {
                        customerPhoneInput.setText(customerPhoneArg);
                    } else if (customerPhoneArg.length() > 10) {
                        try {
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            phoneNumber = phoneNumber.substring(2);
                            customerPhoneInput.setText(phoneNumber);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            customerPhoneInput.setText(phoneNumber);
                        }
                    } else {
                        customerPhoneInput.setText(customerPhoneArg);
                    }

                    if (orderTypeArg != null && orderTypeArg != "") {
                        if (orderTypeArg.equalsIgnoreCase("Delivery")) {
                            orderTypeArg = "delivery";
                        }
                        // The lower-cased type must match an adapter item; getPosition gives -1
                        // otherwise.
                        positionorderType = orderTypeAdapter.getPosition(orderTypeArg);
                        orderTypeSpinner.setSelection(positionorderType);
                    }

                    // orderStatusAdapter exists here because an order id is present, though for
                    // Update its list is empty and the lookup gives -1.
                    int positionStatus = orderStatusAdapter.getPosition(orderStatus);
                    orderStatusSpinner.setSelection(positionStatus);
                    orderStatusSpinner.setVisibility(View.VISIBLE);
                    try {
                        int payment = paymentModeAdapter.getPosition(paymentModeArg);
                        paymentSpinner.setSelection(payment);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customerNameInput.setText(customerNameArg);
                    deliveryAddressInput.setText(initialDeliveryAddress);
                    etAmount.setText(invoiceAmount);
                    orderNumberInput.setText(vendorOrderNumber);
                    commentsInput.setText(commentsArg);
                    // The button keeps its addneworder path for Update, since the status row stays
                    // hidden; only the text changes.
                    deliverButton.setText("Update");

                    // A name passed with the order replaces the configured label, so the field is
                    // shown under the name the order was created with.
                    if (customFieldName1 != null && customFieldName1 != "") {
                        customField1Label.setText(customFieldName1);
                    } else {
                        customField1Label.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customField2Label.setText(customFieldName2);
                    } else {
                        customField2Label.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customField3Label.setText(customFieldName3);
                    } else {
                        customField3Label.setText(AllUserData.labelCF3);
                    }
                    customField1Input.setText(customFieldValue1);
                    customField2Input.setText(customFieldValue2);
                    customField3Input.setText(customFieldValue3);

                } else if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                    // Only the status label is bold, drawing the eye to the one field this flow
                    // changes.
                    customerPhoneLabel.setTypeface(Typeface.DEFAULT);
                    addressLabel.setTypeface(Typeface.DEFAULT);
                    secondAddressLabel.setTypeface(Typeface.DEFAULT);
                    orderTypeLabel.setTypeface(Typeface.DEFAULT);
                    labelAutoMode.setTypeface(Typeface.DEFAULT);
                    orderStatusLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    if (modeArg.equalsIgnoreCase("0")) {
                        assignmentMode = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        if (deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)) {
                            assignmentMode = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            assignmentMode = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }

                    customerPhoneLabel.setTypeface(Typeface.DEFAULT);
                    if (customerPhoneArg.length() == 10) {
                        customerPhoneInput.setText(customerPhoneArg);
                    } else if (customerPhoneArg.length() > 10) {
                        try {
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            phoneNumber = phoneNumber.substring(2);
                            customerPhoneInput.setText(phoneNumber);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            customerPhoneInput.setText(phoneNumber);
                        }
                    } else {
                        customerPhoneInput.setText(customerPhoneArg);
                    }
                    positionorderType = orderTypeAdapter.getPosition(orderTypeArg);
                    orderTypeSpinner.setSelection(positionorderType);

                    int positionStatus = orderStatusAdapter.getPosition(orderStatus);
                    orderStatusSpinner.setSelection(positionStatus);
                    orderStatusSpinner.setVisibility(View.VISIBLE);
                    try {
                        int payment = paymentModeAdapter.getPosition(paymentModeArg);
                        paymentSpinner.setSelection(payment);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        paymentSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customerNameInput.setText(customerNameArg);
                    deliveryAddressInput.setText(initialDeliveryAddress);
                    etAmount.setText(invoiceAmount);
                    orderNumberInput.setText(vendorOrderNumber);
                    commentsInput.setText(commentsArg);
                    if (customFieldName1 != null && customFieldName1 != "") {
                        customField1Label.setText(customFieldName1);
                    } else {
                        customField1Label.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customField2Label.setText(customFieldName2);
                    } else {
                        customField2Label.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customField3Label.setText(customFieldName3);
                    } else {
                        customField3Label.setText(AllUserData.labelCF3);
                    }
                    customField1Input.setText(customFieldValue1);
                    customField2Input.setText(customFieldValue2);
                    customField3Input.setText(customFieldValue3);

                    // Everything but the status spinner and the button is dimmed and disabled, so
                    // the only change this flow can send is the status code.
                    autoModeSwitch.setEnabled(false);
                    autoModeSwitch.setFocusable(false);
                    autoModeSwitch.setFocusableInTouchMode(false);
                    autoModeSwitch.setAlpha(0.5f);
                    orderTypeSpinner.setEnabled(false);
                    orderTypeSpinner.setAlpha(0.5f);
                    deliveryAddressInput.setEnabled(false);
                    deliveryAddressInput.setFocusable(false);
                    deliveryAddressInput.setFocusableInTouchMode(false);
                    deliveryAddressInput.setAlpha(0.5f);
                    deliveryBoySpinner.setEnabled(false);
                    deliveryBoySpinner.setAlpha(0.5f);

                    customerPhoneInput.setEnabled(false);
                    customerPhoneInput.setFocusable(false);
                    customerPhoneInput.setFocusableInTouchMode(false);
                    customerPhoneInput.setAlpha(0.5f);
                    showAddressButton.setEnabled(false);
                    showAddressButton.setFocusable(false);
                    showAddressButton.setFocusableInTouchMode(false);
                    showAddressButton.setAlpha(0.5f);
                    customerNameInput.setEnabled(false);
                    customerNameInput.setFocusable(false);
                    customerNameInput.setFocusableInTouchMode(false);
                    customerNameInput.setAlpha(0.5f);
                    etAmount.setEnabled(false);
                    etAmount.setFocusable(false);
                    etAmount.setFocusableInTouchMode(false);
                    etAmount.setAlpha(0.5f);
                    orderNumberInput.setEnabled(false);
                    orderNumberInput.setFocusable(false);
                    orderNumberInput.setFocusableInTouchMode(false);
                    orderNumberInput.setAlpha(0.5f);
                    commentsInput.setEnabled(false);
                    paymentSpinner.setEnabled(false);
                    commentsInput.setFocusable(false);
                    paymentSpinner.setFocusable(false);
                    commentsInput.setFocusableInTouchMode(false);
                    paymentSpinner.setFocusableInTouchMode(false);
                    commentsInput.setAlpha(0.5f);
                    paymentSpinner.setAlpha(0.5f);

                    // setClickable(false) comes after setOnClickListener, which would otherwise
                    // turn clickability back on, so the map icon ignores taps in this flow.
                    showMapIcon.setAlpha(0.5f);
                    showMapIcon.setClickable(false);
                    clearButton.setEnabled(false);
                    clearButton.setFocusable(false);
                    clearButton.setFocusableInTouchMode(false);
                    clearButton.setAlpha(0.5f);
                    clearButton.setClickable(false);

                    customField1Input.setEnabled(false);
                    customField1Input.setFocusable(false);
                    customField1Input.setFocusableInTouchMode(false);
                    customField1Input.setAlpha(0.5f);
                    customField2Input.setEnabled(false);
                    customField2Input.setFocusable(false);
                    customField2Input.setFocusableInTouchMode(false);
                    customField2Input.setAlpha(0.5f);
                    customField3Input.setEnabled(false);
                    customField3Input.setFocusable(false);
                    customField3Input.setFocusableInTouchMode(false);
                    customField3Input.setAlpha(0.5f);

                    deliverButton.setText("Update Status");

                } else {
                    // Flow names other than the three handled here reach this branch and only
                    // return, leaving existingOrderOperation at 0.
                    if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                        Log.e("Processto", "nextLeg");
                        if (modeArg.equalsIgnoreCase("0")) {
                            assignmentMode = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        } else {
                            if (deliveryBoyName != null && !TextUtils.isEmpty(deliveryBoyName)) {
                                assignmentMode = 1;
                                autoMode = "OFF";
                                autoModeSwitch.setChecked(false);
                                deliveryBoySpinner.setVisibility(View.VISIBLE);
                            } else {
                                assignmentMode = 0;
                                autoMode = "ON";
                                autoModeSwitch.setChecked(true);
                                deliveryBoySpinner.setVisibility(View.GONE);
                            }
                        }
                        customerPhoneLabel.setTypeface(Typeface.DEFAULT);
                        // Bold labels mark the address, type and assignment as the fields expected
                        // to change for the next leg; the customer fields are locked below.
                        addressLabel.setTypeface(Typeface.DEFAULT_BOLD);
                        secondAddressLabel.setTypeface(Typeface.DEFAULT_BOLD);
                        orderTypeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                        labelAutoMode.setTypeface(Typeface.DEFAULT_BOLD);

                        if (customerPhoneArg.length() == 10) {
                            customerPhoneInput.setText(customerPhoneArg);
                        } else if (customerPhoneArg.length() > 10) {
                            try {
                                String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                                phoneNumber = phoneNumber.substring(2);
                                customerPhoneInput.setText(phoneNumber);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                                customerPhoneInput.setText(phoneNumber);
                            }
                        } else {
                            customerPhoneInput.setText(customerPhoneArg);
                        }
                        customerPhoneInput.setEnabled(false);
                        customerPhoneInput.setFocusable(false);
                        customerPhoneInput.setFocusableInTouchMode(false);
                        customerPhoneInput.setAlpha(0.5f);
                        showAddressButton.setEnabled(false);
                        showAddressButton.setFocusable(false);
                        showAddressButton.setFocusableInTouchMode(false);
                        showAddressButton.setAlpha(0.5f);
                        customerNameInput.setEnabled(false);
                        customerNameInput.setFocusable(false);
                        customerNameInput.setFocusableInTouchMode(false);
                        customerNameInput.setAlpha(0.5f);
                        etAmount.setEnabled(false);
                        etAmount.setFocusable(false);
                        etAmount.setFocusableInTouchMode(false);
                        etAmount.setAlpha(0.5f);
                        orderNumberInput.setEnabled(false);
                        orderNumberInput.setFocusable(false);
                        orderNumberInput.setFocusableInTouchMode(false);
                        orderNumberInput.setAlpha(0.5f);
                        commentsInput.setEnabled(false);
                        commentsInput.setFocusable(false);
                        commentsInput.setFocusableInTouchMode(false);
                        commentsInput.setAlpha(0.5f);
                        paymentSpinner.setEnabled(false);
                        paymentSpinner.setFocusable(false);
                        paymentSpinner.setFocusableInTouchMode(false);
                        paymentSpinner.setAlpha(0.5f);
                        showMapIcon.setAlpha(0.5f);
                        showMapIcon.setClickable(false);
                        clearButton.setEnabled(false);
                        clearButton.setFocusable(false);
                        clearButton.setFocusableInTouchMode(false);
                        clearButton.setAlpha(0.5f);

                        customerNameInput.setText(customerNameArg);
                        deliveryAddressInput.setText(initialDeliveryAddress);
                        etAmount.setText(invoiceAmount);
                        orderNumberInput.setText(vendorOrderNumber);
                        commentsInput.setText(commentsArg);
                        try {
                            int payment = paymentModeAdapter.getPosition(paymentModeArg);
                            paymentSpinner.setSelection(payment);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            paymentSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (customFieldName1 != null && customFieldName1 != "") {
                            customField1Label.setText(customFieldName1);
                        } else {
                            customField1Label.setText(AllUserData.labelCF1);
                        }
                        if (customFieldName2 != null && customFieldName2 != "") {
                            customField2Label.setText(customFieldName2);
                        } else {
                            customField2Label.setText(AllUserData.labelCF2);
                        }
                        if (customFieldName3 != null && customFieldName3 != "") {
                            customField3Label.setText(customFieldName3);
                        } else {
                            customField3Label.setText(AllUserData.labelCF3);
                        }
                        customField1Input.setText(customFieldValue1);
                        customField2Input.setText(customFieldValue2);
                        customField3Input.setText(customFieldValue3);

                        customField1Input.setEnabled(false);
                        customField1Input.setFocusable(false);
                        customField1Input.setFocusableInTouchMode(false);
                        customField1Input.setAlpha(0.5f);
                        customField2Input.setEnabled(false);
                        customField2Input.setFocusable(false);
                        customField2Input.setFocusableInTouchMode(false);
                        customField2Input.setAlpha(0.5f);
                        customField3Input.setEnabled(false);
                        customField3Input.setFocusable(false);
                        customField3Input.setFocusableInTouchMode(false);
                        customField3Input.setAlpha(0.5f);
                        // Progress to next leg posts through addneworder with operation 49 and the
                        // order id, and resets the status code to 0.
                        existingOrderOperation = 49;
                        statusOperation = 0;
                    }
                    // Every flow in this branch returns here, so only Update and UpdateStatus
                    // reach the assignment of 49 below.
                    return;
                }

                existingOrderOperation = 49;
            } else {
                // A new order returning from address capture carries the "Ordernow" tag set by
                // launchAddressCapture, and its values are put back into the form.
                if (cameFrom != null && cameFrom != "" && cameFrom.equalsIgnoreCase("Ordernow")) {
                    if (modeArg.equalsIgnoreCase("0")) {
                        assignmentMode = 0;
                        autoMode = "ON";
                        autoModeSwitch.setChecked(true);
                        deliveryBoySpinner.setVisibility(View.GONE);
                    } else {
                        // Uses selectedDeliveryBoy, set from the arguments earlier, instead of the
                        // executive name, because capture passes the executive as
                        // "DeliveryBoyDetails".
                        if (selectedDeliveryBoy != null && !TextUtils.isEmpty(selectedDeliveryBoy)) {
                            assignmentMode = 1;
                            autoMode = "OFF";
                            autoModeSwitch.setChecked(false);
                            deliveryBoySpinner.setVisibility(View.VISIBLE);
                        } else {
                            assignmentMode = 0;
                            autoMode = "ON";
                            autoModeSwitch.setChecked(true);
                            deliveryBoySpinner.setVisibility(View.GONE);
                        }

                    }
                    if (customerPhoneArg.length() == 10) {
                        customerPhoneInput.setText(customerPhoneArg);
                    } else if (customerPhoneArg.length() > 10) {
                        try {
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            phoneNumber = phoneNumber.substring(2);
                            customerPhoneInput.setText(phoneNumber);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            String phoneNumber = customerPhoneArg.replaceAll("[+]", "");
                            customerPhoneInput.setText(phoneNumber);
                        }
                    } else {
                        customerPhoneInput.setText(customerPhoneArg);
                    }
                    if (orderTypeArg != null && orderTypeArg != "") {
                        if (orderTypeArg.equalsIgnoreCase("Delivery")) {
                            orderTypeArg = "delivery";
                        }
                        positionorderType = orderTypeAdapter.getPosition(orderTypeArg);
                        orderTypeSpinner.setSelection(positionorderType);
                    }
                    try {
                        customerNameInput.setText(customerNameArg);
                        // The returned address goes into the second address field when the marker
                        // equals AllUserData.secondAddress and into the primary field for any
                        // other non-empty marker; an empty marker leaves both fields alone.
                        if (!addressDetails.equals("")) {
                            if (addressDetails.equalsIgnoreCase(AllUserData.secondAddress)) {
                                secondAddressInput.setText(initialDeliveryAddress);
                            } else {
                                deliveryAddressInput.setText(initialDeliveryAddress);
                            }
                        }
                        etAmount.setText(invoiceAmount);
                        orderNumberInput.setText(vendorOrderNumber);
                        commentsInput.setText(commentsArg);
                        try {
                            int payment = paymentModeAdapter.getPosition(paymentModeArg);
                            paymentSpinner.setSelection(payment);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            paymentSpinner.setSelection(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        paymentSpinner.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    if (customFieldName1 != null && customFieldName1 != "") {
                        customField1Label.setText(customFieldName1);
                    } else {
                        customField1Label.setText(AllUserData.labelCF1);
                    }
                    if (customFieldName2 != null && customFieldName2 != "") {
                        customField2Label.setText(customFieldName2);
                    } else {
                        customField2Label.setText(AllUserData.labelCF2);
                    }
                    if (customFieldName3 != null && customFieldName3 != "") {
                        customField3Label.setText(customFieldName3);
                    } else {
                        customField3Label.setText(AllUserData.labelCF3);
                    }
                    // Re-enables every field a previous locked flow may have disabled, since the
                    // views can carry state from the layout or earlier calls.
                    orderTypeSpinner.setEnabled(true);
                    deliveryAddressInput.setEnabled(true);
                    deliveryAddressInput.setFocusable(true);
                    deliveryAddressInput.setFocusableInTouchMode(true);
                    deliveryBoySpinner.setEnabled(true);

                    customerPhoneInput.setEnabled(true);
                    customerPhoneInput.setFocusable(true);
                    customerPhoneInput.setFocusableInTouchMode(true);
                    showAddressButton.setEnabled(true);
                    showAddressButton.setFocusable(true);
                    showAddressButton.setFocusableInTouchMode(true);
                    customerNameInput.setEnabled(true);
                    customerNameInput.setFocusable(true);
                    customerNameInput.setFocusableInTouchMode(true);
                    etAmount.setEnabled(true);
                    etAmount.setFocusable(true);
                    etAmount.setFocusableInTouchMode(true);
                    orderNumberInput.setEnabled(true);
                    orderNumberInput.setFocusable(true);
                    orderNumberInput.setFocusableInTouchMode(true);
                    commentsInput.setEnabled(true);
                    commentsInput.setFocusable(true);
                    commentsInput.setFocusableInTouchMode(true);

                    paymentSpinner.setEnabled(true);
                    paymentSpinner.setFocusable(true);
                    paymentSpinner.setFocusableInTouchMode(true);

                    customField1Input.setEnabled(true);
                    customField1Input.setFocusable(true);
                    customField1Input.setFocusableInTouchMode(true);
                    customField2Input.setEnabled(true);
                    customField2Input.setFocusable(true);
                    customField2Input.setFocusableInTouchMode(true);
                    customField3Input.setEnabled(true);
                    customField3Input.setFocusable(true);
                    customField3Input.setFocusableInTouchMode(true);
                    showMapIcon.setClickable(true);
                    clearButton.setEnabled(true);
                    clearButton.setFocusable(true);
                    clearButton.setFocusableInTouchMode(true);
                    clearButton.setClickable(true);
                }
                // Runs for every new order, returning from capture or not, and sets the button
                // text to the configured create label.
                Log.e("New Order", "no intentdata");
                orderTypeSpinner.setEnabled(true);
                deliveryAddressInput.setEnabled(true);
                deliveryAddressInput.setFocusable(true);
                deliveryAddressInput.setFocusableInTouchMode(true);
                deliveryBoySpinner.setEnabled(true);

                customerPhoneInput.setEnabled(true);
                customerPhoneInput.setFocusable(true);
                customerPhoneInput.setFocusableInTouchMode(true);
                customField3Input.setEnabled(true);
                customField3Input.setFocusable(true);
                customField3Input.setFocusableInTouchMode(true);
                showAddressButton.setEnabled(true);
                showAddressButton.setFocusable(true);
                showAddressButton.setFocusableInTouchMode(true);
                customerNameInput.setEnabled(true);
                customerNameInput.setFocusable(true);
                customerNameInput.setFocusableInTouchMode(true);
                etAmount.setEnabled(true);
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                orderNumberInput.setEnabled(true);
                orderNumberInput.setFocusable(true);
                orderNumberInput.setFocusableInTouchMode(true);
                commentsInput.setEnabled(true);
                commentsInput.setFocusable(true);
                commentsInput.setFocusableInTouchMode(true);

                paymentSpinner.setEnabled(true);
                paymentSpinner.setFocusable(true);
                paymentSpinner.setFocusableInTouchMode(true);

                showMapIcon.setClickable(true);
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
     * Asks getcustomeraddress for the customer whose phone is in the field, behind a cancelable
     * wait dialog and a two-minute (120000 ms) timeout. A success decodes the body as UTF-8 and
     * hands it to ParseResponse.ParseResponseForAddressAndPhone with the fields to fill; a failure
     * only logs and dismisses the dialog.
     */
    private void GetCustAddress() {
        try {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneInput.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/getcustomeraddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    Log.e("exception", "" + arg3);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = "";
                    try {
                        res = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    responseParser = new ParseResponse(getActivity());
                    responseParser.ParseResponseForAddressAndPhone(res, deliveryAddressInput, customerNameInput, addInfoInput, dobText,
                            emailInput, genderSpinner, genderAdapter, getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A silent variant of the customer lookup against getcustomerphoneandaddress: no wait dialog,
     * failures are ignored, and only a 200 status with a non-empty body reaches the parser;
     * anything else logs a new phone number.
     */
    private void GetCustAddressAndPhone() {
        try {
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneInput.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/getcustomerphoneandaddress", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (statusCode == 200) {
                        String res = "";
                        try {
                            res = new String(response, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!res.isEmpty()) {
                            System.out.println("Get Cust Address" + res);
                            responseParser = new ParseResponse(getActivity());
                            responseParser.ParseResponseForAddressAndPhone(res, deliveryAddressInput,
                                    customerNameInput, addInfoInput, dobText, emailInput, genderSpinner, genderAdapter, getActivity());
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
     * Fetches online executives from mydelboys behind a non-cancelable dialog. The body goes to
     * ParseResponse.ParseResponseForDeliveryBoy together with deliveryBoyNames and the passed
     * executive id, and the list is then checked for entries beyond the placeholder.
     */
    private void GetDeliveryboy() {
        try {
            pDialog = new ProgressDialog(getActivity());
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
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    Log.e("exception", "" + arg3);
                    pDialog.dismiss();

                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = "";
                    try {
                        res = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed before the body is checked.
                    pDialog.dismiss();
                    if (!res.isEmpty()) {
                        System.out.println("Get online Deliveryboy" + res);
                        responseParser = new ParseResponse(getActivity());
                        responseParser.ParseResponseForDeliveryBoy(res, deliveryBoyNames, getActivity(), deliveryBoyUserId);

                    }
                    // More than one entry means the parser left more than the placeholder; the
                    // first entry is then removed so the first executive shows as selected.
                    // Otherwise the switch goes back to automatic, which through its listener
                    // resets the mode and saves "ON", and a dialog shows
                    // AllUserData.labelNoDBOnline.
                    if (deliveryBoyNames.size() > 1) {
                        deliveryBoyNames.remove(0);
                        deliveryBoyAdapter.notifyDataSetChanged();
                    } else {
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
     * Shows a one-button message dialog on the order_confirm layout with no title; used here for
     * the no-executive and no-customer messages, and closing it only dismisses it.
     */
    private void DBonlineopenDialog(String Labelnobo) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView orderPlaceTextView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            orderPlaceTextView.setText(Labelnobo);
            Button addOrderButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            addOrderButton.setOnClickListener(new View.OnClickListener() {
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
     * Sends statusOperation and the order id to updateorderstatus behind a non-cancelable dialog.
     * A success passes the body to ParseResponse.ParseResponseForUpdateStatus, forgets both
     * captured positions and opens ResponseDialog; a failure only logs and dismisses.
     */
    private void UpdateOrderoperation() {
        try {
            pDialog = new ProgressDialog(getActivity());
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
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    Log.e("exception", "" + arg3);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = "";
                    try {
                        res = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    System.out.println(res);
                    responseParser = new ParseResponse(getActivity());
                    responseParser.ParseResponseForUpdateStatus(res, getActivity());
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;
                    ResponseDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the date of birth and gender first, returning with a toast before any dialog appears,
     * then posts every visible field to neworder. The same endpoint handles edits and next legs,
     * which add "operation" and "orderid".
     */
    private void addneworder() {
        try {
            ageValue = 0;
            if (dobLayout.getVisibility() == View.VISIBLE) {
                dobString = dobText.getText().toString().trim();

                // A non-numeric age makes Integer.parseInt throw; the outer catch prints it before
                // the wait dialog is shown, so nothing is sent and no message appears.
                if (!ageInput.getText().toString().trim().isEmpty()) {
                    ageValue = Integer.parseInt(ageInput.getText().toString().trim());
                }
                // With mandatory demographics, a missing date needs an age above 0, e.g. an empty
                // date with age 30 becomes Utility.DateFromAge(30); with neither the order is
                // refused. When not mandatory an age is still used but its absence is allowed.
                if (AllUserData.demographicsMandatory.equalsIgnoreCase("true")) {
                    if (dobString.isEmpty()) {
                        if (ageValue > 0) {
                            dobString = Utility.DateFromAge(ageValue);
                        } else {
                            Toast.makeText(getActivity(), "Please add Date of birth or Age", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                    if (dobString.isEmpty()) {
                        if (ageValue > 0) {
                            dobString = Utility.DateFromAge(ageValue);
                        }
                    }
                }
            }
            if (genderLayout.getVisibility() == View.VISIBLE) {
                // The gender label is set only by the gender spinner listener, so an order is
                // refused until that listener has run at least once.
                if (selectedGenderLabel == null || selectedGenderLabel == "") {
                    Toast.makeText(getActivity(), "Please select gender", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedGenderLabel = genderSpinner.getSelectedItem().toString().trim();
                }
            }
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            String secondAddress = secondAddressInput.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("customerphno", customerPhoneInput.getText().toString());
            params.put("customername", customerNameInput.getText().toString());
            params.put("invoiceamount", etAmount.getText().toString());
            params.put("deliveryaddress", deliveryAddressInput.getText().toString());
            params.put("deliveryaddress2", secondAddress);
            params.put("orderno", orderNumberInput.getText().toString());
            params.put("comments", commentsInput.getText().toString());
            // The details come from ConstantData.orderDetailsForApi, which the details dialog and
            // the estimate helpers fill; orderdetailsData is only logged.
            params.put("orderdetails", ConstantData.orderDetailsForApi);
            Log.e("Order Details", orderdetailsData + ConstantData.orderDetailsForApi);
            params.put("manuallySelectedDelBoyUserID", manualDeliveryBoyId);
            params.put("ordermode", assignmentMode);
            params.put("ordertype", orderTypeCode);
            // The payment code is sent only when its row is visible, e.g. the first item gives 1.
            if (paymentLayout.getVisibility() == View.VISIBLE) {
                paymentModeCode = paymentSpinner.getSelectedItemPosition() + 1;
                params.put("paymentmode", paymentModeCode);
            } else {
                Log.e("Payment not Visible", "");
            }

            String customfieldval1 = customField1Input.getText().toString().trim();

            // Each optional value is sent only when its row is visible, so a field hidden by
            // configuration is left out even if it holds text.
            if (customField1Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval1", customfieldval1);
            }
            if (customField2Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval2", customField2Input.getText().toString().trim());
            }
            if (customField3Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval3", customField3Input.getText().toString().trim());
            }
            if (customField4Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval4", customField4Input.getText().toString().trim());
            }
            if (customField5Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval5", customField5Input.getText().toString().trim());
            }
            if (customField6Layout.getVisibility() == View.VISIBLE) {
                params.put("customfieldval6", customField6Input.getText().toString().trim());
            }
            if (numVisitsLayout.getVisibility() == View.VISIBLE) {
                params.put("numVisitsReqd", numVisitsInput.getText().toString().trim());
            }
            if (quantityLayout.getVisibility() == View.VISIBLE) {
                params.put("quantity", quantityInput.getText().toString().trim());
            }
            if (discountLayout.getVisibility() == View.VISIBLE) {
                params.put("discount", discountInput.getText().toString().trim());
            }
            if (serviceFeeLayout.getVisibility() == View.VISIBLE) {
                params.put("serviceCharge", serviceFeeInput.getText().toString().trim());
            }
            if (dobLayout.getVisibility() == View.VISIBLE) {
                // Converted with Utility.DobConverStringToLong from the text set above, which may
                // be empty when neither a date nor an age was given.
                params.put("dob", Utility.DobConverStringToLong(dobString));
            }
            if (genderLayout.getVisibility() == View.VISIBLE) {
                params.put("gender", genderValue);
            }
            if (emailLayout.getVisibility() == View.VISIBLE) {
                params.put("email", emailInput.getText().toString().trim());
            }
            if (addInfoLayout.getVisibility() == View.VISIBLE) {
                params.put("addInfo", addInfoInput.getText().toString().trim());
            }

            // Edits and next legs reuse this request, adding "operation" (49 from init) and the
            // order id; a new order omits both.
            if (orderId != null && orderId != "") {

                params.put("operation", existingOrderOperation);
                params.put("orderid", orderId);

            } else {
                Log.e("new Order", "");
            }
            try {
                // Coordinates are sent as "lat,long" only when both are above zero, e.g. 12.9 and
                // 77.6 give "12.9,77.6"; a missing capture or a zero or negative value sends
                // nothing.
                if (AllUserData.Capture_address != null && AllUserData.Capture_address.getLatitude() > 0 && AllUserData.Capture_address.getLongitude() > 0) {
                    params.put("addresslatlong", AllUserData.Capture_address.getLatitude() + "," + AllUserData.Capture_address.getLongitude());
                } else {
                    Log.e("latlong is ", "Null");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                if (AllUserData.Capture_address2 != null && AllUserData.Capture_address2.getLatitude() > 0 && AllUserData.Capture_address2.getLongitude() > 0) {
                    params.put("addresslatlong2", AllUserData.Capture_address2.getLatitude() + "," + AllUserData.Capture_address2.getLongitude());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            String mappedValues = null;

            // For two labels picked with ids 7 and 12 the value is "7|12"; a single label gives
            // just its id, and no picks send no "dropdowns" parameter.
            if (dropDownIds.size() > 0) {
                if (dropDownIds.size() == 1) {

                    for (String key : dropDownIds.keySet()) {
                        mappedValues = dropDownIds.get(key);
                    }
                } else {
                    boolean isRequiredHead = true;

                    for (String key : dropDownIds.keySet()) {
                        if (isRequiredHead) {
                            // The first id starts the text.
                            mappedValues = dropDownIds.get(key);
                            isRequiredHead = false;
                        } else {
                            // From the second key on, each id is appended after a "|" separator.
                            mappedValues = mappedValues + "|" + dropDownIds.get(key);
                        }
                    }
                }
                params.put("dropdowns", mappedValues);
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);

            // Unlike the other calls this one is a POST, so the form values travel in the request
            // body.
            client.post(ApiConfig.BASE_API + "rest/delivery/neworder", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    Log.e("exception", "" + arg3);
                    pDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = "";
                    try {
                        res = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                    System.out.println(res);
                    responseParser = new ParseResponse(getActivity());
                    // The parser returns four fields: the executive name and phone at indexes 0
                    // and 1, a message at 2 and a flag at 3; the code below reads all four.
                    String result[] = responseParser.ParseResponseForNewOrder(res);
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;

                    // A flag of "2" resets the estimate data now and sets
                    // CommonValues.isEstimateDataClear so the next init resets it too.
                    if (result[3].equalsIgnoreCase("2")) {
                        CommonValues.isEstimateDataClear = true;
                        Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                    }
                    // Assignment is detected by searching the raw response text for these status
                    // names, not through the parsed fields.
                    if (res.contains("ORDER_STATUS_NEW_ASSIGNED") ||
                            res.contains("ORDER_STATUS_LEG2_ASSIGNED") ||
                            res.contains("NEW_ASSIGNED") ||
                            res.contains("PICKUP_ASSIGNED")) {
                        // The assigned message names the executive and phone from the parsed
                        // result; isAssigned is set so the dialog's close handler clears the form.
                        String responseformanualreq = "Your " + AllUserData.labelEntity + " has been assigned. \n\n"
                                + "executive name: " + result[0] + "\n\n "
                                + "executive phone: " + result[1];
                        openDialog(responseformanualreq);
                        isAssigned = true;
                        AllUserData.Capture_address = null;
                        AllUserData.Capture_address2 = null;
                    } else {
                        // Any other outcome shows the parsed message as it is; the close handler
                        // then clears the form only if that message contains
                        // "ORDER_STATUS_UPDATED" or "OK".
                        String responseformanualreq = "" + result[2];
                        openDialog(responseformanualreq);
                        isAssigned = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the first entry of CommonValues.arrayListMessage, or "No response from server" when
     * that list is empty. Closing empties the main fields and, for a status update, returns to
     * DeliverySummary or, with "Goto" set to "History", to DeliveryHistoryList with the saved date
     * range.
     */
    private void ResponseDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView orderPlaceTextView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);

            if (CommonValues.arrayListMessage.size() > 0) {
                orderPlaceTextView.setText(CommonValues.arrayListMessage.get(0));
            } else {
                orderPlaceTextView.setText("No response from server");
            }
            Button addOrderButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);

            addOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customerPhoneInput.setText("");
                    deliveryAddressInput.setText("");
                    secondAddressInput.setText("");
                    orderNumberInput.setText("");
                    etAmount.setText("");
                    customerNameInput.setText("");
                    commentsInput.setText("");
                    paymentSpinner.setSelection(0);
                    if (cameFrom.equalsIgnoreCase("UpdateStatus")) {
                        if (gotoTarget == null || gotoTarget == "") {
                            Intent istatus = new Intent(getActivity(), DeliverySummary.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target
                            // forward and closes the screens above it instead of stacking a new
                            // copy.
                            istatus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(istatus);
                        } else if (gotoTarget.equalsIgnoreCase("History")) {

                            Intent iHistory = new Intent(getActivity(), DeliveryHistoryList.class);
                            iHistory.putExtra("fromDate", fromDateMillis);
                            iHistory.putExtra("toDate", toDateMillis);
                            iHistory.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(iHistory);

                        } else {
                            // A "Goto" value other than empty or "History" leaves the user on this
                            // form.
                            Log.e("Not found", "goto");
                        }
                    } else {
                        Log.e("not gettin", "Camefrom");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getCustomers() {
        // A dialog of its own, so a fetch running at the same time keeps its dialog.
        final ProgressDialog customerDialog = new ProgressDialog(getActivity());
        try {
            customerDialog.setMessage("Please Wait ...");
            customerDialog.setIndeterminate(false);
            customerDialog.setCancelable(false);
            customerDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            // Requests customers with feature set to 1 and hands a non-empty body to
            // ParseResponse.ParseResponseForCustname.
            params.put("feature", 1);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/paymentcustomers", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    Log.e("exception", "" + arg3);
                    customerDialog.dismiss();
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = "";
                    try {
                        res = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!res.isEmpty()) {
                        responseParser = new ParseResponse(getActivity());
                        responseParser.ParseResponseForCustname(res, getActivity());
                    }
                    customerDialog.dismiss();

                    // More than one name means entries beyond the "Select customer" placeholder;
                    // the adapter wraps that same list, so notifying it is enough to show them.
                    if (AllUserData.listofSp_Custname.size() > 1) {
                        try {
                            customerAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DBonlineopenDialog("No Customer is found");
                        Log.e("No Customer ", "Found");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customerDialog.dismiss();
        }

    }

    /**
     * Shows the new-order result. On closing, an assigned order clears every field and the
     * estimate, then an existing order moves on to ProcessNextLegOrder, DeliverySummary or
     * DeliveryHistoryList; an unassigned result does the same clearing and moving only when its
     * message contains "ORDER_STATUS_UPDATED" or "OK".
     */
    private void openDialog(String message) {

        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView orderPlaceTextView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            orderPlaceTextView.setText(message);
            Button addOrderButton = (Button) dialog.getWindow().findViewById(R.id.buttonClose);

            addOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Besides the fields, the estimate flag is set and
                    // Utility.reset_EstimationData is called, so the next init starts without the
                    // old estimate.
                    if (isAssigned == true) {
                        CommonValues.isEstimateDataClear = true;
                        Utility.reset_EstimationData(orderdetailsData, orderdetailsdialog);
                        customerPhoneInput.setText("");
                        deliveryAddressInput.setText("");
                        secondAddressInput.setText("");
                        orderNumberInput.setText("");
                        etAmount.setText("");
                        customerNameInput.setText("");
                        customField1Input.setText("");
                        customField2Input.setText("");
                        customField3Input.setText("");
                        customField4Input.setText("");
                        customField5Input.setText("");
                        customField6Input.setText("");
                        numVisitsInput.setText("");
                        quantityInput.setText("");
                        discountInput.setText("");
                        serviceFeeInput.setText("");
                        emailInput.setText("");
                        addInfoInput.setText("");
                        genderSpinner.setSelection(0);

                        commentsInput.setText("");
                        paymentSpinner.setSelection(0);
                        orderDetails = "";
                        ageInput.setText("");
                        AllUserData.Capture_address = null;
                        AllUserData.Capture_address2 = null;

                        // A new order stays on this form after clearing; an existing order moves
                        // on, a next leg going to ProcessNextLegOrder.
                        if (orderId != null && orderId != "") {
                            Intent istatus;
                            if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                                istatus = new Intent(getActivity(), ProcessNextLegOrder.class);
                            } else {
                                if (gotoTarget == null || gotoTarget == "") {
                                    istatus = new Intent(getActivity(), DeliverySummary.class);
                                } else if (gotoTarget.equalsIgnoreCase("History")) {

                                    istatus = new Intent(getActivity(), DeliveryHistoryList.class);
                                    istatus.putExtra("fromDate", fromDateMillis);
                                    istatus.putExtra("toDate", toDateMillis);
                                } else {
                                    Log.e("Not found", "goto");
                                    // An unknown "Goto" value returns before startActivity, so the
                                    // form stays open, already cleared.
                                    return;
                                }
                            }
                            istatus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(istatus);
                        } else {
                            Log.e("new Order", "same screen");
                        }
                    } else {
                        // The check looks for either text anywhere in the message, and it runs
                        // only for results that were not assignments.
                        if (message.contains("ORDER_STATUS_UPDATED") || message.contains("OK")) {
                            customerPhoneInput.setText("");
                            deliveryAddressInput.setText("");
                            secondAddressInput.setText("");
                            orderNumberInput.setText("");
                            etAmount.setText("");
                            customerNameInput.setText("");
                            commentsInput.setText("");
                            paymentSpinner.setSelection(0);
                            customField1Input.setText("");
                            customField2Input.setText("");
                            customField3Input.setText("");
                            customField4Input.setText("");
                            customField5Input.setText("");
                            customField6Input.setText("");
                            numVisitsInput.setText("");
                            quantityInput.setText("");
                            discountInput.setText("");
                            serviceFeeInput.setText("");
                            emailInput.setText("");
                            addInfoInput.setText("");
                            genderSpinner.setSelection(0);
                            ageInput.setText("");

                            // Leaves the screen the same way as the assigned branch: next leg,
                            // summary or history.
                            if (orderId != null && orderId != "") {
                                Intent istatus;
                                if (cameFrom.equalsIgnoreCase("Progress to next leg")) {
                                    istatus = new Intent(getActivity(), ProcessNextLegOrder.class);
                                } else {
                                    if (gotoTarget == null || gotoTarget == "") {
                                        istatus = new Intent(getActivity(), DeliverySummary.class);
                                    } else if (gotoTarget.equalsIgnoreCase("History")) {
                                        istatus = new Intent(getActivity(), DeliveryHistoryList.class);
                                        istatus.putExtra("fromDate", fromDateMillis);
                                        istatus.putExtra("toDate", toDateMillis);
                                    } else {
                                        Log.e("Not found", "goto");
                                        return;
                                    }
                                }
                                istatus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(istatus);
                            } else {
                                Log.e("new Order", "same screen");
                            }
                        }
                    }
                }
            });
            dialog.show();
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
            ConstantData.etAmount = "" + CommonValues.TotalCost;
            etAmount.setText(ConstantData.etAmount);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the shared details text is taken even when the amount update fails,
        // e.g. while no view exists yet.
        orderdetailsData = ConstantData.Details;

    }
}
