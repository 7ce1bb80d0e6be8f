/*
 * Fetches the delivery orders between two dates from the server, shows them in a list and lets the
 * user narrow that list in memory through a filter dialog. getOrderHistory sends the request and
 * passes a non-empty response, together with the list view, labels and both filter icons, to
 * ParseResponse, which fills the screen. The Filter icon opens setOrderdetails, whose spinners or
 * text field supply a value. Its save button then calls filter, which copies matching entries from
 * the static ParseResponse.delHistList into FilterList and shows only those. The active filter is
 * recorded in AllUserData's HistFilter fields and cleared again by the removeFilter icon or by a
 * filter that finds nothing.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bririnix.adapters.CustomDeliveryHistoryAdapter;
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

/**
 * Screen listing the delivery history between two dates, with a single-field filter. Filter and
 * removeFilter are handed to the response parser, so they must be assigned here
 * before getOrderHistory runs. Exactly one of the two icons is meant to be visible: Filter while
 * the full list shows, removeFilter while a filtered list shows.
 */
public class DeliveryHistoryList extends Activity {

    /**
     * Shows either the full history or FilterList, depending on which adapter was set last.
     */
    ListView listView;
    /**
     * Range bounds in milliseconds read from the launching intent; they are sent to the server as
     * decimal strings and given to every adapter built here.
     */
    long fromDate, toDate;
    ParseResponse responseParser;
    Context context;
    private String resp;
    /**
     * Shown when a request starts and dismissed in both the success and failure callbacks, so the
     * screen is blocked until one of them runs.
     */
    ProgressDialog progressDialog;
    private TextView tvNoOrders, tvTotal;
    long defaultTime;
    /**
     * Public and static, so it outlives this activity; it is replaced with a new empty list on
     * each response and on each filter call, and holds the matches while a filter is active.
     */
    public static ArrayList<DeliveryHistoryModel> FilterList;
    /**
     * Both icons are handed to the response parser and swapped by filter and by the remove
     * handler, so their visibility signals whether a filter is active.
     */
    public ImageView Filter, removeFilter;
    Spinner sortBySpinner;
    /**
     * Written by whichever sub-spinner listener is currently attached and read by the save button;
     * it keeps its last value when the category changes.
     */
    String filterValue;
    /**
     * Kept as a field so that filter can dismiss the dialog, but only after a search that finds
     * something.
     */
    Dialog filterDialog;
    int count =0;
    /**
     * Views and intent extras are read before getOrderHistory runs, because its callback uses
     * listView, context, the labels and both icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.del_hist_order_list);
        try {

            sortBySpinner = (Spinner) findViewById(R.id.spSortBy);
            tvNoOrders = (TextView) findViewById(R.id.textViewNoOrder);
            tvTotal = (TextView) findViewById(R.id.textViewTotal);

            // Fallback used when the intent carries no date. It is the current time in
            // milliseconds.
            defaultTime = System.currentTimeMillis();
            Filter = (ImageView) findViewById(R.id.Filter);
            removeFilter = (ImageView) findViewById(R.id.removeFilter);
            Filter.setVisibility(View.VISIBLE);
            removeFilter.setVisibility(View.GONE);
            // If both extras are missing, both bounds fall back to the same instant, so the range
            // is empty.
            fromDate = getIntent().getLongExtra("fromDate", defaultTime);
            toDate = getIntent().getLongExtra("toDate", defaultTime);
            context = this;
            listView = (ListView) findViewById(R.id.listView1);
            // The request is asynchronous, so the icon setup below runs before any response
            // arrives.
            getOrderHistory(fromDate, toDate);
            Filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filterapply));
            Filter.setVisibility(View.VISIBLE);
            removeFilter.setVisibility(View.GONE);
            // Each click builds a new filter dialog; nothing is reused from an earlier one.
            Filter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setOrderdetails();
                }
            });
            // Drops the filter: the recorded filter in AllUserData is cleared and the total and
            // list are rebuilt from the full ParseResponse.delHistList.
            removeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Filter.setVisibility(View.VISIBLE);
                    removeFilter.setVisibility(View.GONE);
                    AllUserData.HistFilter_charText = null;
                    AllUserData.HistFilternaame = null;
                    tvTotal.setText("Total: " + ParseResponse.delHistList.size());
                    listView.setAdapter(new CustomDeliveryHistoryAdapter(context, ParseResponse.delHistList,fromDate,toDate));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method is to get my order details based on from/to date
    private void getOrderHistory(long fromDate, long toDate) {
        try {
            // Not cancelable, so the user cannot dismiss it; only a callback can.
            progressDialog = new ProgressDialog(DeliveryHistoryList.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The server receives the session token, the device identifier and both bounds as
            // strings.
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("startdate", fromDate + "");
            params.put("enddate", toDate + "");
            AsyncHttpClient client = new AsyncHttpClient();
            // A timeout of 120000 ms, that is 120 seconds, before onFailure is reached.
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API + "rest/delivery/myorders", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resp;
                    try {
                        // If decoding throws, the body is treated as empty, which leads to the
                        // no-orders branch below.
                        resp = new String(responseBody, StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        resp = "";
                    }
                    progressDialog.dismiss();
                    System.out.println("Get my order details Response" + resp);
                    // Only an empty body counts as "no orders" here; any other text, including an
                    // error payload, goes to the parser.
                    if (!resp.equals("")) {
                        tvNoOrders.setVisibility(View.GONE);
                        responseParser = new ParseResponse(DeliveryHistoryList.this);
                        // Reset so that matches from an earlier filter are not shown against
                        // freshly parsed data.
                        FilterList = new ArrayList<DeliveryHistoryModel>();
                        responseParser.ParseResponseForGetMyDeliveryHistoryDetails(resp, listView, tvNoOrders, context, sortBySpinner,tvTotal,fromDate,toDate, Filter, removeFilter);
                    } else {
                        tvNoOrders.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressDialog.dismiss();
                    System.out.println("Get my order details Response failure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button message dialog with the given text; filter uses it to report an empty
     * result.
     */
    private void openDialog(String content) {
        try {
            final Dialog dialog = new Dialog(DeliveryHistoryList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Sets the dialog's window animation style before it is shown.
            wlp.windowAnimations = R.style.DialogAnimation;

            TextView txt = (TextView) window.findViewById(R.id.textViewOrderPlaced);
            txt.setText(content);
            Button close = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the filter dialog: a category spinner, and either a free-text field or a sub-spinner
     * of fixed choices, depending on the category chosen.
     */
    private void setOrderdetails() {
        try {
            filterDialog = new Dialog(DeliveryHistoryList.this);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(R.layout.filter_details);
            filterDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            filterDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            final EditText filterText = (EditText) filterDialog.findViewById(R.id.Et_Filter);
            final Spinner filterItems = (Spinner) filterDialog.findViewById(R.id.filteritems);
            final Spinner subFilterItems = (Spinner) filterDialog.findViewById(R.id.Subfilteritems);
            // Hidden at first because the default category, Invoice#, uses the text field.
            subFilterItems.setVisibility(View.GONE);
            Button saveButton = (Button) filterDialog.findViewById(R.id.Btnsave);
            // Each label here must equal a case in filter, or match a check in the listener below.
            // The two labels built from labelEntity are renamed to "Order later" and "OrderType"
            // inside filter before its switch runs.
            ArrayList<String> itemss = new ArrayList<String>();
            itemss.add("Invoice#");
            itemss.add("Exec name");
            itemss.add("Status");
            itemss.add("Customer name");
            itemss.add("Customer ph#");
            itemss.add(AllUserData.labelEntity + "Type");
            itemss.add(AllUserData.labelEntity + " later");
            itemss.add("Mode");


            ArrayAdapter<String> itemsspiner = new ArrayAdapter<String>(this, R.layout.spinner_layout, itemss);
            filterItems.setAdapter(itemsspiner);
            // The first category is selected by default, so the dialog opens in text mode.
            filterItems.setSelection(0);

            // On each category change, the Status, type, later and Mode categories show the
            // sub-spinner with their own choices and listener; every other category shows the text
            // field.
            filterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String selecteditem = filterItems.getSelectedItem().toString().trim();
                    if (selecteditem.equalsIgnoreCase("Status")) {
                        subFilterItems.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);
                        ArrayList<String> ses = new ArrayList<String>();
                        ses.add("Del_assigned");
                        ses.add("Pick_assigned");
                        ses.add("In transit pick");
                        ses.add("In transit del");
                        ses.add("Picked");
                        ses.add("Delivered cust");
                        ses.add("Delivered vend");
                        ses.add("Processed");
                        ses.add("Self-drop");
                        ses.add("Timed out");
                        ses.add("Closed");
                        ses.add("Deleted");

                        // Replacing the adapter makes the sub-spinner report its first item, so
                        // filterValue is normally set even if the user never touches it.
                        ArrayAdapter<String> itemsspiner = new ArrayAdapter<String>(DeliveryHistoryList.this, R.layout.spinner_layout, ses);

                        subFilterItems.setAdapter(itemsspiner);

                        // Maps the selected status to its status code
                        subFilterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Maps each status label to the code that filter() searches for.
                                switch (subFilterItems.getSelectedItem().toString()) {
                                    case "Del_assigned":
                                        filterValue = "2";
                                        break;
                                    case "Delivered cust":
                                        filterValue = "4";
                                        break;
                                    case "Timed out":
                                        filterValue = "13";
                                        break;
                                    case "Pick_assigned":
                                        filterValue = "32";
                                        break;
                                    case "In transit pick":
                                        filterValue = "33";
                                        break;
                                    case "In transit del":
                                        filterValue = "3";
                                        break;
                                    case "Picked":
                                        filterValue = "34";
                                        break;
                                    case "Delivered vend":
                                        filterValue = "35";
                                        break;
                                    case "Processed":
                                        filterValue = "36";
                                        break;
                                    case "Self-drop":
                                        filterValue = "25";
                                        break;

                                    case "Closed":
                                        filterValue = "51";
                                        break;

                                    case "Deleted":
                                        filterValue = "50";
                                        break;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (selecteditem.equalsIgnoreCase(AllUserData.labelEntity + "Type")) {
                        subFilterItems.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);
                        ArrayList<String> ses = new ArrayList<String>();
                        ses.add("Delivery");
                        ses.add("Pickup");

                        ArrayAdapter<String> itemsspiner = new ArrayAdapter<String>(DeliveryHistoryList.this, R.layout.spinner_layout, ses);

                        subFilterItems.setAdapter(itemsspiner);

                        subFilterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The label itself is the value. For example, "Pickup" becomes
                                // "pickup" in filter and keeps entries whose order type contains
                                // that text.
                                filterValue = subFilterItems.getSelectedItem().toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (selecteditem.equalsIgnoreCase(AllUserData.labelEntity + " later")) {
                        subFilterItems.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);
                        ArrayList<String> ses = new ArrayList<String>();
                        ses.add("Yes");
                        ses.add("No");

                        ArrayAdapter<String> itemsspiner = new ArrayAdapter<String>(DeliveryHistoryList.this, R.layout.spinner_layout, ses);

                        subFilterItems.setAdapter(itemsspiner);

                        subFilterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The labels are mapped to codes. For example, "Yes" becomes "1",
                                // and filter then keeps entries whose deferred field contains "1".
                                switch (subFilterItems.getSelectedItem().toString()) {
                                    case "Yes":
                                        filterValue = "1";
                                        break;
                                    case "No":
                                        filterValue = "0";
                                        break;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (selecteditem.equalsIgnoreCase("Mode")) {
                        subFilterItems.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);
                        ArrayList<String> ses = new ArrayList<String>();
                        ses.add("Auto");
                        ses.add("Manual");

                        ArrayAdapter<String> itemsspiner = new ArrayAdapter<String>(DeliveryHistoryList.this, R.layout.spinner_layout, ses);

                        subFilterItems.setAdapter(itemsspiner);

                        subFilterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Auto is sent as "0" and Manual as "1"; filter matches them as
                                // substrings of the entry's mode field.
                                switch (subFilterItems.getSelectedItem().toString()) {
                                    case "Auto":
                                        filterValue = "0";
                                        break;
                                    case "Manual":
                                        filterValue = "1";
                                        break;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        subFilterItems.setVisibility(View.GONE);
                        filterText.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Takes its input from whichever control is visible, so the text field and the
            // sub-spinner are never both used.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterText.getVisibility() == View.VISIBLE) {
                        // Blank or whitespace-only text is only logged, and the dialog stays open.
                        if (!filterText.getText().toString().trim().isEmpty()) {
                            filter(filterText.getText().toString().trim(), filterItems.getSelectedItem().toString().trim());

                        } else {
                            Log.e("Filter list iss null", "");
                        }
                    } else if (subFilterItems.getVisibility() == View.VISIBLE) {
                        if (subFilterItems.getSelectedItem().toString().trim() != null) {


                            // Passes filterValue, the mapped code, rather than the label shown in
                            // the spinner. The type category is the only one where the two are the
                            // same.
                            filter(filterValue, filterItems.getSelectedItem().toString().trim());

                        } else {
                            Log.e("Filter list iss null", "");
                        }
                    }
                }
            });

            filterDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds FilterList from ParseResponse.delHistList by matching value against the field that
     * name selects, then shows either the filtered list or a "No filter data found" message.
     */
    public void filter(String value, String name) {
        try {
            FilterList = new ArrayList<DeliveryHistoryModel>();
            // Lowercasing both the value and each field makes the substring tests
            // case-insensitive. For example, "AB12" matches an invoice "xab123".
            String charText = value.toLowerCase(Locale.getDefault());
            // An empty value skips the search, so FilterList stays empty and the else branch below
            // runs as well.
            if (charText.length() == 0) {
                openDialog("No filter data found");
            } else {
                // The dialog labels are built from labelEntity, so they are turned into fixed
                // names that the switch can compare.
                if (name.equalsIgnoreCase(AllUserData.labelEntity + " later")) {
                    name = "Order later";
                }
                if (name.equalsIgnoreCase(AllUserData.labelEntity + "Type")) {
                    name = "OrderType";
                }
                // Every case but Status (an exact code) keeps entries whose field contains charText
                // anywhere. A name with no case leaves FilterList empty.
                switch (name) {
                    case "Invoice#": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getStrVendorOrdNum().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }
                        }
                        break;
                    }

                    case "Exec name": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getStrDelBoyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }

                    case "Status": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            // The field is not lowercased, which is harmless because the codes are
                            // digits. For example, "3" matches a status of "3" but not "33".
                            if (wp.getStrStatus().equals(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }

                    case "Customer name": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getCustomername().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }
                    case "Customer ph#": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getStrCustPhoneNum().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }
                    case "OrderType": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getOrdertype().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }
                    case "Order later": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getDeferred().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }

                    case "Mode": {
                        for (DeliveryHistoryModel wp : ParseResponse.delHistList) {
                            if (wp.getMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                                FilterList.add(wp);
                            }

                        }
                        break;
                    }
                }
            }
            // On a match, the dialog closes, the total shows the match count, and the Remove icon
            // replaces Filter. The value and name are stored in AllUserData, and the list shows
            // FilterList.
            if (FilterList.size() > 0) {

                filterDialog.dismiss();
                tvTotal.setText("Total: " + FilterList.size());
                Filter.setVisibility(View.GONE);
                removeFilter.setVisibility(View.VISIBLE);
                AllUserData.HistFilter_charText = charText;
                AllUserData.HistFilternaame = name;
                listView.setAdapter(new CustomDeliveryHistoryAdapter(context, FilterList,fromDate,toDate));
            } else {
                openDialog("No filter data found");
                Filter.setVisibility(View.VISIBLE);
                removeFilter.setVisibility(View.GONE);
                AllUserData.HistFilter_charText = null;
                AllUserData.HistFilternaame = null;
            }

        } catch (Exception ex) {
            // Any exception, such as a null field on an entry, is only printed, and the screen
            // stays as it was before the call.
            ex.printStackTrace();
        }
    }
}
