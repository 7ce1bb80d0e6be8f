/*
 * Collects several delivery or pickup-and-deliver orders on one screen and sends them together as
 * one JSON request. Each press of "Add more" or of the deliver button checks the form and calls
 * SetData. SetData appends one element to each of the parallel lists, so index i in every list
 * describes the same order. Done opens ReviewOrder, which leads either to a paging mode (Previous,
 * Next and Update through SetOrderDetails and UpdateData) or to SelectDeliveryBoys,
 * OpenDeliveryBoyList and PlaceBulkOrder. openDialog then clears the batch or returns to paging.
 * Screen labels, visibility flags and date rules come from the static AllUserData fields; the
 * captured location is passed through AllUserData.Capture_address.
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.BulkOrderPojo;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class Bulkorders extends Activity {
	
/**
 * Filled from the parallel lists just before serialization in OpenDeliveryBoyList and reused for
 * every submission from this screen; only the setters called there decide what Gson writes.
 */
BulkOrderPojo orderPojo=new BulkOrderPojo();
	
	Dialog reviewDialog, deliveryBoyDialog;
	/**
	 * Position in the parallel lists of the entry shown while paging. Previous and Next keep it
	 * within 0 to size-1, UpdateData writes into that slot, and openDialog resets it to 0 after a
	 * successful placement.
	 */
	int currentIndex =0;
	
	private ProgressDialog pDialog;
	Spinner orderTypeSpinner, deliveryBoySpinner, orderStatusSpinner, paymentModeSpinner;
	/**
	 * The nine statusOption values are filled in order from the '|' separated
	 * AllUserData.labelVendorOrderStatusDropdownItems text; selectedOrderStatus follows the order
	 * status spinner.
	 */
	String statusOption1, statusOption2, statusOption3, statusOption4, statusOption5, statusOption6, statusOption7, statusOption8, statusOption9, selectedOrderStatus, successMessage;
	/**
	 * The date strings switch between "MM-dd-yyyy" for the day checks and "HH:mm MMM-dd-yyyy" for
	 * the picked time; automodeValue mirrors the switch as "ON" or "OFF".
	 */
	String pickupDateString, deliveryDateString, selectedDeliveryBoy, automodeSetting, automodeValue, geoLocation, orderTypeSelected;
	SharedPreferences prefs;
    LinearLayout newOrderLayout, pickupLayout, navigationLayout, amountLayout, invoiceLayout, commentsLayout, orderStatusLayout, detailsLayout, customField1Layout, customField2Layout, customField3Layout, paymentLayout;
	
    EditText customerAddressEdit, customerPhoneEdit, customerNameEdit, amountEdit, orderNumberEdit, commentsEdit, customField1Edit, customField2Edit, customField3Edit;
	TextView pickupDateView, deliveryDateView, amountLabel, orderDetailsLabel, invoiceNoLabel, orderTypeLabel, addressLabel, nameLabel, customerNameLabel, commentsLabel, orderStatusLabel, autoModeLabel, headerText, customField1Label, customField2Label, customField3Label, paymentLabel, countText;
	ImageView deliveryCalendarIcon, pickCalendarIcon, mapIcon, orderDetailsIcon;
	Switch autoModeSwitch;
	Button previousButton, nextButton, showAddressButton, deliverButton, addMoreButton;
	
	/**
	 * Set by the executive spinner listener from the number after "UserId:" in the chosen item, or
	 * from AllUserData.assignExecs when assignment by name is on.
	 */
	int selectedDelBoyId;
	/**
	 * Epoch milliseconds of the chosen pickup and delivery times. SetData and UpdateData copy them
	 * into the lists. The validators set the pickup value to 0 for delivery-only entries.
	 */
	long pickupDateTimeLong, deliveryDateTimeLong;
	Date preferredPickDate;
	
	//Non ui object
	ParseResponse parseResponse;

	/**
	 * pickupMillis is also the lower bound for the delivery time in the pickup-and-deliver branch
	 * of the delivery calendar.
	 */
	long pickupMillis, deliveryMillis;
	int autoModeFlag;
	/**
	 * Whole days from pickup to delivery, written by both calendar handlers and read by the
	 * non-empty-mode checks; it keeps its last value when the other date is not set yet.
	 */
	int daysDifference;
	
	/**
	 * One-based number shown in countText while entries are being added; "Add more" raises it, and
	 * openDialog sets it back to 1.
	 */
	int orderCount=1;
	/**
	 * Stored as a Short in orderTypes for each entry and compared with 2 in SetOrderDetails to
	 * restore the spinner.
	 */
	int legCode; // leg code-1 = delivery, 2 = pick and deliver
	ArrayAdapter<String> orderTypeAdapter,deliveryBoyAdapter, orderStatusAdapter, paymentModeAdapter;
	
	/**
	 * Sent as the "status" parameter when SelectDeliveryBoys asks for the executive list.
	 */
	int statusCode = 1;
	/**
	 * A non-empty mode switches the calendar handlers from the day-window rules to the
	 * pickup/delivery spacing rule and changes which order type items onCreate offers.
	 */
	String mode = "";
	String orderId = "";
	String selectedStatus = "";
	String orderType = "";
	String defaultDetails = "";
	/**
	 * Details text for the entry in the form, set by the details dialog, copied into
	 * orderDetailsList by SetData or UpdateData and set back to null when the form is reset.
	 */
	String orderDetailsText = null;
	
	/**
	 * pickupDate and deliveryDate keep the chosen times to the minute for the day-difference
	 * checks; the Saved copies give the delivery time picker its lower bound.
	 */
	Date pickupDate = null;
	Date deliveryDate = null;
	Date pickupDateSaved = null;
	Date deliveryDateSaved = null;
	
	/**
	 * Parallel lists for the batch. orderTypes holds Short values, deferreds holds Byte values and
	 * the two date lists hold Long values; most others hold String. Every list must grow and
	 * change at the same index, or paging and the JSON request would pair fields from different
	 * orders.
	 */
	List orderTypes = new ArrayList<>(), pickupDateTimes = new ArrayList<>(), deliveryDateTimes= new ArrayList<>(), deferreds = new ArrayList<>();
	/**
	 * addressLatLngs holds "lat,lng" text or null for each entry. manualDelBoyUserIds is not per
	 * entry: it is rebuilt from the checked executives when the order is placed.
	 */
	List manualDelBoyUserIds= new ArrayList<>(), customerPhones= new ArrayList<>(), customerNames= new ArrayList<>(), addressLatLngs= new ArrayList<>(), deliveryAddresses= new ArrayList<>(), invoiceAmounts = new ArrayList<>();
	/**
	 * paymentModes holds Integer values equal to the spinner position plus one; orderDetailsList
	 * holds "" when no details were entered.
	 */
	List orderNos= new ArrayList<>(), commentsList= new ArrayList<>(), paymentModes= new ArrayList<>(), orderDetailsList= new ArrayList<>(), customField1Values = new ArrayList<>(), customField2Values = new ArrayList<>(), customField3Values = new ArrayList<>();
	
	/**
	 * orderTypeItems backs the order type spinner and is replaced before the adapter is built, so
	 * its final contents depend on the legs type and the mode.
	 */
	ArrayList orderTypeItems, deliveryBoyItems, orderStatusItems, automodeOptions;
	/**
	 * Holds the view ids of the checked executive boxes as Strings; each id equals the row index
	 * in CommonValues.arrListDbname.
	 */
	ArrayList checkedDeliveryBoys;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if the window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bulk_orders);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// All set-up runs in one try; an exception stops the remaining wiring, but the activity
		// stays open with whatever was set up before it.
		try
		{
			
			newOrderLayout = (LinearLayout) findViewById(R.id.fragmentneworder);
			customField1Layout = (LinearLayout) findViewById(R.id.LL_customfieldname1);
			customField2Layout = (LinearLayout) findViewById(R.id.LL_customfieldname2);
			customField3Layout = (LinearLayout) findViewById(R.id.LL_customfieldname3);
			amountLayout = (LinearLayout) findViewById(R.id.LL_amount);
			invoiceLayout = (LinearLayout) findViewById(R.id.LL_Invoice);
			commentsLayout = (LinearLayout) findViewById(R.id.LL_comments);
			detailsLayout = (LinearLayout) findViewById(R.id.LL_Details);
			navigationLayout = (LinearLayout) findViewById(R.id.LL_PreNext);
			paymentLayout = (LinearLayout) findViewById(R.id.LL_Payment);
			paymentLabel = (TextView) findViewById(R.id.Tv_payment);
			paymentModeSpinner = (Spinner) findViewById(R.id.et_Payment);
			// The Previous/Next bar stays hidden until the batch enters paging mode through
			// ReviewOrder or openDialog.
			navigationLayout.setVisibility(View.GONE);
			previousButton = (Button) findViewById(R.id.buttonPrevious);
			nextButton = (Button) findViewById(R.id.buttonNext);
			countText = (TextView) findViewById(R.id.textViewCount);
			customField1Label = (TextView) findViewById(R.id.customfieldname1);
			customField2Label = (TextView) findViewById(R.id.customfieldname2);
			customField3Label = (TextView) findViewById(R.id.customfieldname3);
			customField1Edit = (EditText) findViewById(R.id.et_customfieldname1);
			customField2Edit = (EditText) findViewById(R.id.et_customfieldname2);
			customField3Edit = (EditText) findViewById(R.id.et_customfieldname3);
			
			// The AllUserData show flags are Strings compared with "true" ignoring case; any other
			// value, including "TRUE " with a space, hides the section.
			if (AllUserData.showComments.equalsIgnoreCase("true")) {
				commentsLayout.setVisibility(View.VISIBLE);
			} else {
				commentsLayout.setVisibility(View.GONE);
			}
			if (AllUserData.showDetails.equalsIgnoreCase("true")) {
				detailsLayout.setVisibility(View.VISIBLE);
			} else {
				detailsLayout.setVisibility(View.GONE);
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
			autoModeSwitch = (Switch) findViewById(R.id.auto_mode);
			deliveryBoySpinner = (Spinner) findViewById(R.id.deliveryboy);
			orderStatusLayout = (LinearLayout) findViewById(R.id.LL_OrderStatus);
			pickupLayout = (LinearLayout) findViewById(R.id.LL_Pickup);
			orderTypeSpinner = (Spinner) findViewById(R.id.ordertype);
			orderStatusSpinner = (Spinner) findViewById(R.id.orderstatus);
			orderTypeLabel = (TextView) findViewById(R.id.TVordertype);

			customerNameEdit = (EditText) findViewById(R.id.et_name);
			commentsEdit = (EditText) findViewById(R.id.et_comments);
			pickupDateView = (TextView) findViewById(R.id.pickupdate);
			deliveryDateView = (TextView) findViewById(R.id.deliverydate);
			headerText = (TextView) findViewById(R.id.textViewHeader);
			orderDetailsIcon = (ImageView) findViewById(R.id.img_orderdetails);
			pickCalendarIcon = (ImageView) findViewById(R.id.pickCal);
			deliveryCalendarIcon = (ImageView) findViewById(R.id.deliveryCal);
			showAddressButton = (Button) findViewById(R.id.buttonShowAddress);
			deliverButton = (Button) findViewById(R.id.buttonDeliver);
			addMoreButton = (Button) findViewById(R.id.Btn_Addmore);
			customerPhoneEdit = (EditText) findViewById(R.id.editTextCustomerPhoneNumber);
			customerAddressEdit = (EditText) findViewById(R.id.editTextDeliveryAddress);
			orderNumberEdit = (EditText) findViewById(R.id.editTextOrderNumber);
			amountEdit = (EditText) findViewById(R.id.editTextAmount);
			addressLabel = (TextView) findViewById(R.id.address);
			mapIcon = (ImageView) findViewById(R.id.showmap);
			customerNameLabel = (TextView) findViewById(R.id.Tv_Customername);
			autoModeLabel = (TextView) findViewById(R.id.Tv_Automode);
			orderStatusLabel = (TextView) findViewById(R.id.TVorderstatus);
			// Labels come from the entity names in AllUserData, so the button text must match
			// exactly what the addMoreButton handler compares against.
			addMoreButton.setText("Add more " + AllUserData.labelEntities);
			countText.setText(AllUserData.labelEntity +" no: "+ orderCount);
			
			amountLabel = (TextView) findViewById(R.id.Tv_amount);
			String amount = AllUserData.labelAmount;
			// Each label from AllUserData replaces the layout's default text only when it is set;
			// otherwise the layout text stays.
			if (amount != null && amount != "") {
				amountLabel.setText(amount);
			}

			String vendororderstatus = AllUserData.labelOrderStatus;
			if (vendororderstatus != null && vendororderstatus != "") {
				orderStatusLabel.setText(vendororderstatus);
			}

			commentsLabel = (TextView) findViewById(R.id.Tv_comments);

			String comments = AllUserData.labelComments;
			if (comments != null && comments != "") {
				commentsLabel.setText(comments);
			}

			nameLabel = (TextView) findViewById(R.id.Tv_name);

			String clientAddress = AllUserData.labelCustName;
			if (clientAddress != null && clientAddress != "") {
				nameLabel.setText(clientAddress);
			}
			
			String clientcustPhone = AllUserData.labelCustPhone;
			if (clientcustPhone != null && clientcustPhone != "") {
				// The phone and address labels get " *" because the save handlers reject an entry
				// with either field empty.
				customerNameLabel.setText(AllUserData.labelCustPhone + " *");
			}

			orderDetailsLabel = (TextView) findViewById(R.id.Tv_orderdetails);

			String orderdetails = AllUserData.labelDetails;
			if (orderdetails != null && orderdetails != "") {
				orderDetailsLabel.setText(orderdetails);
			}

			invoiceNoLabel = (TextView) findViewById(R.id.Tv_ordernumber);

			String invoicenno = AllUserData.labelInvoiceNo;
			if (invoicenno != null && invoicenno != "") {
				invoiceNoLabel.setText(invoicenno);
			}
			
			String ordertype = AllUserData.labelOrderType;
			if (ordertype != null && ordertype != "") {
				orderTypeLabel.setText(ordertype);
			}
			
			String deliveryaddress = AllUserData.labelustAddress;
			if (deliveryaddress != null && deliveryaddress != "") {
				addressLabel.setText(AllUserData.labelustAddress + " *");
			}
			
			String label = AllUserData.labelCF1;
			// A custom field row is shown only when its label is set and its show flag is "true";
			// either one missing hides the row and the field then adds empty text to its list.
			if(label !=null && label !="" && AllUserData.showCF1.equalsIgnoreCase("true")) {
				customField1Layout.setVisibility(View.VISIBLE);
				customField1Label.setText(AllUserData.labelCF1);
			}else {
				customField1Layout.setVisibility(View.GONE);
			}
			
			label = AllUserData.labelPaymentMode;
			if(label !=null && label !="" && AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
				paymentLabel.setText(AllUserData.labelPaymentMode);
				paymentLayout.setVisibility(View.VISIBLE);
			}else {
				paymentLayout.setVisibility(View.GONE);
			}
			
			label = AllUserData.labelCF2;
			if(label !=null && label !="" && AllUserData.showCF2.equalsIgnoreCase("true")) {
				customField2Layout.setVisibility(View.VISIBLE);
				customField2Label.setText(AllUserData.labelCF2);
			}else {
				customField2Layout.setVisibility(View.GONE);
			}
			
			label = AllUserData.labelCF3;
			if(label !=null && label !="" && AllUserData.showCF3.equalsIgnoreCase("true")) {
				customField3Layout.setVisibility(View.VISIBLE);
				customField3Label.setText(AllUserData.labelCF3);
			}else {
				customField3Layout.setVisibility(View.GONE);
			}
			
			headerText.setText("Bulk orders");
			
			// Spinner positions start at 0, while SetData and UpdateData store position plus one,
			// so the first mode is sent as 1.
			paymentModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CommonValues.PaymentMode);
			paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			paymentModeSpinner.setAdapter(paymentModeAdapter);
			
			//Adding items to arrayList
			automodeOptions = new ArrayList();
			automodeOptions.add("ON");
			automodeOptions.add("OFF");
			
			
			//Dropdown for UpdateStatus
			orderStatusItems = new ArrayList();
			if ((orderId != null) && (orderId != "")) {
				if (mode.equalsIgnoreCase("UpdateStatus")) {
					// StringTokenizer.nextToken throws NoSuchElementException when fewer than nine
					// '|' separated values are present; the outer catch then ends the rest of
					// onCreate.
					StringTokenizer ors = new StringTokenizer(AllUserData.labelVendorOrderStatusDropdownItems, "|");
					statusOption1 = ors.nextToken();
					statusOption2 = ors.nextToken();
					statusOption3 = ors.nextToken();
					statusOption4 = ors.nextToken();
					statusOption5 = ors.nextToken();
					statusOption6 = ors.nextToken();
					statusOption7 = ors.nextToken();
					statusOption8 = ors.nextToken();
					statusOption9 = ors.nextToken();

					orderStatusLayout.setVisibility(View.VISIBLE);
					// Delivery orders get the nine configured statuses; other types get twelve,
					// with "Picked", "Processed" and "Self-drop" inserted at fixed positions
					// between them.
					if (orderType.equalsIgnoreCase("delivery")) {

						orderStatusItems.add(statusOption1);
						orderStatusItems.add(statusOption2);
						orderStatusItems.add(statusOption3);
						orderStatusItems.add(statusOption4);
						orderStatusItems.add(statusOption5);
						orderStatusItems.add(statusOption6);
						orderStatusItems.add(statusOption7);
						orderStatusItems.add(statusOption8);
						orderStatusItems.add(statusOption9);
					} else {

						orderStatusItems.add(statusOption1);
						orderStatusItems.add(statusOption2);
						orderStatusItems.add("Picked");
						orderStatusItems.add(statusOption3);
						orderStatusItems.add("Processed");
						orderStatusItems.add("Self-drop");
						orderStatusItems.add(statusOption4);
						orderStatusItems.add(statusOption5);
						orderStatusItems.add(statusOption6);
						orderStatusItems.add(statusOption7);
						orderStatusItems.add(statusOption8);
						orderStatusItems.add(statusOption9);

					}
				} else {
					Log.e("orderstatus", "Gone");
				}
				orderStatusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, orderStatusItems);
				orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				orderStatusSpinner.setAdapter(orderStatusAdapter);
				if (mode.equalsIgnoreCase("Process next leg")) {
					orderTypeItems = new ArrayList();
					orderTypeItems.add("delivery");
					orderTypeItems.add("Pickup");
				} else {
					// ArrayAdapter.getPosition returns -1 when selectedStatus is not in the list.
					int pos = orderStatusAdapter.getPosition(selectedStatus);
					orderStatusSpinner.setSelection(pos);
				}

				orderStatusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						try {
							Utility.hideKeyboard(Bulkorders.this, orderStatusSpinner);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						// Keeps selectedOrderStatus in step with the spinner, including the
						// automatic first selection Android sends once the adapter is set.
						selectedOrderStatus = orderStatusSpinner.getSelectedItem().toString();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
			
			deliveryBoyItems = new ArrayList();
			// Index 0 is a prompt, not an executive; the spinner listener skips it by comparing
			// against the same text.
			deliveryBoyItems.add("Select online "+AllUserData.labelExec);
			
			// The "automode" preference decides the starting mode: "ON" or no stored value means
			// automatic assignment (executive spinner hidden), "OFF" means manual choice.
			prefs = getSharedPreferences("sp_userdata", MODE_PRIVATE);
			automodeSetting = prefs.getString("automode", null);
			
			if(automodeSetting !=null && automodeSetting.equalsIgnoreCase("ON")) {
				deliveryBoySpinner.setVisibility(View.GONE);
				autoModeSwitch.setChecked(true);
			}
			else if(automodeSetting !=null && automodeSetting.equalsIgnoreCase("OFF")) {
				deliveryBoySpinner.setVisibility(View.VISIBLE);
				autoModeSwitch.setChecked(false);
			}
			else {
				deliveryBoySpinner.setVisibility(View.GONE);
				autoModeSwitch.setChecked(true);
			}

			//add click listener

			autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						autoModeFlag = 0;
						automodeValue = "ON";
						deliveryBoySpinner.setVisibility(View.GONE);
					} 
					else {
						deliveryBoyItems.clear();
						automodeValue = "OFF";
						deliveryBoyItems.add("Select online "+AllUserData.labelExec);
						autoModeFlag = 1;
						deliveryBoySpinner.setVisibility(View.VISIBLE);				
					}
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putString("automode", automodeValue);
					prefsEditor.commit();
				}
			});

			// setChecked ran before this listener was attached, so the starting flag and value are
			// set here by hand.
			if (autoModeSwitch.isChecked()) {
				autoModeFlag = 0;
				automodeValue = "ON";
				deliveryBoySpinner.setVisibility(View.GONE);
			} else {
				deliveryBoyItems.clear();
				deliveryBoyItems.add("Select online "+AllUserData.labelExec);
				autoModeFlag = 1;
				automodeValue = "OFF";
				deliveryBoySpinner.setVisibility(View.VISIBLE);
			}

			deliveryBoyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliveryBoyItems);
			deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			deliveryBoySpinner.setAdapter(deliveryBoyAdapter);
			deliveryBoySpinner.setSelection(0);
			// Items are expected as "name UserId:id". For "name UserId:42" the split gives "name "
			// and "42", so the id becomes 42. With assignment by name on, parts[0] is looked up in
			// assignExecs exactly as split, trailing space included, and a missing entry throws
			// the caught NullPointerException.
			deliveryBoySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						selectedDeliveryBoy = deliveryBoySpinner.getSelectedItem().toString();
						
						if (selectedDeliveryBoy != null && !selectedDeliveryBoy.equalsIgnoreCase("Select online "+AllUserData.labelExec)) {
							String[] parts = selectedDeliveryBoy.split("UserId:");
							String deliveryboyName = parts[0];
							String deliveryboyUserId = parts[1];
							if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
								if (AllUserData.assignExecs != null) {
									String assignedUserId = AllUserData.assignExecs.get(deliveryboyName);
									Objects.requireNonNull(assignedUserId);
									selectedDelBoyId = Integer.parseInt(assignedUserId);
								}
							} else {
								selectedDelBoyId = Integer.parseInt(deliveryboyUserId);
							}
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			//Order type
			
			if(AllUserData.deliveryVendorLegsType == 2) {
				orderTypeItems = new ArrayList();
				orderTypeItems.add("Pickup");
				orderTypeItems.add("delivery");
			}
			else {
				orderTypeItems = new ArrayList();
				orderTypeItems.add("delivery");
				legCode = 1;
			}
			if(mode!=null && mode !="") {
				if (mode.equalsIgnoreCase("Process next leg")) {
					orderTypeItems = new ArrayList();
					orderTypeItems.clear();
					orderTypeItems.add("delivery");
					orderTypeItems.add("Pickup");
				} else if (mode.equalsIgnoreCase("UpdateStatus") || mode.equalsIgnoreCase("Update")) {
					orderTypeItems = new ArrayList();
					orderTypeItems.clear();
					orderTypeItems.add("Pickup");
					orderTypeItems.add("delivery");
				}
			}
			
			orderTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, orderTypeItems);
			orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			orderTypeSpinner.setAdapter(orderTypeAdapter);
			
			// getPosition uses equals, which is case-sensitive, so "Delivery" is changed to the
			// adapter's "delivery" before the lookup.
			if ((orderType != null) && (orderType != "")) {
				if (orderType.equalsIgnoreCase("Delivery")) {
					orderType = "delivery";
				}
				if(mode!=null && mode!="" && !mode.equalsIgnoreCase("Process next leg")) {
					int pos = orderTypeAdapter.getPosition(orderType);
					orderTypeSpinner.setSelection(pos);
				}
			} else {
				orderTypeSpinner.setSelection(0);
			}
			
			// The pickup date row is needed only for pickup-and-deliver orders, so it follows the
			// selected type; the first selection fires as soon as the adapter is set.
			orderTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						Utility.hideKeyboard(Bulkorders.this, orderTypeSpinner);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					orderTypeSelected = orderTypeSpinner.getSelectedItem().toString();
					if (orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
						pickupLayout.setVisibility(View.GONE);
					} else {
						pickupLayout.setVisibility(View.VISIBLE);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// With legs type 1 every order is delivery-only, so the type selector and the pickup
			// row are hidden for good.
			if(AllUserData.deliveryVendorLegsType == 1) {
				orderTypeSpinner.setVisibility(View.GONE);
				orderTypeLabel.setVisibility(View.GONE);
				addressLabel.setText(AllUserData.labelustAddress + " *");
				pickupLayout.setVisibility(View.GONE);
			}
			else {
				orderTypeLabel.setVisibility(View.VISIBLE);
				orderTypeSpinner.setVisibility(View.VISIBLE);
				pickupLayout.setVisibility(View.VISIBLE);
			}
			
			// Capture_address is opened with the typed address; the location it captures comes
			// back through AllUserData.Capture_address, which SetData and UpdateData read.
			mapIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Bulkorders.this, Capture_address.class);
					intent.putExtra("Camefrom", "Orderlater");
					intent.putExtra("DeliveryAddress", customerAddressEdit.getText().toString().trim());
					startActivity(intent);
				}

			});

			// Previous and Next only move within the stored entries and reload the form from the
			// lists; edits not saved with Update are lost when the index moves.
			previousButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (orderNos.size() > 0) {
						if (currentIndex > 0) {
							currentIndex = currentIndex - 1;
							SetOrderDetails(currentIndex);
						} else {
							Toast.makeText(Bulkorders.this, "This is the first "+AllUserData.labelEntity,Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(Bulkorders.this, "This is the first "+AllUserData.labelEntity, Toast.LENGTH_LONG).show();
					}
				}

			});

			nextButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (orderNos.size() > 0) {
						try {
							if (currentIndex < orderNos.size() - 1) {
								currentIndex = currentIndex + 1;
								SetOrderDetails(currentIndex);
							} else {
								Toast.makeText(Bulkorders.this, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
							Toast.makeText(Bulkorders.this, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(Bulkorders.this, "This is the last "+AllUserData.labelEntity, Toast.LENGTH_LONG).show();
					}
				}

			});
			
			// In paging mode (button text "Update") the deliver button goes straight to the review
			// dialog without saving the form; otherwise the form is checked and saved as the last
			// entry with SetData("Done").
			deliverButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Utility.hideKeyboard(Bulkorders.this, deliverButton);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					if(addMoreButton.getText().toString().trim().equalsIgnoreCase("Update")) {
						if(orderNos.size()>0 && customerPhones.size()>0) {
							ReviewOrder(); 	
						}
						else {
							Toast.makeText(Bulkorders.this,"Please add "+AllUserData.labelEntity+" first",Toast.LENGTH_SHORT).show();
						}
					}
					else {
				// Call to Save Data
	
				geoLocation = null;
				
				// Checks run in this order: phone and address filled, phone exactly 10 characters,
				// order number rule, then the dates the order type needs. The first check that
				// fails shows its message and nothing is saved.
				if (!customerPhoneEdit.getText().toString().equals("") && !customerAddressEdit.getText().toString().equals("")) {

					if (((customerPhoneEdit.getText().toString().length() == 10))) {
						
						String ordno = orderNumberEdit.getText().toString();
						
						// With invoiceNoOptional "false" the order number must be filled and at
						// most 10 characters; "true" skips the number check. Any other value, or
						// "false" with an empty number, ends in the "Please enter ... number"
						// message.
						if (AllUserData.invoiceNoOptional.equalsIgnoreCase("false") && (!orderNumberEdit.getText().toString().equals(""))) {
							if (ordno.length() > 10) {
								Toast.makeText(Bulkorders.this, "Order number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();
								
							} else {
								
								// Every type other than "Pickup" is saved as a delivery leg: leg
								// code 1 and a pickup time of 0, so an earlier pickup choice is
								// not sent.
								if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
		
									legCode = 1;
									pickupDateTimeLong = 0;
									
									if (deliveryDateView.getText().toString().trim().length() > 0) {
		
										Log.e("Visit date", "Date avail");
		
										SetData("Done");
										
									} else {
										Toast.makeText(Bulkorders.this, "Please select Visit date", Toast.LENGTH_LONG).show();
									}
		
								} else {
									// A pickup-and-deliver entry needs both the pickup and the
									// delivery date shown before it is saved.
									legCode = 2;
		
									if (pickupDateView.getText().toString().trim().length() > 0) {
		
										if (deliveryDateView.getText().toString().trim().length() > 0) {
		
											Log.e("Pick and Deliver", "Date avail");
		
											SetData("Done");
											
										} else {
											Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
										}
		
									} else {
										Toast.makeText(Bulkorders.this,"Please select pickup and Visit date",Toast.LENGTH_LONG).show();
									}
								}
							}
						} else if (AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
										
								if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
	
									legCode = 1;
									pickupDateTimeLong = 0;
									
									if (deliveryDateView.getText().toString().trim().length() > 0) {
	
										Log.e("Visit date", "Date avail");
										
										SetData("Done");
										
									} else {
										Toast.makeText(Bulkorders.this, "Please select Visit date",Toast.LENGTH_LONG).show();
									}
	
								} else {
									legCode = 2;
	
									if (pickupDateView.getText().toString().trim().length() > 0) {
	
										if (deliveryDateView.getText().toString().trim().length() > 0) {
	
											Log.e("Pick and Deliver", "Date avail");
	
											SetData("Done");
	
										} else {
											Toast.makeText(Bulkorders.this,"Please select pickup and Visit date",Toast.LENGTH_LONG).show();
										}
	
									} else {
										Toast.makeText(Bulkorders.this,"Please select pickup and Visit date",Toast.LENGTH_LONG).show();
									}
								}
							
						} else {
							Toast.makeText(Bulkorders.this, "Please enter "+AllUserData.labelEntity+" number.", Toast.LENGTH_SHORT).show();
						}

					} else {
						
						Toast.makeText(Bulkorders.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(Bulkorders.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
				}
			
					}
				}
			});
											
			// Runs once at start with whatever the phone field holds then, which is empty on a
			// fresh screen; the parser writes any result into the address and name fields.
			GetCustAddressAndPhone();

			showAddressButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Utility.hideKeyboard(Bulkorders.this, showAddressButton);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					// The lookup needs exactly 10 characters. Address and name are cleared first
					// so old values do not stay if the response fills nothing.
					if (customerPhoneEdit.getText().toString().length() == 10) {
						customerAddressEdit.setText("");
						customerNameEdit.setText("");
						
						GetCustAddress();
						
					} else {
						Toast.makeText(Bulkorders.this, "Phone number must contain 10 digits.", Toast.LENGTH_SHORT).show();
					}
		
				}
		
			});

			// Pickup selection opens a date picker and then a time picker; the time is accepted
			// only if it is after the present moment.
			pickCalendarIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Utility.hideKeyboard(Bulkorders.this, pickCalendarIcon);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					final Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					
					int month = c.get(Calendar.MONTH);
					final int day = c.get(Calendar.DAY_OF_MONTH);
					
					int hour = c.get(Calendar.HOUR_OF_DAY);
					int minute = c.get(Calendar.MINUTE);
					
					// Dates are parsed in "MM-dd-yyyy" at midnight, so subtracting two of them
					// gives whole days.
					final DateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
					
					DatePickerDialog dpd = new DatePickerDialog(Bulkorders.this, new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
							String da = String.valueOf(dayOfMonth);
							String mo = String.valueOf(monthOfYear + 1);

							if (String.valueOf(dayOfMonth).length() == 1) {
								da = "0" + dayOfMonth;
							}
							if (String.valueOf(monthOfYear).length() == 1) {
								mo = "0" + mo;
							}
							pickupDateString = mo  + "-" + da  + "-" + year ;

							Date currentDate = new Date();
							try {								
								final Date myDate = formatter.parse(pickupDateString);								
								Date myDate1 = formatter.parse(formatter.format(currentDate));								
								// Integer division by 86,400,000 milliseconds gives whole days
								// from today: tomorrow gives 1, today 0, yesterday -1.
								int daysFromToday = (int) ((myDate.getTime() - myDate1.getTime()) / (1000 * 60 * 60 * 24));
								
								// With a mode set, the pickup day must not be before today and the
								// chosen delivery must not be before the pickup. When no delivery
								// is chosen yet, daysDifference keeps its last value.
								if(mode!=null && mode!="") {
									if (deliveryDate != null) {
										daysDifference = (int) ((deliveryDate.getTime() - myDate.getTime()) / (1000 * 60 * 60 * 24));
									} else {
										Log.e("Visit date", "not available");
									}

								if (daysFromToday >= 0 && daysDifference >= 0) {
										
									TimePickerDialog tpd = new TimePickerDialog(Bulkorders.this, new TimePickerDialog.OnTimeSetListener() {
										
										@Override
										public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			
											// Hour, minute, month and day are joined without zero
											// padding, for example "9:5 ..." for 09:05; parseDate1
											// reads numeric fields either way.
											String selectedTime = hourOfDay + ":" + minute +" "+ (monthOfYear+1)  + "-" +   dayOfMonth  + "-" +  year;
											
											Date myDate2 = parseDate1(selectedTime);
											
											Calendar now = Calendar.getInstance();
											
											SimpleDateFormat format1 = new SimpleDateFormat("HH:mm MM-dd-yyyy");
											String myCurrentTime = format1.format(now.getTime());
											Date myDate3 = parseDate1(myCurrentTime);
											
											SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
											String timestamp = format2.format(now.getTime());
											
											// The current time is rounded down to the minute by
											// format and parse, so a time in the current minute is
											// rejected and only later times pass.
											if ((myDate3.before(myDate2))) {
			
												String da = "";
												String mo = "";

												if (String.valueOf(dayOfMonth).length() == 1) {
													da = "0" + dayOfMonth;
												} else
													da = "" + dayOfMonth;

												if (String.valueOf(monthOfYear + 1).length() == 1) {
													mo = "0" + (monthOfYear+1);
												} else
													mo = "" + (monthOfYear+1);
												
												// The label shows "HH:mm MMM-dd-yyyy" in the device
												// locale; pickupDate is parsed back from that text
												// and saved as the lower bound for the delivery
												// time.
												SimpleDateFormat df = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
												
												Calendar cal = Calendar.getInstance();
												cal.setTime(myDate);
												cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
												cal.set(Calendar.MINUTE, minute);
												
												Date mydate = cal.getTime();		
												String dateString = df.format(mydate);												
												pickupDateView.setText(dateString);
												
												SimpleDateFormat format3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
												pickupDateString = format3.format(mydate);												
												try {
													pickupDate = format3.parse(dateString);													
													pickupDateSaved = pickupDate;
													
												} catch (ParseException e1) {
													e1.printStackTrace();
												}
												
												// pickupDateString returns to "MM-dd-yyyy" because
												// the delivery handler parses it with that format to
												// check the spacing in days.
												pickupDateString = mo  + "-" + da  + "-" + year ;
												
												// Epoch milliseconds of the chosen pickup are what
												// SetData stores and what the delivery handler uses
												// as its earliest time.
												pickupMillis = mydate.getTime();
												pickupDateTimeLong = pickupMillis;
											
											}
			
											else {
												Toast.makeText(Bulkorders.this,"Select a pickup time from " + timestamp + " onwards", Toast.LENGTH_SHORT).show();
											}
			
										}
									}, hour, minute, false);	
											
									tpd.show();
									
								}
								else
								{
									
									// The message names today's date as the earliest pickup date;
									// adding 0 days leaves it unchanged.
									SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
									Date addeddate = sdf.parse(sdf.format(new Date()));
									Calendar cl = Calendar.getInstance();
									cl.setTime(addeddate);
									cl.add(Calendar.DATE, 0);
									String selectedinactivestartdate = sdf.format(cl.getTime());
									Toast.makeText(Bulkorders.this,
											"Select a pickup date from " + selectedinactivestartdate +" onwards", Toast.LENGTH_LONG)
											.show();
								}
								}
								else {
									
									// Without a mode the pickup must fall from today up to
									// DeferredDateWindowDays ahead, both ends included: with 7,
									// today+7 passes and today+8 is rejected.
									if(daysFromToday >= 0 && daysFromToday <= AllUserData.DeferredDateWindowDays) {
									
										Calendar c = Calendar.getInstance();
			
										// The earliest pickup is today plus DateOffsetDays.
										// deliveryMaxDate counts the days from that to the chosen
										// date: with offset 2, choosing today+1 gives -1 and is
										// rejected, and choosing today+2 gives 0 and is accepted.
										Date date = formatter.parse(formatter.format(myDate1));
			
										c.setTime(date);
										c.add(Calendar.DATE, AllUserData.DateOffsetDays);
										pickupDateString = formatter.format(c.getTime());
										preferredPickDate = formatter.parse(pickupDateString);
										
										int deliveryMaxDate = (int) ((myDate.getTime() - preferredPickDate.getTime()) / (1000 * 60 * 60 * 24));
										Log.e("Date Difference: ", "" + deliveryMaxDate);
										if (deliveryMaxDate >= 0) {
											// c moves back by the offset, so pickupDateString
											// briefly holds today's date until a valid time sets
											// the chosen one.
											c.add(Calendar.DATE, -AllUserData.DateOffsetDays);
											pickupDateString = formatter.format(c.getTime());
											
											TimePickerDialog tpd = new TimePickerDialog(Bulkorders.this, new TimePickerDialog.OnTimeSetListener() {
			
												@Override
												public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			
													// The parsed time is not used; the check below
													// builds the full time from the chosen date instead.
													parseDate(hourOfDay + ":" + minute);
													
													Calendar cal = Calendar.getInstance();
													cal.setTime(myDate);
													cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
													cal.set(Calendar.MINUTE, minute);											
													Date mydate = cal.getTime();
													
													Calendar now = Calendar.getInstance();
													SimpleDateFormat format1 = new SimpleDateFormat(
															"HH:mm MMM-dd-yyyy");
													// The current time is formatted with Locale.US so
													// parseDate2, which also uses Locale.US month names,
													// can read it back.
													String setTime = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US).format(now.getTime());
													
													Date myDate3 = parseDate2(setTime);
													SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
													String timestamp = format2.format(now.getTime());													

													if ((myDate3.before(mydate))) {
			
														String da = "";
														String mo = "";
			
														if (String.valueOf(dayOfMonth).length() == 1) {
															da = "0" + dayOfMonth;
														} else
															da = "" + dayOfMonth;
			
														if (String.valueOf(monthOfYear + 1).length() == 1) {
															mo = "0" + (monthOfYear + 1);
														} else
															mo = "" + (monthOfYear + 1);
			
														String dateString1 = format1.format(mydate);
														pickupDateView.setText(dateString1);
				
														// pickupDateString is set to the chosen day in
														// "MM-dd-yyyy" for the later delivery spacing check.
														pickupDateString = mo + "-" + da + "-" + year;
														pickupMillis = mydate.getTime();
														pickupDateTimeLong = pickupMillis;
														
													} else {
														Toast.makeText(Bulkorders.this,"Select a pickup time from " + timestamp + " onwards",Toast.LENGTH_SHORT).show();
													}
			
												}
											}, hour, minute, false);
											tpd.show();
											
										} else {
											
											// The message shows today plus DateOffsetDays as the
											// first date allowed.
											SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
											Date addeddate = sdf.parse(sdf.format(new Date()));
											Calendar cl = Calendar.getInstance();
											cl.setTime(addeddate);
											cl.add(Calendar.DATE, AllUserData.DateOffsetDays);
											String selectedinactivestartdate = sdf.format(cl.getTime());
											Toast.makeText(Bulkorders.this,
													"Select a pickup date from " + selectedinactivestartdate +" onwards", Toast.LENGTH_LONG)
													.show();
										}
									}
									else {
										// Reached when the chosen day is before today or beyond
										// the window.
										Toast.makeText(Bulkorders.this,"Selected dates must be within "+AllUserData.DeferredDateWindowDays+" days from today", Toast.LENGTH_LONG).show();
									}
								}

							} catch (ParseException e) {
								e.printStackTrace();
							}
							  
						}
					}, year, month, day);
		
					dpd.show();
		
				}
		
			});

			// Delivery selection follows the same date-then-time steps; its lower bound is today
			// for delivery-only orders and the chosen pickup for pickup-and-deliver orders.
			deliveryCalendarIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		
					try {
						Utility.hideKeyboard(Bulkorders.this, deliveryCalendarIcon);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					final Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					final int day = c.get(Calendar.DAY_OF_MONTH);
		
					int hour = c.get(Calendar.HOUR_OF_DAY);
					int minute = c.get(Calendar.MINUTE);
		
					final DateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
					DatePickerDialog dpd = new DatePickerDialog(Bulkorders.this, new DatePickerDialog.OnDateSetListener() {
		
						@Override
						public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
							String da = String.valueOf(dayOfMonth);
							String mo = String.valueOf(monthOfYear + 1);
		
							if (String.valueOf(dayOfMonth).length() == 1) {
								da = "0" + dayOfMonth;
							}
							if (String.valueOf(monthOfYear).length() == 1) {
								mo = "0" + mo;
							}
		
							deliveryDateString = mo + "-" + da + "-" + year;
		
							Date currentDate = new Date();
							try {
		
								final Date myDate = formatter.parse(deliveryDateString);
								Date myDate1 = formatter.parse(formatter.format(currentDate));
								int daysFromToday = (int) ((myDate.getTime() - myDate1.getTime()) / (1000 * 60 * 60 * 24));
								
								if(mode!=null && mode!="") {
								// With a mode set, delivery-only orders count days from today and
								// pickup-and-deliver orders count days from pickupDate, which must
								// already be chosen.
								if(AllUserData.deliveryVendorLegsType == 1 || orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
									daysDifference = (int) ((myDate.getTime() - myDate1.getTime()) / (1000 * 60 * 60 * 24));
								}else {
									daysDifference = (int) ((myDate.getTime() - pickupDate.getTime()) / (1000 * 60 * 60 * 24));
								}
								
								if (daysFromToday >= 0 && daysDifference >= 0) {
									TimePickerDialog tpd = new TimePickerDialog(Bulkorders.this, new TimePickerDialog.OnTimeSetListener() {
				
										@Override
										public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
											SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
											
											Date myDate2 = parseDate1(hourOfDay + ":" + minute +" "+ (monthOfYear+1)  + "-" +   dayOfMonth  + "-" +  year);
											
											Calendar cal = Calendar.getInstance();
											cal.setTime(myDate);
											cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
											cal.set(Calendar.MINUTE, minute);
											
											Date mydate = cal.getTime();
											
											Calendar now = Calendar.getInstance();
											
											String myCurrentTime = "";
											Date myDate3;
											String timestamp="";
											
											// The earliest allowed time is now for delivery-only
											// orders and the saved pickup time otherwise, so a
											// delivery must come strictly after its pickup.
											if(AllUserData.deliveryVendorLegsType == 1 || orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
												 myCurrentTime = sdf.format(now.getTime());
												 myDate3 = parseDate2(myCurrentTime);
												 SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
												 timestamp = format2.format(now.getTime());
												
											}else {
												 myCurrentTime = sdf.format(pickupDateSaved.getTime());
												 myDate3 = parseDate2(myCurrentTime);
												 SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
												 timestamp = format2.format(pickupDateSaved.getTime());												
											}
											
											// myDate2 is the chosen date and time; it must be
											// strictly later than the bound, to the minute.
											if ((myDate3.before(myDate2))) {		
												System.out.println("Selected Time is in future");
												
												// deliveryDate is parsed back from the formatted
												// text and kept so the pickup handler can check that
												// pickup does not come after delivery.
												SimpleDateFormat format3 = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
												String dateString = format3.format(mydate);
												deliveryDateString = format3.format(mydate);
												try {
													deliveryDate = format3.parse(deliveryDateString);
													deliveryDateSaved = deliveryDate;
													
												} catch (ParseException e1) {
													e1.printStackTrace();
												}
												
												deliveryDateView.setText(dateString);
				
												deliveryMillis = mydate.getTime();
												deliveryDateTimeLong = deliveryMillis;
												
											} 
											else {
												Toast.makeText(Bulkorders.this,"Select a delivery time from " + timestamp +" onwards", Toast.LENGTH_SHORT).show();
											}
				
										}
									}, hour, minute, false);
									tpd.show();
								}
								else {									
									// The message date is today for delivery-only orders and the
									// pickup date otherwise.
									SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
									Date addeddate;
									if(AllUserData.deliveryVendorLegsType == 1 || orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {
										addeddate = myDate1;
									}else {
										addeddate = pickupDate;
									}
									Calendar cl = Calendar.getInstance();
									cl.setTime(addeddate);
									cl.add(Calendar.DATE, 0);
									String selectedinactivestartdate = sdf.format(cl.getTime());
									
									Toast.makeText(Bulkorders.this,"Select a Visit date from " + selectedinactivestartdate+" onwards", Toast.LENGTH_LONG).show();
								}
								}
								else {	
									
									// Without a mode, the same window from today as for pickup
									// applies.
									if(daysFromToday >= 0 && daysFromToday <= AllUserData.DeferredDateWindowDays) {								
				
									// Delivery-only orders use the same rule as the pickup
									// calendar: the earliest date is today plus DateOffsetDays.
									if (AllUserData.deliveryVendorLegsType == 1 || orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("delivery")) {								
										
										Calendar c = Calendar.getInstance();
										Date date = formatter.parse(formatter.format(myDate1));
										c.setTime(date);
										c.add(Calendar.DATE, AllUserData.DateOffsetDays);
				
										deliveryDateString = formatter.format(c.getTime());
										preferredPickDate = formatter.parse(deliveryDateString);
										
										int deliveryMaxDate = (int) ((myDate.getTime() - preferredPickDate.getTime())/ (1000 * 60 * 60 * 24));
										if (deliveryMaxDate >= 0) {
											
											c.add(Calendar.DATE, -AllUserData.DateOffsetDays);
											deliveryDateString = formatter.format(c.getTime());
											
											TimePickerDialog tpd = new TimePickerDialog(Bulkorders.this, new TimePickerDialog.OnTimeSetListener() {
					
												@Override
												public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
													parseDate(hourOfDay + ":" + minute);
													
													Calendar cal = Calendar.getInstance();
													cal.setTime(myDate);
													cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
													cal.set(Calendar.MINUTE, minute);
													
													Date mydate = cal.getTime();
													
													Calendar now = Calendar.getInstance();
													
													SimpleDateFormat format1 = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
													String setTime = format1.format(now.getTime());
													
													Date myDate3 = parseDate2(setTime);
													SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
													String timestamp = format2.format(now.getTime());
													
													// A time in the current minute or earlier is
													// rejected; later times are stored as epoch
													// milliseconds.
													if ((myDate3.before(mydate))) {
					
														SimpleDateFormat df = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
														String dateString = df.format(mydate);
														deliveryDateView.setText(dateString);
					
														deliveryMillis = mydate.getTime();
														deliveryDateTimeLong = deliveryMillis;
														Log.e("Date Difference: ", "" + deliveryMillis);
														
													} 
													else {
														Toast.makeText(Bulkorders.this,"Select a delivery time from " + timestamp +" onwards", Toast.LENGTH_SHORT).show();
													}
					
												}
											}, hour, minute, false);
											tpd.show();
											
										} else {
											// c goes back by the offset before the message date is
											// built from today plus DateOffsetDays.
											c.add(Calendar.DATE, -AllUserData.DateOffsetDays);
											deliveryDateString = formatter.format(c.getTime());
											SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
											Date addeddate = sdf.parse(sdf.format(new Date()));
											Calendar cl = Calendar.getInstance();
											cl.setTime(addeddate);
											cl.add(Calendar.DATE, AllUserData.DateOffsetDays);
											String selectedinactivestartdate = sdf.format(cl.getTime());
											Toast.makeText(Bulkorders.this,"Select a Visit date from " + selectedinactivestartdate +" onwards", Toast.LENGTH_LONG).show();
										}
									} else {
				
										// Pickup-and-deliver: the delivery day must be at least
										// DateDifferenceDays after the pickup day. With 1 and a
										// pickup on day D, a delivery on day D gives -1 and is
										// rejected, and D+1 gives 0 and is accepted.
										Log.e("Date Difference: ", "" + deliveryDateString);
										Date myDate6 = formatter.parse(deliveryDateString);
				
										// A pickup day in pickupDateString is required before
										// delivery is checked; without it the user is asked to
										// pick it first.
										if (pickupDateString != null && pickupDateString != "") {
				
											if (pickupDateString.trim().length() > 0) {
												Calendar c1 = Calendar.getInstance();
												Date date1 = formatter.parse(pickupDateString);
												c1.setTime(date1);
												c1.add(Calendar.DATE, AllUserData.DateDifferenceDays);
												pickupDateString = formatter.format(c1.getTime());
												
												Date myDate5 = formatter.parse(pickupDateString);
												
												int deliveryMaxDate = (int) ((myDate6.getTime() - myDate5.getTime())/ (1000 * 60 * 60 * 24));
												if (deliveryMaxDate >= 0) {
													
													// pickupDateString is restored to the pickup day
													// after the shifted value was used for the
													// comparison.
													c1.add(Calendar.DATE, -AllUserData.DateDifferenceDays);
													pickupDateString = formatter.format(c1.getTime());
													
													TimePickerDialog tpd = new TimePickerDialog(Bulkorders.this, new TimePickerDialog.OnTimeSetListener() {
				
														@Override
														public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
															parseDate(hourOfDay + ":" + minute);
				
															Calendar cal = Calendar.getInstance();
															cal.setTime(myDate);
															cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
															cal.set(Calendar.MINUTE, minute);
															
															Date mydate = cal.getTime();
															SimpleDateFormat format1 = new SimpleDateFormat("HH:mm MMM-dd-yyyy", Locale.US);
															// The lower bound is the stored pickup time, so the
															// delivery time must be later than the pickup to the
															// minute.
															String setTime = format1.format(pickupMillis);
															
															Date myDate3 = parseDate2(setTime);
															SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
															String timestamp = format2.format(pickupMillis);
															
															if ((myDate3.before(mydate))) {
				
																SimpleDateFormat df = new SimpleDateFormat("HH:mm MMM-dd-yyyy");
																String dateString = df.format(mydate);
																deliveryDateView.setText(dateString);
				
																deliveryMillis = mydate.getTime();
																deliveryDateTimeLong = deliveryMillis;
															
															} 
															else {
																Toast.makeText(Bulkorders.this,"Select a delivery time from " + timestamp +" onwards", Toast.LENGTH_SHORT).show();
															}
				
														}
													}, hour, minute, false);
													tpd.show();
													
												} else {
													c1.add(Calendar.DATE, -AllUserData.DateDifferenceDays);
													pickupDateString = formatter.format(c1.getTime());
													// The message shows the earliest allowed delivery
													// day, the pickup day plus DateDifferenceDays.
													Date myDate9 = formatter.parse(pickupDateString);
													SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
													Date addeddate = sdf.parse(sdf.format(myDate9));
													Calendar cl = Calendar.getInstance();
													cl.setTime(addeddate);
													cl.add(Calendar.DATE, AllUserData.DateDifferenceDays);
													
													String selectedinactivestartdate = sdf.format(cl.getTime());
													Toast.makeText(Bulkorders.this,"Select a Visit date from " + selectedinactivestartdate +" onwards", Toast.LENGTH_LONG).show();
												}
											} else {
												// Reached when pickupDateString is only spaces; the
												// message date is built from preferredPickDate plus
												// DateDifferenceDays.
												SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
												Date addeddate = sdf.parse(sdf.format(preferredPickDate));
												Calendar cl = Calendar.getInstance();
												cl.setTime(addeddate);
												cl.add(Calendar.DATE, AllUserData.DateDifferenceDays);
												
												String selectedinactivestartdate = sdf.format(cl.getTime());
												Toast.makeText(Bulkorders.this,"Select a Visit date from " + selectedinactivestartdate +" onwards", Toast.LENGTH_LONG).show();
											}
				
										} else {
											Toast.makeText(Bulkorders.this, "Select pickup date first", Toast.LENGTH_LONG).show();
										}
									}
				
								}
								else
								{
									Toast.makeText(Bulkorders.this,"Selected dates must be within "+AllUserData.DeferredDateWindowDays+" days from today", Toast.LENGTH_LONG).show();
								}
							}
							} catch (ParseException e) {
								e.printStackTrace();
							}
		
						}
					}, year, month, day);
					dpd.show();
		
				}
		
			});

			orderDetailsIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {		
		
					try {
						Utility.hideKeyboard(Bulkorders.this, orderDetailsIcon);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					// Opens the details editor prefilled with the entry's current text, or with
					// defaultDetails when none is set.
					setOrderdetails(orderId, mode, defaultDetails);
				}
			});
			
			// The button has two roles chosen by its text: it adds a new entry while the batch is
			// being built and saves the shown entry in paging mode.
			addMoreButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Utility.hideKeyboard(Bulkorders.this, addMoreButton);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					String btntext = addMoreButton.getText().toString().trim();
					// This branch runs when the button text is "Add more " followed by
					// labelEntities. Any other text falls through to the "Update" check and then
					// to the final else.
					if (btntext.equalsIgnoreCase(("Add more " + AllUserData.labelEntities).trim())) {
						Log.e("Addmore order", "Clicked");
						geoLocation = null;
						
						if (!customerPhoneEdit.getText().toString().equals("") && !customerAddressEdit.getText().toString().equals("")) {
							
							if (((customerPhoneEdit.getText().toString().length() == 10))) {
								
								// Same checks as the deliver button. SetData("Add more order")
								// keeps the screen in add mode and raises the entry count instead
								// of opening the review.
								if (AllUserData.invoiceNoOptional.equalsIgnoreCase("false") && (!orderNumberEdit.getText().toString().equals(""))) {
									if (orderNumberEdit.getText().toString().length() > 10) {
										Toast.makeText(Bulkorders.this, "Order number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();		
									} else {
										
										if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
											
											legCode = 1;
											pickupDateTimeLong = 0;
											
											if (deliveryDateView.getText().toString().trim().length() > 0) {
				
												Log.e("Visit date", "Date avail");							
												SetData("Add more order");
												
											} else {
												Toast.makeText(Bulkorders.this, "Please select Visit date", Toast.LENGTH_LONG).show();
											}
				
										} else {
											legCode = 2;
											if (pickupDateView.getText().toString().trim().length() > 0) {
												
												if (deliveryDateView.getText().toString().trim().length() > 0) {
				
													Log.e("Pick and Deliver", "Date avail");							
													SetData("Add more order");
													
												} else {
													Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
												}
				
											} else {
												Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
											}
										}
									}
								} else if (AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
												
										if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {		
											legCode = 1;
											pickupDateTimeLong = 0;
										
											if (deliveryDateView.getText().toString().trim().length() > 0) {				
												Log.e("Visit date", "Date avail");							
												SetData("Add more order");
												
											} else {
												Toast.makeText(Bulkorders.this, "Please select Visit date", Toast.LENGTH_LONG).show();
											}
				
										} else {
											legCode = 2;
											if (pickupDateView.getText().toString().trim().length() > 0) {
												if (deliveryDateView.getText().toString().trim().length() > 0) {				
													Log.e("Pick and Deliver", "Date avail");							
													SetData("Add more order");
													
												} else {
													Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
												}
				
											} else {
												Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
											}
										}
									
								} else {
									Toast.makeText(Bulkorders.this, "Please enter Order number.",Toast.LENGTH_SHORT).show();
								}		
							} else {
								Toast.makeText(Bulkorders.this, "Phone number must contain 10 digits.",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(Bulkorders.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
						}
				
					} else if(btntext.equalsIgnoreCase("Update")){
						Log.e("Update", "Clicked");
						geoLocation = null;
						
						if (!customerPhoneEdit.getText().toString().equals("") && !customerAddressEdit.getText().toString().equals("")) {
							
							if (((customerPhoneEdit.getText().toString().length() == 10))) {
								
								if (AllUserData.invoiceNoOptional.equalsIgnoreCase("false") && (!orderNumberEdit.getText().toString().equals(""))) {
									if (orderNumberEdit.getText().toString().length() > 10) {
										Toast.makeText(Bulkorders.this, "Order number must contain maximum 10 digits.", Toast.LENGTH_SHORT).show();		
									} else {
										
										if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
											
											legCode = 1;
											pickupDateTimeLong = 0;
											
											if (deliveryDateView.getText().toString().trim().length() > 0) {
				
												Log.e("Visit date", "Date avail");							
												UpdateData();
												
											} else {
												Toast.makeText(Bulkorders.this, "Please select Visit date", Toast.LENGTH_LONG).show();
											}
				
										} else {
											legCode = 2;
											if (pickupDateView.getText().toString().trim().length() > 0) {
												
												if (deliveryDateView.getText().toString().trim().length() > 0) {
				
													Log.e("Pick and Deliver", "Date avail");							
													UpdateData();
													
												} else {
													Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
												}
				
											} else {
												Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
											}
										}
									}
								} else if (AllUserData.invoiceNoOptional.equalsIgnoreCase("true")) {
												
										if (!orderTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Pickup")) {
	
											legCode = 1;
											pickupDateTimeLong = 0;
											
											if (deliveryDateView.getText().toString().trim().length() > 0) {
				
												Log.e("Visit date", "Date avail");							
												UpdateData();
												
											} else {
												Toast.makeText(Bulkorders.this, "Please select Visit date", Toast.LENGTH_LONG).show();
											}
				
										} else {
											legCode = 2;
				
											if (pickupDateView.getText().toString().trim().length() > 0) {
				
												if (deliveryDateView.getText().toString().trim().length() > 0) {
													Log.e("Pick and Deliver", "Date avail");							
													UpdateData();
													
												} else {
													Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
												}
				
											} else {
												Toast.makeText(Bulkorders.this,"Please select pickup and Visit date", Toast.LENGTH_LONG).show();
											}
										}
									
								} else {
									Toast.makeText(Bulkorders.this, "Please enter Order number.",Toast.LENGTH_SHORT).show();
								}		
							} else {
								Toast.makeText(Bulkorders.this, "Phone number must contain 10 digits.",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(Bulkorders.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
						}
					}
					
					else {
						// Any other button text does nothing.
						Log.e("Btn name not", "found");
					}
				}
			
			});
			
			// A tap on the form background only hides the soft keyboard.
			newOrderLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					try {
						Utility.hideKeyboard(Bulkorders.this, newOrderLayout);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			
			});
			
					
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the typed phone number with token and device id as a GET with a 120-second timeout.
	 * The success handler decodes the body as UTF-8 and lets ParseResponse fill the address and
	 * name fields. A failure only logs and closes the progress dialog, which the user may also
	 * cancel.
	 */
	private void GetCustAddress() {
		try
		{
			pDialog = new ProgressDialog(Bulkorders.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
			
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("customerphno", customerPhoneEdit.getText().toString());
	
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(120 * 1000);
	
			// Make RESTful webservice call using AsyncHttpClient object
			client.get(ApiConfig.BASE_API + ApiConfig.getcustomeraddress, params, new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] errorResponse, Throwable e) {
					Log.e("exception", "" + e);			
					pDialog.dismiss();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
					String response = "";
					try {
						response = new String(responseBody, StandardCharsets.UTF_8);
					} catch (Exception e2) {
						e2.printStackTrace();
					}					
					pDialog.dismiss();
					
					parseResponse = new ParseResponse(Bulkorders.this);
					//Parse the response
					parseResponse.BulkParseResponseForAddressAndPhone(response,customerAddressEdit,customerNameEdit,Bulkorders.this);
				}});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same request as GetCustAddress without a progress dialog, used at start. A failure is
	 * ignored and an empty body is skipped, so nothing is changed on screen.
	 */
	private void GetCustAddressAndPhone() {
		try
		{	
			final RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("customerphno", customerPhoneEdit.getText().toString());
	
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(120 * 1000);
	
			// Make RESTful webservice call using AsyncHttpClient object
			client.get(ApiConfig.BASE_API + "rest/delivery/getcustomerphoneandaddress", params,new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] errorResponse, Throwable e) {
				}
				@SuppressLint("NewApi")
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
					String response = "";
					try {
						response = new String(responseBody, StandardCharsets.UTF_8);
					} catch (Exception e2) {
						e2.printStackTrace();
					}	
					
					if(!response.isEmpty()) {
						
						System.out.println("Get Cust Address"+response);
						parseResponse = new ParseResponse(Bulkorders.this);
						
						//Parse the response
						parseResponse.BulkParseResponseForAddressAndPhone(response, customerAddressEdit,customerNameEdit,Bulkorders.this);
						
					}
					
				}});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one checkbox per name in CommonValues.arrListDbname and tracks checks in
	 * checkedDeliveryBoys. Placing the order maps the checked rows to ids, fills orderPojo from
	 * the lists and calls PlaceBulkOrder.
	 */
	private void OpenDeliveryBoyList() {
		try
		{
			deliveryBoyDialog = new Dialog(Bulkorders.this);
			deliveryBoyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			deliveryBoyDialog.setContentView(R.layout.delivery_boys);
			deliveryBoyDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
			deliveryBoyDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);
			
			checkedDeliveryBoys = new ArrayList<String>();
			final LinearLayout linearLayout2 = (LinearLayout) deliveryBoyDialog.findViewById(R.id.LL_Dbname);
			Log.e("DeliveryBoy Size: ",""+CommonValues.arrListDbname.size());			
			Button placeorder = (Button) deliveryBoyDialog.findViewById(R.id.Btn_placeorder);
			for (int j = 0; j < CommonValues.arrListDbname.size(); j++) {
				
				final LayoutInflater inflater1 = getLayoutInflater();
				final View myView1 = inflater1.inflate(R.layout.inflat_dbscreen, null);
				CheckBox db = (CheckBox) myView1.findViewById(R.id.deliveryboyname);
				db.setText(CommonValues.arrListDbname.get(j));
				// The view id is set to the row index, so the click handler can turn it back into
				// a position in the name and id lists.
				db.setId(j);
				linearLayout2.addView(myView1);
				
				db.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String id = Integer.toString(v.getId());
						 boolean checked = ((CheckBox) v).isChecked();
						 if (checked) {
							 checkedDeliveryBoys.add(id);
	      					 } else {
	      						// remove(Object) drops the first equal String, so unchecking
	      						// removes exactly the id added when that box was checked.
	      						checkedDeliveryBoys.remove(id);
	      					 }
					}
				});
			}
			
			// This log runs while the dialog is being built, before any box can be checked.
			Log.e("Checked DB Size",""+checkedDeliveryBoys.size());
			placeorder.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
				if(checkedDeliveryBoys.size()>0) 
				{
					// Checked row positions are mapped to user ids through
					// CommonValues.arrListDbUID, which is indexed the same way as arrListDbname.
					// The list is rebuilt from the current checks on each press.
					manualDelBoyUserIds.clear();
					for (int k = 0; k < checkedDeliveryBoys.size(); k++) {
						int position = Integer.parseInt((String) checkedDeliveryBoys.get(k));
						manualDelBoyUserIds.add(Integer.valueOf(CommonValues.arrListDbUID.get(position)));
						
						Log.e("Checked DB Size",""+manualDelBoyUserIds.size());
					}

					// The lists are handed to orderPojo as they are, so Gson serializes whatever
					// they hold at this moment, one element per entry.
					orderPojo.setMobileorimeino(AllUserData.deviceImeNo);
					orderPojo.setOrdertypes(orderTypes);
					orderPojo.setCustprefpickupdatetimelongs(pickupDateTimes);
					orderPojo.setCustprefdeliverydatetimelongs(deliveryDateTimes);
					orderPojo.setCustomerphnos(customerPhones);
					orderPojo.setCustomernames(customerNames);
					orderPojo.setAddresslatlongs(addressLatLngs);
					orderPojo.setDeliveryaddresses(deliveryAddresses);
					orderPojo.setInvoiceamounts(invoiceAmounts);
					orderPojo.setOrdernos(orderNos);
					orderPojo.setComments(commentsList);
					orderPojo.setPaymentmode(paymentModes);
					orderPojo.setCustomfieldval1s(customField1Values);
					orderPojo.setCustomfieldval2s(customField2Values);
					orderPojo.setCustomfieldval3s(customField3Values);
					orderPojo.setOrderdetails(orderDetailsList);
					orderPojo.setDeferreds(deferreds);
					orderPojo.setManuallySelectedDelBoyUserIDs(manualDelBoyUserIds);
					
					Gson gson = new Gson();
					String jsonString = gson.toJson(orderPojo);
					Log.e("Json input: ",jsonString);

					PlaceBulkOrder(jsonString);				
				}
				else {
					// Placement is blocked until at least one executive is checked.
					Toast.makeText(Bulkorders.this,"Please select atleast one "+AllUserData.labelExec,Toast.LENGTH_SHORT).show();
				}
				}
			});
			
			deliveryBoyDialog.show();	
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * POSTs the JSON batch with the token appended to the URL path. A non-cancelable progress
	 * dialog stays up until a response arrives. ParseResponseForCustAddress returns the message at
	 * [0] and the return code at [1]; code "1" shows the success text, and any other code shows
	 * the server's message.
	 */
	private void PlaceBulkOrder(String jsonString) {
		try
		{
			pDialog = new ProgressDialog(Bulkorders.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
				
			AbstractHttpEntity entity = null;
			try {
				// Java requires every platform to support UTF-8, so this encoding does not throw
				// and entity is set.
				entity = new StringEntity(jsonString, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		
			entity.setContentType(new BasicHeader("Content-Type","application/json"));
				
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(120 * 1000);
						
			client.post(Bulkorders.this, ApiConfig.BASE_API + ApiConfig.neworderbulk + AllUserData.token, entity, "application/json", new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					Toast.makeText(Bulkorders.this, AllUserData.labelEntity+" not placed. Please try again.", Toast.LENGTH_SHORT).show();
				
					Log.e("exception", "" + e);			
					pDialog.dismiss();			
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
					String response = "";
						try {
							response = new String(responseBody, StandardCharsets.UTF_8);
						} catch (Exception e2) {
							e2.printStackTrace();
						}	
						
						if(!response.equals("")) {
							try
							{
								pDialog.dismiss();
							}catch(NullPointerException e) {
								e.printStackTrace();
							}
							
							System.out.println("Bulk Orders: "+response);
							parseResponse = new ParseResponse(Bulkorders.this);
							//Parse the response
							String[] parseMsg = parseResponse.ParseResponseForCustAddress(response);						
							String returnCode = parseMsg[1];

							// Only code "1" counts as placed; openDialog uses the same code to
							// choose between clearing the batch and returning to paging.
							if (returnCode.equalsIgnoreCase("1")) {
								successMessage = AllUserData.labelEntity+" sucessfully placed.";							
								openDialog(successMessage,returnCode);

							}
							
							else {
								openDialog(parseMsg[0], returnCode);
							}
						}						
						else {
							// An empty body is treated as a server error; the batch stays in the
							// lists so it can be sent again.
							try
							{
								pDialog.dismiss();
								Toast.makeText(Bulkorders.this,"Server error", Toast.LENGTH_SHORT).show();
							}catch(NullPointerException e) {
								e.printStackTrace();
							}
						}
					
				}
			});
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a two-button dialog. Btnsave switches to paging mode (navigation shown, add button
	 * renamed "Update") and loads the entry at currentIndex. Btndiscard starts executive selection
	 * and placement. The dialog stays open during selection; openDialog's close button dismisses
	 * it.
	 */
	private void ReviewOrder() {
		try
		{
			reviewDialog = new Dialog(Bulkorders.this);
			reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			reviewDialog.setContentView(R.layout.review_details);
			reviewDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
			reviewDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

	
			Button saveOrder = (Button) reviewDialog.findViewById(R.id.Btnsave);
			Button discard = (Button) reviewDialog.findViewById(R.id.Btndiscard);
	
			saveOrder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					navigationLayout.setVisibility(View.VISIBLE);
					reviewDialog.dismiss();
					addMoreButton.setText("Update");
					if(orderNos.size()>0) {
						SetOrderDetails(currentIndex);
					}
					else {
						Toast.makeText(Bulkorders.this,"No "+AllUserData.labelEntity+" for review",Toast.LENGTH_SHORT).show();
					}
				}
			});
	
			discard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SelectDeliveryBoys();
				}
			});
	
			reviewDialog.show();
	
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for executives with the status in statusCode. ParseResponseForAllDeliveryBoy
	 * is expected to fill CommonValues.arrListDbname, which decides between the checkbox list and
	 * the "No ... Available" dialog. An empty body also leads to that dialog.
	 */
	private void SelectDeliveryBoys() {
		try
		{
			pDialog = new ProgressDialog(Bulkorders.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("status", statusCode);
	
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(120 * 1000);
	
			client.get(ApiConfig.BASE_API + ApiConfig.mydelboys, params,new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] errorResponse, Throwable e) {
					pDialog.dismiss();
					
					// On failure only the progress dialog closes; no selection list appears and
					// the batch remains.
					System.out.println("Get my order details Response failure");
				}
	
				@SuppressLint("NewApi")
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response = "";
					
					try {
						
						response = new String(responseBody, StandardCharsets.UTF_8);
						pDialog.dismiss();
						
					} catch (Exception e2) {
						e2.printStackTrace();
					}
						
					System.out.println("Get my order details Response"+response);
					
					//Parse the response
					if(!response.isEmpty()) {
                    
						parseResponse = new ParseResponse(Bulkorders.this);
						parseResponse.ParseResponseForAllDeliveryBoy(response);
						
						Log.e("Api Called","getdata");	
						if(CommonValues.arrListDbname.size()>0 ) {
							OpenDeliveryBoyList();
						}
						else {
							openDialogForNoOrders();
						}
					}
					else {
						openDialogForNoOrders();
					}
					}
				});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the form as one new entry to every per-entry list, clears the form and then either
	 * opens the review ("Done") or raises the entry count. All lists must be appended together
	 * because every later read uses one index across them.
	 */
	private void SetData(String clicked) {
		try
		{
			String ordamount = amountEdit.getText().toString().trim();
			String comments = commentsEdit.getText().toString().trim();
			String custom1 = customField1Edit.getText().toString().trim();
			String custom2 = customField2Edit.getText().toString().trim();
			String custom3 = customField3Edit.getText().toString().trim();
			
			try
			{
					// A location is kept only when latitude and longitude are both above 0; for
					// 12.5 and 77.6 geoLocation becomes "12.5,77.6". Otherwise geoLocation keeps
					// the null the click handler set, so that entry stores null.
					if (AllUserData.Capture_address != null) {
					
						if ((AllUserData.Capture_address.getLatitude() > 0.0) && ((AllUserData.Capture_address.getLongitude() > 0.0))) {
							geoLocation =AllUserData.Capture_address.getLatitude() + "," + AllUserData.Capture_address.getLongitude();
						} else {
							AllUserData.Capture_address.setLatitude(0);
							AllUserData.Capture_address.setLongitude(0);
							
							Log.e("latlong is ", "Null");
						}
					} else {
						AllUserData.Capture_address.setLatitude(0);
						AllUserData.Capture_address.setLongitude(0);
						Log.e("latlong is ", "Null");
					}
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			//add the inputs in to list
			orderTypes.add((short)legCode);
			// Every entry is sent with deferreds set to 1.
			deferreds.add((byte)1);
			// For delivery-only entries this is 0 because the validator cleared it before calling.
			pickupDateTimes.add(pickupDateTimeLong);
			deliveryDateTimes.add(deliveryDateTimeLong);
			customerPhones.add(customerPhoneEdit.getText().toString());
			customerNames.add(customerNameEdit.getText().toString());
			addressLatLngs.add(geoLocation);
			deliveryAddresses.add(customerAddressEdit.getText().toString());
			invoiceAmounts.add(ordamount);
			orderNos.add(orderNumberEdit.getText().toString());
			commentsList.add(comments);
	        // The stored mode is one-based: the first spinner item becomes 1, and SetOrderDetails
	        // subtracts 1 to restore it.
	        paymentModes.add(paymentModeSpinner.getSelectedItemPosition()+1);
			customField1Values.add(custom1);
			customField2Values.add(custom2);
			customField3Values.add(custom3);
			if(orderDetailsText!=null && orderDetailsText !="") {
				orderDetailsList.add(orderDetailsText);
			}
			else {
				orderDetailsList.add("");
			}
			Log.e("List Size is:", ""+orderDetailsList.size());
			
			//Reset fields
			pickupDateView.setText("");
			deliveryDateView.setText("");
			customerPhoneEdit.setText("");
			customerNameEdit.setText("");
			customerAddressEdit.setText("");
			orderNumberEdit.setText("");
			amountEdit.setText("");
			commentsEdit.setText("");
		    paymentModeSpinner.setSelection(0);
			customerNameEdit.setText("");
			customField1Edit.setText("");
			customField2Edit.setText("");
			customField3Edit.setText("");
			orderDetailsText = null;
			// Clearing the captured location stops the next entry from inheriting it.
			AllUserData.Capture_address = null;
			
			//Navigate to next order
			if (clicked.equalsIgnoreCase("Done")) {
				
				// The review opens only when the batch holds at least one entry with a number and
				// a phone.
				if(orderNos.size()>0 && customerPhones.size()>0) {
					ReviewOrder();
				}
				else {
					Toast.makeText(Bulkorders.this, "Please add "+AllUserData.labelEntity+" first", Toast.LENGTH_SHORT).show();
				}
			} else {
				
				orderCount = orderCount + 1;
				String msg = AllUserData.labelEntity+" no: " + orderCount;
				countText.setText(msg);
				
				Log.e("Add more order", "clicked");
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the entry at index back into the form from the parallel lists. Order type, dates,
	 * location, payment mode and details are restored along with the text fields, so a following
	 * Update writes back a complete entry.
	 */
	private void SetOrderDetails(int index) {
		try
		{
			String msg = AllUserData.labelEntity+" no: "+(index+1);
			countText.setText(msg);
			pickupLayout.setVisibility(View.VISIBLE);
			
			// Leg code 2 selects spinner position 0 and any other code position 1, which matches
			// the "Pickup", "delivery" order used for legs type 2.
			if((Short)orderTypes.get(index)==2) {
				
				orderTypeSpinner.setSelection(0);
				orderTypeAdapter.notifyDataSetChanged();
				
				try
				{
					// The Long is unboxed to become the current pickup time again, so an Update
					// without a new pickup choice keeps the stored one.
					pickupDateTimeLong = (long) pickupDateTimes.get(index);
					String ftime = Utility.ConvertMilliSecondsToFormattedDateWithYear(String.valueOf(pickupDateTimes.get(index)));
					pickupDateView.setText(ftime);
				} catch (NumberFormatException | NullPointerException e) {
					e.printStackTrace();
					pickupLayout.setVisibility(View.GONE);
				}
			
			}
			else {
				orderTypeSpinner.setSelection(1);
				orderTypeAdapter.notifyDataSetChanged();
				pickupLayout.setVisibility(View.GONE);
			}	
			
			try
			{
				// The stored delivery time becomes current again for the same reason.
				deliveryDateTimeLong = (long) deliveryDateTimes.get(index);
				String dtime = Utility.ConvertMilliSecondsToFormattedDateWithYear(String.valueOf(deliveryDateTimes.get(index)));
				deliveryDateView.setText(dtime);
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			customerPhoneEdit.setText((String) customerPhones.get(index));

			customerNameEdit.setText((String) customerNames.get(index));
			
			try
			{
				// The "lat,lng" text is split on the comma into a new Capture_address, since Add
				// leaves it null, so that Update keeps the entry's place. A malformed value is
				// caught; with no stored value a null Capture_address stays null.
				if(addressLatLngs.get(index)!=null && addressLatLngs.get(index)!="") 
				{
					String[] latlong = ((String)addressLatLngs.get(index)).split(","); 
					Double lat = Double.parseDouble(latlong[0]);
					Double lng = Double.parseDouble(latlong[1]);
					
					AllUserData.Capture_address = new Location(LocationManager.GPS_PROVIDER);
					AllUserData.Capture_address.setLatitude(lat);
					AllUserData.Capture_address.setLongitude(lng);
				}
				else {
					// With no stored location this runs on the current Capture_address; when that
					// is null the call throws the caught NullPointerException and the location
					// stays null.
					AllUserData.Capture_address.setLatitude(0.0);
					AllUserData.Capture_address.setLongitude(0.0);
				}
			} catch (NullPointerException | NumberFormatException e) {
				e.printStackTrace();
			}
					
			customerAddressEdit.setText((String) deliveryAddresses.get(index));
			
			try
			{
				String amt = (String) invoiceAmounts.get(index);
				if(amt!=null && amt!="") {
					amountEdit.setText(amt);
				}
				else {
					amountEdit.setText("");
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			orderNumberEdit.setText((String) orderNos.get(index));
			
			String comments = (String) commentsList.get(index);
			if(comments!=null && comments !="") {
				commentsEdit.setText(comments);
			}else {
				commentsEdit.setText("");
			}
			
			// The element is an Integer (spinner position plus one) and is unboxed here. A stored
			// value of 0 or less selects the first mode.
			int paymentMode = (int) paymentModes.get(index);
			if(paymentMode>0) {
			    paymentModeSpinner.setSelection(paymentMode-1);
			}else {
				paymentModeSpinner.setSelection(0);
			}
			
			// Null or "" shows an empty field; each of the three custom fields is handled the same
			// way.
			String value = (String) customField1Values.get(index);
			if(value !=null && value!="") {
				customField1Edit.setText(value);
			}
			else {
				customField1Edit.setText("");
			}
			
			value = (String) customField2Values.get(index);
			if(value !=null && value!="") {
				customField2Edit.setText(value);
			}
			else {
				customField2Edit.setText("");
			}
			
			value = (String) customField3Values.get(index);
			if(value !=null && value!="") {
				customField3Edit.setText(value);
			}
			else {
				customField3Edit.setText("");
			}
			
			try
			{
				// Restored so the details dialog and a later Update see this entry's text.
				orderDetailsText = (String) orderDetailsList.get(index);
			}catch(NullPointerException e) {
				e.printStackTrace();
				orderDetailsText = null;
			}			
		}
		catch(IndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("Error while fetch",""+e.getMessage());
		}
		
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Overwrites the entry at currentIndex with the form. It uses the same location and value
	 * rules as SetData but does not clear the form or the captured location, so the user stays on
	 * the edited entry.
	 */
	private void UpdateData() {
		try
		{
			String ordamount = amountEdit.getText().toString().trim();
			String comments = commentsEdit.getText().toString().trim();
			String custom1 = customField1Edit.getText().toString().trim();
			String custom2 = customField2Edit.getText().toString().trim();
			String custom3 = customField3Edit.getText().toString().trim();
			
			try
			{
				if (AllUserData.Capture_address != null) {
				
					if ((AllUserData.Capture_address.getLatitude() > 0.0) && ((AllUserData.Capture_address.getLongitude() > 0.0))) {
						geoLocation =AllUserData.Capture_address.getLatitude() + "," + AllUserData.Capture_address.getLongitude();
					} else {
						AllUserData.Capture_address.setLatitude(0);
						AllUserData.Capture_address.setLongitude(0);
						
						Log.e("latlong is ", "Null");
					}
				} else {
					AllUserData.Capture_address.setLatitude(0);
					AllUserData.Capture_address.setLongitude(0);
					Log.e("latlong is ", "Null");
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			//add the inputs in to list
			orderTypes.set(currentIndex,(short)legCode);
			deferreds.set(currentIndex,(byte)1);
			pickupDateTimes.set(currentIndex,pickupDateTimeLong);
			deliveryDateTimes.set(currentIndex,deliveryDateTimeLong);
			customerPhones.set(currentIndex,customerPhoneEdit.getText().toString());
			customerNames.set(currentIndex,customerNameEdit.getText().toString());
			// The click handler set geoLocation to null, so an entry whose coordinates are not
			// both positive is saved with no location.
			addressLatLngs.set(currentIndex,geoLocation);
			deliveryAddresses.set(currentIndex,customerAddressEdit.getText().toString());
			invoiceAmounts.set(currentIndex,ordamount);
			orderNos.set(currentIndex,orderNumberEdit.getText().toString());
			commentsList.set(currentIndex,comments);
			paymentModes.set(currentIndex,paymentModeSpinner.getSelectedItemPosition()+1);
			customField1Values.set(currentIndex,custom1);
			customField2Values.set(currentIndex,custom2);
			customField3Values.set(currentIndex,custom3);
		
			if(orderDetailsText!=null && orderDetailsText !="") {
				orderDetailsList.set(currentIndex,orderDetailsText);
			}
			else {
				orderDetailsList.set(currentIndex,"");
			}
			Log.e("List Size is:", ""+orderDetailsList.size());
			
			Toast.makeText(Bulkorders.this,AllUserData.labelEntity+" updated sucessfully",Toast.LENGTH_SHORT).show();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the placement result. Its close button either clears the whole batch (status "1" or
	 * the success text) or returns to paging so the user can correct entries. Both branches
	 * dismiss reviewDialog and deliveryBoyDialog, which were created earlier on the way to
	 * placement.
	 */
	private void openDialog(String message, final String status) {
		try
		{
			final Dialog dialog = new Dialog(Bulkorders.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.order_confirm);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	
			TextView textView1 = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
			textView1.setText(message);
	
			Button close = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
			
			// Any text other than the success message renames the button "Review" and shows the
			// navigation bar.
			if (message != null && message != "") {
				if (message.equalsIgnoreCase(AllUserData.labelEntity+" sucessfully placed.")) {
					Log.e("Addres not Valid ", "ReEnter");
					
				} 
				else {
					close.setText("Review");
					navigationLayout.setVisibility(View.VISIBLE);
				}
			}
	
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
	
					// A null or empty status only closes this dialog and leaves the batch and the
					// other dialogs as they are.
					if (status != null && status != "") {
						if (status.equalsIgnoreCase("1") || message.equalsIgnoreCase(AllUserData.labelEntity+" sucessfully placed.")) {
	
							// Every list is cleared, manualDelBoyUserIds included, so the next
							// batch starts at index 0 with the add button back in add mode.
							orderTypes.clear();
							pickupDateTimes.clear();
							deliveryDateTimes.clear();
							customerPhones.clear();
							customerNames.clear();
							addressLatLngs.clear();
							deliveryAddresses.clear();
							invoiceAmounts.clear();
							orderNos.clear();
							commentsList.clear();
							paymentModes.clear();
							customField1Values.clear();
							customField2Values.clear();
							customField3Values.clear();
							orderDetailsList.clear();
							deferreds.clear();
							manualDelBoyUserIds.clear();
							currentIndex = 0;
							addMoreButton.setText("Add more "+AllUserData.labelEntities);
							
							//Reset fields
							countText.setText("");
							pickupDateView.setText("");
							deliveryDateView.setText("");
							customerPhoneEdit.setText("");
							customerNameEdit.setText("");
							customerAddressEdit.setText("");
							orderNumberEdit.setText("");
							amountEdit.setText("");
							commentsEdit.setText("");
						    paymentModeSpinner.setSelection(0);
							customerNameEdit.setText("");
							customField1Edit.setText("");
							customField2Edit.setText("");
							customField3Edit.setText("");
							orderDetailsText = null;
							AllUserData.Capture_address = null;
							Log.e("Clear List", "" + orderNos.size());
							
							//order count reset
							orderCount=1;
							countText.setText(AllUserData.labelEntity+" no: "+orderCount);
							navigationLayout.setVisibility(View.GONE);
						} 
						else {
							
							// The batch is kept; the screen switches to paging mode and shows the
							// entry at currentIndex so it can be corrected and sent again.
							Log.e("Addres not Valid ", "ReEnter");
							addMoreButton.setText("Update");
							//order count reset
							orderCount=1;
							countText.setText(AllUserData.labelEntity+" no: "+orderCount);
							navigationLayout.setVisibility(View.VISIBLE);
							
							//Reset fields
							countText.setText("");
							pickupDateView.setText("");
							deliveryDateView.setText("");
							customerPhoneEdit.setText("");
							customerNameEdit.setText("");
							customerAddressEdit.setText("");
							orderNumberEdit.setText("");
							amountEdit.setText("");
							commentsEdit.setText("");
						    paymentModeSpinner.setSelection(0);
							customerNameEdit.setText("");
							customField1Edit.setText("");
							customField2Edit.setText("");
							customField3Edit.setText("");
							orderDetailsText = null;
							AllUserData.Capture_address = null;
							
							SetOrderDetails(currentIndex);
						}
						reviewDialog.dismiss();
						deliveryBoyDialog.dismiss();
					}
					dialog.dismiss();
				}
			});	
			dialog.show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tells the user no executive is available. Its only button closes the dialog and finishes the
	 * activity, so the unsent batch is dropped.
	 */
	private void openDialogForNoOrders() {		
		
		try
		{
			final Dialog dialog = new Dialog(Bulkorders.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.firstrun);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			
			TextView textView1 = (TextView)dialog.getWindow().findViewById(R.id.textViewCategoryTitle);
			textView1.setText("No "+AllUserData.labelExec+" Available.");
			
			Button button3 = (Button)dialog.getWindow().findViewById(R.id.Yes);
			button3.setText("Close");
			button3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			
			Button button4 = (Button)dialog.getWindow().findViewById(R.id.No);	
			button4.setVisibility(View.GONE);
			dialog.show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses "HH:mm" in Locale.US; the result falls on the epoch day, and the callers discard it.
	 * A parse failure returns new Date(0).
	 */
	private Date parseDate(String time) {
	    final String inputFormat = "HH:mm";
	    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
	    try {
	        return inputParser.parse(time);
	    } catch (java.text.ParseException e) {	       
	       return new Date(0);
	    }
	}
	
	/**
	 * Reads numeric "HH:mm MM-dd-yyyy" times such as "9:5 3-7-..." with no zero padding. On
	 * failure it returns new Date(0), which is before any real time, so a failed parse of the
	 * chosen time is rejected by the before() checks.
	 */
	private Date parseDate1(String time) {
	    final String inputFormat = "HH:mm MM-dd-yyyy";
	    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
	    try {
	        return inputParser.parse(time);
	    } catch (java.text.ParseException e) {	       
	       return new Date(0);
	    }
	}
	
	/**
	 * Reads "HH:mm MMM-dd-yyyy" with English month abbreviations, which is why callers format the
	 * value they pass in with Locale.US. On failure it returns new Date(0); as the lower bound in
	 * a before() check, that lets any chosen time pass.
	 */
	private Date parseDate2(String time) {
	    final String inputFormat = "HH:mm MMM-dd-yyyy";
	    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
	    try {
	        return inputParser.parse(time);
	    } catch (java.text.ParseException e) {	       
	       return new Date(0);
	    }
	}
	
	/**
	 * Edits the details text for the entry in the form. Done accepts any non-empty input, stores
	 * it trimmed in orderDetailsText and clears the box. Cancel leaves orderDetailsText unchanged.
	 * The text is saved into the lists only by the next SetData or UpdateData.
	 */
	private void setOrderdetails(String orderId, String mode, String defaultOrderDetails) {	
		
		try
		{			
			final Dialog detailsDialog = new Dialog(this);
			detailsDialog.setContentView(R.layout.order_details);
			detailsDialog.setTitle(AllUserData.labelEntity+" details");
			detailsDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
			detailsDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);
			// set the custom dialog components - text and buttons
			final EditText detailsEdit = (EditText) detailsDialog.findViewById(R.id.etorderdetails);
			Button done = (Button) detailsDialog.findViewById(R.id.Btnsave);
			Button cancel = (Button) detailsDialog.findViewById(R.id.Btndiscard);
			
			// A saved text takes priority; the default is offered only while the entry has no
			// details yet.
			if (orderDetailsText != null && orderDetailsText != "") {
				detailsEdit.setText(orderDetailsText);
			}
			else {
				detailsEdit.setText(defaultOrderDetails);
			}
					
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		
					// The length check runs before trimming, so input made only of spaces passes
					// and is stored as empty text.
					if (detailsEdit.getText() != null && detailsEdit.getText().toString().length() > 0) {
						orderDetailsText = detailsEdit.getText().toString().trim();
						detailsEdit.setText(orderDetailsText);
						detailsEdit.setText("");
						detailsDialog.dismiss();
					} else {
						Toast.makeText(Bulkorders.this, "Please enter "+AllUserData.labelEntity+" details",Toast.LENGTH_SHORT).show();
					}
				}
			});
				
			cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {		
						detailsDialog.dismiss();
						
					}
			});
			detailsDialog.show();
				
		}
		catch(Exception e) {
				e.printStackTrace();
		}
	}
}
