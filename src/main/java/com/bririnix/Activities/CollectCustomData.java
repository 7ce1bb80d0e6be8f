/*
 * Builds a data-entry form for one order from server field definitions, or from a cached copy of
 * them, and sends the answers back as one "label=value|label=value" string. onCreate calls
 * GetCustomData or addData, and both end in SetCustomData. SetCustomData inflates one row per
 * entry of the parallel CommonValues field lists and keys the input views and picked values by
 * field seq. The collect button walks the rows in that same order, validates them and passes the
 * string to PostFeedback, which posts it or queues it in memory and shared preferences. Queued
 * entries are resent there and by PostFeedback_offline, and openDialog reports the outcome.
 */
package com.bririnix.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.ConstantData;
import com.bririnix.util.RoundedTransformation;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.StringTokenizer;
import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class CollectCustomData extends FragmentActivity {

    /**
     * Static, so it outlives this instance. onCreate fills it from the "index" intent extra, which
     * gives 0 when the extra is absent, and copies it into AllUserData.Index.
     */
    static int index;
    /**
     * Opened in onCreate as the private "offlineData" preferences file. PostFeedback and
     * PostFeedback_offline write queued answers and the offline sequence string into it, and
     * remove an answer's entry once the server accepts that answer.
     */
    SharedPreferences prefs;
    Gson gson;
    ProgressDialog progressDialog;
    /**
     * Recreated for every reply handled, both when the form is built from a fetched or cached
     * response and when the status of a posted answer is read.
     */
    ParseResponse parseResponse;
    /**
     * Order the form belongs to, overwritten in onCreate by the "OrderID" extra. It is sent as
     * "orderid" in every request, keys the cached form in CommonValues.customform and forms the
     * suffix of the preferences key of a queued answer.
     */
    String orderId = "";
    /**
     * Form kind sent as "formtype" to both endpoints; onCreate parses it from a string extra.
     */
    int formType = 0;
    /**
     * Joined answer string built by the collect button. PostFeedback sends it as
     * "formresponsedata" and compares it with queued entries to skip duplicates.
     */
    String formResponseData = "";
    /**
     * Header text taken from the "textViewheader" extra and shown in headerTextView.
     */
    String headerTitle;
    TextView headerTextView;
    ImageView iv_vendorLogo, customDataImage;
    /**
     * Parent of every inflated field row. SetCustomData adds one child per handled entry of the
     * CommonValues field lists, in list order, and the collect button relies on child k describing
     * field k.
     */
    LinearLayout containerLayout;

    /**
     * Adapter and option list of the most recently built dropdown. Each Dropdown field replaces
     * both, and the prefill step right after creation uses the pair just made.
     */
    ArrayAdapter listAdapter;
    ArrayList itemList;
    /**
     * These view fields are reassigned for every row of the matching type that SetCustomData
     * builds, so after the loop each refers only to the last such row. Listeners that need their
     * own row capture a final copy or the field index instead.
     */
    TextView fieldLabelOne, fieldLabelTwo, fieldLabelThree, fieldLabelFour;
    Spinner dropdownSpinner;
    EditText inputField;
    Button collectButton;
    ImageView iconView;
    /**
     * The fifteen boxes of the Checkbox row being built. Option k of a field goes to box k+1, and
     * each box reports to its own checkboxValues map.
     */
    CheckBox
            checkFirst,
            checkSecond,
            checkThird,
            checkFourth,
            checkFifth,
            checkSixth,
            checkSeventh,
            checkEighth,
            checkNinth,
            checkTenth,
            checkEleventh,
            checkTwelfth,
            checkThirteenth,
            checkFourteenth,
            checkFifteenth;

    /**
     * Group and seven buttons of the Radio row being built; options past the seventh have no
     * button and are not shown.
     */
    RadioGroup choiceGroup;
    RadioButton
            radioFirst,
            radioSecond,
            radioThird,
            radioFourth,
            radioFifth,
            radioSixth,
            radioSeventh;

    /**
     * Views of the latest Label and Date rows: amountLabel is a Label caption, dateLabel the Date
     * caption and noteLabel the text that shows the chosen date.
     */
    TextView dateLabel, amountLabel, noteLabel;
    /**
     * Static holders for the row view just inflated, one per field type. Each is overwritten by
     * the next field of its type, and fieldViews keeps the lasting reference per seq.
     */
    static View overlayView,
            panelView,
            footerView,
            bannerView,
            toolbarView,
            spacerView;

    /**
     * Stored answer of the field being prefilled, split on commas. The Radio and Checkbox cases
     * share it, and each field overwrites it.
     */
    String[] optionLabels;
    /**
     * Result of validation from the last field that set it. A Label row leaves it untouched, and
     * the collect button does not reset it before a new pass. The post decision therefore follows
     * the final non-label field checked.
     */
    Boolean flag = false;
    /**
     * Scratch values of the collect button: data is the answer string being built, last_msg the
     * comma-joined boxes of one Checkbox field, radioValue the chosen option of one Radio field
     * and dateValue the formatted date of a Date field. dateValue keeps its value from one Date
     * field to the next unless it is set again.
     */
    String data = "", last_msg = "", radioValue = "", dateValue = "";

    /**
     * Input box of each Text field, keyed by field seq; the collect button reads the entered text
     * through it.
     */
    HashMap<String, EditText> editTexts = new HashMap<>();
    /**
     * Caption TextView of each Label field, keyed by seq. Only labels get the expand and collapse
     * icons, and the click handler casts entries back to TextView.
     */
    HashMap labelViews = new HashMap<>();
    /**
     * Text view that shows the chosen date of each Date field, keyed by seq.
     */
    HashMap<String, TextView> dateViews = new HashMap<>();
    /**
     * Whole row view of every built field, keyed by seq. It is used to show or hide rows and to
     * attach the expand click handler to each row.
     */
    HashMap fieldViews = new HashMap<>();
    /**
     * Chosen option text of each Radio field by seq, written by its group listener. A field has no
     * entry until an option is checked.
     */
    HashMap<String, String> radioValues = new HashMap<>();
    /**
     * Selected option text of each Dropdown field by seq, written by that field's item listener.
     */
    HashMap<String, String> dropdownValues = new HashMap<>();
    /**
     * Dates in milliseconds by seq: stored dates and those picked with the date and time pickers.
     */
    HashMap<String, Long> dateMillis = new HashMap<>();
    /**
     * Lets one tap on a parent label set the expand icon only once, however many children it
     * hides; it is reset at the start of each tap.
     */
    private boolean isIconSet = false;

    /**
     * Checkbox answers: map N holds, per field seq, the text of box N while it is checked. Because
     * each map has one entry per seq, splitting by box lets several boxes of one field be checked
     * at once. The collect button joins maps 1 to 15 in that order.
     */
    HashMap<String, String> checkboxValues1 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues2 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues3 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues4 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues5 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues6 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues7 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues8 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues9 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues10 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues11 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues12 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues13 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues14 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues15 = new HashMap<String, String>();

	/**
	 * Leaves the screen through the superclass back handling; the close button of the result
	 * dialog calls it after a success status.
	 */
	protected void handleBackPress() {
		super.onBackPressed();
	}

	/**
	 * Fetches the field definitions for this order and form type with a GET request and builds the
	 * form from them. A blocking progress dialog stays up until a reply arrives. On failure the
	 * form is built from the cached response instead, through addData.
	 */
	private void GetCustomData() {
		try {
    		// Not cancelable, so the user waits for a reply; each callback dismisses it.
    		progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The caller is identified by the token and device number held in the static
            // AllUserData fields, together with the order and form type of this screen.
            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("orderid", orderId);
            params.put("formtype", formType);

            AsyncHttpClient client = new AsyncHttpClient();
            // Connection and socket timeout of 120000 ms, two minutes, before onFailure runs.
            client.setTimeout(120000);
            client.get(ApiConfig.BASE_API+"rest/delivery/customform", params, new AsyncHttpResponseHandler() {

           	 @Override
           	 public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
           		 	// A failed request dismisses the dialog and builds the form from the cached response.
           		 	progressDialog.dismiss();
           		 	addData();
             }

           	 @Override
           	 public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Decoding sits inside a try, so a null body leaves jString empty and the
					// reply is handled as empty.
					String jString = "";
					try {
						jString = new String(responseBody, StandardCharsets.UTF_8);
					} catch (Exception e) {
						e.printStackTrace();
					}
           		 String pString = jString;
   	            // An empty body only closes the dialog: no rows are built and the cache is left as
   	            // it was.
   	            if(!pString.equals("")){
   	            	try{
   						progressDialog.dismiss();
   					}catch(NullPointerException e){
						e.printStackTrace();
   					}
   	            	System.out.println("Get My Orders: "+pString);

   					// ParseResponseForCustomData gets the raw text and this activity.
   					// SetCustomData then reads the CommonValues field lists, so the parse has to
   					// come first.
   					parseResponse = new ParseResponse(CollectCustomData.this);
   					parseResponse.ParseResponseForCustomData(pString, CollectCustomData.this);
   	            
   					// cache the raw form response for this order
   					CommonValues.customform.put(orderId, pString);
   					// The response is cached before the form is built, so a later visit without
   					// network can rebuild it through addData even if building here throws.
   					SetCustomData();
   	            }else{
   	            	try{
   						progressDialog.dismiss();
   					}catch(NullPointerException e){
						e.printStackTrace();
   					}   	            	
   	            }
           	 }
           });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Sends formResponseData for this order, or queues it when there is no network, the direct
     * post fails, or older answers are still waiting. Queued answers live in two in-memory lists
     * and in a per-order JSON entry in preferences. CommonValues.Array_customformresponse holds
     * the request params, and Array_HashMap_customformresponse holds the order id and answer for
     * duplicate checks. Every queuing path appends to both lists together, so index i refers to
     * the same answer in each.
     */
    private void PostFeedback() {
        try {
            // Two editors on the same preferences: editor writes queue entries, and editor1
            // removes them in the upload callbacks.
            final SharedPreferences.Editor editor = prefs.edit();
            final SharedPreferences.Editor editor1 = prefs.edit();
            progressDialog = new ProgressDialog(CollectCustomData.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Built once and shared by the direct post, the queue and the failure handler. Later
            // puts on it also change the copy held in the queue, because the queue stores this
            // same object.
            final RequestParams params = new RequestParams();
            try {
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", orderId);
                params.put("formtype", formType);
                params.put("formresponsedata", formResponseData);
                // Reads the current location from AllUserData. If the location is null, the
                // exception is caught here and the request goes out without latlong, since the
                // puts before this one already ran.
                params.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without network the response is queued and stored for a later upload
            if (!Utility.isNetworkAvailable(CollectCustomData.this)) {
                // Stamps the request with the current time in milliseconds before it is queued.
                params.put("actionDate", System.currentTimeMillis());
                if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                    // Scans for an equal answer: a match at any index shows the success dialog and
                    // queues nothing, while reaching the last index without a match queues the new
                    // answer. Example with queued entries for orders 7 and 9 and a new answer for
                    // order 9 with the same text: i=0 differs and is not the last index, i=1
                    // matches, so nothing is added.
                    for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                        String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                        String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                        // Order id and answer text are compared ignoring case, so answers that
                        // differ only in letter case count as duplicates.
                        if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                            Log.e("Doublicate Value", "");
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                            break;

                        } else if (i == CommonValues.Array_HashMap_customformresponse.size() - 1) {
                            // Temp is cleared first so the JSON saved for this order holds only
                            // the new request, not what an earlier call left there.
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            // customformresponse is one shared map refilled for each entry.
                            // Copying it into a new LinkedHashMap keeps the stored entry from
                            // changing when the map is filled next time.
                            CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                            // Serialises the one-element Temp list with Gson and stores it under
                            // custom_formresponse plus the order id. Each order has its own key,
                            // so a second queued answer for the same order overwrites it.
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            // Each queued answer appends one more copy of the custom_formresponse
                            // marker to the shared sequence string, which is then saved under
                            // offline_sequence.
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            // apply writes the preferences asynchronously; the in-memory lists are
                            // already updated at this point.
                            editor.apply();
                            // OK* is the status set whenever an answer is kept for later upload.
                            // openDialog and its close button treat it like OK, so the screen
                            // closes.
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                            break;
                        }
                    }
                } else {
                    // The answer list is empty, so there is nothing to compare against and the
                    // answer is queued directly.
                    CommonValues.Temp_Array_customformresponse.clear();
                    CommonValues.Array_customformresponse.add(params);
                    CommonValues.Temp_Array_customformresponse.add(params);
                    CommonValues.customformresponse.put("orderid", orderId);
                    CommonValues.customformresponse.put("formresponsedata", formResponseData);
                    CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                    String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                    editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                    editor.apply();
                    addressStatus = "OK*";
                    progressDialog.dismiss();
                    openDialog(addressStatus);
                }
            } else if (CommonValues.Array_customformresponse.size() <= 0) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(120 * 1000);
                // The token goes in the query string as well as in the body params.
                client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = "";
                        try {
                            res = new String(responseBody, StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A non-empty body is parsed for a status, and its first element becomes
                        // addressStatus and the dialog message, whatever it says. An empty body
                        // only closes the progress dialog, leaving the user on the form.
                        if (!res.equals("")) {
                            try {
                                progressDialog.dismiss();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            System.out.println("Get My Orders: " + res);
                            parseResponse = new ParseResponse(CollectCustomData.this);
                            final String[] output = parseResponse.ParseResponseForCustAddress(res);
                            addressStatus = output[0];
                            openDialog(addressStatus);

                        } else {
                            try {
                                progressDialog.dismiss();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        // A failed direct post is queued like an offline answer, stamped with the
                        // time of the failure.
                        params.put("actionDate", System.currentTimeMillis());

                        // Same duplicate scan as the offline branch, but the dialog is opened
                        // after the loop, so it appears whether or not the answer was added.
                        if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                            for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                                String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                                String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                                if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                                    Log.e("Doublicate Value", "");
                                    break;
                                } else if (i == CommonValues.Array_HashMap_customformresponse.size() - 1) {
                                    CommonValues.Temp_Array_customformresponse.clear();
                                    CommonValues.Array_customformresponse.add(params);
                                    CommonValues.Temp_Array_customformresponse.add(params);
                                    CommonValues.customformresponse.put("orderid", orderId);
                                    CommonValues.customformresponse.put("formresponsedata", formResponseData);
                                    CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                                    String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                                    editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                                    editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                    editor.apply();
                                    break;
                                }
                            }
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                        } else {
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                            addressStatus = "OK*";
                            progressDialog.dismiss();
                            openDialog(addressStatus);
                        }
                    }
                });
            } else {
                try {
                    // Older answers are still queued: this one is added unless an equal entry
                    // exists, then the whole queue is uploaded. Unlike the other branches, the
                    // scan goes through every entry instead of stopping at the first match, and no
                    // actionDate is put before queuing.
                    if (CommonValues.Array_HashMap_customformresponse.size() > 0) {
                        boolean dataCheck = false;
                        // Any entry with the same order id and answer text, compared ignoring
                        // case, marks the new answer as a duplicate.
                        for (int i = 0; i < CommonValues.Array_HashMap_customformresponse.size(); i++) {
                            String deliveryorderid = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("orderid"));
                            String formResponseData1 = String.valueOf(CommonValues.Array_HashMap_customformresponse.get(i).get("formresponsedata"));
                            if (deliveryorderid.equalsIgnoreCase(orderId) && formResponseData1.equalsIgnoreCase(formResponseData)) {
                                Log.e("Doublicate Value", "");
                                dataCheck = true;
                            }
                        }
                        if (dataCheck) {
                            Log.e("Don't add", "");
                        } else {
                            CommonValues.Temp_Array_customformresponse.clear();
                            CommonValues.Array_customformresponse.add(params);
                            CommonValues.Temp_Array_customformresponse.add(params);
                            CommonValues.customformresponse.put("orderid", orderId);
                            CommonValues.customformresponse.put("formresponsedata", formResponseData);
                            CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                            String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                            editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                        }
                    } else {
                        CommonValues.Temp_Array_customformresponse.clear();
                        CommonValues.Array_customformresponse.add(params);
                        CommonValues.Temp_Array_customformresponse.add(params);
                        CommonValues.customformresponse.put("orderid", orderId);
                        CommonValues.customformresponse.put("formresponsedata", formResponseData);
                        CommonValues.Array_HashMap_customformresponse.add(new LinkedHashMap<>(CommonValues.customformresponse));
                        String openStatusStrings = gson.toJson(CommonValues.Temp_Array_customformresponse);
                        editor.putString(CommonValues.custom_formresponse + orderId, openStatusStrings);
                        CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.custom_formresponse;
                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                        editor.apply();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Upload every queued response, the new one included
                for (int i = 0; i < CommonValues.Array_customformresponse.size(); i++) {
                    // Derives the order id of the queued request from its text form with
                    // Utility.getOfflineOrderID. The result names the preferences entry to delete
                    // once this request is accepted.
                    final String offLineOrderId = Utility.getOfflineOrderID(CommonValues.Array_customformresponse.get(i).toString(), "feedback");
                    // Each queued entry gets its own client and call. Replies can arrive in any
                    // order, which is why removal looks the request up again instead of using i.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120 * 1000);
                    // queuedParams keeps the request that was posted; the callback removes the
                    // index it holds at that time from both lists.
                    final RequestParams queuedParams = CommonValues.Array_customformresponse.get(i);
                    client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, CommonValues.Array_customformresponse.get(i), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String res = "";
                            try {
                                res = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!res.equals("")) {

                                System.out.println("Get My Orders: " + res);
                                parseResponse = new ParseResponse(CollectCustomData.this);
                                final String[] output = parseResponse.ParseResponseForCustAddress(res);
                                addressStatus = output[0];
                                // These three statuses count as delivered, so the entry leaves
                                // both lists and its preferences key; any other status leaves it
                                // queued.
                                if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") || addressStatus.equalsIgnoreCase("Feedback already sent for this order")) {
                                    try {
                                        // indexOf searches the list as it is now, since earlier
                                        // callbacks may already have shifted later entries
                                        // forward.
                                        int queuedIndex = CommonValues.Array_customformresponse.indexOf(queuedParams);
                                        if (queuedIndex >= 0) {
                                            CommonValues.Array_customformresponse.remove(queuedIndex);
                                        }
                                        // The same index is removed from the answer list, relying
                                        // on both lists having been appended together. The size
                                        // check skips the removal when that list is shorter.
                                        if (queuedIndex >= 0 && CommonValues.Array_HashMap_customformresponse.size() > queuedIndex) {
                                            CommonValues.Array_HashMap_customformresponse.remove(queuedIndex);
                                        }
                                        try {
                                            editor1.remove(CommonValues.custom_formresponse + offLineOrderId);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The result dialog opens only when no entry is still
                                        // queued after this removal, so the other callbacks of the
                                        // batch do not each open one.
                                        if (CommonValues.Array_customformresponse.size() == 0) {
                                            try {
                                                progressDialog.dismiss();
                                            } catch (NullPointerException npe) {
                                                npe.printStackTrace();
                                            }
                                            openDialog(addressStatus);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A rejected status is shown only while the progress dialog is
                                    // still up. Within one batch, only the first such reply or the
                                    // first failure reaches the user.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        openDialog(addressStatus);
                                    }
                                }
                            } else {
                                // An empty reply closes the progress dialog without a message and
                                // without any change to the queue.
                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Stamps params, the newest request, with the failure time. It is the
                            // same object the queue holds whenever this call queued it.
                            params.put("actionDate", System.currentTimeMillis());
                            // The failed request is still queued, so nothing is added again; the
                            // result is shown once for the batch.
                            if (progressDialog.isShowing()) {
                                addressStatus = "OK*";
                                progressDialog.dismiss();
                                openDialog(addressStatus);
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends every queued answer in the background, with no progress or result dialog. Accepted
     * entries leave both lists and their preferences key just as in PostFeedback, and failed ones
     * stay queued for the next attempt. onCreate calls it when the queue is not empty.
     */
    private void PostFeedback_offline() {
        try {
            final SharedPreferences.Editor editor = prefs.edit();

            // Without network nothing is attempted and the queue stays as it is.
            if (Utility.isNetworkAvailable(CollectCustomData.this)) {
                if (CommonValues.Array_customformresponse.size() > 0) {
                    for (int i = 0; i < CommonValues.Array_customformresponse.size(); i++) {

                        // Same helper as in PostFeedback but with "form" as its second argument;
                        // the result names the preferences entry to delete.
                        final String offLineOrderId = Utility.getOfflineOrderID(CommonValues.Array_customformresponse.get(i).toString(), "form");

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120 * 1000);
                        // Kept so the reply handler can find the request again with indexOf after
                        // other replies have removed entries ahead of it.
                        final RequestParams queuedParams = CommonValues.Array_customformresponse.get(i);
                        client.post(ApiConfig.BASE_API + "rest/delivery/customformresponse?token=" + AllUserData.token, CommonValues.Array_customformresponse.get(i), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String res = "";
                                try {
                                    res = new String(responseBody, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (!res.equals("")) {

                                        System.out.println("Get My Orders: " + res);
                                        parseResponse = new ParseResponse(CollectCustomData.this);
                                        final String[] output = parseResponse.ParseResponseForCustAddress(res);
                                        addressStatus = output[0];
                                        // A reply with any other status, or an empty body, leaves
                                        // the entry queued and shows nothing.
                                        if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") || addressStatus.equalsIgnoreCase("Feedback already sent for this order")) {
                                            try {
                                                int queuedIndex = CommonValues.Array_customformresponse.indexOf(queuedParams);
                                                if (queuedIndex >= 0) {
                                                    CommonValues.Array_customformresponse.remove(queuedIndex);
                                                }
                                                if (queuedIndex >= 0 && CommonValues.Array_HashMap_customformresponse.size() > queuedIndex) {
                                                    CommonValues.Array_HashMap_customformresponse.remove(queuedIndex);
                                                }
                                                try {
                                                    // editor is shared by every callback of the loop,
                                                    // and each removal is applied as soon as its reply
                                                    // arrives.
                                                    editor.remove(CommonValues.custom_formresponse + offLineOrderId);
                                                    editor.apply();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Failures are ignored; the entry stays in both lists and in
                            // preferences.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one row per field from the parallel CommonValues lists, all read at index i: seq,
     * type, label, options, stored value, format, parent id, hint and size. Each row goes into
     * containerLayout and fieldViews, and rows whose parent id is not "-1" start hidden until a
     * tap on their parent shows them. Stored values prefill the inputs after the listeners are
     * set, so prefilled choices also reach the answer maps.
     */
    private void SetCustomData() {
        if (CommonValues.arrayCustommfieldseq.size() > 0) {
            /* verify that there are atleast one customfield added to the tasklist
             * */
            for (int i = 0; i < CommonValues.arrayCustommfieldseq.size(); i++) { //for loop starts here……i

                // Copy of i for the listeners created in this pass. They run later, after i has
                // moved on, and read the lists at this index.
                int finalI = i;
                /*switch routine that will execute for each value of "i" i.e once for each custom data field
                  * */
                switch (CommonValues.arrayCustomfieldtype.get(i)) {
                    case "Label":
                        // Label row: caption text only. It is the one type whose caption goes into
                        // labelViews and can show expand or collapse icons.
                        panelView = getLayoutInflater().inflate(R.layout.textview, null);//TextView
                        amountLabel = panelView.findViewById(R.id.Tv_textviewLable);
                        String labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        amountLabel.setText(labelText);

                        containerLayout.addView(panelView);
                        labelViews.put(CommonValues.arrayCustommfieldseq.get(i), amountLabel);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), panelView);
                        // Only top-level fields, those with parent id "-1", are visible at first.
                        panelView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);

                        try {
                            // The format string holds five "|"-separated parts: font family, size,
                            // style letter, colour and alignment letter. Example "Roboto
                            // light|16|I|#333333|L" gives 16sp text in colour #333333,
                            // left-aligned, in ConstantData.Roboto_light italic. "Novalue" or null
                            // skips styling. Fewer than five parts makes nextToken throw, which
                            // the catch swallows before any style is applied.
                            String dataString1 = CommonValues.arrayCustomformat.get(i);
                            if (dataString1 != null && !dataString1.equalsIgnoreCase("Novalue")) {
                                StringTokenizer tokens = new StringTokenizer(dataString1, "|");
                                String fontFamily = tokens.nextToken();
                                String fontSize = tokens.nextToken();
                                String fontStyle = tokens.nextToken();
                                String fontColor = tokens.nextToken();
                                String fontAlign = tokens.nextToken();

                                // setTextSize takes scaled pixels. A bad size throws before
                                // anything is applied, and a bad colour throws after the size;
                                // either way alignment and font are skipped.
                                amountLabel.setTextSize(Float.parseFloat(fontSize));
                                amountLabel.setTextColor(Color.parseColor(fontColor));

                                // TextAlignment
                                if (fontAlign.equalsIgnoreCase("C")) {
                                    amountLabel.setGravity(Gravity.CENTER);
                                } else if (fontAlign.equalsIgnoreCase("L")) {
                                    amountLabel.setGravity(Gravity.LEFT);
                                } else if (fontAlign.equalsIgnoreCase("R")) {
                                    amountLabel.setGravity(Gravity.RIGHT);
                                }

                                // Font Family and Style
                                switch (fontFamily) {
                                    case "Roboto black":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto thin":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto medium":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto condensed":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto regular":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto light":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            this.amountLabel.setPaintFlags(amountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            this.amountLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                        }
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    case "Radio":

                        // Radio row: up to seven fixed buttons inside one group, plus a caption.
                        spacerView = getLayoutInflater().inflate(R.layout.radio, null);//RadioButton
                        fieldLabelFour = spacerView.findViewById(R.id.RadioText);
                        choiceGroup = spacerView.findViewById(R.id.RadioGrop);

                        radioFirst = spacerView.findViewById(R.id.Btnradio1);
                        radioSecond = spacerView.findViewById(R.id.Btnradio2);
                        radioThird = spacerView.findViewById(R.id.Btnradio3);
                        radioFourth = spacerView.findViewById(R.id.Btnradio4);
                        radioFifth = spacerView.findViewById(R.id.Btnradio5);
                        radioSixth = spacerView.findViewById(R.id.Btnradio6);
                        radioSeventh = spacerView.findViewById(R.id.Btnradio7);
                        labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        fieldLabelFour.setText(labelText);
                        // Options are split on commas without trimming, so a space after a comma
                        // stays in the button text; for example "Yes, No" gives "Yes" and " No".
                        String[] items = CommonValues.arrayCustomfiledoptions.get(i).split(",");

                        String[] radioOptions = new String[items.length];
                        // Index j picks the button, 0 the first and 6 the seventh. The switch has
                        // no case beyond 6, so an eighth option gets no button.
                        for (int j = 0; j < radioOptions.length; j++) {
                            switch (j) {
                                case 0:
                                    radioOptions[j] = items[j];
                                    radioFirst.setVisibility(View.VISIBLE);
                                    radioFirst.setText(radioOptions[j]);
                                    break;
                                case 1:
                                    radioOptions[j] = items[j];
                                    radioSecond.setVisibility(View.VISIBLE);
                                    radioSecond.setText(radioOptions[j]);
                                    break;
                                case 2:
                                    radioOptions[j] = items[j];
                                    radioThird.setVisibility(View.VISIBLE);
                                    radioThird.setText(radioOptions[j]);
                                    break;
                                case 3:
                                    radioOptions[j] = items[j];
                                    radioFourth.setVisibility(View.VISIBLE);
                                    radioFourth.setText(radioOptions[j]);
                                    break;
                                case 4:
                                    radioOptions[j] = items[j];
                                    radioFifth.setVisibility(View.VISIBLE);
                                    radioFifth.setText(radioOptions[j]);
                                    break;
                                case 5:
                                    radioOptions[j] = items[j];
                                    radioSixth.setVisibility(View.VISIBLE);
                                    radioSixth.setText(radioOptions[j]);
                                    break;
                                case 6:
                                    radioOptions[j] = items[j];
                                    radioSeventh.setVisibility(View.VISIBLE);
                                    radioSeventh.setText(radioOptions[j]);
                                    break;
                            }
                        }

                        // Set before the prefill below, so checking a stored option there also
                        // records it in radioValues.
                        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                String data = "";
                                // Finds the checked child by id and stores its text under this
                                // field's seq. Every child is cast to RadioButton, so the group
                                // must hold nothing else.
                                for (int i = 0; i < group.getChildCount(); i++) {
                                    RadioButton btn = (RadioButton) group.getChildAt(i);
                                    if (btn.getId() == checkedId) {
                                        data = String.valueOf(btn.getText());
                                        radioValues.put(CommonValues.arrayCustommfieldseq.get(finalI), data);
                                        Log.e("Data:", "" + data);
                                        return;
                                    }
                                }
                            }
                        });


                        // The stored answer is split on commas, and each part is compared,
                        // ignoring case, with the trimmed button texts in order; the first match
                        // is checked. In a group only one button stays checked, so with several
                        // parts the last matched one wins.
                        if (!CommonValues.arrayCustommfieldValue.get(i).equalsIgnoreCase("Novalue")) {
                            optionLabels = CommonValues.arrayCustommfieldValue.get(i).split(",");

                            for (int j = 0; j < optionLabels.length; j++) {
                                try {

                                    if (optionLabels[j].equalsIgnoreCase(radioFirst.getText().toString().trim())) {
                                        radioFirst.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioSecond.getText().toString().trim())) {
                                        radioSecond.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioThird.getText().toString().trim())) {
                                        radioThird.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioFourth.getText().toString().trim())) {
                                        radioFourth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioFifth.getText().toString().trim())) {
                                        radioFifth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioSixth.getText().toString().trim())) {
                                        radioSixth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(radioSeventh.getText().toString().trim())) {
                                        radioSeventh.setChecked(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            Log.e("No value for ", "Set");
                        }


                        containerLayout.addView(spacerView);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), spacerView);

                        spacerView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);


                        try {
                            // Same five-part format as for labels, applied to the radio caption
                            // only; the buttons keep their layout style.
                            String dataString1 = CommonValues.arrayCustomformat.get(i);
                            if (dataString1 != null && !dataString1.equalsIgnoreCase("Novalue")) {
                                StringTokenizer tokens = new StringTokenizer(dataString1, "|");
                                String fontFamily = tokens.nextToken();
                                String fontSize = tokens.nextToken();
                                String fontStyle = tokens.nextToken();
                                String fontColor = tokens.nextToken();
                                String fontAlign = tokens.nextToken();

                                // Font Size and Color
                                fieldLabelFour.setTextSize(Float.parseFloat(fontSize));
                                fieldLabelFour.setTextColor(Color.parseColor(fontColor));

                                // Text Alignment
                                if (fontAlign.equalsIgnoreCase("C")) {
                                    fieldLabelFour.setGravity(Gravity.CENTER);
                                } else if (fontAlign.equalsIgnoreCase("L")) {
                                    fieldLabelFour.setGravity(Gravity.LEFT);
                                } else if (fontAlign.equalsIgnoreCase("R")) {
                                    fieldLabelFour.setGravity(Gravity.RIGHT);
                                }

                                // Font Family and Style
                                switch (fontFamily) {
                                    case "Roboto black":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto thin":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto medium":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto condensed":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto regular":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto light":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelFour.setPaintFlags(fieldLabelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelFour.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "Dropdown":
                        // Dropdown row: a caption plus a spinner filled with the comma-split
                        // options.
                        bannerView = getLayoutInflater().inflate(R.layout.dropdown, null);
                        fieldLabelTwo = bannerView.findViewById(R.id.TVordertype);
                        dropdownSpinner = bannerView.findViewById(R.id.dropdownlist);
                        labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        fieldLabelTwo.setText(labelText);

                        String[] dropOptions = CommonValues.arrayCustomfiledoptions.get(i).split(",");
                        itemList = new ArrayList();

                        for (int j = 0; j < dropOptions.length; j++) {
                            itemList.add(dropOptions[j]);
                        }
                        // Built on the platform's simple spinner layouts, whose item views are
                        // TextViews; the listener below depends on that when it casts the selected
                        // view.
                        listAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemList);

                        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dropdownSpinner.setAdapter(listAdapter);
                        // Final copy of this row's caption, because fieldLabelTwo is overwritten
                        // by the next dropdown before any selection event arrives.
                        final TextView dropdownCaption = fieldLabelTwo;
                        // Each selection reapplies the field format to both the caption and the
                        // selected item view, then stores the trimmed text of that view under the
                        // field seq. A Spinner also reports its initial selection once it is laid
                        // out, so a value is stored even if the user never opens the list.
                        dropdownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View sView, int i, long l) {


                                String dropDownData = "";
                                // The selected item view is cast to TextView, as the simple
                                // spinner item layout provides, so it can take the same typeface
                                // and alignment as the caption.
                                TextView d = (TextView) sView;
                                TextView fieldLabelTwo = dropdownCaption;

                                try {
                                    String dataString1 = CommonValues.arrayCustomformat.get(finalI);
                                    if (dataString1 != null && !dataString1.equalsIgnoreCase("Novalue")) {
                                        StringTokenizer tokens = new StringTokenizer(dataString1, "|");
                                        String fontFamily = tokens.nextToken();
                                        String fontSize = tokens.nextToken();
                                        String fontStyle = tokens.nextToken();
                                        String fontColor = tokens.nextToken();
                                        String fontAlign = tokens.nextToken();

                                        // Font Size and Color
                                        fieldLabelTwo.setTextSize(Float.parseFloat(fontSize));
                                        fieldLabelTwo.setTextColor(Color.parseColor(fontColor));

                                        // Text Alignment
                                        if (fontAlign.equalsIgnoreCase("C")) {
                                            d.setGravity(Gravity.CENTER);
                                            fieldLabelTwo.setGravity(Gravity.CENTER);
                                        } else if (fontAlign.equalsIgnoreCase("L")) {
                                            d.setGravity(Gravity.LEFT);
                                            fieldLabelTwo.setGravity(Gravity.LEFT);
                                        } else if (fontAlign.equalsIgnoreCase("R")) {
                                            d.setGravity(Gravity.RIGHT);
                                            fieldLabelTwo.setGravity(Gravity.RIGHT);
                                        }

                                        // Font Family and Style
                                        switch (fontFamily) {
                                            case "Roboto black":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                                }
                                                break;
                                            case "Roboto thin":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                                }
                                                break;
                                            case "Roboto medium":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                                }
                                                break;
                                            case "Roboto condensed":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));

                                                }
                                                break;
                                            case "Roboto regular":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                                }
                                                break;
                                            case "Roboto light":
                                                if (fontStyle.equalsIgnoreCase("B")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                                } else if (fontStyle.equalsIgnoreCase("U")) {
                                                    d.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                    fieldLabelTwo.setPaintFlags(d.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                } else if (fontStyle.equalsIgnoreCase("I")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                                } else if (fontStyle.equalsIgnoreCase("D")) {
                                                    d.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                                    fieldLabelTwo.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                                }
                                                break;

                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Read after styling and trimmed, so an option " No" is stored as
                                // "No".
                                dropDownData = d.getText().toString().trim();
                                dropdownValues.put(CommonValues.arrayCustommfieldseq.get(finalI), dropDownData);

                                Log.e("Droop Value", "" + dropDownData);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        // Preselects the stored answer. getPosition compares with equals, so case
                        // and spaces must match an option exactly, and it gives -1 when none does.
                        if (!CommonValues.arrayCustommfieldValue.get(i).equalsIgnoreCase("Novalue")) {
                            try {
                                int spinnerPosition = listAdapter.getPosition(CommonValues.arrayCustommfieldValue.get(i));
                                dropdownSpinner.setSelection(spinnerPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dropdownSpinner.setSelection(0);
                            }
                        } else {
                            Log.e("No value for ", "Set");
                        }

                        containerLayout.addView(bannerView);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), bannerView);
                        bannerView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);


                        break;

                    case "Date":
                        // Date row: a caption, a picker icon and a text view for the chosen date.
                        overlayView =
                                getLayoutInflater().inflate(R.layout.date, null); // DateView

                        dateLabel = overlayView.findViewById(R.id.Tv_date);
                        iconView = overlayView.findViewById(R.id.IM_date);
                        noteLabel = overlayView.findViewById(R.id.Tv_DateTime);

                        // Kept per seq because noteLabel is overwritten by every later Date row.
                        dateViews.put(CommonValues.arrayCustommfieldseq.get(i), this.noteLabel);
                        labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        dateLabel.setText(labelText);

                        // A stored date is converted with Utility.ConverStringToLong, shown
                        // through Utility.DisplyDate and kept in dateMillis, so the collect button
                        // accepts it without a new pick. "Novalue" or an empty string leaves the
                        // field unset.
                        if (!CommonValues.arrayCustommfieldValue.get(i).equalsIgnoreCase("Novalue")) {
                            if (!CommonValues.arrayCustommfieldValue.get(i).equals("")) {
                                long dateInMillis = Utility.ConverStringToLong(CommonValues.arrayCustommfieldValue.get(i));
                                noteLabel.setText(Utility.DisplyDate(dateInMillis));
                                dateMillis.put(CommonValues.arrayCustommfieldseq.get(i), dateInMillis);
                            } else {
                                Log.e("Date is null", "");
                            }
                        } else {
                            Log.e("No value for ", "Set");
                        }

                        try {
                            // Here the alignment and font apply to both the caption and the date
                            // text, while size and colour apply only to the caption.
                            String dataString1 = CommonValues.arrayCustomformat.get(i);
                            if (dataString1 != null && !dataString1.equalsIgnoreCase("Novalue")) {
                                StringTokenizer tokens = new StringTokenizer(dataString1, "|");
                                String fontFamily = tokens.nextToken();
                                String fontSize = tokens.nextToken();
                                String fontStyle = tokens.nextToken();
                                String fontColor = tokens.nextToken();
                                String fontAlign = tokens.nextToken();

                                // Font Size and Color
                                dateLabel.setTextSize(Float.parseFloat(fontSize));
                                dateLabel.setTextColor(Color.parseColor(fontColor));

                                // Text Alignment
                                if (fontAlign.equalsIgnoreCase("C")) {
                                    noteLabel.setGravity(Gravity.CENTER);
                                    dateLabel.setGravity(Gravity.CENTER);
                                } else if (fontAlign.equalsIgnoreCase("L")) {
                                    noteLabel.setGravity(Gravity.LEFT);
                                    dateLabel.setGravity(Gravity.LEFT);
                                } else if (fontAlign.equalsIgnoreCase("R")) {
                                    noteLabel.setGravity(Gravity.RIGHT);
                                    dateLabel.setGravity(Gravity.RIGHT);
                                }

                                // Font Family and Style
                                switch (fontFamily) {
                                    case "Roboto black":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto thin":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto medium":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto condensed":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto regular":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto light":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            noteLabel.setPaintFlags(noteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            dateLabel.setPaintFlags(dateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            noteLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            dateLabel.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The picker opens from the icon only, with this activity and the field
                        // index i passed to its handler.
                        iconView.setOnClickListener(new CollectCustomDateClickListener(this, i));

                        containerLayout.addView(overlayView);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), overlayView);
                        overlayView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);
                        break;

                    case "Text":
                        // Text row: a caption and one input box.
                        footerView = getLayoutInflater().inflate(R.layout.edittext, null);

                        fieldLabelOne = footerView.findViewById(R.id.Et_textview);
                        inputField = footerView.findViewById(R.id.Etdata);
                        inputField.clearFocus();
                        // The field size must be an integer string; it caps the number of
                        // characters with a LengthFilter, so "10" allows at most ten. parseInt
                        // throws on anything else, and no catch encloses this step inside the
                        // method.
                        int fieldSize = Integer.parseInt(CommonValues.arrayCustomfieldsize.get(i));
                        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldSize)});

                        labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        fieldLabelOne.setText(labelText);
                        try {
                            if (!CommonValues.arrayCustomHint.get(i).equalsIgnoreCase("Novalue")) {
                                inputField.setHint(CommonValues.arrayCustomHint.get(i));
                            } else {
                                Log.e("No value for ", "Set");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!CommonValues.arrayCustommfieldValue.get(i).equalsIgnoreCase("Novalue")) {
                            inputField.setText(CommonValues.arrayCustommfieldValue.get(i));
                        } else {
                            Log.e("No value for ", "Set");
                        }

                        containerLayout.addView(footerView);
                        // editTexts is the collect button's only way back to this input.
                        editTexts.put(CommonValues.arrayCustommfieldseq.get(i), inputField);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), footerView);
                        footerView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);

                        try {
                            // Alignment and font go to both the caption and the input box, while
                            // size and colour go only to the caption.
                            String dataString1 = CommonValues.arrayCustomformat.get(i);
                            if (dataString1 != null && !dataString1.equalsIgnoreCase("Novalue")) {
                                StringTokenizer tokens = new StringTokenizer(dataString1, "|");
                                String fontFamily = tokens.nextToken();
                                String fontSize = tokens.nextToken();
                                String fontStyle = tokens.nextToken();
                                String fontColor = tokens.nextToken();
                                String fontAlign = tokens.nextToken();

                                // Font Size and Color
                                fieldLabelOne.setTextSize(Float.parseFloat(fontSize));
                                fieldLabelOne.setTextColor(Color.parseColor(fontColor));

                                // Text Alignment
                                if (fontAlign.equalsIgnoreCase("C")) {
                                    fieldLabelOne.setGravity(Gravity.CENTER);
                                    inputField.setGravity(Gravity.CENTER);
                                } else if (fontAlign.equalsIgnoreCase("L")) {
                                    fieldLabelOne.setGravity(Gravity.LEFT);
                                    inputField.setGravity(Gravity.LEFT);
                                } else if (fontAlign.equalsIgnoreCase("R")) {
                                    fieldLabelOne.setGravity(Gravity.RIGHT);
                                    inputField.setGravity(Gravity.RIGHT);
                                }

                                // Font Family and Style
                                switch (fontFamily) {
                                    case "Roboto black":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto thin":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto medium":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto condensed":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto regular":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                        }
                                        break;
                                    case "Roboto light":
                                        if (fontStyle.equalsIgnoreCase("B")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                        } else if (fontStyle.equalsIgnoreCase("U")) {
                                            fieldLabelOne.setPaintFlags(fieldLabelOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            inputField.setPaintFlags(inputField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (fontStyle.equalsIgnoreCase("I")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                        } else if (fontStyle.equalsIgnoreCase("D")) {
                                            fieldLabelOne.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            inputField.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "Checkbox":
                        // Checkbox row: a caption and fifteen fixed boxes.
                        toolbarView = getLayoutInflater().inflate(R.layout.checkbox, null);
                        fieldLabelThree = toolbarView.findViewById(R.id.TVcheckbox);
                        checkFirst = toolbarView.findViewById(R.id.checkBox1);
                        checkSecond = toolbarView.findViewById(R.id.checkBox2);
                        checkThird = toolbarView.findViewById(R.id.checkBox3);
                        checkFourth = toolbarView.findViewById(R.id.checkBox4);
                        checkFifth = toolbarView.findViewById(R.id.checkBox5);
                        checkSixth = toolbarView.findViewById(R.id.checkBox6);
                        checkSeventh = toolbarView.findViewById(R.id.checkBox7);
                        checkEighth = toolbarView.findViewById(R.id.checkBox8);
                        checkNinth = toolbarView.findViewById(R.id.checkBox9);
                        checkTenth = toolbarView.findViewById(R.id.checkBox10);
                        checkEleventh = toolbarView.findViewById(R.id.checkBox11);
                        checkTwelfth = toolbarView.findViewById(R.id.checkBox12);
                        checkThirteenth = toolbarView.findViewById(R.id.checkBox13);
                        checkFourteenth = toolbarView.findViewById(R.id.checkBox14);
                        checkFifteenth = toolbarView.findViewById(R.id.checkBox15);

                        labelText = CommonValues.arrayCustomfieldlabel.get(i);
                        fieldLabelThree.setText(labelText);
                        // Comma-split options fill the boxes in order; options after the fifteenth
                        // get no box.
                        String[] checkboxOptions = CommonValues.arrayCustomfiledoptions.get(i).split(",");

                        String[] checkBoxOptions = new String[checkboxOptions.length];
                        for (int g = 0; g < checkBoxOptions.length; g++) {
                            switch (g) {
                                case 0:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkFirst.setVisibility(View.VISIBLE);
                                    checkFirst.setText(checkBoxOptions[g]);
                                    break;
                                case 1:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkSecond.setVisibility(View.VISIBLE);
                                    checkSecond.setText(checkBoxOptions[g]);
                                    break;
                                case 2:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkThird.setVisibility(View.VISIBLE);
                                    checkThird.setText(checkBoxOptions[g]);
                                    break;
                                case 3:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkFourth.setVisibility(View.VISIBLE);
                                    checkFourth.setText(checkBoxOptions[g]);
                                    break;
                                case 4:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkFifth.setVisibility(View.VISIBLE);
                                    checkFifth.setText(checkBoxOptions[g]);
                                    break;
                                case 5:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkSixth.setVisibility(View.VISIBLE);
                                    checkSixth.setText(checkBoxOptions[g]);
                                    break;
                                case 6:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkSeventh.setVisibility(View.VISIBLE);
                                    checkSeventh.setText(checkBoxOptions[g]);
                                    break;
                                case 7:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkEighth.setVisibility(View.VISIBLE);
                                    checkEighth.setText(checkBoxOptions[g]);
                                    break;
                                case 8:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkNinth.setVisibility(View.VISIBLE);
                                    checkNinth.setText(checkBoxOptions[g]);
                                    break;
                                case 9:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkTenth.setVisibility(View.VISIBLE);
                                    checkTenth.setText(checkBoxOptions[g]);
                                    break;
                                case 10:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkEleventh.setVisibility(View.VISIBLE);
                                    checkEleventh.setText(checkBoxOptions[g]);
                                    break;
                                case 11:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkTwelfth.setVisibility(View.VISIBLE);
                                    checkTwelfth.setText(checkBoxOptions[g]);
                                    break;
                                case 12:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkThirteenth.setVisibility(View.VISIBLE);
                                    checkThirteenth.setText(checkBoxOptions[g]);
                                    break;
                                case 13:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkFourteenth.setVisibility(View.VISIBLE);
                                    checkFourteenth.setText(checkBoxOptions[g]);
                                    break;
                                case 14:
                                    checkBoxOptions[g] = checkboxOptions[g];
                                    checkFifteenth.setVisibility(View.VISIBLE);
                                    checkFifteenth.setText(checkBoxOptions[g]);
                                    break;
                            }
                        }

                        // Each box reports to its own handler with the field index, so box N of
                        // any field writes to checkboxValuesN under that field's seq. The handlers
                        // are set before the prefill so stored answers are recorded too.
                        checkFirst.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox1Changed(finalI, compoundButton, isChecked));
                        checkSecond.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox2Changed(finalI, compoundButton, isChecked));
                        checkThird.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox3Changed(finalI, compoundButton, isChecked));
                        checkFourth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox4Changed(finalI, compoundButton, isChecked));
                        checkFifth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox5Changed(finalI, compoundButton, isChecked));
                        checkSixth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox6Changed(finalI, compoundButton, isChecked));
                        checkSeventh.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox7Changed(finalI, compoundButton, isChecked));
                        checkEighth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox8Changed(finalI, compoundButton, isChecked));
                        checkNinth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox9Changed(finalI, compoundButton, isChecked));
                        checkTenth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox10Changed(finalI, compoundButton, isChecked));
                        checkEleventh.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox11Changed(finalI, compoundButton, isChecked));
                        checkTwelfth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox12Changed(finalI, compoundButton, isChecked));
                        checkThirteenth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox13Changed(finalI, compoundButton, isChecked));
                        checkFourteenth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox14Changed(finalI, compoundButton, isChecked));
                        checkFifteenth.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckbox15Changed(finalI, compoundButton, isChecked));

                        // Each stored part checks the first box whose trimmed text equals it,
                        // ignoring case. Unlike radio buttons, several boxes can stay checked.
                        if (!CommonValues.arrayCustommfieldValue.get(i).equalsIgnoreCase("Novalue")) {
                            optionLabels = CommonValues.arrayCustommfieldValue.get(i).split(",");

                            for (int j = 0; j < optionLabels.length; j++) {
                                try {

                                    if (optionLabels[j].equalsIgnoreCase(checkFirst.getText().toString().trim())) {
                                        checkFirst.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkSecond.getText().toString().trim())) {
                                        checkSecond.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkThird.getText().toString().trim())) {
                                        checkThird.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkFourth.getText().toString().trim())) {
                                        checkFourth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkFifth.getText().toString().trim())) {
                                        checkFifth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkSixth.getText().toString().trim())) {
                                        checkSixth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkSeventh.getText().toString().trim())) {
                                        checkSeventh.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkEighth.getText().toString().trim())) {
                                        checkEighth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkNinth.getText().toString().trim())) {
                                        checkNinth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkTenth.getText().toString().trim())) {
                                        checkTenth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkEleventh.getText().toString().trim())) {
                                        checkEleventh.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkTwelfth.getText().toString().trim())) {
                                        checkTwelfth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkThirteenth.getText().toString().trim())) {
                                        checkThirteenth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkFourteenth.getText().toString().trim())) {
                                        checkFourteenth.setChecked(true);
                                    } else if (optionLabels[j].equalsIgnoreCase(checkFifteenth.getText().toString().trim())) {
                                        checkFifteenth.setChecked(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            Log.e("No value for ", "Set");
                        }

                        containerLayout.addView(toolbarView);
                        fieldViews.put(CommonValues.arrayCustommfieldseq.get(i), toolbarView);
                        toolbarView.setVisibility((CommonValues.arrayCustomparentid.get(i).equalsIgnoreCase("-1")) ? View.VISIBLE : View.GONE);

                        try {
                            // Same five-part format. Only the caption is styled, except that
                            // Roboto light with style D also sets all fifteen boxes to that
                            // typeface.
                            String dataString = CommonValues.arrayCustomformat.get(i);
                            if (!(dataString == null) && !dataString.equalsIgnoreCase("Novalue")) {
                                StringTokenizer s = new StringTokenizer(dataString, "|");
                                String font = s.nextToken();
                                String size = s.nextToken();
                                String style = s.nextToken();
                                String color = s.nextToken();
                                String alignment = s.nextToken();

                                String toparseSize = String.valueOf(size);
                                fieldLabelThree.setTextSize(Float.parseFloat(toparseSize));
                                fieldLabelThree.setTextColor(Color.parseColor(color));

                                if (alignment.equalsIgnoreCase("C")) {
                                    fieldLabelThree.setGravity(Gravity.CENTER);
                                } else if (alignment.equalsIgnoreCase("L")) {
                                    fieldLabelThree.setGravity(Gravity.LEFT);
                                } else if (alignment.equalsIgnoreCase("R")) {
                                    fieldLabelThree.setGravity(Gravity.RIGHT);
                                }

                                switch (font) {
                                    case "Roboto black":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_black, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto thin":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_thin, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto medium":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_medium, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto condensed":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_condensed, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto regular":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_regular, Typeface.NORMAL));
                                        }
                                        break;

                                    case "Roboto light":
                                        if (style.equalsIgnoreCase("B")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.BOLD));
                                        } else if (style.equalsIgnoreCase("U")) {
                                            fieldLabelThree.setPaintFlags(fieldLabelThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        } else if (style.equalsIgnoreCase("I")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.ITALIC));
                                        } else if (style.equalsIgnoreCase("D")) {
                                            fieldLabelThree.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkFirst.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkSecond.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkThird.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkFourth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkFifth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkSixth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkSeventh.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkEighth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkNinth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkTenth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkEleventh.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkTwelfth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkThirteenth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkFourteenth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                            checkFifteenth.setTypeface(Typeface.create(ConstantData.Roboto_light, Typeface.NORMAL));
                                        }
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }

                ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(i))).setOnClickListener(new View.OnClickListener() {

                    // Tapping a field whose arrayhasChild entry is "true" updates the visibility
                    // of every row; other taps do nothing. Top-level rows are shown and direct
                    // children of the tapped field are toggled. Rows with children stay shown by
                    // the level rule below, and all other rows are hidden. Example: label seq 1
                    // has hidden children seq 2 and 3. A tap shows both and sets the collapse
                    // icon; a second tap hides them and sets the expand icon once.
                    @Override
                    public void onClick(View v) {
                        final int fieldIndex = finalI;

                        if (CommonValues.arrayhasChild.get(fieldIndex).equalsIgnoreCase("true")) {


                            try {
                                // inputField is the last Text row built, so only that box loses
                                // focus; with no Text row the resulting exception is caught here.
                                isIconSet = false;
                                inputField.clearFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            for (int j = 0; j < CommonValues.arrayCustomparentid.size(); j++) {
                                // Top-level rows are shown on every tap of a parent, undoing any
                                // earlier hide.
                                if (CommonValues.arrayCustomparentid.get(j).equalsIgnoreCase("-1")) {
                                    ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).setVisibility(View.VISIBLE);
                                } else if (CommonValues.arrayCustommfieldseq.get(fieldIndex).equalsIgnoreCase(CommonValues.arrayCustomparentid.get(j))) {
                                    // A direct child of the tapped field flips: a visible one is
                                    // hidden and a hidden one is shown.
                                    if (((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).getVisibility() == View.VISIBLE) {
                                        ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).setVisibility(View.GONE);

                                        try {

                                            // The expand icon goes on the tapped field's own label
                                            // from labelViews. For a non-label field the lookup
                                            // gives null, and the resulting exception is caught.
                                            if (!isIconSet) {
                                                isIconSet = true;
                                                ((TextView) labelViews.get(CommonValues.arrayCustommfieldseq.get(fieldIndex))).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

                                            } else {
                                                Log.e("Icon set", "Already");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).setVisibility(View.VISIBLE);

                                        // Showing a child puts the collapse icon on the tapped
                                        // label; with several children it is set once per child
                                        // shown.
                                        try {
                                            ((TextView) labelViews.get(CommonValues.arrayCustommfieldseq.get(fieldIndex))).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (CommonValues.arrayhasChild.get(j).equalsIgnoreCase("true") && CommonValues.arrayhierlevel.get(j).equalsIgnoreCase("1")
                                        || CommonValues.arrayhierlevel.get(fieldIndex).equalsIgnoreCase("2") && CommonValues.arrayhasChild.get(j).equalsIgnoreCase("true")) {
                                    ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).setVisibility(View.VISIBLE);
                                    // The condition reads as (row has children and is on level 1)
                                    // or (tapped field is on level 2 and row has children), since
                                    // && binds before ||. So level-1 parents always stay visible,
                                    // and every parent does when a level-2 field is tapped.
                                    try {
                                        if (!isIconSet) {
                                            isIconSet = true;
                                            ((TextView) labelViews.get(CommonValues.arrayCustommfieldseq.get(fieldIndex))).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                                        } else {
                                            Log.e("Icon set", "Already");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    ((View) fieldViews.get(CommonValues.arrayCustommfieldseq.get(j))).setVisibility(View.GONE);
                                    ((TextView) labelViews.get(CommonValues.arrayCustomparentid.get(j))).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                                }
                            }
                        }
                    }
                });
                // After the last row exists, every label that is the parent of some field gets the
                // expand icon, since its children start hidden.
                if (i == CommonValues.arrayCustommfieldseq.size() - 1) {
                    int count = 0;

                    // Keys of labelViews are field seqs. Each is compared, ignoring case, with
                    // every field's parent id, so a label with several children has its icon set
                    // once per child.
                    for (String key : (Set<String>) labelViews.keySet()) {
                        for (int j = 0; j < CommonValues.arrayCustommfieldseq.size(); j++) {
                            String value = CommonValues.arrayCustomparentid.get(j);
                            if (key.equalsIgnoreCase(value)) {
                                try {
                                    ((TextView) labelViews.get(key)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e("There is no data", "Count " + count);
                            }
                        }
                    }
                }


            }
        } else {
            // No fields are defined, so the container stays empty and the collect button has no
            // rows to check.
            Log.e("Cusdata", " is Null");
        }
    }


	/**
	 * Rebuilds the form from the response text cached for this order in CommonValues.customform,
	 * which GetCustomData fills after a successful fetch. With nothing cached, or when parsing or
	 * building throws, it shows a toast asking the user to check the connection.
	 */
	private void addData(){
		try {
			String responseData=CommonValues.customform.get(orderId);

			if (responseData != null) {
				parseResponse = new ParseResponse(this);
				parseResponse.ParseResponseForCustomData(responseData, this);
				SetCustomData();

			}
			else
				Toast.makeText(CollectCustomData.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
		}catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(CollectCustomData.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();

		}

	}

	String lastMessage = "";



	/**
	 * Records or clears box 1 of the field at pos. Checking puts the trimmed box text under the
	 * field seq. Unchecking uses the two-argument Map.remove, so the entry goes only if it still
	 * maps to that same text.
	 */
	private void onCheckbox1Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues1.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues1.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Same rule for box 2, kept in checkboxValues2; pos is the field index captured when the row
	 * was built.
	 */
	private void onCheckbox2Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();
		if (checked) {
			checkboxValues2.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues2.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}




	}

	/**
	 * Box 11 of the field at pos, kept in checkboxValues11; an unchecked box leaves no entry, so
	 * the collect button skips it.
	 */
	private void onCheckbox11Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues11.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues11.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}
	/**
	 * Box 12 of the field at pos, kept in checkboxValues12 under that field's seq.
	 */
	private void onCheckbox12Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues12.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues12.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 13 of the field at pos, kept in checkboxValues13; the stored value is the box text with
	 * surrounding spaces trimmed.
	 */
	private void onCheckbox13Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues13.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues13.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 14 of the field at pos, kept in checkboxValues14; the remove only succeeds while the
	 * entry still holds this box's text.
	 */
	private void onCheckbox14Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues14.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues14.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 15, the last box, kept in checkboxValues15; it is joined last when the collect button
	 * builds the answer.
	 */
	private void onCheckbox15Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues15.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues15.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}



	/**
	 * Latest status: a parsed server reply, or "OK*" for an answer that was queued. openDialog
	 * sizes the dialog by it, and its close button decides from it whether to leave the screen.
	 */
	String addressStatus;

	/**
	 * Box 3 of the field at pos, kept in checkboxValues3 under that field's seq.
	 */
	private void onCheckbox3Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues3.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues3.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 4 of the field at pos, kept in checkboxValues4; a prefilled box passes through here as
	 * well, because the prefill calls setChecked.
	 */
	private void onCheckbox4Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues4.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues4.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 5 of the field at pos, kept in checkboxValues5.
	 */
	private void onCheckbox5Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues5.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues5.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}


	/**
	 * Box 6 of the field at pos, kept in checkboxValues6; each field of the form shares this map,
	 * separated by its seq key.
	 */
	private void onCheckbox6Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues6.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues6.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}


	/**
	 * Box 7 of the field at pos, kept in checkboxValues7.
	 */
	private void onCheckbox7Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues7.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues7.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 8 of the field at pos, kept in checkboxValues8 under that field's seq.
	 */
	private void onCheckbox8Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues8.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues8.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 9 of the field at pos, kept in checkboxValues9.
	 */
	private void onCheckbox9Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues9.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues9.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	/**
	 * Box 10 of the field at pos, kept in checkboxValues10; as with the others, checking puts the
	 * text and unchecking removes it.
	 */
	private void onCheckbox10Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues10.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues10.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}









	/**
	 * Shows message in a title-less dialog built from the order_confirm layout. Sizing and the
	 * close action read the addressStatus field rather than the message argument. Every call
	 * passes addressStatus, so the two agree.
	 */
	private void openDialog(String message) {
		try {

			final Dialog dialog2 = new Dialog(CollectCustomData.this);
			dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog2.setContentView(R.layout.order_confirm);

			dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			if(addressStatus!=null && addressStatus!="")
			{
				// For OK or OK*, screens below 250 dpi (density times 160) get a fixed window of
				// 300 by 220 pixels. Density 1.5 gives 240 and is shrunk, while density 2.0 gives
				// 320 and keeps the layout size.
				if(addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") ) {
					// Shrink the dialog on low-density screens
					if (((int) (getResources().getDisplayMetrics().density * 160)) < 250)
						dialog2.getWindow().setLayout(300, 220);
					else
						Log.e("Large ","Devices");
				}else
					Log.e("Addres not Valid ","ReEnter");
			}




			// The views are looked up through the dialog window, which works only after
			// setContentView above.
			TextView textView = (TextView) dialog2.getWindow()
					.findViewById(R.id.textViewOrderPlaced);
			textView.setText(message);

			Button okButton = (Button) dialog2.getWindow().findViewById(
					R.id.buttonClose);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {



					if(addressStatus!=null && addressStatus!="") {

						// The three success statuses, the same ones the upload treats as
						// delivered, leave the screen through handleBackPress. Any other status
						// keeps the form open for another try, and the dialog is dismissed in both
						// cases.
						if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("Feedback already sent for this order") ||  addressStatus.equalsIgnoreCase("OK*") ) {

							handleBackPress();


						} else
							Log.e("Addres not Valid ", "ReEnter");
					}

					dialog2.dismiss();
				}
			});
			dialog2.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}







    /**
     * Sets up the screen, reads the order from the intent and builds the form from the network or
     * the cache. It then wires the collect button and finally resends any queued answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set on the window before the content exists: the keyboard starts hidden, and the window
        // pans instead of resizing when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // requesting to turn the title OFF

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must run before setContentView adds the content; the reverse order
        // throws.
        setContentView(R.layout.activity_collectdata);
        containerLayout = (LinearLayout) findViewById(R.id.LL_inflatlayout);
        collectButton = (Button) findViewById(R.id.Btn_collectData);

        customDataImage = (ImageView) findViewById(R.id.Img_CustomData);
        iv_vendorLogo = (ImageView) findViewById(R.id.imageViewPrefsInMainCatExpList);
        // Same preferences file that holds the queued answers, private to the app.
        prefs = getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        gson = new Gson();

        // Without a logo URL, the bundled drawable is shown with the same transformation, size and
        // crop.
        if (AllUserData.vendorLogoUrl == null || AllUserData.vendorLogoUrl == "") {
            Picasso.with(CollectCustomData.this).load(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);
        } else {
            try {
                // The logo at the URL is transformed, resized to the list image dimension and
                // center-cropped. error() swaps in the bundled drawable when loading fails, and
                // the catch covers exceptions thrown while the request is built.
                Picasso.with(CollectCustomData.this).load(AllUserData.vendorLogoUrl).error(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);

            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                Picasso.with(CollectCustomData.this).load(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);
            }
        }

        // orderId is null when the "OrderID" extra is absent.
        orderId = getIntent().getStringExtra("OrderID");
        // index defaults to 0 when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        // The "formtype" extra must be a numeric string; parseInt throws for a missing or
        // non-numeric value, and nothing catches it here.
        formType = Integer.parseInt(getIntent().getStringExtra("formtype"));

        headerTitle = getIntent().getStringExtra("textViewheader");
        // Written into the static AllUserData along with the marker "FeedDist" that CameFrom
        // receives.
        AllUserData.Index = index;
        AllUserData.CameFrom = "FeedDist";
        headerTextView = findViewById(R.id.textViewHeader);
        headerTextView.setText(headerTitle);
        try {



            // The network test picks the source: a live fetch, or the cached response of this
            // order.
            if (Utility.isNetworkAvailable(CollectCustomData.this)) {
                GetCustomData();
            } else {
                addData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Validates every row and builds formResponseData. Rows are visited in container order,
        // and row k is matched to index k of the CommonValues lists. Each accepted field adds
        // "label=value"; the field with seq "1" is written without a leading "|", all others with
        // one. Example: seq 1 Text "Name" = "Ann" and seq 2 Radio "Paid" = "Yes" give
        // "Name=Ann|Paid=Yes". The first failing mandatory field shows a toast and ends the pass.
        collectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String validationMsg = "";
                // Only data is cleared per tap; flag, dateValue and the answer maps keep their
                // values from earlier taps and edits.
                data = "";

                int childCount = containerLayout.getChildCount();
                // Ending a pass sets k to the child count; the loop increment then makes k exceed
                // it, so no later row is checked.
                for (int k = 0; k < containerLayout.getChildCount(); k++) {
                    View vi = containerLayout.getChildAt(k);
                    String row = CommonValues.arrayCustomfieldtype.get(k);

                    switch (row) {
                        // A Text row passes when it is optional, where empty text is allowed, or
                        // when it is mandatory with non-empty text and a non-empty label. An empty
                        // mandatory box fails.
                        case "Text":
                            // mandatory and not empty
                            if (!CommonValues.arrayCustomfieldlabel.get(k).isEmpty() && !String.valueOf(editTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText()).isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false")) {

                                flag = true;
                                if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                    data = data + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(editTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                } else {
                                    data = data + "|" + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(editTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                }

                            }
                            //not mandatory
                            else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                flag = true;
                                if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                    data = data + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(editTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                } else {
                                    data = data + "|" + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(editTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                }

                            } else {
                                flag = false;
                                validationMsg = "Please enter " + CommonValues.arrayCustomfieldlabel.get(k);
                                Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                k = containerLayout.getChildCount();
                            }
                            break;

                        case "Label":
                            Log.e("Textview", "");
                            break;
                        case "Date":
                            // dateMillis.get returns null for a date never picked, and
                            // String.valueOf of that null gives the text "null"; the check below
                            // relies on this to detect a missing date.
                            String customDate = CommonValues.arrayCustomfieldlabel.get(k);

                            //mandatory and not empty
                            if (!String.valueOf(dateMillis.get(  CommonValues.arrayCustommfieldseq.get(k))).equalsIgnoreCase("null")) {

                                // Non-null at this point, as the check just above confirmed.
                                Long dateMilli = dateMillis.get(  CommonValues.arrayCustommfieldseq.get(k));
                                // Zero or negative millis count as no date: optional fields still
                                // add an entry with dateValue as it currently stands, and
                                // mandatory ones fail.
                                if (dateMilli > 0) {

                                    // Utility.PostDate formats the millis for sending. The
                                    // condition that follows holds whenever the label is not
                                    // empty, since the value was already found non-null.
                                    dateValue=Utility.PostDate(dateMilli);
                                    if (!customDate.isEmpty() && !String.valueOf(dateMillis.get(  CommonValues.arrayCustommfieldseq.get(k))).isEmpty() && !String.valueOf(dateMillis.get(  CommonValues.arrayCustommfieldseq.get(k))).equalsIgnoreCase("null")) {


                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }

                                    }
                                    //not mandatory
                                    else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }

                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customDate;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = containerLayout.getChildCount();
                                        // This break leaves the switch only; setting k is what
                                        // ends the loop.
                                        break;
                                    }


                                } else {

                                    if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }
                                        Log.e("Date is null", "");
                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customDate;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = containerLayout.getChildCount();
                                        break;
                                    }

                                }


                            } else {

                                // An optional date that was never picked is sent with an empty
                                // value, for example "|Due=" for a field labelled "Due".
                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    dateValue = "";
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customDate + "=" + dateValue;
                                    } else {
                                        data = data + "|" + customDate + "=" + dateValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + customDate;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                    break;
                                }

                            }
                            Log.e("DateSelected", "Responce: " + dateValue + "  " + data);

                            break;

                        case "Dropdown":

                            String fieldLabelSpinner = CommonValues.arrayCustomfieldlabel.get(k);
                            String dropdownValue = "";

                            // Null when the spinner never reported a selection; an optional field
                            // then sends the text "null" through string concatenation.
                            dropdownValue = dropdownValues.get(CommonValues.arrayCustommfieldseq.get(k));
                            // A mandatory dropdown needs a non-empty value other than "Select",
                            // compared ignoring case; an optional one accepts whatever was stored.
                            if (dropdownValue != null) {

                                // mandatory and not empty
                                if (!dropdownValue.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false") && !dropdownValue.equalsIgnoreCase("Select")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }

                                }
                                //not mandatory
                                else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }

                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + fieldLabelSpinner;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                }
                            } else {

                                // No selection recorded: an optional field still adds an entry,
                                // and a mandatory one fails the pass.
                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + fieldLabelSpinner;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                }
                            }
                            break;

                        case "Radio":
                            String customRadio = CommonValues.arrayCustomfieldlabel.get(k);
                            // String.valueOf turns a missing choice into the text "null", which
                            // the next test treats as no choice; an optional field with no choice
                            // then sends "label=null".
                            radioValue = String.valueOf(radioValues.get(  CommonValues.arrayCustommfieldseq.get(k)));

                            // Mandatory and not empty

                            if (!radioValue.equalsIgnoreCase("null") && customRadio != null) {

                                if (!customRadio.isEmpty() && !radioValue.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customRadio + "=" + radioValue;
                                    } else {
                                        data = data + "|" + customRadio + "=" + radioValue;
                                    }

                                }
                                //not mandatory
                                else {
                                    if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;

                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {

                                            data = data + customRadio + "=" + radioValue;

                                        } else {
                                            data = data + "|" + customRadio + "=" + radioValue;
                                        }

                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customRadio;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = containerLayout.getChildCount();
                                    }

                                }


                            } else {

                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customRadio + "=" + radioValue;
                                    } else {
                                        data = data + "|" + customRadio + "=" + radioValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + customRadio;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                }

                            }

                            break;

                        case "Checkbox":

                            // Joins the texts of this field's checked boxes from maps 1 to 15, in
                            // box order and comma-separated; boxes 2 and 5 with texts "A" and "B"
                            // give "A,B". last_msg is cleared first so no value carries over from
                            // another Checkbox field.
                            String customCheck = CommonValues.arrayCustomfieldlabel.get(k);
                            last_msg = "";
                            if (checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }

                            if (checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            // mandatory and not empty

                            if (customCheck != null) {
                                // A mandatory field needs at least one checked box; optional
                                // fields accept none and send "label=" with nothing after it.
                                if (!customCheck.isEmpty() && !last_msg.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customCheck + "=" + last_msg;
                                    } else {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }
                                }

                                //not mandatory
                                else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customCheck + "=" + last_msg;
                                    } else {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }

                                }

                                else {
                                    flag = false;
                                    validationMsg = "Please select " + customCheck;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                }
                            }

                            else
                            {
                                // A null label is decided by the optional flag alone.
                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1"))
                                    {
                                        data = data + customCheck + "=" + last_msg;
                                    }
                                    else
                                    {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }
                                }
                                else
                                {
                                    flag = false;
                                    validationMsg = "Please select " + customCheck;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = containerLayout.getChildCount();
                                }

                            }
                            break;
                    }
                }

                // Only a pass whose last deciding field succeeded posts. formResponseData is set
                // first because PostFeedback reads the field rather than taking an argument.
                if (flag == true) {
                    formResponseData = data;
                    PostFeedback();

                } else {
                    Log.e("Validation ", "Failed");
                }


            }

        });

        // Answers queued earlier are resent after the form request has started, so both requests
        // run at the same time.
        if (CommonValues.Array_customformresponse.size() > 0) {
            PostFeedback_offline();
        }
    }


}
