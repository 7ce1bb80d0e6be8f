/*
 * Shows an event's HTML details in a WebView, optionally topped with an image; both come from the
 * launching intent. The login token saved in the login_prefs preferences is added as a token query
 * parameter to image URLs containing a particular substring. This happens in the page's img tag
 * and in LoadImageTask, which downloads an image off the main thread through loadImageFromUrl.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.bririnix.delivery.R;
import com.bririnix.xmlparser.ApiConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class EventDetailScreen extends Activity {

	String eventDetails;String imageFileName;
	public static String loginPrefName="login_prefs";
	ApiConnection apiConnection= new ApiConnection();
	ProgressDialog progressDialog;
	String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventdetail_screen);
		progressDialog = new ProgressDialog(this);
		eventDetails = getIntent().getStringExtra("eventFullDetails");
		imageFileName = getIntent().getStringExtra("imageFileName");


		SharedPreferences shared = getSharedPreferences(loginPrefName, MODE_PRIVATE );
		 // Null when no token has been saved.
		 token = shared.getString("token", null);



		System.out.println("Main Image Url On Detai;l Screen= "+imageFileName);

		if(imageFileName==null){
			System.out.println("Getting Image null");
		}
		WebView webView1 = (WebView)findViewById(R.id.webView1);

		String finalHtml ="";

		// The image is skipped when the extra is absent or is the literal text "null" in any
		// letter case.
		if(imageFileName!=null && !imageFileName.equalsIgnoreCase("null")){

			if(imageFileName.contains("acmeorders")) {
				// The token is joined with "&", so an image URL like ".../img?id=4" becomes
				// ".../img?id=4&token=abc".
				imageFileName = imageFileName + "&token=" + token;
				finalHtml += "<img src='" + imageFileName + "' align='middle'></br><hr>";
			}else{
				finalHtml+="<img src='"+imageFileName+"' align='middle'></br><hr>";
			}
		}
		// The event details are appended as raw HTML after the optional image and rule.
		finalHtml+=eventDetails;
		// loadData reads the text as a URL: '%' and '#' are escaped so the page is not cut short.
		webView1.loadData(finalHtml.replace("%", "%25").replace("#", "%23"), "text/html", null);
		webView1.getSettings().setBuiltInZoomControls(true);
	}


	//Image Loading from the URL in ASychronous Thread
	public class LoadImageTask extends AsyncTask<Void,Void,Void>{

		String url;
		/**
		 * Stays null when the URL is the text "null" or the download fails.
		 */
		Bitmap bitmap= null;

		public LoadImageTask(String url){
			System.out.println("url= "+url);
			this.url= url;
		}

		@Override
		protected void onPreExecute(){
		}

		@Override
		protected Void doInBackground(Void... arg0){

			// Errors are only printed, leaving bitmap null.
			try {
				//getting bitmap image
				if(!url.equalsIgnoreCase("null")) {

					if(url.contains("acmeorders")) {
						bitmap = loadImageFromUrl(url+ "&token=" + token);
					}else{
					bitmap = loadImageFromUrl(url);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voids){
		}
	}

	//Loading Bitmap from the URl
	public Bitmap loadImageFromUrl(String url){
		// Returns null when the URL is malformed, the connection fails, or the bytes cannot be
		// decoded as an image.
		URL newURL;
		Bitmap bitmap =null;
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		try {
			newURL = new URL(url);
			urlConnection= (HttpURLConnection) newURL.openConnection();
			inputStream= urlConnection.getInputStream();

			bitmap= BitmapFactory.decodeStream(inputStream);
			System.out.println("Bitmap ="+bitmap);

			return bitmap;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			// The stream and the connection are released on every path, whether the decode
			// succeeded or threw.
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(urlConnection!=null){
				urlConnection.disconnect();
			}
		}
	}
}
