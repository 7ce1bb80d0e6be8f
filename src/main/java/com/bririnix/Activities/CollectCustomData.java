package com.bririnix.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class CollectCustomData extends FragmentActivity {
	
	static int pendingCount ;
	SharedPreferences prefs;
	String orderId="";
	int formType = 0;

	TextView headerTextView,noteLabel,amountLabel,fieldLabelOne,fieldLabelTwo,fieldLabelThree,fieldLabelFour,dateLabel;
	Button collectButton;
	Boolean flag = false;
	String headerTitle, serverTime;
	ProgressDialog progressDialog;
	Gson gson;
	ParseResponse parseResponse;
	LinearLayout containerLayout;
	EditText inputField;
	Spinner dropdownSpinner;
	RadioGroup choiceGroup;
	CheckBox checkFirst,checkSecond,checkThird,checkFourth,checkFifth,checkSixth,checkSeventh,checkEighth;
	CheckBox checkNinth,checkTenth,checkEleventh,checkTwelfth,checkThirteenth,checkFourteenth,checkFifteenth;
	RadioButton radioFirst,radioSecond,radioThird,radioFourth,radioFifth,radioSixth,radioSeventh;
	ImageView signatureView,customDataImage,iconView;
	ArrayList itemList;
	ArrayAdapter listAdapter;
	String lastMessage = "", radioValue = "", dateValue = "", select = "";
	String[] optionLabels;
	HashMap editTexts = new HashMap();
	HashMap fieldMapI = new HashMap();
	HashMap fieldMapJ = new HashMap();
	HashMap fieldMapK = new HashMap();
	HashMap fieldMapL = new HashMap();
	HashMap checkboxValues1 = new HashMap();
	HashMap checkboxValues2 = new HashMap();
	HashMap checkboxValues3 = new HashMap();
	HashMap checkboxValues4 = new HashMap();
	HashMap checkboxValues5 = new HashMap();
	HashMap checkboxValues6 = new HashMap();
	HashMap checkboxValues7 = new HashMap();
	HashMap checkboxValues8 = new HashMap();
	HashMap checkboxValues9 = new HashMap();
	HashMap checkboxValues10 = new HashMap();
	HashMap checkboxValues11 = new HashMap();
	HashMap checkboxValues12 = new HashMap();
	HashMap checkboxValues13 = new HashMap();
	HashMap checkboxValues14 = new HashMap();
	HashMap checkboxValues15 = new HashMap();
	HashMap dropdownValues = new HashMap();
	HashMap dateMillis = new HashMap();
	private boolean isIconSet = false;
	static View overlayView,panelView,footerView,bannerView,toolbarView,spacerView;

	protected void handleBackPress() {
		super.onBackPressed();
	}

	/**
	 * Requests the custom form from the server, shows a wait dialog meanwhile and fills the screen
	 * on a non-empty reply.
	 */
	private void GetCustomData() {
		try {
    		progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so the screen stays blocked until a success or
            // failure callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("orderid", orderId);
            params.put("formtype", formType);

            AsyncHttpClient client = new AsyncHttpClient();
            // 120000 ms is a two-minute limit before the request fails through onFailure.
            client.setTimeout(120000);
            // Fetches the custom form for orderId and formType; the token and device identifier go
            // with every request.
            client.get(ApiConfig.BASE_API+"rest/delivery/customform", params, new AsyncHttpResponseHandler() {

           	 @Override
           	 public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
           		 	// A failed request only dismisses the dialog, with no message and no retry.
           		 	progressDialog.dismiss();
             }

           	 @Override
           	 public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// If the body is null, decoding throws and is caught, leaving jString empty,
					// so it is handled as an empty response.
					String jString = "";
					try {
						jString = new String(responseBody, StandardCharsets.UTF_8);
					} catch (Exception e) {
						e.printStackTrace();
					}
           		 String pString = jString;
   	            // An empty body only dismisses the dialog: nothing is parsed, cached or shown.
   	            if(!pString.equals("")){
   	            	try{
   						progressDialog.dismiss();
   					}catch(NullPointerException e){
						e.printStackTrace();
   					}
   	            	System.out.println("Get My Orders: "+pString);

   					// Parsing runs before caching and SetCustomData, so the form is built from
   					// freshly parsed data.
   					parseResponse = new ParseResponse(CollectCustomData.this);
   					parseResponse.ParseResponseForCustomData(pString, CollectCustomData.this);
   	            
   					// cache the raw form response for this order
   					CommonValues.customform.put(orderId, pString);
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
}
