/*
 * Posts user feedback to the server in the background and parses the XML reply into response,
 * which nothing in the class reads afterwards.
 */
package com.bririnix.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.XMLObject;
import com.bririnix.xmlparser.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

public class SendFeedbackTask extends AsyncTask<Void, Void, Void> {
	
	XMLObject response;
	SharedPreferences prefs;
	String url;
	Context context;
	/**
	 * Raw map of form fields passed unchanged to makePostConnection.
	 */
	HashMap params ;
	
	/**
	 * Builds the feedback URL from BASE_API and sends the comment with the stored device id and
	 * token; missing keys become empty strings.
	 */
	public SendFeedbackTask(Context c, String comment){
		this.context = c;
		
		prefs = this.context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
		
		this.url = ApiConfig.BASE_API+"rest/user/feedback";
		this.params = new HashMap();
		
		this.params.put("feedback", comment);
		this.params.put("mobileorimeino", prefs.getString("imeino", ""));
		this.params.put("token", prefs.getString("token", ""));
	}

	/**
	 * Posts the given params to any URL; context and prefs stay null on this path.
	 */
	public SendFeedbackTask(String url, HashMap<String, String> params){
		System.out.println("FeedBack url= "+url);
		this.url = url;
		this.params = params;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		
		try {
			ApiConnection apiConnection = new ApiConnection();
			
			InputStream response_in_in = apiConnection.makePostConnection(url, params);
			
			response =  XmlParser.parseXml(response_in_in);
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void arg0) {
		
	}

}
