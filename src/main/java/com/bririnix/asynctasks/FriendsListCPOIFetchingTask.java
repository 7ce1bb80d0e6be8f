/*
 * Keeps the login preferences, an API connection and a filter key chosen from four friend-list
 * codes, but doInBackground makes no request and always returns true.
 */
package com.bririnix.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bririnix.xmlparser.ApiConnection;

public class FriendsListCPOIFetchingTask extends
		AsyncTask<String, Integer, Boolean> {

	String filterKey;
	SharedPreferences prefs;
	
	Context context;
	
	public static final int CONFIRMED_OUTGOING_FRIENDS_CODE = 0;
	public static final int CONFIRMED_INCOMING_FRIENDS_CODE = 1;
	public static final int PENDING_OUTGOING_FRIENDS_CODE = 2;
	public static final int PENDING_INCOMING_FRIENDS_CODE = 3;
	
	ApiConnection apiConnection = new ApiConnection();

	/**
	 * Any of the codes 0 to 3 sets filterKey to an empty string; any other key leaves it null.
	 */
	public FriendsListCPOIFetchingTask(Context context,int key)
	{
		this.context =  context;
		
		prefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
		
		if(key == CONFIRMED_OUTGOING_FRIENDS_CODE || key == CONFIRMED_INCOMING_FRIENDS_CODE 
				|| key == PENDING_OUTGOING_FRIENDS_CODE || key == PENDING_INCOMING_FRIENDS_CODE)
		{
			filterKey = "";
		}
		
		
	}
	
	@Override
	protected Boolean doInBackground(String... arg0) {
		
		
		return true;
	}
	
}
