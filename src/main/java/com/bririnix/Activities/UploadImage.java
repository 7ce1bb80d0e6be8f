/*
 * Lets a user attach up to ten photos to one order and send them to a server as one multipart
 * request. Each photo comes from the camera or the gallery, and each is scaled, optionally stamped
 * with text, and written to a JPEG file. A slot button stores its key in selectedImageKey and
 * calls selectImage, which checks storage permissions and then calls openDialog. openDialog starts
 * the camera or picker, and onActivityResult passes the result to onCaptureImageResult or
 * onSelectFromGalleryResult, which fill that slot's bitmap and file fields. The OK button calls
 * PostDataonserver. When the device is offline, or the post fails, the request is added to the
 * static queue CommonValues.Array_collectorderimagedata and to SharedPreferences, and onCreate
 * resends that queue through PostDataonserver_OfflinrImg. selectedImageKey, imageFileName and
 * photoFile must be set before a result arrives, so onSaveInstanceState keeps them when the
 * activity is recreated.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Every slot N, from 1 to 10, has its own set of fields: chooseImageButtonN, imageSlotLayoutN,
 * previewImageN, imageLabelN, labelLayoutN, bitmapN, imageFileN and imageNameN, plus the static
 * list CommonValues.orderimageurlN. The key "ImageN" picks which set a capture or gallery result
 * fills. To add or change a slot, every one of these parallel fields and each switch case that
 * names them must change together.
 */
public class UploadImage extends Activity {
	
	Button okButton, cancelButton;
	/**
	 * A slot's image area is made VISIBLE once that slot has an image: from a capture, from a
	 * gallery pick, or from a stored URL loaded in onCreate.
	 */
	LinearLayout imageSlotLayout1;
	LinearLayout imageSlotLayout2;
	LinearLayout imageSlotLayout3;
	LinearLayout imageSlotLayout4;
	LinearLayout imageSlotLayout5;
	LinearLayout imageSlotLayout6;
	LinearLayout imageSlotLayout7;
	LinearLayout imageSlotLayout8;
	LinearLayout imageSlotLayout9;
	LinearLayout imageSlotLayout10;
	
	/**
	 * Each preview shows the bitmap made in this session or the image loaded by Picasso. Tapping
	 * it opens ViewOrderimage, where the click listeners set in onCreate choose between the bitmap
	 * and the URL.
	 */
	ImageView previewImage1;
	ImageView previewImage2;
	ImageView previewImage3;
	ImageView previewImage4;
	ImageView previewImage5;
	ImageView previewImage6;
	ImageView previewImage7;
	ImageView previewImage8;
	ImageView previewImage9;
	ImageView previewImage10;
	
/**
 * Each label's text is one "|"-separated token of AllUserData.labelOrderImages, set in onCreate.
 * Only as many labels are filled as numImagesMax allows.
 */
TextView imageLabel1;
TextView imageLabel2;
TextView imageLabel3;
TextView imageLabel4;
TextView imageLabel5;
TextView imageLabel6;
TextView imageLabel7;
TextView imageLabel8;
TextView imageLabel9;
TextView imageLabel10;

/**
 * Each label row is shown or hidden (GONE) in onCreate so that exactly the first numImagesMax rows
 * show when that value is "1" to "10".
 */
LinearLayout labelLayout1;
LinearLayout labelLayout2;
LinearLayout labelLayout3;
LinearLayout labelLayout4;
LinearLayout labelLayout5;
LinearLayout labelLayout6;
LinearLayout labelLayout7;
LinearLayout labelLayout8;
LinearLayout labelLayout9;
LinearLayout labelLayout10;

/**
 * The "offlineData" preferences file. Queued upload requests are written here as JSON under keys
 * built from CommonValues.collect_orderimagedata, and they are removed after a successful resend.
 */
SharedPreferences offlinePrefs;
/**
 * Serializes CommonValues.Temp_Array_collectorderimagedata to the JSON string stored for each
 * queued request.
 */
Gson gson;

/**
 * Created anew by each PostDataonserver call and shown while requests run. It is not cancelable,
 * so it stays until a success or failure callback dismisses it.
 */
private ProgressDialog pDialog;
	
	/**
	 * onActivityResult compares the request code against this value to send camera results to
	 * onCaptureImageResult. It must differ from galleryRequestCode.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;
	/**
	 * Rebuilt on each openDialog call. The click lambda decides what to do by comparing the chosen
	 * entry's text with "Take Photo", "Choose from Library" and "Cancel", so changing a label here
	 * changes which branch runs.
	 */
	CharSequence[] dialogItems;
	FileOutputStream outputStream;
	/**
	 * Holds the most recent processed bitmap from either source. The same object is then assigned
	 * to the slot's bitmapN and shown in its preview.
	 */
	Bitmap capturedBitmap;
	/**
	 * Set by openDialog to the camera's output file before the camera starts, and read back in
	 * onCaptureImageResult. The gallery path points it at the chosen file and then at the new
	 * copy. It is saved in onSaveInstanceState so a recreated activity still knows where the
	 * camera wrote.
	 */
	File photoFile;
	/**
	 * Read from the "OrderID" extra in onCreate. It is used in every image file name and sent as
	 * the "orderid" request field.
	 */
	String orderId = "";
	/**
	 * Read from the "index" extra (default 0). It selects which entry of each
	 * CommonValues.orderimageurlN list belongs to this order.
	 */
	int imageIndex = 0;
	
	/**
	 * Tapping a slot's button stores "ImageN" in selectedImageKey and then calls selectImage.
	 * After a new image is set, the button's text becomes "Change image".
	 */
	Button chooseImageButton1, chooseImageButton2, chooseImageButton3, chooseImageButton4, chooseImageButton5, chooseImageButton6, chooseImageButton7, chooseImageButton8, chooseImageButton9, chooseImageButton10;
	byte[] imageBytes;
	/**
	 * Folder of the file picked from the gallery. The processed copy is written into this folder
	 * under imageFileName.
	 */
	String storageDirectory;
	/**
	 * Holds "Image1" to "Image10". It decides which case of the result switches fills a slot, and
	 * it is part of imageFileName. A null value makes those switches throw NullPointerException,
	 * which their catch turns into a toast.
	 */
	String selectedImageKey;	
	/**
	 * A non-null imageFileN means slot N has a file to send. The OK button requires at least one,
	 * and PostDataonserver attaches each one as the part "orderimageN".
	 */
	File imageFile1,imageFile2, imageFile3, imageFile4, imageFile5, imageFile6, imageFile7, imageFile8, imageFile9, imageFile10;
	/**
	 * Request code for the gallery picker; onActivityResult compares against it.
	 */
	int galleryRequestCode = 1;
	/**
	 * Bitmaps made in this session. A preview click sends the one for its slot to ViewOrderimage
	 * through AllUserData.Viewimage, and uses the stored URL only while the bitmap is null.
	 */
	Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9, bitmap10;
	int unusedRequestCode = 2296;
	/**
	 * Built in openDialog as orderId + "_" + selectedImageKey + ".jpg". For orderId "A12" and key
	 * "Image3" it is "A12_Image3.jpg". Because each order and slot always gives the same name,
	 * picking a slot again overwrites its earlier file.
	 */
	String imageFileName;
	
	
	/**
	 * Each name is a label token plus ".jpg", set in onCreate from AllUserData.labelOrderImages,
	 * for the first numImagesMax slots.
	 */
	String imageName1;
	 String imageName2;
	 String imageName3;
	 String imageName4;
	 String imageName5;
	 String imageName6;
	 String imageName7;
	 String imageName8;
	 String imageName9;
	 String imageName10;
	
	
	
	/**
	 * Name of the subfolder under the app's external pictures directory that holds camera photos,
	 * and the tag for its log line.
	 */
	public final String APP_TAG = "Optilive";
	
	/**
	 * Either the first field parsed from the server reply or "OK*" when a request was queued. The
	 * result dialog and its Close button check whether it contains "OK".
	 */
	String responseStatus;
	ParseResponse parseResponse;
	
	int permissionRequestCode = 1;
	
	/**
	 * Builds the choice list from AllUserData.imageUploadMode: "0" offers camera and gallery, "1"
	 * camera only, "2" gallery only, and any other value both. If the mode is null,
	 * equalsIgnoreCase throws, the catch logs it, and no dialog appears. selectedImageKey must
	 * already be set, because the file name is built from it here.
	 */
	private void openDialog()
	{
		try {
			if(AllUserData.imageUploadMode.equalsIgnoreCase("0")) {
				dialogItems = new CharSequence[]{"Take Photo","Choose from Library", "Cancel"};
			}else {
				if(AllUserData.imageUploadMode.equalsIgnoreCase("1")){
					dialogItems = new CharSequence[]{"Take Photo", "Cancel"};
				}				
				else {
					if(AllUserData.imageUploadMode.equalsIgnoreCase("2")){
						 dialogItems = new CharSequence[]{"Choose from Library", "Cancel"};
						 
					}else {
					   dialogItems = new CharSequence[]{"Take Photo","Choose from Library", "Cancel"};
					}
				}
			}
			// For orderId "A12" and key "Image1" this gives "A12_Image1.jpg". The camera writes to
			// that name, and the gallery path later saves its copy under it.
			imageFileName = "" +orderId +"_"+ selectedImageKey + ".jpg";
			
			android.app.AlertDialog.Builder  builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle("Add Photo!");
			// Runs when an entry is tapped. item indexes dialogItems, which the branches read by
			// text, so the same code works for the two-entry and three-entry lists.
			builder.setItems(dialogItems, (dialog, item) -> {
			    Intent intent = null;
			    int requestCode = 0;
			    if (dialogItems[item].equals("Take Photo")) {
			        // Replaces the process's VM policy with one built with no detections set. From
			        // then on, no VM-policy checks run for the rest of the process.
			        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			        // The camera is given a content URI for a file in the app's pictures folder,
			        // so it writes the full-size photo there. onCaptureImageResult reads the photo
			        // from photoFile and not from the returned intent. The authority must match a
			        // FileProvider declared in the manifest, or getUriForFile throws
			        // IllegalArgumentException.
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UploadImage.this, "com.codepath.fileprovider", photoFile = getPhotoFileUri(imageFileName)));
			        requestCode = CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE;
			        // If no app can handle the capture intent, the tap does nothing. photoFile has
			        // still been reassigned by this point.
			        if (intent.resolveActivity(getPackageManager()) == null) {
			            return;
			        }
			    } else if (dialogItems[item].equals("Choose from Library")) {
			        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			        intent.setType("image/*");
			        // Wrapping the pick intent in a chooser lets the user choose among gallery
			        // apps. The result still arrives with galleryRequestCode.
			        intent = Intent.createChooser(intent, "Select File");
			        requestCode = galleryRequestCode;
			    } else {
			        // The "Cancel" entry closes the dialog. Any other unmatched text also returns
			        // without starting an activity.
			        if (dialogItems[item].equals("Cancel")) {
			            dialog.dismiss();
			        }
			        return;
			    }
			    // The outcome arrives in onActivityResult with this request code and is handled
			    // there.
			    startActivityForResult(intent, requestCode);
			});
			// A dialog shown on a finishing activity has no valid window, so nothing is shown
			// then.
			if(!isFinishing()) {
				builder.show();
			}					            
					
		}catch(Exception ex) { Log.e("Exception"," "+ex.getMessage()); }
	}
	
	/**
	 * Shows msg in the order_confirm layout as the upload result. When responseStatus contains
	 * "OK", the small-screen sizing below runs, and Close leaves the screen through onBackPressed.
	 * Any other status only logs, and Close just dismisses, so the user stays and can retry.
	 */
	private void openDialog(String msg)
	{	
		try {		
			final Dialog dialog = new Dialog(this); 
			  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			  dialog.setContentView(R.layout.order_confirm);
			  
			  WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			    
			  wmlp.windowAnimations = R.style.DialogAnimation;
			  if(responseStatus!=null && responseStatus!="")
				{
					
					if(responseStatus.contains("OK"))
					{
						
						// Converts 160 dp to pixels. At density 1.5 this is 240, below 250, so the
						// window is set to 300 by 220 pixels. At density 2.0 it is 320 and the
						// layout keeps its own size.
						float width = (160 * this.getResources().getDisplayMetrics().density);
				        if((int)width<250)
				        {
				        	dialog.getWindow().setLayout(300, 220);
				        	
				        }
				        else
				        {
				        	Log.e("Large ","Devices");
				        }
					}
					else
					{
						Log.e("Addres not Valid ", "ReEnter");
					}
				}
			  
			  TextView txt = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
			  txt.setText(msg);
			  
			  Button btnClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
			  btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Close checks the same status again. "OK" and "OK*" both contain "OK", so a
					// real success and a queued request both leave the screen.
					if(responseStatus!=null && responseStatus!="")
					{
						
						if(responseStatus.contains("OK"))
						{
							// Leaving the screen comes before dismissing the dialog. The dismiss
							// below still runs afterwards.
							onBackPressed();
						}
						else
						{
							Log.e("Addres not Valid ", "ReEnter");
						}
					}
					dialog.dismiss();					
				}
			});

			  if(!isFinishing()){
			  dialog.show();
			  }
		}catch(Exception ex) { Log.e("Exception"," "+ex.getMessage()); }
	}	
	
	/**
	 * Fetches the URL and decodes it on the calling thread, which must not be the main one
	 * (ViewOrderimage calls it on its own). It returns null on IOException; the decode may also
	 * yield null, and other exceptions propagate to the caller.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        
	        return myBitmap;
	    } catch (IOException e) {
	        return null;
	    }
	}
	
	/**
	 * Sends the images attached to this screen in one of three ways. With no network, the request
	 * is only queued. With network and an empty queue, it is posted directly, and a failure queues
	 * it. With network and a non-empty queue, it is appended to the queue and every queued entry
	 * is posted. For example, with two older entries waiting, three posts go out and the dialog
	 * appears once the queue is empty or on the first failure.
	 */
	private void PostDataonserver()
	{	
		SharedPreferences.Editor prefs_Data_Edit;
		RequestParams params;
		SharedPreferences.Editor edtr;
		try 
		{
			// Two editors on the same preferences: prefs_Data_Edit is captured by the resend
			// callbacks to remove keys once an entry succeeds, and edtr writes new queue entries
			// and the sequence string.
			prefs_Data_Edit=offlinePrefs.edit();
			params = new RequestParams();
			edtr = offlinePrefs.edit();
		}catch(NullPointerException ex){ ex.printStackTrace(); pDialog.dismiss(); return; }
		
		try
		{
			// A new progress dialog is made on each send. Later callbacks dismiss the most recent
			// one, because they read the field and not a local copy.
			pDialog = new ProgressDialog(UploadImage.this);
			pDialog.setMessage("Please Wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			if (!(UploadImage.this).isFinishing()) {
				pDialog.show();
			}
			params.put("mobileorimeino", AllUserData.deviceImeNo);
			params.put("orderid", orderId);
			params.put("filetype","img");		
			try {
			// Sent as "latitude,longitude", for example "12.97,77.59". With no current location
			// the NullPointerException is caught, and the request goes without a latlong field.
			params.put("latlong", AllUserData.CurrentMyLocation.getLatitude()+","+AllUserData.CurrentMyLocation.getLongitude());
			} catch (NullPointerException ex) { ex.printStackTrace(); }
			
			// RequestParams.put with a File throws FileNotFoundException when the file is missing.
			// Each slot has its own try, so a missing file drops only that part and the other
			// slots are still attached.
			try {
			if(imageFile1!=null)
			{
			params.put("orderimage1", imageFile1);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile2!=null)
			{
			params.put("orderimage2", imageFile2);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile3!=null)
			{
			params.put("orderimage3", imageFile3);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile4!=null)
			{
			params.put("orderimage4", imageFile4);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile5!=null)
			{
			params.put("orderimage5", imageFile5);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile6!=null)
			{
			params.put("orderimage6", imageFile6);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile7!=null)
			{
			params.put("orderimage7", imageFile7);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile8!=null)
			{
			params.put("orderimage8", imageFile8);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile9!=null)
			{
			params.put("orderimage9", imageFile9);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
			
			try {
			if(imageFile10!=null)
			{
			params.put("orderimage10", imageFile10);
			}
			}catch (FileNotFoundException ex) { ex.printStackTrace(); }
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();	
		}
			
		try
		{
				// Forces a multipart content type, so the request uses the same format even when
				// no file part was added.
				params.setForceMultipartEntityContentType(true);

				// With no network the request is not sent. It is stamped with actionDate, appended
				// to the shared queue CommonValues.Array_collectorderimagedata, and written to
				// preferences under collect_orderimagedata + orderId + actionDate.
				// Temp_Array_collectorderimagedata is cleared first, so that key holds only this
				// request. The user still gets "OK*", which contains "OK", so pressing Close in
				// the result dialog leaves the screen just as a real success does.
				if(!Utility.isNetworkAvailable(UploadImage.this))
				{
					params.put("actionDate", System.currentTimeMillis()); 
					CommonValues.Temp_Array_collectorderimagedata.clear();
					CommonValues.Array_collectorderimagedata.add(params);
					CommonValues.Temp_Array_collectorderimagedata.add(params);
					String json = gson.toJson(CommonValues.Temp_Array_collectorderimagedata);	    			    	
			    	// The key is collect_orderimagedata plus Utility.getOfflineOrderID applied to
			    	// params.toString() after actionDate was added. The resend loop computes the
			    	// key the same way from the queued object, so the two match only as long as
			    	// the params are not changed after this point.
			    	edtr.putString(CommonValues.collect_orderimagedata+Utility.getOfflineOrderID(params.toString(),"image"), json);
			    	
					// Each queued request appends another copy of collect_orderimagedata to the
					// shared sequence string, which is stored under offline_sequence.
					CommonValues.SEQUENCE_DETAILS=CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderimagedata;
					
					edtr.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
					edtr.apply();
					
					responseStatus="OK*";
					pDialog.dismiss();
					openDialog(responseStatus);
					return;
				}
				// The direct post happens only when nothing older is waiting. It returns
				// afterwards, so the queue-and-resend code below runs only when the queue already
				// holds entries.
				if(CommonValues.Array_collectorderimagedata.size()<=0)
				{
					AsyncHttpClient imgclient=new AsyncHttpClient();				
					// The timeout is 120000 ms, which is two minutes, because a request can carry
					// up to ten full JPEG files.
					imgclient.setTimeout(120000);
					params.setForceMultipartEntityContentType(true);
					// Posts to FileUploadURL + "rest/delivery/collectorderimagedata", with the
					// user's token in the query string. The resend loops use the same address.
					imgclient.post(ApiConfig.FileUploadURL+"rest/delivery/collectorderimagedata?token="+AllUserData.token,	 params, new AsyncHttpResponseHandler() 
					{
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
						{
							String response = "";
						
							try {
								// The reply body is decoded as UTF-8. If decoding throws, response
								// stays "" and the empty-reply branch runs.
								response = new String(responseBody, StandardCharsets.UTF_8);
							} 
							catch (Exception ex) 
							{
								ex.printStackTrace();
							}

							try {
								// A non-empty reply is parsed and its status shown. An empty reply
								// only closes the progress dialog, and the user gets no result
								// dialog.
								if (!response.equals("")) {
									try {
										if (pDialog != null && pDialog.isShowing()) {
											pDialog.dismiss();
										}
									} catch (Exception ex) {ex.printStackTrace();}
									System.out.println("Get My Orders: " + response);
									parseResponse = new ParseResponse(UploadImage.this);
									
									// Only the first element of the parsed array is used; it
									// becomes responseStatus and decides how the result dialog's
									// Close behaves.
									String[] parseRsponsedata = parseResponse.ParseResponseForCustAddress( response);
									
									responseStatus=parseRsponsedata[0];
									
									openDialog(responseStatus);
								}
								else 
								{
									try {
										if (pDialog != null && pDialog.isShowing()) {
											pDialog.dismiss();
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							} catch (Exception e) {
								Log.e("Exception", "" + e.getMessage());
							}
							
						}

						// A failed direct post is queued exactly like the offline case: stamped
						// with actionDate, added to both static lists, and saved under its own
						// key. The user then sees "OK*".
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							// The params object that was just posted gets the actionDate field and
							// is then queued. That same object is what a later resend posts.
							params.put("actionDate", System.currentTimeMillis());  
							CommonValues.Temp_Array_collectorderimagedata.clear();
							CommonValues.Array_collectorderimagedata.add(params);
							CommonValues.Temp_Array_collectorderimagedata.add(params);
							String json = gson.toJson(CommonValues.Temp_Array_collectorderimagedata);	    			    	
					    	edtr.putString(CommonValues.collect_orderimagedata+Utility.getOfflineOrderID(params.toString(),"image"), json);
					    	
							CommonValues.SEQUENCE_DETAILS=CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderimagedata;
							
							edtr.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
							edtr.apply();
							
							responseStatus="OK*";
							pDialog.dismiss();
							openDialog(responseStatus);
						}
					});
					
					return;
					
				}
		}catch(NullPointerException ex){ ex.printStackTrace(); pDialog.dismiss(); return; }
					
		try
		{
					///OFFLine Data...
					params.put("actionDate", System.currentTimeMillis());
					// Clearing the temporary list first means the JSON saved below holds only this
					// request. Each queued request therefore has its own preference key.
					CommonValues.Temp_Array_collectorderimagedata.clear();
					CommonValues.Array_collectorderimagedata.add(params);
					CommonValues.Temp_Array_collectorderimagedata.add(params);
					
					String json = gson.toJson(CommonValues.Temp_Array_collectorderimagedata);  			
		    		edtr.putString(CommonValues.collect_orderimagedata+Utility.getOfflineOrderID(params.toString(),"image"), json);
		    		CommonValues.SEQUENCE_DETAILS=CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderimagedata;
		    		edtr.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
		    		edtr.apply();
				////OFFLine End Data...			
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();	
		}
				
		// Every queued entry is posted on its own client. queued keeps the entry that its
		// callbacks remove, because they run later, after the loop has finished.
		try
		{
				for(int i=0;i<CommonValues.Array_collectorderimagedata.size();i++)
					{						
						// The preference key is computed now, while the entry is unchanged, and
						// captured by the callbacks. They run after the loop and use it to delete
						// the stored copy.
						String lastcollectorderimagedata= Utility.getOfflineOrderID(CommonValues.Array_collectorderimagedata.get(i).toString(),"image");
			        
			        	final RequestParams queued=CommonValues.Array_collectorderimagedata.get(i);
							AsyncHttpClient imgclient1;
							imgclient1=new AsyncHttpClient();
							imgclient1.setTimeout(120000);
							// Each entry gets its own client and handler, so the posts run
							// concurrently and their callbacks can arrive in any order.
							imgclient1.post(ApiConfig.FileUploadURL+"rest/delivery/collectorderimagedata?token="+AllUserData.token,	CommonValues.Array_collectorderimagedata.get(i), new AsyncHttpResponseHandler() 
							{
								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
								{
									try 
									{
										String response = new String(responseBody, StandardCharsets.UTF_8);
										if (!response.equals("")) {
									System.out.println("Get My Orders: " + response);
									parseResponse = new ParseResponse(UploadImage.this);
									
									String[] parseRsponsedata = parseResponse.ParseResponseForCustAddress( response);
									responseStatus=parseRsponsedata[0];																		
									
									if(CommonValues.Array_collectorderimagedata!=null)
									{
										// On an "OK" reply the entry is removed from the shared
										// queue and its stored copy deleted. Failed and refused
										// entries stay queued and are sent again on a later
										// onCreate or send.
										if(responseStatus.contains("OK"))
										{
											if(CommonValues.Array_collectorderimagedata.size()>0){
											CommonValues.Array_collectorderimagedata.remove(queued);
											}
											try
											{
												prefs_Data_Edit.remove(CommonValues.collect_orderimagedata+lastcollectorderimagedata);
												prefs_Data_Edit.apply();
											}
											catch(Exception ex)
											{ex.printStackTrace();}
											
											
											// The remaining size decides what the user sees. With
											// three entries that all succeed: after the first
											// removal two remain and nothing happens; after the
											// second one remains, so the progress dialog closes;
											// after the third none remain and the status dialog
											// opens.
											if(CommonValues.Array_collectorderimagedata.size()>0)
											{
												int lastindex = CommonValues.Array_collectorderimagedata.size()-1;
												if(lastindex == 0)
												{
													try
													{
														pDialog.dismiss();
													}
													catch(NullPointerException ex)
													{  ex.printStackTrace(); }
																									
												}
											}
											else
											{
												openDialog(responseStatus);
											}
										}
										else if(CommonValues.Array_collectorderimagedata.size()-1 == 0)
										{
											// A refused entry stays queued; when it is the only one
											// left, the wait ends and the reply is shown.
											try
											{
												pDialog.dismiss();
											}
											catch(NullPointerException ex)
											{  ex.printStackTrace(); }
											openDialog(responseStatus);
										}
									}
										}
										else {
											// An empty reply only closes the progress dialog and
											// leaves the entry queued.
											try {
												if (pDialog != null && pDialog.isShowing()) {
													pDialog.dismiss();
												}
											} catch (NullPointerException ex) {ex.printStackTrace();}									
										}
										
									} catch (Exception e) {										
										Log.e("Exception", "" + e.getMessage());
									}
								}							
								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
								{
									// A failed resend stays queued, as this screen's params were queued,
									// with their actionDate, before the loop; the user is shown "OK*" once.
									if (pDialog.isShowing()) {
										responseStatus="OK*";
										pDialog.dismiss();
										openDialog(responseStatus);
									}
								}	
							});
					}
		}catch(NullPointerException ex){ ex.printStackTrace(); pDialog.dismiss();}
		
	}
	/**
	 * Resends the queued requests without any progress or result dialog. It is called from
	 * onCreate when the queue is not empty. With no network it does nothing. Each entry whose
	 * reply contains "OK" is removed from the static queue, and its preference key is deleted.
	 * Failed or refused entries stay for a later attempt.
	 */
	private void PostDataonserver_OfflinrImg()
	{	
		try {
			SharedPreferences.Editor prefs_Data_Edit=offlinePrefs.edit();
			if(Utility.isNetworkAvailable(UploadImage.this))
			{
			if(CommonValues.Array_collectorderimagedata.size()>0)
			{
			for(int i=0;i<CommonValues.Array_collectorderimagedata.size();i++)
			{						
				// The key is computed before the asynchronous post so that it matches the one
				// written when the entry was queued.
				String lastcollectorderimagedata= Utility.getOfflineOrderID(CommonValues.Array_collectorderimagedata.get(i).toString(),"image");
		        
		        final RequestParams queued=CommonValues.Array_collectorderimagedata.get(i);
					AsyncHttpClient imgclient1;
					imgclient1=new AsyncHttpClient();
					imgclient1.setTimeout(120000);
					imgclient1.post(ApiConfig.FileUploadURL+"rest/delivery/collectorderimagedata?token="+AllUserData.token,	CommonValues.Array_collectorderimagedata.get(i), new AsyncHttpResponseHandler() 
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
						{
							String response = "";
							try {
								try {
									response = new String(responseBody, StandardCharsets.UTF_8);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								if (!response.equals("")) {
							System.out.println("Get My Orders: " + response);
							parseResponse = new ParseResponse(UploadImage.this);
							
							String[] parseRsponsedata = parseResponse.ParseResponseForCustAddress( response);
							responseStatus=parseRsponsedata[0];																		
							
							// Only a reply containing "OK" removes the entry. Other replies leave
							// it queued, and nothing is shown to the user.
							if(responseStatus.contains("OK"))
							{
								try
								{
									if(CommonValues.Array_collectorderimagedata!=null)
									{
									if(CommonValues.Array_collectorderimagedata.size()>0)
									{
									CommonValues.Array_collectorderimagedata.remove(queued);
									}
									}
								}
								catch(Exception ex)
								{ex.printStackTrace();}
								
								
								try
								{
									prefs_Data_Edit.remove(CommonValues.collect_orderimagedata+lastcollectorderimagedata);
									prefs_Data_Edit.apply();
								}
								catch(Exception ex)
								{ex.printStackTrace();} 									
							}
							
								}
							} 
						 catch (Exception e) 
						 {										
							Log.e("Exception", "" + e.getMessage());
						 }
						}							
						// An empty failure handler leaves the entry in the queue and in
						// preferences, so it is tried again later.
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							
						}	
					}); 
				} 
			} 
			}
		}catch(NullPointerException ex){ ex.printStackTrace(); }		
	}
	
	/**
	 * Handles a camera result. It reads the full photo the camera wrote to photoFile, scales it by
	 * AllUserData.imageQuality ("1" to 300, "2" to 500, "3" to 700; other values keep the full
	 * size), and optionally stamps text on it. It overwrites photoFile with a JPEG at quality 100
	 * and then fills the slot chosen by selectedImageKey. The data intent is not read, because the
	 * image goes to the EXTRA_OUTPUT file.
	 */
	@SuppressWarnings("deprecation")
	private void onCaptureImageResult(Intent data) { 
		try {
		// decodeFile returns null when the file can't be decoded. Any exception in this
		// decode-and-scale block is only printed, and the steps below then work with whatever
		// capturedBitmap holds.
		capturedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

		 Log.e("Bitmap", "");
		if(AllUserData.imageQuality.equalsIgnoreCase("1"))
		{  
			capturedBitmap = Utility.crupAndScale(capturedBitmap, 300);
		}
		if(AllUserData.imageQuality.equalsIgnoreCase("2"))
		{
			capturedBitmap = Utility.crupAndScale(capturedBitmap, 500);
		}
		if(AllUserData.imageQuality.equalsIgnoreCase("3"))
		{
			capturedBitmap = Utility.crupAndScale(capturedBitmap, 700);
		}
		 }catch(Exception ex) { ex.printStackTrace(); }
		
		try {		 
	        // Putting the constant first means a null dateTimeOnImage simply skips the stamp
	        // instead of throwing.
	        if("true".equalsIgnoreCase(AllUserData.dateTimeOnImage))
	        {
	        	capturedBitmap = Utility.addText(capturedBitmap);
	        }
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();	 
	       
	        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        try 
	        {
	            photoFile.mkdirs();            
	            photoFile.createNewFile();
	       	    // The scaled and stamped JPEG replaces the camera's original file, so the upload
	       	    // sends the processed image and not the full-size photo.
	       	    outputStream = new FileOutputStream(photoFile); 
				outputStream.write(bytes.toByteArray());		
				
					outputStream.close();
	        } 
	        catch (FileNotFoundException ex) { ex.printStackTrace(); } 
	        catch (IOException ex) { ex.printStackTrace(); }
	       
	        imageBytes = bytes.toByteArray(); 
			// Before the slot takes a file, the code checks the external storage root for a file
			// with photoFile's name. If one is there, it is renamed to imageFileName and used. If
			// not, photoFile itself is used. If the root does not exist, imageFileN keeps its
			// earlier value while the preview still changes.
			File dir_path = Environment.getExternalStorageDirectory();				
			 // A null selectedImageKey makes this switch throw NullPointerException. The catch at
			 // the end turns that into an "Image not uploaded" toast. An unknown key matches no
			 // case, and no slot is filled.
			 switch(selectedImageKey)
			 {
			 	case "Image1": {		 		
			 		chooseImageButton1.setText("Change image");
 				imageSlotLayout1.setVisibility(View.VISIBLE);
				previewImage1.setImageBitmap(capturedBitmap);
				bitmap1 = capturedBitmap;				
				// The result of renameTo is not checked. After a failed rename, imageFile1 still
				// points to the target name in the root folder.
				if(dir_path.exists()){
	    			File from = new File(dir_path, photoFile.getName());
	    			File to = new File(dir_path, imageFileName);
	    			if (from.exists()) {
	    			from.renameTo(to);
	    			imageFile1=to;
	    			} else
	    			{
	    				imageFile1 = photoFile;
	    			}
	    			}
			 		break;
			 		
			 	}
			 	// Cases Image2 to Image10 repeat the Image1 steps with their own button, layout,
			 	// preview, bitmap and file fields.
			 	case "Image2": {
			 		chooseImageButton2.setText("Change image");
			 		imageSlotLayout2.setVisibility(View.VISIBLE);
			 		previewImage2.setImageBitmap(capturedBitmap);
			 		bitmap2= capturedBitmap;
			 		if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile2=to;
		    			} else
		    			{
		    				imageFile2 = photoFile;
		    			}
		    			}
			 		break;
				 	
				}
			 	case "Image3": {
			 		chooseImageButton3.setText("Change image");
			 		imageSlotLayout3.setVisibility(View.VISIBLE);
			 		previewImage3.setImageBitmap(capturedBitmap);
			 		bitmap3= capturedBitmap;
			 		if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile3=to;
		    			} else
		    			{
		    				imageFile3 = photoFile;
		    			}
		    			}
			 		break;
			 	}
				case "Image4": {
					chooseImageButton4.setText("Change image");
					imageSlotLayout4.setVisibility(View.VISIBLE);
					previewImage4.setImageBitmap(capturedBitmap);
					bitmap4 = capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile4=to;
		    			} else
		    			{
		    				imageFile4 = photoFile;
		    			}
		    			}
					break;					 	
				}
				case "Image5": {
					chooseImageButton5.setText("Change image");
					imageSlotLayout5.setVisibility(View.VISIBLE);
					previewImage5.setImageBitmap(capturedBitmap);
					bitmap5 = capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile5=to;
		    			} else
		    			{
		    				imageFile5 = photoFile;
		    			}
		    			}
					break;
		 	}
				case "Image6": {
					chooseImageButton6.setText("Change image");
					imageSlotLayout6.setVisibility(View.VISIBLE);
					previewImage6.setImageBitmap(capturedBitmap);
					bitmap6= capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile6=to;
		    			} else
		    			{
		    				imageFile6 = photoFile;
		    			}
		    			}
					break;
				}
				case "Image7": {
					chooseImageButton7.setText("Change image");
					imageSlotLayout7.setVisibility(View.VISIBLE);
					previewImage7.setImageBitmap(capturedBitmap);
					bitmap7= capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile7=to;
		    			} else
		    			{
		    				imageFile7 = photoFile;
		    			}
		    			}
					break;
				}
				case "Image8": {
					chooseImageButton8.setText("Change image");
					imageSlotLayout8.setVisibility(View.VISIBLE);
					previewImage8.setImageBitmap(capturedBitmap);
					bitmap8= capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile8=to;
		    			} else
		    			{
		    				imageFile8 = photoFile;
		    			}
		    			}
					break;
	 	      
				}
				case "Image9": {
					chooseImageButton9.setText("Change image");
					imageSlotLayout9.setVisibility(View.VISIBLE);
					previewImage9.setImageBitmap(capturedBitmap);
					bitmap9 = capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile9=to;
		    			} else
		    			{
		    				imageFile9 = photoFile;
		    			}
		    			}
					break;
	 		        
				}
				case "Image10": {
					chooseImageButton10.setText("Change image");
					imageSlotLayout10.setVisibility(View.VISIBLE);
					previewImage10.setImageBitmap(capturedBitmap);
					bitmap10 = capturedBitmap;
					if(dir_path.exists()){
		    			File from = new File(dir_path, photoFile.getName());
		    			File to = new File(dir_path, imageFileName);
		    			if (from.exists()) {
		    			from.renameTo(to);
		    			imageFile10=to;
		    			} else
		    			{
		    				imageFile10 = photoFile;
		    			}
		    			}
					break;
				}
			 }
			} catch(NullPointerException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." +ex.getMessage(), Toast.LENGTH_SHORT).show();}
	}
	
	@SuppressWarnings("deprecation")
	private void onSelectFromGalleryResult(Intent data) {
		try {
			Uri galleryImage = data.getData();
			// Get the cursor
			Cursor cursor = managedQuery(galleryImage,new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// Move to first row
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// If the cursor has no rows, getString throws. A null cursor throws
			// NullPointerException, which the outer catch reports with a toast.
			cursor.moveToFirst();
			String imgDecodableStringGallery = cursor.getString(columnIndex);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(imgDecodableStringGallery, options);

			// Calculate inSampleSize
			int scale = 1;
			// Doubles the sample size while halving again would leave both sides at least 500
			// pixels. For 3000 by 2000: at scale 1, 1500 and 1000 pass, so scale becomes 2; at
			// scale 2, 750 and 500 pass, so scale becomes 4; at scale 4, 375 fails. The result is
			// scale 4, decoding to 750 by 500.
			while (options.outWidth / scale / 2 >= 500 && options.outHeight / scale / 2 >= 500)
				scale *= 2;

			// Decode bitmap with inSampleSize set
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			capturedBitmap = BitmapFactory.decodeFile(imgDecodableStringGallery,
					options);
			
			try {
				Uri selectedImage = data.getData();
				// The full-resolution bitmap read here replaces the sampled one. If this read
				// throws FileNotFoundException or IOException, the sampled bitmap stays and is not
				// scaled by imageQuality.
				capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
				 Log.e("Bitmap", "");
				 if(AllUserData.imageQuality.equalsIgnoreCase("1"))
				{
					capturedBitmap = Utility.crupAndScale(capturedBitmap, 500);
				}
				if(AllUserData.imageQuality.equalsIgnoreCase("2"))
				{
					capturedBitmap = Utility.crupAndScale(capturedBitmap, 700);
				}
				if(AllUserData.imageQuality.equalsIgnoreCase("3"))
				{
					capturedBitmap = Utility.crupAndScale(capturedBitmap, 900);
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if("true".equalsIgnoreCase(AllUserData.dateTimeOnImage))
	        {
	        	capturedBitmap = Utility.addText(capturedBitmap);
	        }
		   
			   // The processed bitmap is encoded once into memory. The slot case writes these same
			   // bytes to disk.
			   capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			   
			   photoFile = new File(imgDecodableStringGallery);
		       String name = photoFile.getName();
		       photoFile.getAbsolutePath();
		       photoFile.getPath();
		       // Splitting the full path at "/" plus the file name leaves its folder.
		       // "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" split at "/IMG_1.jpg" gives
		       // "/storage/emulated/0/DCIM/Camera". Pattern.quote makes the dot and any other
		       // regex characters in the name match literally.
		       String[] spl = imgDecodableStringGallery.split(Pattern.quote("/"+name));
		
		       try 
		       {
			      // If the split yields no element, the index error is caught and storageDirectory
			      // keeps its earlier value.
			      storageDirectory = spl[0]; 
		       } 
		       catch (ArrayIndexOutOfBoundsException ex) { ex.printStackTrace(); }
		       
		       switch(selectedImageKey)
		       {
		       case "Image1": {
		    	   
		    	   chooseImageButton1.setText("Change image");
		   		imageSlotLayout1.setVisibility(View.VISIBLE);
				previewImage1.setImageBitmap(capturedBitmap);
				bitmap1= capturedBitmap;
				// For example, the new file is "/storage/emulated/0/DCIM/Camera/A12_Image1.jpg".
				// createNewFile does nothing when that file already exists, and FileOutputStream
				// then truncates and rewrites it.
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile1= photoFile;
				 break;
			}
		       // Cases Image2 to Image9 follow the same steps with their own slot fields.
		       case "Image2": {
		    	   
		    	   chooseImageButton2.setText("Change image");
		   		imageSlotLayout2.setVisibility(View.VISIBLE);
				previewImage2.setImageBitmap(capturedBitmap);
				bitmap2= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile2= photoFile;
				 break;
			}
		       case "Image3": {
		    	   
		    	   chooseImageButton3.setText("Change image");
		   		imageSlotLayout3.setVisibility(View.VISIBLE);
				previewImage3.setImageBitmap(capturedBitmap);
				bitmap3= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile3= photoFile;
				 break;
			}
		       case "Image4": {
		    	   
		    	   chooseImageButton4.setText("Change image");
		   		imageSlotLayout4.setVisibility(View.VISIBLE);
				previewImage4.setImageBitmap(capturedBitmap);
				bitmap4= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile4= photoFile;
				 break;
			}
		       case "Image5": {
		    	   
		    	   chooseImageButton5.setText("Change image");
		   		imageSlotLayout5.setVisibility(View.VISIBLE);
				previewImage5.setImageBitmap(capturedBitmap);
				bitmap5= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile5= photoFile;
				 break;
			}
		       case "Image6": {
		    	   
		    	   chooseImageButton6.setText("Change image");
		   		imageSlotLayout6.setVisibility(View.VISIBLE);
				previewImage6.setImageBitmap(capturedBitmap);
				bitmap6= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile6= photoFile;
				 break;
			}
		       case "Image7": {
		    	   
		    	   chooseImageButton7.setText("Change image");
		   		imageSlotLayout7.setVisibility(View.VISIBLE);
				previewImage7.setImageBitmap(capturedBitmap);
				bitmap7= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile7= photoFile;
				 break;
			}
		       case "Image8": {
		    	   
		    	   chooseImageButton8.setText("Change image");
		   		imageSlotLayout8.setVisibility(View.VISIBLE);
				previewImage8.setImageBitmap(capturedBitmap);
				bitmap8= capturedBitmap;
				photoFile = new File(storageDirectory, imageFileName);
				  try {
			            photoFile.createNewFile();
			       	    outputStream = new FileOutputStream(photoFile);
			       	    
						outputStream.write(stream.toByteArray());
						outputStream.close();
				       
			        } 
			        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
			        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
			       
				 imageBytes = stream.toByteArray(); 
				    
				 imageFile8= photoFile;
				 break;
			}
		       case "Image9": {
		    	   
		    	   chooseImageButton9.setText("Change image");
			   		imageSlotLayout9.setVisibility(View.VISIBLE);
					previewImage9.setImageBitmap(capturedBitmap);
					bitmap9= capturedBitmap;
					photoFile = new File(storageDirectory, imageFileName);
					  try {
				            photoFile.createNewFile();
				       	    outputStream = new FileOutputStream(photoFile);
				       	    
							outputStream.write(stream.toByteArray());
							outputStream.close();
					       
				        } 
				        catch (FileNotFoundException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; } 
				        catch (IOException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show(); return; }  
				       
					 imageBytes = stream.toByteArray(); 
					    
					 imageFile9= photoFile;
					 break;
				}
		       case "Image10": {
		    	   
		    	   chooseImageButton10.setText("Change image");
			   		imageSlotLayout10.setVisibility(View.VISIBLE);
					previewImage10.setImageBitmap(capturedBitmap);
					bitmap10= capturedBitmap;
					photoFile = new File(storageDirectory, imageFileName);
					  try {
				            photoFile.createNewFile();
				       	    outputStream = new FileOutputStream(photoFile);
				       	    
							outputStream.write(stream.toByteArray());
							outputStream.close();
					       
				        } 
				        catch (FileNotFoundException ex) { ex.printStackTrace(); } 
				        catch (IOException ex) { ex.printStackTrace(); }  
				       
					 imageBytes = stream.toByteArray(); 
					    
					 imageFile10 = photoFile;
					 break;
				} 
		     }
		       } catch(NullPointerException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Image not uploaded.." + ex.getMessage(), Toast.LENGTH_SHORT).show();}
			
	}		
	
	/**
	 * Before the dialog opens, storage permissions are checked: API 33 and later use
	 * checkPermissionFor_33 and storage_permissions_33, and earlier levels use the other pair.
	 * When they are missing, this call only requests them. The dialog opens on a later call once
	 * the check passes.
	 */
	private void selectImage() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 
		{
			if(!PermissionUtils.checkPermissionFor_33(UploadImage.this))
			{
				ActivityCompat.requestPermissions(UploadImage.this, PermissionUtils.storage_permissions_33, permissionRequestCode);
				
			}
			else 
			{
				openDialog();
			}
		}
		else 
		{
			if(!PermissionUtils.checkPermissionForBelow_33(UploadImage.this))
			{
				ActivityCompat.requestPermissions(UploadImage.this, PermissionUtils.storage_permissions, permissionRequestCode);				
			}
			else {
				openDialog();
			}
		}
	}
	
	/**
	 * Returns a File and not a Uri: "<app external pictures dir>/Optilive/<fileName>", for example
	 * ".../Pictures/Optilive/A12_Image1.jpg". The file itself is not created here, and the path is
	 * returned even when the directory could not be made.
	 */
	public File getPhotoFileUri(String fileName) {
	    // Package-specific pictures directory
	    File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);

	    // Create the storage directory if it does not exist
	    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
	        Log.d(APP_TAG, "failed to create directory");
	    }

	    // Return the file target for the photo based on filename
	    File file = new File(mediaStorageDir.getPath() + File.separator + fileName);

	    return file;
	}
	
	
	/**
	 * Only RESULT_OK is handled. A cancelled camera or picker leaves the slot as it was. Request
	 * codes other than galleryRequestCode and CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
			super.onActivityResult(requestCode, resultCode, data);
		   if (resultCode == RESULT_OK)
		    {
				if(requestCode == galleryRequestCode)
				    onSelectFromGalleryResult(data);
		         
				else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
					 onCaptureImageResult(data);				
					}	         
		    }		
	}
	
	/** The camera may outlive this screen (a turn of the phone), so what its result is read with is kept. */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("photoFile", photoFile);
		outState.putString("selectedImageKey", selectedImageKey);
		outState.putString("imageFileName", imageFileName);
	}

	/**
	 * The whole setup is in one try. An exception at any step is logged, and the steps after it
	 * are skipped, so later views, listeners or the resend may not be set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
		super.onCreate(savedInstanceState);
		// When the activity is recreated while the camera or picker was open, these restored
		// values let the pending result fill the right slot and file.
		if (savedInstanceState != null) {
			photoFile = (File) savedInstanceState.getSerializable("photoFile");
			selectedImageKey = savedInstanceState.getString("selectedImageKey");
			imageFileName = savedInstanceState.getString("imageFileName");
		}
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uploadimage);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		
		chooseImageButton1 = (Button) findViewById(R.id.Btn_Stuploded1);
		chooseImageButton2 = (Button) findViewById(R.id.Btn_Stuploded2);
		chooseImageButton3 = (Button) findViewById(R.id.Btn_Stuploded3);
		chooseImageButton4 = (Button) findViewById(R.id.Btn_Stuploded4);
		chooseImageButton5 = (Button) findViewById(R.id.Btn_Stuploded5);
		chooseImageButton6 = (Button) findViewById(R.id.Btn_Stuploded6);
		chooseImageButton7 = (Button) findViewById(R.id.Btn_Stuploded7);
		chooseImageButton8 = (Button) findViewById(R.id.Btn_Stuploded8);
		chooseImageButton9 = (Button) findViewById(R.id.Btn_Stuploded9);
		chooseImageButton10 = (Button) findViewById(R.id.Btn_Stuploded10);
		
		okButton = (Button) findViewById(R.id.Btn_ok);
		cancelButton = (Button) findViewById(R.id.Btn_cancel);
		
		previewImage1 = (ImageView) findViewById(R.id.Img_Start1);
		previewImage2 = (ImageView) findViewById(R.id.Img_Start2);
		previewImage3 = (ImageView) findViewById(R.id.Img_Start3);
		previewImage4 = (ImageView) findViewById(R.id.Img_Start4);
		previewImage5 = (ImageView) findViewById(R.id.Img_Start5);
		previewImage6 = (ImageView) findViewById(R.id.Img_Start6);
		previewImage7 = (ImageView) findViewById(R.id.Img_Start7);
		previewImage8 = (ImageView) findViewById(R.id.Img_Start8);
		previewImage9 = (ImageView) findViewById(R.id.Img_Start9);
		previewImage10 = (ImageView) findViewById(R.id.Img_Start10);
		
		imageLabel1 = (TextView) findViewById(R.id.tv_img1);
		imageLabel2 = (TextView) findViewById(R.id.tv_img2);
		imageLabel3 = (TextView) findViewById(R.id.tv_img3);
		imageLabel4 = (TextView) findViewById(R.id.tv_img4);
		imageLabel5 = (TextView) findViewById(R.id.tv_img5);
		imageLabel6 = (TextView) findViewById(R.id.tv_img6);
		imageLabel7 = (TextView) findViewById(R.id.tv_img7);
		imageLabel8 = (TextView) findViewById(R.id.tv_img8);
		imageLabel9 = (TextView) findViewById(R.id.tv_img9);
		imageLabel10 = (TextView) findViewById(R.id.tv_img10);
		
	
		
		imageSlotLayout1 = (LinearLayout) findViewById(R.id.LL_start1);
		 imageSlotLayout2 = (LinearLayout) findViewById(R.id.LL_start2);
		 imageSlotLayout3 = (LinearLayout) findViewById(R.id.LL_start3);
		 imageSlotLayout4 = (LinearLayout) findViewById(R.id.LL_start4);
		 imageSlotLayout5 = (LinearLayout) findViewById(R.id.LL_start5);
		 imageSlotLayout6 = (LinearLayout) findViewById(R.id.LL_start6);
		 imageSlotLayout7 = (LinearLayout) findViewById(R.id.LL_start7);
		 imageSlotLayout8 = (LinearLayout) findViewById(R.id.LL_start8);
		 imageSlotLayout9 = (LinearLayout) findViewById(R.id.LL_start9);
		 imageSlotLayout10 = (LinearLayout) findViewById(R.id.LL_start10);
			
		 
		 labelLayout1 = (LinearLayout) findViewById(R.id.LL_1);
		 labelLayout2 = (LinearLayout) findViewById(R.id.LL_2);
		 labelLayout3 = (LinearLayout) findViewById(R.id.LL_3);
		 labelLayout4 = (LinearLayout) findViewById(R.id.LL_4);
		 labelLayout5 = (LinearLayout) findViewById(R.id.LL_5);
		 labelLayout6 = (LinearLayout) findViewById(R.id.LL_6);
		 labelLayout7 = (LinearLayout) findViewById(R.id.LL_7);
		 labelLayout8 = (LinearLayout) findViewById(R.id.LL_8);
		 labelLayout9 = (LinearLayout) findViewById(R.id.LL_9);
		 labelLayout10 = (LinearLayout) findViewById(R.id.LL_10);
		 
		 offlinePrefs = getSharedPreferences("offlineData",MODE_PRIVATE);
			 gson=new Gson();
		 
		 try {
		// Shows the first numImagesMax label rows ("1" to "10") and hides the rest. Other values
		// keep the layout's own visibility, and a null value throws and is caught by the
		// surrounding try. Labels come from "|"-separated tokens: with max "2" and
		// "Front|Back|Side", imageName1 is "Front.jpg", imageName2 is "Back.jpg", and the labels
		// read "Front" and "Back".
		switch(AllUserData.numImagesMax )
		 {
		 	case "10" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.VISIBLE);
		 		labelLayout7.setVisibility(View.VISIBLE);
		 		labelLayout8.setVisibility(View.VISIBLE);
		 		labelLayout9.setVisibility(View.VISIBLE);
		 		labelLayout10.setVisibility(View.VISIBLE);
		 		
		 		 try {
		 			// With fewer tokens than slots, nextToken throws NoSuchElementException. The
		 			// catch keeps the names already set, but all label texts are skipped, because
		 			// they are set after the names.
		 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageName1 = stk.nextToken() + ".jpg";
		 			imageName2 = stk.nextToken() + ".jpg";
		 			imageName3 = stk.nextToken() + ".jpg";
		 			imageName4 = stk.nextToken() + ".jpg";
		 			imageName5 = stk.nextToken() + ".jpg";
		 			imageName6 = stk.nextToken() + ".jpg";
		 			imageName7 = stk.nextToken() + ".jpg";
		 			imageName8 = stk.nextToken() + ".jpg";
		 			imageName9 = stk.nextToken() + ".jpg";
		 			imageName10 = stk.nextToken() + ".jpg";
		 			
		 			// A second tokenizer starts again at the first token, so label N gets the same
		 			// token as imageNameN, without ".jpg".
		 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageLabel1.setText(stk2.nextToken());
		 			imageLabel2.setText(stk2.nextToken());
		 			imageLabel3.setText(stk2.nextToken());
		 			imageLabel4.setText(stk2.nextToken());
		 			imageLabel5.setText(stk2.nextToken());
		 			imageLabel6.setText(stk2.nextToken());
		 			imageLabel7.setText(stk2.nextToken());
		 			imageLabel8.setText(stk2.nextToken());
		 			imageLabel9.setText(stk2.nextToken());
		 			imageLabel10.setText(stk2.nextToken());
		 			
		 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "9" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.VISIBLE);
		 		labelLayout7.setVisibility(View.VISIBLE);
		 		labelLayout8.setVisibility(View.VISIBLE);
		 		labelLayout9.setVisibility(View.VISIBLE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
				 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageName1 = stk.nextToken() + ".jpg";
				 			imageName2 = stk.nextToken() + ".jpg";
				 			imageName3 = stk.nextToken() + ".jpg";
				 			imageName4 = stk.nextToken() + ".jpg";
				 			imageName5 = stk.nextToken() + ".jpg";
				 			imageName6 = stk.nextToken() + ".jpg";
				 			imageName7 = stk.nextToken() + ".jpg";
				 			imageName8 = stk.nextToken() + ".jpg";
				 			imageName9 = stk.nextToken() + ".jpg";
				 						 			
				 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageLabel1.setText(stk2.nextToken());
				 			imageLabel2.setText(stk2.nextToken());
				 			imageLabel3.setText(stk2.nextToken());
				 			imageLabel4.setText(stk2.nextToken());
				 			imageLabel5.setText(stk2.nextToken());
				 			imageLabel6.setText(stk2.nextToken());
				 			imageLabel7.setText(stk2.nextToken());
				 			imageLabel8.setText(stk2.nextToken());
				 			imageLabel9.setText(stk2.nextToken());
				 						 			
				 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "8" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.VISIBLE);
		 		labelLayout7.setVisibility(View.VISIBLE);
		 		labelLayout8.setVisibility(View.VISIBLE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
				 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageName1 = stk.nextToken() + ".jpg";
				 			imageName2 = stk.nextToken() + ".jpg";
				 			imageName3 = stk.nextToken() + ".jpg";
				 			imageName4 = stk.nextToken() + ".jpg";
				 			imageName5 = stk.nextToken() + ".jpg";
				 			imageName6 = stk.nextToken() + ".jpg";
				 			imageName7 = stk.nextToken() + ".jpg";
				 			imageName8 = stk.nextToken() + ".jpg";
				 			
				 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageLabel1.setText(stk2.nextToken());
				 			imageLabel2.setText(stk2.nextToken());
				 			imageLabel3.setText(stk2.nextToken());
				 			imageLabel4.setText(stk2.nextToken());
				 			imageLabel5.setText(stk2.nextToken());
				 			imageLabel6.setText(stk2.nextToken());
				 			imageLabel7.setText(stk2.nextToken());
				 			imageLabel8.setText(stk2.nextToken());
				 									 			
				 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "7" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.VISIBLE);
		 		labelLayout7.setVisibility(View.VISIBLE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
				 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageName1 = stk.nextToken() + ".jpg";
				 			imageName2 = stk.nextToken() + ".jpg";
				 			imageName3 = stk.nextToken() + ".jpg";
				 			imageName4 = stk.nextToken() + ".jpg";
				 			imageName5 = stk.nextToken() + ".jpg";
				 			imageName6 = stk.nextToken() + ".jpg";
				 			imageName7 = stk.nextToken() + ".jpg";
				 									 			
				 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageLabel1.setText(stk2.nextToken());
				 			imageLabel2.setText(stk2.nextToken());
				 			imageLabel3.setText(stk2.nextToken());
				 			imageLabel4.setText(stk2.nextToken());
				 			imageLabel5.setText(stk2.nextToken());
				 			imageLabel6.setText(stk2.nextToken());
				 			imageLabel7.setText(stk2.nextToken());
				 								 			
				 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "6" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.VISIBLE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
					 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
					 			imageName1 = stk.nextToken() + ".jpg";
					 			imageName2 = stk.nextToken() + ".jpg";
					 			imageName3 = stk.nextToken() + ".jpg";
					 			imageName4 = stk.nextToken() + ".jpg";
					 			imageName5 = stk.nextToken() + ".jpg";
					 			imageName6 = stk.nextToken() + ".jpg";
					 									 			
					 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
					 			imageLabel1.setText(stk2.nextToken());
					 			imageLabel2.setText(stk2.nextToken());
					 			imageLabel3.setText(stk2.nextToken());
					 			imageLabel4.setText(stk2.nextToken());
					 			imageLabel5.setText(stk2.nextToken());
					 			imageLabel6.setText(stk2.nextToken());
					 				 								 			
					 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "5" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.VISIBLE);
		 		labelLayout6.setVisibility(View.GONE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
				 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageName1 = stk.nextToken() + ".jpg";
				 			imageName2 = stk.nextToken() + ".jpg";
				 			imageName3 = stk.nextToken() + ".jpg";
				 			imageName4 = stk.nextToken() + ".jpg";
				 			imageName5 = stk.nextToken() + ".jpg";
				 						 									 			
				 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageLabel1.setText(stk2.nextToken());
				 			imageLabel2.setText(stk2.nextToken());
				 			imageLabel3.setText(stk2.nextToken());
				 			imageLabel4.setText(stk2.nextToken());
				 			imageLabel5.setText(stk2.nextToken());
				 												 								 			
				 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "4" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.VISIBLE);
		 		labelLayout5.setVisibility(View.GONE);
		 		labelLayout6.setVisibility(View.GONE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		 try {
				 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageName1 = stk.nextToken() + ".jpg";
				 			imageName2 = stk.nextToken() + ".jpg";
				 			imageName3 = stk.nextToken() + ".jpg";
				 			imageName4 = stk.nextToken() + ".jpg";
				 									 									 			
				 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
				 			imageLabel1.setText(stk2.nextToken());
				 			imageLabel2.setText(stk2.nextToken());
				 			imageLabel3.setText(stk2.nextToken());
				 			imageLabel4.setText(stk2.nextToken());
				 												 								 			
				 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 
		 	case "3" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.VISIBLE);
		 		labelLayout4.setVisibility(View.GONE);
		 		labelLayout5.setVisibility(View.GONE);
		 		labelLayout6.setVisibility(View.GONE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		try {
		 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageName1 = stk.nextToken() + ".jpg";
		 			imageName2 = stk.nextToken() + ".jpg";
		 			imageName3 = stk.nextToken() + ".jpg";
		 									 									 			
		 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageLabel1.setText(stk2.nextToken());
		 			imageLabel2.setText(stk2.nextToken());
		 			imageLabel3.setText(stk2.nextToken());
		 									 								 			
		 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		break;
		 		
		 	}
		 	case "2" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.VISIBLE);
		 		labelLayout3.setVisibility(View.GONE);
		 		labelLayout4.setVisibility(View.GONE);
		 		labelLayout5.setVisibility(View.GONE);
		 		labelLayout6.setVisibility(View.GONE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		try {		 			
		 			StringTokenizer stk = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageName1 = stk.nextToken() + ".jpg";
		 			imageName2 = stk.nextToken() + ".jpg";
		 		
		 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageLabel1.setText(stk2.nextToken());
		 			imageLabel2.setText(stk2.nextToken());
		 												 								 			
		 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		break;
		 		
		 	}
		 	case "1" : {
		 		labelLayout1.setVisibility(View.VISIBLE);
		 		labelLayout2.setVisibility(View.GONE);
		 		labelLayout3.setVisibility(View.GONE);
		 		labelLayout4.setVisibility(View.GONE);
		 		labelLayout5.setVisibility(View.GONE);
		 		labelLayout6.setVisibility(View.GONE);
		 		labelLayout7.setVisibility(View.GONE);
		 		labelLayout8.setVisibility(View.GONE);
		 		labelLayout9.setVisibility(View.GONE);
		 		labelLayout10.setVisibility(View.GONE);
		 		
		 		try {
		 			// With one slot only the first token is needed, so it is read from a temporary
		 			// tokenizer.
		 			imageName1 = new StringTokenizer(AllUserData.labelOrderImages,"|").nextToken() + ".jpg";
		 			
		 			StringTokenizer stk2 = new StringTokenizer(AllUserData.labelOrderImages,"|");
		 			imageLabel1.setText(stk2.nextToken());
		 												 								 			
		 		}catch(Exception ex ) { ex.printStackTrace(); }
		 		
		 		
		 		break;
		 		
		 	}
		 	default:
		 		break;
		 }
	}catch(Exception ex) { ex.printStackTrace(); }
		 // If the "OrderID" extra is missing, orderId becomes null, and file names start with
		 // "null", for example "null_Image1.jpg".
		 orderId = getIntent().getStringExtra("OrderID");
		 imageIndex = getIntent().getIntExtra("index",0);
		 // The index and the string "FeedDist" are written to AllUserData's static fields, where
		 // other screens can read them.
		 AllUserData.Index=imageIndex;
		 AllUserData.CameFrom="FeedDist";
		 
		 try {
			 // Shows an image already stored for this order. If the list is non-empty and its
			 // entry at imageIndex is neither null nor "false", the slot is shown, its button
			 // reads "Change image", and Picasso loads the URL. An index outside the list throws,
			 // and only this slot's catch logs it, so the other slots still load.
			 if(CommonValues.orderimageurl1.size()>0) {
				 if(CommonValues.orderimageurl1.get(imageIndex)!=null && !(CommonValues.orderimageurl1.get(imageIndex).equalsIgnoreCase("false")))
				 {
					 imageSlotLayout1.setVisibility(View.VISIBLE);
					 chooseImageButton1.setText("Change image");								
						// The memory policies stop Picasso from reading or storing this image in
						// its memory cache, and NetworkPolicy.NO_CACHE skips the disk cache. A
						// replaced image on the server therefore shows its current version. The
						// logo appears until loading finishes.
						Picasso.with(this).load(CommonValues.orderimageurl1.get(imageIndex))
				        .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
				        .networkPolicy(NetworkPolicy.NO_CACHE)
				        .placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
				        .into(previewImage1);
				 }				
				
			 }
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		
		 try {		 
		 // Slots 2 to 10 repeat the same check and load, each with its own orderimageurlN list and
		 // views.
		 if(CommonValues.orderimageurl2.size()>0) {
		 if(CommonValues.orderimageurl2.get(imageIndex)!=null && !(CommonValues.orderimageurl2.get(imageIndex).equalsIgnoreCase("false")))
		 {
		 imageSlotLayout2.setVisibility(View.VISIBLE);
		 chooseImageButton2.setText("Change image");
		 Picasso.with(this).load(CommonValues.orderimageurl2.get(imageIndex))
        .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
        .networkPolicy(NetworkPolicy.NO_CACHE)
        .placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
        .into(previewImage2);
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl3.size()>0) {
	 if(CommonValues.orderimageurl3.get(imageIndex)!=null && !(CommonValues.orderimageurl3.get(imageIndex).equalsIgnoreCase("false")))
	 {
	 imageSlotLayout3.setVisibility(View.VISIBLE);
	 chooseImageButton3.setText("Change image");

	 Picasso.with(this).load(CommonValues.orderimageurl3.get(imageIndex))
				.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
				.networkPolicy(NetworkPolicy.NO_CACHE)
				.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
				.into(previewImage3);
				
	 }
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl4.size()>0) {
		if(CommonValues.orderimageurl4.get(imageIndex)!=null && !(CommonValues.orderimageurl4.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout4.setVisibility(View.VISIBLE);
		chooseImageButton4.setText("Change image");
		
		Picasso.with(this).load(CommonValues.orderimageurl4.get(imageIndex))
		.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
		.networkPolicy(NetworkPolicy.NO_CACHE)
		.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
		.into(previewImage4);
		
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl5.size()>0) {
		if(CommonValues.orderimageurl5.get(imageIndex)!=null && !(CommonValues.orderimageurl5.get(imageIndex).equalsIgnoreCase("false")))
		{
		 imageSlotLayout5.setVisibility(View.VISIBLE);
		 chooseImageButton5.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl5.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage5);
		
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl6.size()>0) {
		if(CommonValues.orderimageurl6.get(imageIndex)!=null && !(CommonValues.orderimageurl6.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout6.setVisibility(View.VISIBLE);
		 chooseImageButton6.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl6.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage6);
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl7.size()>0) {
		if(CommonValues.orderimageurl7.get(imageIndex)!=null && !(CommonValues.orderimageurl7.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout7.setVisibility(View.VISIBLE);
		chooseImageButton7.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl7.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage7);
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl8.size()>0) {
		if(CommonValues.orderimageurl8.get(imageIndex)!=null && !(CommonValues.orderimageurl8.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout8.setVisibility(View.VISIBLE);
		chooseImageButton8.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl8.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage8);
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl9.size()>0) {
		if(CommonValues.orderimageurl9.get(imageIndex)!=null && !(CommonValues.orderimageurl9.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout9.setVisibility(View.VISIBLE);
		chooseImageButton9.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl9.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage9);
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
		 
		 try {
		if(CommonValues.orderimageurl10.size()>0) {
		if(CommonValues.orderimageurl10.get(imageIndex)!=null && !(CommonValues.orderimageurl10.get(imageIndex).equalsIgnoreCase("false")))
		{
		imageSlotLayout10.setVisibility(View.VISIBLE);
		chooseImageButton10.setText("Change image");

			Picasso.with(this).load(CommonValues.orderimageurl10.get(imageIndex))
			.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
			.into(previewImage10);
		
		}
		}
		 }catch(Exception ex) { Log.e("Exception", " "+ex.getMessage()); }
						
		
		// Each slot button stores its key before calling selectImage. The key is read later, by
		// openDialog for the file name and by the result handlers for the slot switch.
		chooseImageButton1.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{
				selectedImageKey = "Image1";
				selectImage();
			}
		});
		chooseImageButton2.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image2";
				selectImage();
			}
		});
		chooseImageButton3.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image3";
				selectImage();
			}
		});
		chooseImageButton4.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image4";
				selectImage();
			}
		});
		chooseImageButton5.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image5";
				selectImage();
			}
		});
		chooseImageButton6.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image6";
				selectImage();
			}
		});
		chooseImageButton7.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image7";
				selectImage();
			}
		});
		chooseImageButton8.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image8";
				selectImage();
			}
		});
		chooseImageButton9.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image9";
				selectImage();
			}
		});
		chooseImageButton10.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				selectedImageKey = "Image10";
				selectImage();
			}
		});
		
		// The preview opens the bitmap picked in this session, which reaches ViewOrderimage
		// through the static AllUserData.Viewimage. Without one, ViewOrderimage is given the
		// stored image's URL and fetches it off the main thread.
		previewImage1.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap1!=null) {
					AllUserData.Viewimage=bitmap1;
				}
				else {
					AllUserData.Viewimage = null;
					// With no bitmap from this session, the stored URL at imageIndex is passed
					// instead. Clearing AllUserData.Viewimage first keeps the viewer from showing
					// another slot's earlier bitmap.
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl1.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage2.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap2!=null) {
					AllUserData.Viewimage=bitmap2;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl2.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
				
		previewImage3.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap3!=null) {
					AllUserData.Viewimage=bitmap3;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl3.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage4.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap4!=null) {
					AllUserData.Viewimage=bitmap4;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl4.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage5.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap5!=null) {
					AllUserData.Viewimage=bitmap5;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl5.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage6.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap6!=null) {
					AllUserData.Viewimage=bitmap6;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl6.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage7.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap7!=null) {
					AllUserData.Viewimage=bitmap7;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl7.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage8.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap8!=null) {
					AllUserData.Viewimage=bitmap8;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl8.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage9.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap9!=null) {
					AllUserData.Viewimage=bitmap9;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl9.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		previewImage10.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				Intent Vieworderimage = new Intent(UploadImage.this,ViewOrderimage.class);
				if(bitmap10!=null) {
					AllUserData.Viewimage=bitmap10;
				}
				else {
					AllUserData.Viewimage = null;
					Vieworderimage.putExtra("imageurl", CommonValues.orderimageurl10.get(imageIndex));
				}
				startActivity(Vieworderimage);
				
			}
		});
		
		// Sending needs at least one imageFileN set in this session. Images loaded only from
		// stored URLs do not count, so a screen that shows only those shows the toast instead.
		okButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					if (imageFile1==null && imageFile2==null && imageFile3==null && imageFile4==null && imageFile5==null && imageFile6==null && imageFile7==null && imageFile8==null && imageFile9==null && imageFile10==null)
					{
						Toast.makeText(UploadImage.this, "Please field the data", Toast.LENGTH_SHORT).show();
					}
					else {
						PostDataonserver();
					}
				}catch(NullPointerException ex) { ex.printStackTrace(); Toast.makeText(UploadImage.this, "Please field the data", Toast.LENGTH_SHORT).show();}
			}
		});
		
		// Leaves the screen without sending. Files already written for slots stay on disk.
		cancelButton.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
			
		});	
		
		// Each time the activity is created, including a recreation after rotation, any queued
		// requests are resent in the background before the user sends anything.
		if(CommonValues.Array_collectorderimagedata!=null) {
			if(CommonValues.Array_collectorderimagedata.size()>0) {
				PostDataonserver_OfflinrImg();
			}
		}
		
		}
		catch(Exception ex) {
			
			 
			// The message of any setup exception is logged, and the screen stays open in whatever
			// state it had reached.
			Log.e("Exception", "" + ex.getMessage());
			
		}
	}
	
	

}
