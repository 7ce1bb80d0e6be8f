package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Activities.interfaces.ConfirmOrderUpdate;
import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.ConstantData;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.http.Header;

/**
 * Places a deferred order and loads the customer and slot data that the order form uses.
 */
public class Orderlater extends Activity implements ConfirmOrderUpdate {
	Spinner paymentModeSpinner, genderSpinner;
	ParseResponse parseResponse;
	ArrayAdapter countryAdapter;

	private final LinkedHashMap<String, String> dropDownIds = new LinkedHashMap<String, String>();
	EditText customerNameEdit, customerPhoneEdit, customerAddressEdit, noteEdit, commentsField,
			customerEmailEdit,cityText,countryText,
			cityEdit,ageField,addInfoField,discountField,customField1Field,customField3Field,customField5Field,field4Edit;
	 public static EditText etAmount;
	EditText addressEdit;
	 public static  EditText orderdetailsdialog;
	 public static  String orderdetailsData = "";

	String orderId = "";
	String selectedGender;
	String genderCode;

	String deliveryDateString;
	String orderStatusText;
	int age;
	String dateOfBirth;
	long pickupDateTimeBackup;
	long  deliveryDateTimeLong  ;
	int pageIndex,manualDelBoyUserId;
	Spinner slotSpinner;
	LinearLayout contentLayout, customField2Layout, customField3Layout, customField4Layout,
			customField5Layout,customField6Layout,numVisitsLayout,quantityLayout,discountLayout,serviceChargeLayout,dobLayout,genderLayout,emailLayout,addInfoLayout;

	private boolean isAssigned;
	private ProgressDialog pDialog;
	Switch autoModeSwitch;
	int operation,automodeFlag,legCode;
	TextView dobTextView;
	EditText field5Edit, customerPhoneText;
	Date lastDate = null;
	LinearLayout checkoutLayout, buttonLayout, deliveryLayout;
	String deliveryBoyDetails;
	long  pickupDateTime2;
	int selectedSlotId;
	String customFieldNameArray="";

	/**
	 * Checks slot, age or date of birth, and gender, then posts the order; each failed check shows
	 * a toast and returns before the dialog opens.
	 */
	private void addneworder() {
		try {
			age = 0;
			if (AllUserData.slotBooking.equalsIgnoreCase("true") && buttonLayout.getVisibility()==View.VISIBLE) {
				if (orderStatusText.isEmpty() || slotSpinner.getSelectedItem().toString().isEmpty()) {
					Toast.makeText(Orderlater.this, "Please select slot Date and time", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// the selected slot reads "start-end"
					StringTokenizer multiTokenizer = new StringTokenizer(slotSpinner.getSelectedItem().toString().trim(),
							"-");

					// A slot without "-" makes nextToken throw; the outer catch swallows it and no
					// request is sent.
					String pickupTime = multiTokenizer.nextToken();
					String deliveryTime = multiTokenizer.nextToken();

					// The slot start is stored in deliveryDateTimeLong and the end in
					// pickupDateTimeBackup; with legCode 1 they go out as the preferred delivery
					// start and end.
					deliveryDateTimeLong = Utility.slotDateConverStringToLong(orderStatusText + " " + pickupTime);
					pickupDateTimeBackup = Utility.slotDateConverStringToLong(orderStatusText + " " + deliveryTime);

					Log.e("Slot Date", " ");
				}
			}
			if (dobLayout.getVisibility()==View.VISIBLE){
				dateOfBirth = dobTextView.getText().toString().trim();
				if (!ageField.getText().toString().trim().isEmpty()) {
					// A non-numeric age throws here; the outer catch swallows it before the
					// progress dialog is shown, so nothing is sent.
					age = Integer.parseInt(ageField.getText().toString().trim());
				}
				// When demographics are mandatory, either a date of birth or an age above zero is
				// needed; the age only fills an empty date of birth.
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
			if (genderLayout.getVisibility()==View.VISIBLE){
				if (selectedGender == null || selectedGender == "") {
					Toast.makeText(Orderlater.this, "Please select gender", Toast.LENGTH_SHORT).show();
					return;
				} else {
					selectedGender =genderSpinner.getSelectedItem().toString().trim();
				}
			}
			pDialog = new ProgressDialog(Orderlater.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so it stays until onSuccess or onFailure dismisses
			// it.
			pDialog.setCancelable(false);
			pDialog.show();

			final String customerName = customerNameEdit.getText().toString().trim();
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("customerphno", customerPhoneEdit.getText().toString());
			// customername is filled from addressEdit and deliveryaddress2 from customerNameEdit.
			params.put("customername", addressEdit.getText().toString());
			params.put("invoiceamount", etAmount.getText().toString());
			params.put("deliveryaddress", customerAddressEdit.getText().toString());
			params.put("deliveryaddress2", customerName);

			params.put("orderno", noteEdit.getText().toString());
			params.put("comments", commentsField.getText().toString());
			params.put("orderdetails", ConstantData.orderDetailsForApi);
			Log.e("Order Details", orderdetailsData + "");
			params.put("manuallySelectedDelBoyUserID", manualDelBoyUserId);
			params.put("ordermode", automodeFlag);
			params.put("ordertype", legCode);
			if (contentLayout.getVisibility() == View.VISIBLE) {
				// The server's payment mode is one-based: spinner position 0 is sent as 1.
				pageIndex=paymentModeSpinner.getSelectedItemPosition()+1;
				params.put("paymentmode", pageIndex);
			} else {
				Log.e("Payment not Visible", "");

			}
			// Each optional field is sent only while its layout is visible; hidden fields are left
			// out of the request, not sent empty.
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
			// Leg code 1 sends only the delivery time, plus end time and slot id under slot
			// booking; any other leg code sends pickup and delivery times.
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

			// orderid and operation are added only for an existing order; without them the request
			// goes out as a new order.
			params.put("deferred", 1);
			if (orderId != null && orderId != "") {
				params.put("operation", operation);
				params.put("orderid", orderId);
			} else {
				Log.e("new Order", "");
			}

			try {
				if (AllUserData.Capture_address != null) {
					// Coordinates are sent only when both are strictly positive; a zero or
					// negative latitude or longitude is left out.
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
			// Keys keep insertion order, so the joined value follows the order in which dropdown
			// choices were added.
			if(dropDownIds.size()>0) {
				// a single value goes as is; otherwise the first value is followed by "|"
				Set<?> set = dropDownIds.keySet();
				Iterator<?> iterator = set.iterator();
				String testval = null; boolean first=true;
				while (iterator.hasNext()) {
					Object key = iterator.next();
					if (dropDownIds.size()==1){
						testval = dropDownIds.get(key);
					}
					else if(first) {
						testval = dropDownIds.get(key) + "|";
						first=false;
					}
					else{
						// Every value after the first is appended with no separator, so values a,
						// b and c are sent as "a|bc".
						testval=testval+dropDownIds.get(key);
					}
				}
			params.put("dropdowns", testval);
			}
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
							String orderDetailsArray[] = parseResponse
									.ParseResponseForNewOrder(content);
							// The parsed array must hold at least four entries; a fourth entry of
							// "2" clears the estimation data.
							if (orderDetailsArray[3].equalsIgnoreCase("2")) {
								CommonValues.isEstimateDataClear = true;
								Utility.reset_EstimationData(
										orderdetailsData, orderdetailsdialog);
							}
							// Any of these statuses counts as an accepted order; anything else
							// only shows the message and leaves isAssigned false.
							if (content.contains("NEW_UNASSIGNED")
									|| content
											.contains("NEW_ASSIGNED")
									|| content.contains("LEG2_ASSIGNED")
									|| content.contains("DB_ASSIGNMENT_DEFERRED")
									|| content.contains("NO_DELIVERY_BOY_AVAILABLE")
									|| content.contains("EXEC_ASSIGNMENT_DEFERRED")) {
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
									// The captured locations are cleared so the next order does
									// not send them again.
									AllUserData.Capture_address = null;
									AllUserData.Capture_address2 = null;
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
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
	 * Only hour and minute are replaced, seconds and milliseconds stay from date: 10:25:30 with
	 * hourValue 14 gives 14:00:30 on the same day.
	 */
	private Long getActualHourTime(Date date, int hourValue) {

		Calendar startHourTime = Calendar.getInstance();
		startHourTime.setTime(date);
		startHourTime.set(Calendar.HOUR_OF_DAY, hourValue);
		startHourTime.set(Calendar.MINUTE, 0);

		return startHourTime.getTimeInMillis();
	}
	/**
	 * Loads the payment customer list into AllUserData.listofSp_Custname for the customer adapter.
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
							// One entry or fewer counts as no customers. An empty response skips
							// parsing, so the existing list is checked.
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
	 * Runs only with a network connection; otherwise the slot and delivery layouts stay as they
	 * are.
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

								// An empty response leaves both layouts unchanged.
								if (!content.isEmpty()) {
									parseResponse = new ParseResponse(
											Orderlater.this);
									parseResponse.ParseSloatData(content,
											Orderlater.this);
									if (CommonValues.SlotList_selectName.size() > 0) {
										setSlotadapter();
									} else {
										buttonLayout.setVisibility(View.GONE);
										// Hiding buttonLayout also switches off the slot check and
										// the slot fields in addneworder, since both test its
										// visibility.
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
}
