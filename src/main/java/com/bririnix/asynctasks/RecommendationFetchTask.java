package com.bririnix.asynctasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import androidx.core.app.ActivityCompat;

import com.bririnix.Activities.RecommendationActivity;
import com.bririnix.background.service.FetchContactsService;
import com.bririnix.data.MasterData;
import com.bririnix.data.RecommendationData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ApiConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.codechimp.apprater.AppRater;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fetches the given url, parses recommendations into RecommendationData, and notifies the handler:
 * 1101 for the listed error status codes, 1100 otherwise.
 */
public class RecommendationFetchTask extends AsyncTask<String, Integer, Boolean> {
	Handler completionHandler;
	SAXParserFactory saxParserFactory = null;
	SAXParser saxParser = null;
	XMLReader xmlReader = null;
	RecosFetchPullXmlHandler pullXmlHandler = null;
	Context context;
	String url;
	private final SharedPreferences prefs;
	String mobileOrImeiNo;
	String token;
	/** The fetch's HTTP status: the feedback post of a failed parse replaces ApiConnection's before onPostExecute. */
	String statusCode;

	@Override
	protected Boolean doInBackground(String... arg0) {

		ApiConnection apiConnection = new ApiConnection();
		try {
			InputStream inputStream = apiConnection
					.makeGetConnection(url);
			statusCode = ApiConnection.statuscode;

			// Get a SAXParser from the SAXPArserFactory
			saxParserFactory = SAXParserFactory.newInstance();
			// the handler matches localName, which a parser fills only when namespace aware
			saxParserFactory.setNamespaceAware(true);
			saxParser = saxParserFactory.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			xmlReader = saxParser.getXMLReader();
			// Create DefaultHandler and assign to the XMLReader
			pullXmlHandler = new RecosFetchPullXmlHandler();
			xmlReader.setContentHandler(pullXmlHandler);
			// Never resolve external entities of the response
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			// Read the whole response as a string and parse it from there
			String responseString = convertStreamToString(inputStream);
			Log.i("RESPONSE", responseString);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseString));
			
			xmlReader.parse(inputSource);
			// The flag is cleared only after a parse that did not throw.
			RecommendationActivity.CAN_MAKE_NEW_RECOS_CALL = false;
		} catch (Exception e) {
			e.printStackTrace();
			
			// Any failure in fetching or parsing is reported through a feedback post.
			HashMap params = new HashMap();
			params.put("feedback", "Exception occur in do in background of recom fetch " + e);
			params.put("mobileorimeino", this.mobileOrImeiNo);
			params.put("token", this.token);
			
			SendFeedbackTask sendFeedback = new SendFeedbackTask(ApiConfig.BASE_API+"rest/user/feedback", params);
			
			sendFeedback.execute();

		}

		// Always returns true, so onPostExecute never takes its false branch for this task.
		return true;
	}

	public RecommendationFetchTask(Context context,String urlString) {
		this.context = context;
		
		// Prints the full url, including any query it carries.
		System.out.println("url= "+urlString);
		this.url = urlString;
		prefs = this.context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);

	}

	public void setHandler(Handler handler){

		completionHandler = handler;
	}

	/**
	 * An entry is added when its eventPojo closes, so the field tags must be nested inside
	 * eventPojo.
	 */
	public class RecosFetchPullXmlHandler extends DefaultHandler {

		private RecommendationData recosDataObject;

		public  ArrayList<RecommendationData> recoDataList = new ArrayList<RecommendationData>();
		public boolean error_occured = false;

		/**
		 * startElement replaces this builder on each opening tag. characters appends to it, so
		 * text split into chunks is joined.
		 */
		StringBuilder currentText;


		@Override
		public void characters(char[] ch, int start, int length) 
		{

			currentText.append(new String(ch, start, length));

		}

		@Override
		public void startDocument()
		{

			recosDataObject = new RecommendationData();

		}


		@Override
		public void endDocument() {
			// Nothing to do
		}

		/** Gets be called on opening tags like:
		 * <tag>
		 * Can provide attribute(s), when xml was like:
		 * <tag attribute="attributeValue">*/
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) {
			// Reset the text
			currentText = new StringBuilder();

		}

		/** Gets be called on closing tags like:
		 * </tag> */
		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			// Add the last read text to the current object

			if(localName.equals("eventPojoes")){
				// The list goes to the fresh object made after the last eventPojo, not to a list
				// item.
				recosDataObject.setRecData(recoDataList);
			}

			if(localName.equals("eventPojo")){
				recoDataList.add(recosDataObject);
				recosDataObject = new RecommendationData();
			}

			if(localName.equals("couponMessage")) {
				// An empty coupon message is stored as a single space. phoneNo below follows the
				// same rule.
				if(currentText != null && !currentText.toString().equals(""))
					recosDataObject.setCouponMessage(currentText.toString()); 
				else
					recosDataObject.setCouponMessage(" "); 
			}
			if(localName.equals("dashboardSummary")) {
				recosDataObject.setDashSummary(currentText.toString()); 
			}
			if(localName.equals("detailsUrl")) {
				recosDataObject.setDetailUrl(currentText.toString()); 
			}
			if(localName.equals("distance")) {
				recosDataObject.setDistance(currentText.toString()); 
			}
			if(localName.equals("eventDetails")) {
				recosDataObject.setEventDetails(currentText.toString()); 
			}
			if(localName.equals("eventFullDetails")) {
				recosDataObject.setEventFullDetail(currentText.toString()); 
			}
			if(localName.equals("eventid")) {
				recosDataObject.setEventId(currentText.toString()); 
			}
			if(localName.equals("evntlatlong")) {
				recosDataObject.setEventLatLng(currentText.toString());
			}
			if(localName.equals("imageFileName")) {
				recosDataObject.setImageFileUrl(currentText.toString());
			}
			if(localName.equals("likes")) {
				recosDataObject.setlikes(currentText.toString());
			}
			if(localName.equals("marker")) {
				recosDataObject.setMarkerName(currentText.toString());
			}
			if(localName.equals("phoneNo")) {
				recosDataObject.setphoneNo(currentText.length() > 0 ? currentText.toString() : " ");
			}
			if(localName.equals("subcatid")) {
				recosDataObject.setSubCatID(currentText.toString());
			}
			if(localName.equals("thumbnailFileName")) {
				recosDataObject.setThumbnailUrl(currentText.toString());
			}
			if(localName.equals("weightedScore")) {
				recosDataObject.setWeightedScore(currentText.toString());
			}
			
			// Only the presence of the tag matters. Its text is ignored.
			if(localName.equals("new")) {
				recosDataObject.setNewValue(true);
			}
			// Reset here so a parent's closing tag does not see its last child's text.
			currentText = new StringBuilder();
		}

	}



	public String convertStreamToString(InputStream is) {

		BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
		StringBuilder responseStrBuilder = new StringBuilder();

		String inputStr;
		try {
			while ((inputStr = streamReader.readLine()) != null)
				responseStrBuilder.append(inputStr+"\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseStrBuilder.toString();
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(Boolean result){
		
		try {

			if(result){
				// Only these four codes yield 1101. Any other status counts as success.
				if(statusCode.equals("404") || statusCode.equals("500") || statusCode.equals("503") || statusCode.equals("403")){
					if(completionHandler != null){
						Message m = completionHandler.obtainMessage(1101);
						completionHandler.sendMessage(m);
					}
				}
				else
				{
					// Each item is mapped to a ContentValues whose keys match the XML element
					// names.
					if(pullXmlHandler.recoDataList != null && pullXmlHandler.recoDataList.size() > 0){
						for(int i=0; i<pullXmlHandler.recoDataList.size() ; i++){
							RecommendationData recoData = pullXmlHandler.recoDataList.get(i);
							
							ContentValues recommendation_Content_Values = new ContentValues();

							recommendation_Content_Values.put("couponMessage", recoData.getCouPonMessage());
							recommendation_Content_Values.put("dashboardSummary", recoData.getDashSummaryText());
							recommendation_Content_Values.put("detailsUrl", recoData.getDetailUrl());
							recommendation_Content_Values.put("distance", recoData.getDistance());
							recommendation_Content_Values.put("eventDetails", recoData.getEventDetails());
							recommendation_Content_Values.put("eventFullDetails", recoData.getEventFullDetail());
							recommendation_Content_Values.put("eventid", recoData.getEventId());
							recommendation_Content_Values.put("evntlatlong", recoData.getEventLatLng());
							recommendation_Content_Values.put("imageFileName", recoData.getImageFileName());
							recommendation_Content_Values.put("likes", recoData.getLikes());
							recommendation_Content_Values.put("subcatid", recoData.getSubCatID());
							recommendation_Content_Values.put("marker", recoData.getMarkerName());
							recommendation_Content_Values.put("phoneNo", recoData.getPhoneNo());
							recommendation_Content_Values.put("thumbnailFileName", recoData.getThumbnail());
							recommendation_Content_Values.put("weightedScore", recoData.getWeightedScore());
							
							recommendation_Content_Values.put("new", Boolean.valueOf(recoData.getNewValue()));

							Log.w("TAG", pullXmlHandler.recoDataList.size() + " Reco size");
						}
					}

					if(completionHandler != null){
						Message m = completionHandler.obtainMessage(1100);
						completionHandler.sendMessage(m);
					}
				}

			}else{
				if(completionHandler != null){
					Message m = completionHandler.obtainMessage(1100);
					completionHandler.sendMessage(m);
				}
			}

			// This runs after the handler is notified, whatever the result. When master data is
			// empty, it starts the contacts service and the master category task.
			if((MasterData.getMasterDataList() == null) || (MasterData.getMasterDataList().size() < 1)){
				Intent intent = new Intent(context.getApplicationContext(), FetchContactsService.class);
				if (Utility.hasPermissions(context, PermissionUtils.contacts_permissions)) {
					context.startService(intent);
				} else {
					// RecommendationActivity starts the service once they are allowed
					ActivityCompat.requestPermissions((Activity) context, PermissionUtils.contacts_permissions, 21);
				}
				new CatsAndSubCatMasterDetailsTask(context).execute();
			}

		} catch(Exception e){
			// After reporting the exception, control continues to the rating logic below.
			HashMap params = new HashMap();
			params.put("feedback", e.toString());
			params.put("mobileorimeino", this.mobileOrImeiNo);
			params.put("token", this.token);
			
			SendFeedbackTask sendFeedback = new SendFeedbackTask(ApiConfig.BASE_API+"rest/user/feedback", params);
			
			sendFeedback.execute();
			e.printStackTrace();
		}
		
		
		
		// Show rate us dialog
		Log.v("TAG", "Show rate us boolean : " + prefs.getBoolean("can_show_rate_dialog", true));
		
		// When the key is absent, it defaults to true.
		if(prefs.getBoolean("can_show_rate_dialog", true)) {
			AppRater.setDontRemindButtonVisible(true);
			AppRater.setVersionCodeCheckEnabled(true);
			AppRater.app_launched(context, 1, 5, 1, -1);
		}else {
			AppRater.app_launched(context, -1, -1);
		}
	}

}
