package com.bririnix.Activities;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ConstantData;
import com.bririnix.util.Utility;
import com.loopj.android.http.AsyncHttpClient;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

@SuppressWarnings("ALL")
public class Orderlater extends Activity implements ConfirmOrderUpdate {

	EditText customerEmailEdit,customField1Field,discountField,customField5Field,field5Edit,customerPhoneText,ageField,cityEdit,cityText,customerPhoneEdit,addressEdit,customField3Field,countryText,commentsField,addInfoField,noteEdit,customerNameEdit,field4Edit,customerAddressEdit;
	/**
	 * Insertion-ordered map from dropdown label to the id chosen for it.
	 */
	private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<String, String>();
	Switch autoModeSwitch;
	Spinner paymentModeSpinner,genderSpinner,slotSpinner;
	TextView infoTextView,balanceText;
	TextView dobTextView,dateTextView;
	ImageView dobIcon,dateIcon;
	String orderStatusText;
	private boolean isAssigned;
	String deliveryDateString;
	String cameFrom = "";
	String orderId = "",gotoValue="";
	String deliveryBoyDetails,deliveryBoySelection;
	String couponText;
	int itemCount;
	ArrayAdapter  paymentAdapter;
	long fromDate,toDate;
	public static String orderdetailsData="";

	TextView dateDisplayView;
	String cachedDetails="";
	String autoMode;
	public static EditText etAmount;
	String dateOfBirth;
	ArrayList automodeOptions;
	public static EditText orderdetailsdialog;

	private void showDatePickerWithLimits(View view) {
		try {
			try {
				// Hiding the keyboard may throw NullPointerException; it is caught here so the
				// picker still opens.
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
					// monthOfYear is zero-based, hence +1; no zero padding, so day 7 of
					// monthOfYear 0 in year y becomes "7-1-y" before dobConvert.
					String now = String.valueOf(dayOfMonth)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(year);
					orderStatusText =Utility.dobConvert(now);
					dateTextView.setText(orderStatusText);
					dateDisplayView.setText(orderStatusText);
				}

			},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
			// Only dates inside the configured slot range can be picked
			dialog.getDatePicker().setMinDate(Long.parseLong(CommonValues.slotDateStart));
			dialog.getDatePicker().setMaxDate(Long.parseLong(CommonValues.slotDateEnd));
			dialog.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	private void openEditOrder(View view) {
		// With no estimated categories nothing happens, and none of the flags below are changed.
		if(CommonValues.Estimated_Category.size()>0){
			// All flow flags are written before the intent is started.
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

	private void showDobPicker(View view) {
		try {
			Utility.hideKeyboard(Orderlater.this, dobIcon);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		final Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// No min or max date is set here, unlike the slot date picker; it opens on today's date.
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth) {

				String dob=String.valueOf(dayOfMonth)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(year);
				dateOfBirth=Utility.dobConvert(dob);
				dobTextView.setText(dateOfBirth);
			}

		}, year, month, day);
		dialog.show();
	}

	private void openAddressForDelivery(View view) {
		Intent i1 = new Intent(this, Capture_address.class);
		i1.putExtra("Camefrom", "Orderlater");
		i1.putExtra("DeliveryAddress", customerAddressEdit.getText().toString().trim());
		// This and openAddressForSecond differ only in which stored address goes into
		// AddressDetails.
		i1.putExtra("AddressDetails", AllUserData.firstAddress);
		// The SecondAddress extra carries the text of customerNameEdit.
		i1.putExtra("SecondAddress", customerNameEdit.getText().toString().trim());
		startActivity(i1);
		
	}
	private void openAddressForSecond(View view) {
		Intent i = new Intent(this, Capture_address.class);
		i.putExtra("Camefrom", "Orderlater");
		i.putExtra("DeliveryAddress", customerAddressEdit.getText().toString().trim());
		i.putExtra("AddressDetails", AllUserData.secondAddress);
		i.putExtra("SecondAddress", customerNameEdit.getText().toString().trim());
		startActivity(i);
	}

	private static void onDropDownFocusChange(AutoCompleteTextView view,
			View focusView, boolean b) {
		if (b) {
			view.showDropDown();
		}

	}

	private static boolean onDropDownTouch(AutoCompleteTextView view,
			View focusView, MotionEvent motionEvent) {
		view.showDropDown();
		// Returning false leaves the touch unconsumed, so the view still handles it normally after
		// the dropdown opens.
		return false;
	}

	private void onDropDownItemSelected(int i, AdapterView parent,
			View view, int position, long id) {
		Utility.hideKeyboard(Orderlater.this, view);
		ArrayList ids = new ArrayList();
		// i indexes labelList; the id list under that label must be parallel to the dropdown's
		// entries so position picks the matching id.
		ids = AllUserData.map_selectIdList.get(AllUserData.labelList.get(i));
		String idString = String.valueOf(ids.get(position));
		// Keyed by label, so picking again under the same label overwrites the earlier id.
		dropDownIds.put(AllUserData.labelList.get(i), idString);
	}

	private Date parseDate(String date) {

		final String inputFormat = "HH:mm";

		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			// A failed parse yields the epoch Date(0) rather than null, so callers cannot tell bad
			// input from a parsed value at that instant. With "HH:mm" alone, "09:30" parses to
			// 09:30 local time on the epoch day.
			return new Date(0);
		}

	}


	private Date parseDate1(String date) {

		final String inputFormat = "HH:mm MM-dd-yyyy";

		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}

	}

	private Date parseDate2(String date) {

		final String inputFormat = "HH:mm MMM-dd-yyyy";

		// MMM with Locale.US expects English month abbreviations, e.g. "14:05 Jan-09-2020";
		// numeric months only fit parseDate1.
		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

		try {
			return inputParser.parse(date);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}

	}

	Date lastDate=null;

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
					// After an assignment every field is cleared and navigation depends on where
					// the screen was opened from.
					if (isAssigned) {

						// Estimation data is cleared together with the order-details dialog text.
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

						// Only an existing order navigates away; a new order stays on this screen,
						// except the Recommendation flow, which finishes.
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
								// The history list gets the same date range this screen was opened
								// with.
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
						// Substring checks, so any result text containing "OK" anywhere also
						// counts as success; any other result closes the dialog and keeps every
						// field as entered.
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
			// The static field is replaced each time this dialog is built and is what the reset in
			// openDialog clears.
			orderdetailsdialog = (EditText) orderDialog
					.findViewById(R.id.etorderdetails);
			Button save = (Button) orderDialog.findViewById(R.id.Btnsave);
			Button discard = (Button) orderDialog.findViewById(R.id.Btndiscard);
			String savedDetails = couponText;
			// Text saved earlier this session takes precedence over the orderDetails passed in.
			if (savedDetails != null && savedDetails != "") {
				orderdetailsdialog.setText(savedDetails);
			} else {
				orderdetailsdialog.setText(orderDetails);
			}
			if (orderId != null && orderId != "") {

				// Existing orders reached from UpdateStatus or Process next leg show the details
				// read-only with Save disabled.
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
				// Estimate data is only prefilled for a new order when the flag is the string
				// "true" and the box is still empty; the text then comes from
				// ConstantData.orderDetailsForApi after the Utility call.
				if(AllUserData.prepopulateEstimateData.equalsIgnoreCase("true")&&orderdetailsdialog.getText().toString().trim().isEmpty()){

					Utility.setEstimationDataToDetails(etAmount);
					orderdetailsdialog.setText(ConstantData.orderDetailsForApi);

				}
			}


			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The length check is on untrimmed text, so whitespace-only input passes and
					// stores an empty string after trim.
					if (orderdetailsdialog.getText() != null
							&& orderdetailsdialog.getText().toString().length() > 0) {
						couponText = orderdetailsdialog.getText()
								.toString().trim();
						orderdetailsdialog.setText(couponText);

						orderdetailsdialog.setText("");
						// The saved text is kept in two places, couponText for this screen and
						// ConstantData.orderDetailsForApi.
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




	
	private void setSlotadapter(){
		
		paymentAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,CommonValues.SlotList_selectName);
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		slotSpinner.setAdapter(paymentAdapter);

		slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0,View arg1,int arg2,long arg3){

				String slot_Time=slotSpinner.getSelectedItem().toString();
				// The spinner position indexes SlotList_selectId, which must stay parallel to
				// SlotList_selectName; a non-numeric id throws NumberFormatException. Spinners
				// also report the initial selection once the adapter is set, so this runs without
				// user input.
				itemCount=Integer.parseInt(CommonValues.SlotList_selectId.get(arg2));
				AsyncHttpClient.log.d("OrderLater","slot_Time "+slot_Time);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
	}

}
