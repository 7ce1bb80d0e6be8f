/*
 * Shows the user's order history fetched from the server and lets the user narrow it with one
 * filter at a time. onCreate wires the views and starts GetMyOrderDetails, which calls the
 * myorders endpoint with the token and device number from AllUserData and hands a non-empty reply
 * to ParseResponse to fill the list, total and sort spinner; an empty reply opens a dialog that
 * closes the screen. The filter icon opens setOrderdetails, whose dialog collects a field name
 * plus typed text or a coded choice and passes both to filter, which builds FilterList from
 * ParseResponse.delHistList. The filter and remove-filter icons swap visibility to show whether a
 * filter is active, and the active filter is mirrored in AllUserData.Filter_charText and
 * Filternaame; refresh and remove both clear it.
 */
package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bririnix.adapters.CustomMyOrdersAdapter;
import com.bririnix.delivery.R;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.Header;

public class DeliverySummary extends Activity {
	private TextView tvNoOrders, tvTotal;
	private TextView textViewHeader;
	Context context;
	private String resp;
	ProgressDialog pdialog;
	/**
	 * Code or text chosen in the filter dialog's second spinner; the spinner listeners set it and
	 * the save button passes it to filter.
	 */
	String filterValue;
	int index = 0;
	/**
	 * Static and shared, so any code holding it sees the latest result; it is replaced with a new
	 * empty list on each successful fetch and at the start of each filter call.
	 */
	public static ArrayList<DeliveryHistoryModel> FilterList;
	/**
	 * Static views shared with ParseResponse through GetMyOrderDetails; onDestroy nulls them only
	 * when they still belong to this instance.
	 */
	public static ImageView Filter, removeFilter, imageViewRefresh;
	Spinner sortSpinner;
	ListView listView;
	/**
	 * Passed to ParseResponse and to each CustomMyOrdersAdapter so the rows know which screen
	 * built them.
	 */
	private final String Camefrom = "View Map";
	Dialog filterDialog;
	ParseResponse parseResponse ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_list);
		try {
			context = this;
			sortSpinner = (Spinner) findViewById(R.id.spSortBy);
			listView = (ListView) findViewById(R.id.listView1);
			tvNoOrders = (TextView) findViewById(R.id.textViewNoOrder);
			tvTotal = (TextView) findViewById(R.id.textViewTotal);
			textViewHeader = (TextView) findViewById(R.id.textViewHeader);
			textViewHeader.setText(AllUserData.labelmenuOrderSummary);
			imageViewRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
			Filter = (ImageView) findViewById(R.id.Filter);
			removeFilter = (ImageView) findViewById(R.id.removeFilter);

			Filter.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.filterapply));
			Filter.setVisibility(View.VISIBLE);
			removeFilter.setVisibility(View.GONE);
			// The list is loaded once on creation; later loads happen only through the refresh
			// icon.
			GetMyOrderDetails();

			imageViewRefresh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Filter.setVisibility(View.VISIBLE);
					removeFilter.setVisibility(View.GONE);
					// Clears the saved filter so no filter is recorded as active before the full
					// list is fetched again.
					AllUserData.Filter_charText = null;
					AllUserData.Filternaame = null;
					GetMyOrderDetails();

				}
			});
			Filter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setOrderdetails();
				}
			});
			removeFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Filter.setVisibility(View.VISIBLE);
					removeFilter.setVisibility(View.GONE);
					AllUserData.Filter_charText = null;
					AllUserData.Filternaame = null;
					// Restores the full list already held in ParseResponse.delHistList without a
					// network call, so the total shows the unfiltered count.
					tvTotal.setText("Total: "+ ParseResponse.delHistList.size());
					listView.setAdapter(new CustomMyOrdersAdapter(context, ParseResponse.delHistList, "View Map"));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Only clears the statics when they were set by this activity, so a newer instance that
		// has already replaced them keeps its own references.
		if (Filter != null && Filter.getContext() == this) {
			Filter = null;
			removeFilter = null;
			imageViewRefresh = null;
		}
		super.onDestroy();
	}


	private void GetMyOrderDetails() {
		try {
			// A new dialog is built for each request and cannot be cancelled by the user; both the
			// success and the failure callbacks dismiss it.
			pdialog = new ProgressDialog(this);
			pdialog.setMessage("Please Wait ...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();
			RequestParams params = new RequestParams();
			params.put("token", AllUserData.token);
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			AsyncHttpClient client = new AsyncHttpClient();
			// Captures the current icons in locals so the callback works on the views of this
			// request even if the static fields are nulled or replaced before the reply arrives.
			final ImageView filterView = Filter, removeFilterView = removeFilter;
			// The timeout is in milliseconds: 120 * 1000 gives 120 seconds.
			client.setTimeout(120 * 1000);
			client.get(ApiConfig.BASE_API + "rest/delivery/myorders", params,	new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					// On failure only the progress dialog is dismissed; the list keeps whatever it
					// showed before.
					pdialog.dismiss();
					System.out.println("Get my order details Response failure");
				}

				@SuppressLint("NewApi")
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] response) {
					// If decoding throws, s stays empty and the reply is treated like an empty
					// one, opening the no-orders dialog.
					String s = "";
					try {
						s = new String(response, StandardCharsets.UTF_8);
					} catch (Exception e) {
						e.printStackTrace();
					}
					pdialog.dismiss();
					System.out.println("Get my order details Response" + s);
					if (!s.isEmpty()) {
						// FilterList is reset before parsing so no earlier filter result is left
						// in it after a reload.
						FilterList = new ArrayList<DeliveryHistoryModel>();
						String message = "No " + AllUserData.labelEntities+ " to display";
						// A fresh parser is made for each reply and kept in the field.
						parseResponse = new ParseResponse(DeliverySummary.this);
						parseResponse.ParseResponseForGetMyOrderDetails(s,listView, message, context,sortSpinner,	tvTotal,Camefrom,filterView,removeFilterView);
					} else
						openDialogForNoOrders();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generic message dialog used by filter; its button only dismisses the dialog and leaves the
	 * screen open.
	 */
	private void openDialog(String msg) {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.order_confirm);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			TextView tv = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
			tv.setText(msg);
			Button close = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
			close.setOnClickListener(new View.OnClickListener() {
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
	 * Shown when the server returns nothing; its only button also finishes the activity, so the
	 * user leaves the screen.
	 */
	private void openDialogForNoOrders() {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.firstrun);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			TextView tv = (TextView) dialog.getWindow().findViewById(
					R.id.textViewCategoryTitle);
			tv.setText("No orders to display");
			Button close = (Button) dialog.getWindow().findViewById(R.id.Yes);
			close.setText("Close");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			// The second button of this shared layout is hidden so the dialog offers a single
			// action.
			Button no = (Button) dialog.getWindow().findViewById(R.id.No);
			no.setVisibility(View.GONE);

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the filter dialog: the first spinner picks a field, and depending on it either the
	 * text box or the second spinner is shown; save reads whichever is visible and calls filter.
	 */
	private void setOrderdetails() {
		try {
			filterDialog = new Dialog(this);
			filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			filterDialog.setContentView(R.layout.filter_details);

			filterDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
			filterDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

			// This local EditText shadows the static ImageView named Filter, so inside this method
			// and its listeners Filter means the text box.
			EditText Filter=(EditText)filterDialog.findViewById(R.id.Et_Filter) ;
			Spinner filteritems=(Spinner)filterDialog.findViewById(R.id.filteritems);
			Spinner Subfilteritems=(Spinner)filterDialog.findViewById(R.id.Subfilteritems);
			// The second spinner starts hidden because the first item, Invoice#, is matched with
			// typed text.
			Subfilteritems.setVisibility(View.GONE);
			Button save=(Button)filterDialog.findViewById(R.id.Btnsave);
			final ArrayList<String> list = new ArrayList<String>();
			list.add("Invoice#");
			list.add("Exec name");
			list.add("Status");
			list.add("Customer name");
			list.add("Customer ph#");
			// These two labels depend on AllUserData.labelEntity; filter() maps them to the fixed
			// names "OrderType" and "Order later".
			list.add(AllUserData.labelEntity+"Type");
			list.add(AllUserData.labelEntity+" later");
			list.add("Mode");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_layout, list);
			filteritems.setAdapter(dataAdapter);
			filteritems.setSelection(0);

			filteritems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Status, the two entity-labelled fields and Mode swap the text box for the second
				// spinner with fixed choices; every other field shows the text box.
				String	value=	filteritems.getSelectedItem().toString().trim();
				if(value.equalsIgnoreCase("Status")) {
					Subfilteritems.setVisibility(View.VISIBLE);
					Filter.setVisibility(View.GONE);
					ArrayList<String> list= new ArrayList<String>();
					list.add("Del_assigned");
					list.add("Pick_assigned");
					list.add("In transit pick");
					list.add("In transit del");
					list.add("Picked");
					list.add("Delivered cust");
					list.add("Delivered vend");
					list.add("Processed");
					list.add("Unassigned");
					list.add("Self-drop");
					list.add("Timed out");
					list.add("Closed");
					list.add("Deleted");
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DeliverySummary.this,R.layout.spinner_layout, list);
					Subfilteritems.setAdapter(dataAdapter);

					// Each time Status is chosen a new adapter and listener are installed;
					// filterValue changes only when an item of the second spinner is selected.
					Subfilteritems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {

						String value =	Subfilteritems.getSelectedItem().toString();
							// The chosen code is kept in filterValue; filter() keeps the orders
							// whose status is exactly that code.
							switch (value) {
								case "Del_assigned":
									filterValue="2";
									break;
								case "Pick_assigned":
									filterValue="32";
									break;
								case "In transit pick":
									filterValue="33";
									break;
								case "In transit del":
									filterValue="3";
									break;
								case "Picked":
									filterValue="34";
									break;
								case "Delivered cust":
									filterValue="4";
									break;
								case "Delivered vend":
									filterValue="35";
									break;
								case "Processed":
									filterValue="36";
									break;
								case "Unassigned":
									filterValue="0";
									break;
								case "Self-drop":
									filterValue="25";
									break;
								case "Timed out":
									filterValue="13";
									break;
								case "Closed":
									filterValue="51";
									break;
								case "Deleted":
									filterValue="50";
									break;
								default:
									break;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});
				}
				else if(value.equalsIgnoreCase(AllUserData.labelEntity+"Type")){
					Subfilteritems.setVisibility(View.VISIBLE);
					Filter.setVisibility(View.GONE);
					ArrayList<String>list= new ArrayList<String>();
					list.add("Delivery");
					list.add("Pickup");

					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DeliverySummary.this, R.layout.spinner_layout, list);
					Subfilteritems.setAdapter(dataAdapter);

					Subfilteritems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
							// Stores the visible label itself; filter lowercases it and keeps
							// orders whose type contains it, so "Pickup" matches a type containing
							// "pickup".
							filterValue=Subfilteritems.getSelectedItem().toString();

						}
						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});

				}
				else if(value.equalsIgnoreCase(AllUserData.labelEntity+" later")){
					Subfilteritems.setVisibility(View.VISIBLE);
					Filter.setVisibility(View.GONE);
					ArrayList<String>list= new ArrayList<String>();
					list.add("Yes");
					list.add("No");

					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DeliverySummary.this,R.layout.spinner_layout, list);
					Subfilteritems.setAdapter(dataAdapter);

					Subfilteritems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {

							String value = Subfilteritems.getSelectedItem().toString();
							// Yes stores "1" and No stores "0"; filter then keeps orders whose
							// deferred field contains that digit.
							switch (value) {
								case "Yes":
									filterValue = "1";
									break;
								case "No":
									filterValue = "0";
									break;
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});
				}
				else if(value.equalsIgnoreCase("Mode")){
					Subfilteritems.setVisibility(View.VISIBLE);
					Filter.setVisibility(View.GONE);
					ArrayList<String>list= new ArrayList<String>();
					list.add("Auto");
					list.add("Manual");

					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DeliverySummary.this,R.layout.spinner_layout, list);
					Subfilteritems.setAdapter(dataAdapter);

					Subfilteritems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
							String value = Subfilteritems.getSelectedItem().toString();
							// Auto stores "0" and Manual stores "1", matched by contains against
							// each order's mode.
							switch (value) {
								case "Auto":
									filterValue = "0";
									break;
								case "Manual":
									filterValue = "1";
									break;
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});
				}
				else {
					// Text-matched fields hide the second spinner so save reads the text box.
					Subfilteritems.setVisibility(View.GONE);
					Filter.setVisibility(View.VISIBLE);
				}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank text skips the filter call and reaches the log line below, leaving the
					// dialog open.
					if(Filter.getVisibility()== View.VISIBLE){
						if(!Filter.getText().toString().trim().isEmpty()){
							filter(Filter.getText().toString().trim(),filteritems.getSelectedItem().toString().trim());
							return;
						}
					}
					else if(Subfilteritems.getVisibility()== View.VISIBLE){
						// The second-spinner path passes filterValue, not the spinner label,
						// together with the chosen field name.
						if(Subfilteritems.getSelectedItem().toString().trim()!=null){
							filter(filterValue,filteritems.getSelectedItem().toString().trim());
							return;
						}
					}
					else {
						// If neither input is visible nothing is done and nothing is logged.
						return;
					}
					Log.e("Filter list iss null","");
				}
			});

			filterDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Rebuilds FilterList from ParseResponse.delHistList by matching data against the field named
	 * by filterdata, then shows the result or a no-match message. The field name arrives as the
	 * spinner label and the two entity-labelled names are mapped to fixed names first. A null data
	 * throws on the next lines and is caught at the end, leaving the screen as it was.
	 */
	public void filter(String data,String filterdata) {
		try {
			FilterList=new ArrayList<DeliveryHistoryModel>();
			// Lowercased once with the default locale so each text case can compare against
			// lowercased field values.
			String charText = data.toLowerCase(Locale.getDefault());
			if (charText.length() == 0) {
				String message = "No filter data found";
				openDialog(message);

			} else {
				// Converts the label built from AllUserData.labelEntity into the fixed case name
				// used by the switch below.
				if (filterdata.equalsIgnoreCase(AllUserData.labelEntity + " later")) {
					filterdata = "Order later";
				}
				if (filterdata.equalsIgnoreCase(AllUserData.labelEntity + "Type")) {
					filterdata = "OrderType";
				}
				// Every case but Status (an exact code) keeps rows whose field contains the text,
				// ignoring case under the default locale. An unknown filter name leaves FilterList
				// empty.
				switch (filterdata){
					case "Invoice#":
						// For example, typed text "inv12" keeps an order whose number is
						// "INV1234", since both sides are lowercased before contains.
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getStrVendorOrdNum().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;

					case "Exec name":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getStrDelBoyName().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "Status":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							// Status compares the whole string with equals, so only an order whose
							// status equals the chosen code is kept.
							if (wp.getStrStatus().equals(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "Customer name":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getCustomername().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "Customer ph#":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getStrCustPhoneNum().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "OrderType":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getOrdertype().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "Order later":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getDeferred().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
					case "Mode":
						for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
							if (wp.getMode().toLowerCase(Locale.getDefault()).contains(charText)) {
								FilterList.add(wp);
							}
						}
						break;
				}
			}
			// On any match the filter dialog closes, the total shows the filtered count, the icons
			// switch to remove-filter and the filter is saved in AllUserData.
			if (FilterList.size() > 0) {
				filterDialog.dismiss();
				tvTotal.setText("Total: "+FilterList.size());
				Filter.setVisibility(View.GONE);
				removeFilter.setVisibility(View.VISIBLE);
				AllUserData.Filter_charText=charText;
				AllUserData.Filternaame=filterdata;
				listView.setAdapter(new CustomMyOrdersAdapter(context, FilterList,Camefrom));
			} else {
				String message = "No filter data found";
				openDialog(message);
				Filter.setVisibility(View.VISIBLE);
				removeFilter.setVisibility(View.GONE);
				AllUserData.Filter_charText=null;
				AllUserData.Filternaame=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
