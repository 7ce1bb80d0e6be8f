/*
 * Shows the orders that can go on to their next leg and lets the user filter them. The orders are
 * fetched from the server when the screen opens and again on each refresh. A non-empty response is
 * handed to ParseResponse together with the list view, sort spinner, total label and filter icons;
 * an empty one shows a dialog that closes the screen. The filter icon opens a dialog where the
 * user picks a field and a value, and filter() scans ParseResponse.delHistList into the static
 * FilterList and shows the matches. The applied filter is saved in AllUserData until refresh, the
 * remove icon or a search with no matches clears it.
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

public class ProcessNextLegOrder extends Activity {
    private TextView tvNoOrders;
    private TextView tvTotal;
    private TextView textViewHeader;
    public ImageView imageViewRefresh;
    /**
     * Holds the matches of the last search. It is replaced by an empty list on each server
     * response and at the start of every filter() call, so old matches never carry over.
     */
    public static ArrayList<DeliveryHistoryModel> FilterList;
    /**
     * Filter and removeFilter swap visibility: Filter shows while no filter is applied, and
     * removeFilter shows while a filtered list is on screen.
     */
    public ImageView Filter;
    public ImageView removeFilter;
    int counter = 0;
    /**
     * Holds the most recent filter dialog, which filter() dismisses only when the search finds at
     * least one order.
     */
    Dialog filterDialog;
    Spinner sortBySpinner;
    /**
     * This tag is passed unchanged to every CustomMyOrdersAdapter built here and to the response
     * parser.
     */
    private final String Camefrom = "Progress to next leg";
    Context context;
    private String resp;
    ListView listView;
    ProgressDialog progressDialog;
    ParseResponse parseResponse;
    /**
     * Value chosen in the sub-spinner, written by whichever sub-spinner listener was attached
     * last. The save button sends it for the four fields that use a fixed set of values instead of
     * free text.
     */
    String filterValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_list);
        // An exception during setup is only printed, and the screen keeps whatever views were
        // wired before the failure.
        try {
            context = this;
            sortBySpinner = findViewById(R.id.spSortBy);
            listView = findViewById(R.id.listView1);
            tvNoOrders = findViewById(R.id.textViewNoOrder);
            tvTotal = findViewById(R.id.textViewTotal);
            textViewHeader = findViewById(R.id.textViewHeader);
            imageViewRefresh = findViewById(R.id.imageViewRefresh);
            textViewHeader.setText("Process next leg");
            // The fetch starts before Filter and removeFilter are looked up. The response handler
            // passes both to the parser, so they must be assigned before a response is handled.
            GetNextLegOrderDetails();
            Filter=findViewById(R.id.Filter);
            removeFilter=findViewById(R.id.removeFilter);

            // Starting state with no filter applied: only the apply icon is shown.
            Filter.setImageDrawable(ContextCompat.getDrawable(ProcessNextLegOrder.this, R.drawable.filterapply));
            Filter.setVisibility(View.VISIBLE);
            removeFilter.setVisibility(View.GONE);
            imageViewRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the saved filter field and text before fetching the list again.
                    AllUserData.Filter_charText=null;
                    AllUserData.Filternaame=null;
                    GetNextLegOrderDetails();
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
                    // Restores the unfiltered list from ParseResponse.delHistList, which is the
                    // same list filter() searches. It resets the total and icons without a new
                    // server request.
                    Filter.setVisibility(View.VISIBLE);
                    removeFilter.setVisibility(View.GONE);
                    AllUserData.Filter_charText=null;
                    AllUserData.Filternaame=null;
                    tvTotal.setText("Total: " + ParseResponse.delHistList.size());
                    listView.setAdapter(new CustomMyOrdersAdapter(context,ParseResponse.delHistList, Camefrom));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches this user's next-leg orders with the saved token and device number, then routes the
     * reply to the parser or to the no-orders dialog.
     */
    private void GetNextLegOrderDetails() {
        try {
            // A new non-cancelable progress dialog is shown on each call, so the user cannot
            // dismiss it; both the success and the failure handler dismiss it.
            progressDialog = new ProgressDialog(ProcessNextLegOrder.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);

            AsyncHttpClient client = new AsyncHttpClient();

            // 120000 ms gives the request up to two minutes before it fails.
            client.setTimeout(120000);

            client.get(ApiConfig.BASE_API + "rest/delivery/mynextlegorders", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On failure only the progress dialog is closed, with no message, and the list
                    // keeps its previous contents.
                    progressDialog.dismiss();
                    System.out.println("Get my order details Response failure");
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String rsp;
                    try {
                        // The body is decoded as UTF-8; if decoding throws, the reply is treated
                        // as empty and leads to the no-orders dialog.
                        rsp = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        rsp = "";
                    }
                    progressDialog.dismiss();
                    System.out.println("Get my order details Response" + rsp);
                    // An empty body means there are no orders. A non-empty one goes to the parser
                    // along with the message to show when it holds none.
                    if (!rsp.isEmpty()) {
                        tvNoOrders.setVisibility(View.GONE);
                        parseResponse = new ParseResponse(ProcessNextLegOrder.this);
                        // Resets FilterList so matches from an earlier filter do not outlive the
                        // new data.
                        FilterList = new ArrayList<DeliveryHistoryModel>();
                        parseResponse.ParseResponseForGetMyOrderDetails(rsp, listView, "No existing orders are available for further processing", context, sortBySpinner, tvTotal, Camefrom,Filter,removeFilter);
                    } else {
                        openDialogForNoOrders();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a message in a simple dialog with a close button; filter() uses it to report an empty
     * result.
     */
    private void openDialog(String message) {
        try {
            final Dialog dialog = new Dialog(ProcessNextLegOrder.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView textViewOrderPlaced = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewOrderPlaced.setText(message);
            Button buttonClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new View.OnClickListener() {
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
     * Reuses the two-button first-run layout as a one-button notice: Yes is relabelled Close and
     * No is hidden. Close also finishes the activity, so the user leaves this screen.
     */
    private void openDialogForNoOrders() {
        try {
            final Dialog dialog = new Dialog(ProcessNextLegOrder.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.firstrun);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView textViewCategoryTitle = (TextView) dialog.getWindow().findViewById(R.id.textViewCategoryTitle);
            textViewCategoryTitle.setText("No existing orders are available for further processing");
            Button Yes = (Button) dialog.getWindow().findViewById(R.id.Yes);
            Yes.setText("Close");
            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    finish();
                }
            });
            Button No = (Button) dialog.getWindow().findViewById(R.id.No);
            No.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds a fresh filter dialog on every tap of the filter icon, so no choices carry over
     * except the shared filterValue field.
     */
    private void setOrderdetails() {
        try {
            filterDialog = new Dialog(ProcessNextLegOrder.this);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(R.layout.filter_details);
            filterDialog.getWindow().setTitleColor(getResources().getColor(R.color.White));
            filterDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);
            final EditText filterText = (EditText) filterDialog.findViewById(R.id.Et_Filter);
            final Spinner filterItems = (Spinner) filterDialog.findViewById(R.id.filteritems);
            final Spinner subFilterSpinner = (Spinner) filterDialog.findViewById(R.id.Subfilteritems);
            // The sub-spinner starts hidden; the field spinner's listener decides whether the text
            // box or the sub-spinner is shown.
            subFilterSpinner.setVisibility(View.GONE);
            final Button btnsave = (Button) filterDialog.findViewById(R.id.Btnsave);
            // These labels must match the comparisons in the selection listener below and the
            // switch cases in filter(); renaming one without the others makes that field do
            // nothing.
            final ArrayList<String> list = new ArrayList<String>();
            list.add("Invoice#");
            list.add("Exec name");
            list.add("Status");
            list.add("Customer name");
            list.add("Customer ph#");
            // These two labels are built from AllUserData.labelEntity; filter() maps them to the
            // fixed names "OrderType" and "Order later".
            list.add(AllUserData.labelEntity+"Type");
            list.add(AllUserData.labelEntity+" later");
            list.add("Mode");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ProcessNextLegOrder.this, (R.layout.spinner_layout), list);
            filterItems.setAdapter(dataAdapter);
            // Position 0 is "Invoice#", a free-text field, so the text box is shown first.
            filterItems.setSelection(0);
            filterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // Status, the type field, the later field and Mode have fixed value sets and
                    // use the sub-spinner. Every other field falls through to the free-text box.
                    String Filtername = filterItems.getSelectedItem().toString().trim();
                    if (Filtername.equalsIgnoreCase("Status")) {
                        subFilterSpinner.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);
                        final ArrayList<String> list = new ArrayList<String>();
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
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ProcessNextLegOrder.this, (R.layout.spinner_layout), list);
                        subFilterSpinner.setAdapter(dataAdapter);

                        // Maps the status label to its status code
                        subFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {
                                String statusType = subFilterSpinner.getSelectedItem().toString();

                                // Turns the shown status label into the code that filter()
                                // compares for equality with getStrStatus(). For example, "Picked"
                                // sets filterValue to "34". A label missing from this switch
                                // leaves filterValue unchanged.
                                switch (statusType) {
                                    case "Del_assigned":
                                        filterValue = "2";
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
                                    case "Delivered cust":
                                        filterValue = "4";
                                        break;
                                    case "Delivered vend":
                                        filterValue = "35";
                                        break;
                                    case "Processed":
                                        filterValue = "36";
                                        break;
                                    case "Unassigned":
                                        filterValue = "0";
                                        break;
                                    case "Self-drop":
                                        filterValue = "25";
                                        break;
                                    case "Timed out":
                                        filterValue = "13";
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
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (Filtername.equalsIgnoreCase(AllUserData.labelEntity + "Type")) {
                        subFilterSpinner.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);

                        final ArrayList<String> list = new ArrayList<String>();
                        list.add("Delivery");
                        list.add("Pickup");
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ProcessNextLegOrder.this, (R.layout.spinner_layout), list);
                        subFilterSpinner.setAdapter(dataAdapter);

                        subFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {
                                String statusType = subFilterSpinner.getSelectedItem().toString();

                                // The label itself is the filter value. For example, "Pickup" is
                                // lowercased by filter() to "pickup" and kept wherever the
                                // lowercased getOrdertype() contains it.
                                filterValue=statusType;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (Filtername.equalsIgnoreCase(AllUserData.labelEntity + " later")) {
                        subFilterSpinner.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);

                        final ArrayList<String> list = new ArrayList<String>();
                        list.add("Yes");
                        list.add("No");
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ProcessNextLegOrder.this, (R.layout.spinner_layout), list);
                        subFilterSpinner.setAdapter(dataAdapter);

                        subFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {
                                String statusType = subFilterSpinner.getSelectedItem().toString();

                                // Yes becomes "1" and No becomes "0". filter() keeps the orders
                                // whose getDeferred() contains that digit.
                                switch (statusType){
                                    case "Yes":
                                        filterValue="1";
                                        break;
                                    case "No":
                                        filterValue="0";
                                        break;
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else if (Filtername.equalsIgnoreCase("Mode")) {
                        subFilterSpinner.setVisibility(View.VISIBLE);
                        filterText.setVisibility(View.GONE);

                        final ArrayList<String> list = new ArrayList<String>();
                        list.add("Auto");
                        list.add("Manual");
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ProcessNextLegOrder.this, (R.layout.spinner_layout), list);
                        subFilterSpinner.setAdapter(dataAdapter);

                        subFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {
                                String statusType = subFilterSpinner.getSelectedItem().toString();

                                // Auto becomes "0" and Manual becomes "1". filter() keeps the
                                // orders whose getMode() contains that digit.
                                switch (statusType){
                                    case "Auto":
                                        filterValue="0";
                                        break;
                                    case "Manual":
                                        filterValue="1";
                                        break;
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Free-text fields: the typed text is matched as a case-insensitive
                        // substring.
                        subFilterSpinner.setVisibility(View.GONE);
                        filterText.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            btnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visible control decides where the value comes from. On the text path,
                    // blank or whitespace-only input is only logged and the dialog stays open.
                    if (filterText.getVisibility()==View.VISIBLE) {
                        if (filterText.getText().toString().trim() != null&&!filterText.getText().toString().trim().isEmpty()) {
                            filter(filterText.getText().toString().trim(), filterItems.getSelectedItem().toString().trim());
                        } else {
                            Log.e("Filter list iss null", "");
                        }
                    } else if (subFilterSpinner.getVisibility()==View.VISIBLE) {
                        if (subFilterSpinner.getSelectedItem().toString().trim() != null) {
                            // Sends the value the sub-spinner listener stored for the current
                            // field, not the shown label.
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
     * Searches ParseResponse.delHistList on the named field for the given value, then shows the
     * matches and saves the filter. If nothing matches, it reports that and clears the saved
     * filter.
     */
    public void filter(String status, String selectedname) {
        String strsearch = "";
        try {
            // Starting from a new list on each call means results from different searches never
            // accumulate.
            FilterList = new ArrayList<DeliveryHistoryModel>();
            // Lowercased with the default locale, the same way each searched field is lowercased
            // below, so text matching ignores case.
            String charText = status.toLowerCase(Locale.getDefault());
// An empty value shows the no-data dialog without scanning. FilterList then stays empty, so the
// result check below treats it as no match.
if (charText.length()==0){
    openDialog("No filter data found");
}else {
    if (selectedname.equalsIgnoreCase(AllUserData.labelEntity + " later")) {
        selectedname = "Order later";
    }
    if (selectedname.equalsIgnoreCase(AllUserData.labelEntity + "Type")) {
        selectedname = "OrderType";
    }
    // Each case scans every order and keeps those whose field contains the value. For example,
    // "Invoice#" with "AB12" gives "ab12", which keeps an order numbered "INV-AB123" because
    // "inv-ab123" contains it.
    switch (selectedname) {
        case "Invoice#":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getStrVendorOrdNum();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Exec name":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getStrDelBoyName();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Status":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getStrStatus();
                // A status is one exact code.
                if (strsearch.equals(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Customer name":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getCustomername();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Customer ph#":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getStrCustPhoneNum();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "OrderType":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getOrdertype();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Order later":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getDeferred();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
        case "Mode":
            for (DeliveryHistoryModel da : ParseResponse.delHistList) {
                strsearch = da.getMode();
                if (strsearch.toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilterList.add(da);
                }
            }
            break;
    }
}

            // On at least one match, closes the dialog, shows the match count, swaps to the remove
            // icon and shows FilterList.
            if (FilterList.size() > 0) {
                filterDialog.dismiss();
                tvTotal.setText("Total: " + FilterList.size());
                Filter.setVisibility(View.GONE);
                removeFilter.setVisibility(View.VISIBLE);
                // Saves the lowercased value and the normalized field name, so the type and later
                // fields are stored as "OrderType" and "Order later" rather than as their shown
                // labels.
                AllUserData.Filter_charText=charText;
                AllUserData.Filternaame=selectedname;

                listView.setAdapter(new CustomMyOrdersAdapter(context, FilterList, Camefrom));
            } else {
                // With no matches the filter dialog stays open for another try. The list view
                // keeps what it showed, and the saved filter and icons are reset.
                openDialog("No filter data found");
                Filter.setVisibility(View.VISIBLE);
                removeFilter.setVisibility(View.GONE);
                AllUserData.Filter_charText=null;
                AllUserData.Filternaame=null;

            }
        } catch (Exception ex) {
            // An exception during the scan, such as a NullPointerException from lowercasing a null
            // field value, is only printed, and the list view is left as it was.
            ex.printStackTrace();
        }
    }
}
