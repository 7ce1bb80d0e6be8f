/*
 * Sends the stored location-sharing choice to the locshare endpoint off the UI thread, together
 * with the stored device id and token.
 */
package com.bririnix.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;

public class HideLocationFriendsScreen extends
		AsyncTask<String, Integer, Boolean> {

	private final Context mContext;

	public HideLocationFriendsScreen(Context context) {
		mContext = context;

	}

	@Override
	protected Boolean doInBackground(String... arg0) {

		// Logs a fixed URL with fixed values, not the URL built from preferences below.
		Log.v("LOG_TAG", ApiConfig.BASE_API+"rest/friends/locshare?"+"mobileorimeino=000000000000000&"
				+"locsharingstatus=0&token=TOKEN_PLACEHOLDER");
		try {
			ApiConnection apiConnection = new ApiConnection();
			SharedPreferences prefs = mContext.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
			String imei = prefs.getString("imeino", "");
			String token = prefs.getString("token", "");
			Boolean locSharingStatus = prefs.getBoolean("showLocation", false);
			
			// The showLocation preference maps true to 1 and false or missing to 0.
			int status = locSharingStatus ? 1 : 0;

			InputStream response = apiConnection
					.makeGetConnection(ApiConfig.BASE_API+"rest/friends/locshare?"
							+"mobileorimeino="+imei
							+"&token="+token
							+"&locsharingstatus="+status);
			// The reply body is never read; the stream is only closed when one came back.
			if (response != null) {
				response.close();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		
		// Returns true even after an exception, since the catch only prints it.
		return true;
	}

}
