/*
 * Runs a free-text category search in the background and hands the parsed entries back through a
 * message. onPreExecute shows a progress dialog. doInBackground sends the search string, the
 * stored device id and the token as a GET request, reads the whole reply into a string, and lets
 * the inner SAX handler build a list of SearchCatsData. onPostExecute dismisses the dialog and
 * sends code 100 or 101 to the handler given to setHanlder. The handler and its list are made once
 * per task, so results stay readable from pullXmlHandler afterwards. Error text travels through
 * static fields shared by every instance of the class.
 */
package com.bririnix.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bririnix.data.SearchCatsData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class fetch the FreeTextSearch Categories from the service and provides
 * it to further processing
 * 
 */
public class FreeTextCategoriesSearchTask extends AsyncTask<String, Integer, Boolean> {

	/**
	 * Static, so shared by all tasks: cleared at the start of each onPostExecute and filled from
	 * getErrorMSG only when the handler is marked as failed.
	 */
	public static String eror_message_to_Show = "";

	SAXParserFactory saxParserFactory = null;
	SAXParser saxParser = null;
	XMLReader xmlReader = null;
	FreeTextSearchPullXmlHandler pullXmlHandler = null;
	Handler completionHandler;
	private final Context mContext;
	private AlertDialog.Builder builder;
	private SharedPreferences prefs;
	private SharedPreferences.Editor edit_prefs;

	/**
	 * Replaced in onPreExecute by the dialog that ProgressDialog.show returns, so onPostExecute
	 * dismisses the dialog actually on screen.
	 */
	ProgressDialog progressDialog;

	Handler pullTaskHandler;
	/**
	 * Static text of the last exception caught in doInBackground; a later successful run does not
	 * clear it.
	 */
	public static String error_message = "";

	@Override
	protected void onPostExecute(Boolean result) 
	{
		Log.v("LOG_TAG", "freetextSearch onPostExecute");
		
		eror_message_to_Show = "";
		// A failed search keeps its error to show, and completes with code 101 below.
		if(pullXmlHandler.error_occured){
			Log.v("LOG_TAG", "freetextSearch error : "+pullXmlHandler.getErrorMSG());
			eror_message_to_Show = pullXmlHandler.getErrorMSG();
		}
		else{
			Log.v("LOG_TAG", "freetextSearch onPostExecute no error");
		}

		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}

		if(completionHandler != null){
			// Code 100 means the search finished, 101 that it failed. The parsed entries are left
			// in pullXmlHandler.searchCatsDataList.
			Message m = completionHandler.obtainMessage(result ? 100 : 101);
			completionHandler.sendMessage(m);
		}

	}

	/**
	 * The context must be able to show a dialog, and doInBackground reads its login_prefs
	 * preferences.
	 */
	public FreeTextCategoriesSearchTask(Context context) {
		mContext = context;
		progressDialog = new ProgressDialog(context);
		pullXmlHandler = new FreeTextSearchPullXmlHandler();
	}

	@Override
	protected Boolean doInBackground(String... arg0) {

		Log.v("LOG_TAG", ApiConfig.BASE_API+"rest/cats/searchcats?");
		try {
			ApiConnection apiConnection = new ApiConnection();
			// A missing key gives an empty string, so the query then carries an empty id or token.
			SharedPreferences prefs = mContext.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);

			// execute must be given at least one string. With none, arg0[0] throws, and the catch
			// below makes the task fail.
			InputStream inputStream = apiConnection.makeGetConnection(ApiConfig.BASE_API+"rest/cats/searchcats?"
					+"mobileorimeino="+prefs.getString("imeino", "")
					+"&token="+prefs.getString("token", "")
					+"&searchstr="+URLEncoder.encode(arg0[0], "UTF-8"));

			// Get a SAXParser from the SAXPArserFactory
			saxParserFactory = SAXParserFactory.newInstance();
			// the handler matches localName, which a parser fills only when namespace aware
			saxParserFactory.setNamespaceAware(true);
			saxParser = saxParserFactory.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			xmlReader = saxParser.getXMLReader();
			// Create DefaultHandler and assign to the XMLReader
			xmlReader.setContentHandler(pullXmlHandler);
			// Never resolve external entities of the response
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Any external entity the response refers to resolves to no content, so
					// nothing is fetched from outside.
					return new InputSource(new StringReader(""));
				}
			});

			// Read the whole response as a string and parse it from there
			String responseString = convertStreamToString(inputStream);
			Log.i("RESPONSE", responseString);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseString));
			// Parsing drives startDocument, startElement, characters and endElement of
			// pullXmlHandler, which fill searchCatsDataList.
			xmlReader.parse(inputSource);
			inputStream.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether network, encoding or XML, marks the handler as failed so
			// onPostExecute shows the message; returning false makes it send code 101.
			pullXmlHandler.error_occured = true;
			error_message = String.valueOf(e);
			return false;
		}

		return true;
	}

	/**
	 * Optional: if no handler is set, onPostExecute only dismisses the dialog and sends no
	 * message.
	 */
	public void setHanlder(Handler handler){

		completionHandler = handler;
	}

	/**
	 * An entry is closed by its subcatserialnumber element. That element adds the current object
	 * to the list and starts a new one, so catname, catserialnumber and subcatname must come
	 * before it. For example, catname A, subcatname B, subcatserialnumber 7 give one entry with
	 * those three values.
	 */
	public class FreeTextSearchPullXmlHandler extends DefaultHandler {

		public  ArrayList<SearchCatsData> searchCatsDataList = new ArrayList<SearchCatsData>();

		private SearchCatsData searchCatsDataObject;

		String currentText = "";
		public boolean error_occured = false;

		@Override
		public void endDocument() 
		{
		}

		@Override
		public void startDocument() {
			// Clearing the list makes a second parse on the same handler replace, not extend, the
			// earlier results.
			searchCatsDataList.clear();
			searchCatsDataObject =  new SearchCatsData();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) 
		{
			// Text is reset at each start tag, and characters may deliver one value in several
			// chunks, so they are appended.
			currentText = "";

		}

		@Override
		public void characters(char[] ch, int start, int length) 
		{

			currentText += new String(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
		{

			if(localName.equals("categoryPojoes"))
			{
				// The closing list element hands the whole list to the spare object made after the
				// last entry, not to any entry in the list.
				searchCatsDataObject.setSearchCatsData(searchCatsDataList);
			}
			else if(localName.equals("categoryPojo"))
			{
				// nothing to store for the entry element itself
			}
			else if(localName.equals("subcatserialnumber"))
			{
				searchCatsDataObject.setsubcatSerialNumber(currentText);
				searchCatsDataList.add(searchCatsDataObject);
				searchCatsDataObject = new SearchCatsData();
			}
			else if(localName.equals("subcatname"))
			{
				searchCatsDataObject.setsubCatName(currentText);

			}
			else if(localName.equals("catserialnumber"))
			{
				searchCatsDataObject.setcatSerialNumber(currentText);
			}
			else if(localName.equals("catname"))
			{
				searchCatsDataObject.setcatName(currentText);
			}
		}


		/**
		 * Returns the outer class's static message, not a value kept by this handler.
		 */
		public String getErrorMSG(){
			return error_message; 
		}

	}


	/**
	 * Reads line by line in the default charset and appends a newline after each line, so "a\r\nb"
	 * becomes "a\nb\n". An IOException ends the loop and returns the text read so far.
	 */
	public String convertStreamToString(InputStream is) {

		BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
		StringBuilder responseStrBuilder = new StringBuilder();

		String inputStr;
		try {
			while ((inputStr = streamReader.readLine()) != null)
				responseStrBuilder.append(inputStr+"\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStrBuilder.toString();
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setCancelable(false);
		// Indeterminate dialog titled Searching... with an empty message, shown on the UI thread
		// before the request.
		progressDialog = ProgressDialog.show(mContext, "Searching...", "", true);
		Log.v("LOG_TAG", "freeTextSearch onPreExecute");
	}

	public void setPullTaskHandler(Handler pullTaskHandler) {
		this.pullTaskHandler = pullTaskHandler;		
	}

}
