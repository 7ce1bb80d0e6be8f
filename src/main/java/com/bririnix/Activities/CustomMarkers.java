/*
 * Supplies the Google Map info-window views for recommendation markers and handles what the user
 * then does with them. Whenever the map asks for a window, render fills a balloon layout from the
 * RecommendationData whose list index is stored in the marker's snippet, or shows "My Location"
 * for the snippet "-1". It also copies that recommendation's fields into shared instance fields
 * and registers the map's info-window and marker click listeners. Tapping the window opens a menu
 * built from whichever of phone number, link and coupon are present. Each choice reads the shared
 * fields to start an activity, draw a route, save to XML, or call the server through one of the
 * AsyncTask inner classes. Because render overwrites those fields each time, the menu always acts
 * on the marker rendered last.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bririnix.background.service.SendOutGoingCallStatusTask;
import com.bririnix.data.FeedBackResponseData;
import com.bririnix.data.RecommendationData;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.WriteXml;
import com.bririnix.xmlparser.XMLObject;
import com.bririnix.xmlparser.XmlParser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Each adapter callback renders into its own inflated balloon view. Listeners, the shared
 * thumbnail view and the per-marker fields are all set as a side effect of rendering, so no menu
 * action is possible before the first window has been drawn.
 */
public class CustomMarkers implements GoogleMap.InfoWindowAdapter {

    /**
     * Used only by getInfoContents.
     */
    private final View infoWindowView;
    /**
     * Used only by getInfoWindow.
     */
    private final View infoContentsView;
    Activity activity;
    Context context;
    Polyline directionLine;
    GoogleMap map;
    double eventLatitude;
    double eventLongitude;
    /**
     * Is 0 after a marker tap and 1 once LoadBitmapTask has re-shown the window. The flag lets the
     * thumbnail redraw happen once instead of looping through render again.
     */
    int infoWindowState;
    /**
     * Holds the last fix found by getMyLocation. It is kept between calls, so an earlier value
     * survives when no provider has a newer one.
     */
    Location lastLocation;
    /**
     * Indexed by the integer stored in each marker's snippet. The list is kept by reference, not
     * copied.
     */
    private final ArrayList<RecommendationData> recommendations;
    /**
     * Read once in the constructor, and null if the preference is missing. String concatenation
     * would then put the text "null" into every action URL.
     */
    String token;
    String imeiNo;
    /**
     * These fields, down to likes, are overwritten by render for each recommendation marker and
     * read later by the menu actions and background tasks.
     */
    String eventDetails;
    String eventFullDetail;
    String detailUrl;
    String thumbnail;
    String phoneNo;
    String distance;
    String eventLatLng;
    String userLatLng;
    ImageView thumbnailView;
    String couponMessage;
    String eventId;
    String imageFileName;
    String saveType;
    String markerName;
    String likes;
    public static String loginPrefName = "login_prefs";
    ApiConnection apiConnection = new ApiConnection();
    /**
     * Replaced on every info-window click. The dialog handler indexes this field, so it must still
     * hold the array built for the dialog currently shown.
     */
    String[] menuItems = {"Schedule meeting", "Open Link", "Make a Call", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
    /**
     * One shared instance for every report task. FetchFeedBackResponse sets a field only when the
     * matching tag is found, so a value from an earlier response can remain.
     */
    FeedBackResponseData feedBackResponse = new FeedBackResponseData();

    /**
     * The Activity is used to inflate layouts, start activities and show dialogs. context2 is used
     * for preferences, permission checks and toasts. The same layout is inflated twice so each
     * adapter callback has its own view tree.
     */
    public CustomMarkers(Activity context, ArrayList<RecommendationData> recomms, Context context2, GoogleMap map, String userLatLng) {
        this.activity = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.balloon, null);
        this.infoWindowView = inflate;
        LayoutInflater layoutInflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate2 = layoutInflater2.inflate(R.layout.balloon, null);
        this.infoContentsView = inflate2;
        this.activity = context;
        this.recommendations = recomms;
        this.context = context2;
        this.map = map;
        this.userLatLng = userLatLng;
        // Token and device number come from the private "login_prefs" file. Absent keys yield
        // null, not an exception.
        SharedPreferences token = context2.getSharedPreferences(loginPrefName, Context.MODE_PRIVATE);
        this.token = token.getString("token", null);
        this.imeiNo = token.getString("imeino", null);
    }



    /**
     * Returns a cached fix without starting any location updates, so it can return null right
     * after boot or when every provider has been off.
     */
    private Location getMyLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {

            // permission state is only checked, not requested here; without it there is no location
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)
            ) {
                return null;
            }
            // Tries the network provider's cached fix first. If there is none, it falls back to
            // the best enabled provider with fine accuracy. Both calls return only a cached fix
            // and may give null, as does no enabled provider.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if (lastLocation == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            String provider = locationManager.getBestProvider(criteria, true);
            // getBestProvider with enabledOnly true returns null when no enabled provider matches
            // the criteria. That case is mapped to a null location instead of passing null on to
            // getLastKnownLocation.
            lastLocation = provider == null ? null : locationManager.getLastKnownLocation(provider);
        }

        return lastLocation;
    }
    /**
     * Fills one balloon view for the given marker. For a recommendation marker it also records
     * that recommendation's data in the shared fields. Finally it re-registers both map click
     * listeners, so those listeners always close over the marker rendered last.
     */
    private void render(Marker arg0, View arg1) {
        final TextView detailText = ((TextView) arg1
                .findViewById(R.id.detailtext));
        TextView detailUrlText = (TextView) arg1.findViewById(R.id.detailUrl_text);
        final TextView distanceText = ((TextView) arg1.findViewById(R.id.distanceText));
        final TextView phoneText = ((TextView) arg1.findViewById(R.id.phoneText));
        Button phoneButton = (Button) arg1.findViewById(R.id.phoneBtn);
        Button directionButton = (Button) arg1.findViewById(R.id.directionBtn);
        thumbnailView = (ImageView) arg1.findViewById(R.id.ballonTumbnail);
        // "-1" marks the user's own position marker. It has no recommendation behind it, so every
        // action control is hidden and the shared fields keep the previous marker's values.
        if (arg0.getSnippet().equals("-1")) {
            detailText.setVisibility(View.VISIBLE);
            detailUrlText.setVisibility(View.GONE);
            detailText.setText("My Location");
            directionButton.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
        } else if (arg0.getSnippet() != null) {
            // The snippet must parse as an integer within the list's range. Otherwise parseInt or
            // get throws inside the map's rendering call.
            RecommendationData recommendationData = recommendations
                    .get(Integer.parseInt(arg0.getSnippet()));

            eventLatLng =  recommendationData.getEventLatLng();
            String latlong  = recommendationData.getEventLatLng();
            // The coordinates are stored as "lat,lng". For example "12.5,77.25" gives latitude
            // 12.5 and longitude 77.25, which GetDirectionTask later uses as the route
            // destination.
            String[] tokens = latlong.split(",");
            eventLatitude = Double.parseDouble(tokens[0]);
            eventLongitude = Double.parseDouble(tokens[1]);
            phoneNo =  recommendationData.getPhoneNo();
            eventDetails = recommendationData.getEventDetails();
            eventFullDetail = recommendationData.getEventFullDetail();
            thumbnail = recommendationData.getThumbnail();
            imageFileName = recommendationData.getImageFileName();
            markerName = recommendationData.getMarkerName();
            detailUrl = recommendationData.getDetailUrl();
            distance = recommendationData.getDistance();
            eventId = recommendationData.getEventId();
            saveType = recommendationData.getSaveType();
            couponMessage = recommendationData.getCouPonMessage();
            likes =  recommendationData.getLikes();

            System.out.println("EventId= " + eventId);
            System.out.println("couponMessage in marker= " + couponMessage);

            // A single space is the placeholder for an absent value throughout this class. Present
            // details may contain HTML markup, which Html.fromHtml renders.
            if (!recommendationData.getEventDetails().equals(" ")) {
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(Html.fromHtml(eventDetails));
            } else {
                detailText.setText("");
                detailText.setVisibility(View.GONE);
            }
            if (!recommendationData.getDetailUrl().equals(" ")) {
                detailUrlText.setVisibility(View.VISIBLE);
                detailUrlText.setText(detailUrl);
                detailUrlText.setTextColor(Color.BLUE);
            } else {
                detailUrlText.setText("");
                detailUrlText.setVisibility(View.GONE);
            }
            // The direction button is tied to the presence of a distance. A distance of "3.4" is
            // shown as "3.4 Kms".
            if (!recommendationData.getDistance().equals(" ")) {
                directionButton.setVisibility(View.VISIBLE);
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(distance + " Kms");
            } else {
                directionButton.setVisibility(View.GONE);
                distanceText.setText("");
                distanceText.setVisibility(View.GONE);
            }
            if (!recommendationData.getPhoneNo().equals(" ")) {
                phoneButton.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText(phoneNo);
            } else {
                phoneButton.setVisibility(View.GONE);
                phoneText.setText("");
                phoneText.setVisibility(View.GONE);
            }

            // There are three cases. A null thumbnail hides the image view. The literal text
            // "null" clears the image but keeps the view visible. Any other value starts an
            // asynchronous download.
            if (thumbnail != null ) {
                if (!thumbnail.equalsIgnoreCase("null")) {
                    thumbnailView.setVisibility(View.VISIBLE);
                    System.out.println("ThumbNail Image on Marker Click= " + thumbnail + "&token="+token);
                    // The marker is passed along so the task can re-show this marker's window once
                    // the bitmap arrives. A window already drawn does not pick up later view
                    // changes until it is shown again.
                    new LoadBitmapTask(thumbnail,arg0).execute();
                } else {
                    System.out.println("thumbmailImage= " +thumbnail);
                    thumbnailView.setImageBitmap(null);
                }
            }else {
                System.out.println("ThumbNail Image on Marker Click in Else= " + thumbnail);
                thumbnailView.setVisibility(View.GONE);

            }

        }

        // Setting the listener again replaces the previous one. It reads the instance fields when
        // clicked, not when registered.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker arg0) {

                System.out.println("Clicked");
                System.out.println("Detail Url= " + detailUrl);
                // Nulls are mapped to the " " placeholder so the equals checks below can test
                // absence uniformly without throwing.
                if(phoneNo == null){
                    phoneNo = " ";
                }
                if(detailUrl == null){
                    detailUrl = " ";
                }
                if(couponMessage == null){
                    couponMessage = " ";
                }

                // The assignments below overwrite each other, and the last matching branch wins.
                // For every one of the eight present/absent combinations, the result lists exactly
                // the available actions. For example, with phone present, link absent and coupon
                // present, only the link check matches, so the list has "Make a Call" and "Get
                // discount code" but not "Open Link".
                if(phoneNo.equals(" ")){
                    String[] menuItemTemp1 = {"Schedule meeting", "Open Link", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                    menuItems = menuItemTemp1;
                }
                if(detailUrl.equals(" ")){

                    String[] menuItemTemp2 = {"Schedule meeting", "Make a Call", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                    menuItems = menuItemTemp2;
                }

                if(couponMessage == null || couponMessage.equals(" ")){

                    String[] menuItemTemp3 = {"Schedule meeting", "Open Link", "Make a Call", "Get Details", "Report inaccurate location","Like this recommendation"};
                    menuItems = menuItemTemp3;
                }


                if(!phoneNo.equals(" ") && detailUrl.equals(" ") &&  couponMessage.equals(" ")){

                    String[] menuItemTemp4 = {"Schedule meeting", "Make a Call", "Get Details", "Report inaccurate location","Like this recommendation"};
                    menuItems = menuItemTemp4;
                }

                // With link present and phone and coupon absent, the earlier phone check and
                // coupon check both assign, and this branch then overrides them with the link-only
                // list.
                if(!detailUrl.equals(" ") && phoneNo.equals(" ")  && couponMessage.equals(" ")){

                    String[] menuItemTemp5 = {"Schedule meeting", "Open Link", "Get Details", "Report inaccurate location","Like this recommendation"};
                    menuItems = menuItemTemp5;
                }

                if(!couponMessage.equals(" ") && phoneNo.equals(" ")  && detailUrl.equals(" ")){

                    String[] menuItemTemp6 = {"Schedule meeting", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                    menuItems = menuItemTemp6;
                }

                if(phoneNo.equals(" ") && detailUrl.equals(" ") && couponMessage.equals(" ")){

                    String[] menuItemTemp7 = {"Schedule meeting", "Get Details", "Report inaccurate location","Like this recommendation"};
                    menuItems = menuItemTemp7;
                }

                if(!phoneNo.equals(" ") && !detailUrl.equals(" ") &&  !couponMessage.equals(" ")){

                    String[] menuItemTemp8 = {"Schedule meeting", "Open Link", "Make a Call", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                    menuItems = menuItemTemp8;
                }


                // For a saved recommendation, the same eight-way selection is applied again with
                // the same arrays. The only menu difference saving makes is below, where the save
                // item is left out.
                if(saveType != null && saveType.equalsIgnoreCase("saved")){
                    if(phoneNo.equals(" ")){
                        String[] menuItemTemp1 = {"Schedule meeting", "Open Link", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                        menuItems = menuItemTemp1;
                    }
                    if(detailUrl.equals(" ")){

                        String[] menuItemTemp2 = {"Schedule meeting", "Make a Call", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                        menuItems = menuItemTemp2;
                    }

                    if(couponMessage == null || couponMessage.equals(" ")){

                        String[] menuItemTemp3 = {"Schedule meeting", "Open Link", "Make a Call", "Get Details", "Report inaccurate location","Like this recommendation"};
                        menuItems = menuItemTemp3;
                    }


                    if(!phoneNo.equals(" ") && detailUrl.equals(" ") &&  couponMessage.equals(" ")){

                        String[] menuItemTemp4 = {"Schedule meeting", "Make a Call", "Get Details", "Report inaccurate location","Like this recommendation"};
                        menuItems = menuItemTemp4;
                    }

                    if(!detailUrl.equals(" ") && phoneNo.equals(" ")  && couponMessage.equals(" ")){

                        String[] menuItemTemp5 = {"Schedule meeting", "Open Link", "Get Details", "Report inaccurate location","Like this recommendation"};
                        menuItems = menuItemTemp5;
                    }

                    if(!couponMessage.equals(" ") && phoneNo.equals(" ")  && detailUrl.equals(" ")){

                        String[] menuItemTemp6 = {"Schedule meeting", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                        menuItems = menuItemTemp6;
                    }

                    if(phoneNo.equals(" ") && detailUrl.equals(" ") && couponMessage.equals(" ")){

                        String[] menuItemTemp7 = {"Schedule meeting", "Get Details", "Report inaccurate location","Like this recommendation"};
                        menuItems = menuItemTemp7;
                    }

                    if(!phoneNo.equals(" ") && !detailUrl.equals(" ") &&  !couponMessage.equals(" ")){
                        String[] menuItemTemp8 = {"Schedule meeting", "Open Link", "Make a Call", "Get Details", "Report inaccurate location","Get discount code","Like this recommendation"};
                        menuItems = menuItemTemp8;
                    }


                }

                // Directions and saving have their actions below but no label in the arrays above:
                // directions are offered always, saving for a recommendation not saved yet.
                ArrayList<String> items = new ArrayList<String>(Arrays.asList(menuItems));
                // One of the fixed arrays is always assigned first, so the labels appended here do
                // not build up over repeated clicks.
                items.add("Get Direction");
                if (saveType == null || !saveType.equalsIgnoreCase("saved")) {
                    items.add("Save this recommendation");
                }
                menuItems = items.toArray(new String[0]);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("");
                builder.setCancelable(true);
                // The handler compares label text, not position. Any order or subset of labels
                // therefore reaches the right action.
                builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int item) {

                        if (menuItems[item]
                                .equalsIgnoreCase("Schedule meeting")) {

                            // eventDetails is "name-address"; a missing part is left empty. A
                            // "-" inside the name moves the remaining text into the address.
                            StringTokenizer stringTokenizer = new StringTokenizer(eventDetails, "-");
                            String customerName = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
                            String deliveryAddress = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
                            // The customer's phone, name and address are prefilled for the
                            // scheduling screen. CLEAR_TOP finishes any activities above an
                            // existing instance of it in the task.
                            Intent i = new Intent(activity, Orderlater.class);
                            i.putExtra("CustomerPhoneNum", phoneNo);
                            i.putExtra("customername", customerName);
                            i.putExtra("DeliveryAddress", deliveryAddress);
                            i.putExtra("Camefrom", AllUserData.labelEntity + " later");
                            i.putExtra("Goto", "Recommendation");
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(i);
                        }

                        if (menuItems[item].equalsIgnoreCase("Get Direction")) {
                            // Only one route is drawn at a time. The line from the previous
                            // request is removed before a new one is fetched.
                            if (directionLine != null) {
                                directionLine.remove();
                            }
                            // Route fetching and the server notification run as separate tasks.
                            // The notification is sent without waiting for a route to be found.
                            new GetDirectionTask(eventLatitude, eventLongitude).execute();

                            // send direction action
                            String outGoingCallUrl = ApiConfig.BASE_API
                                    + "rest/recos/action?"
                                    + "mobileorimeino="
                                    + imeiNo + "&eventid=" + eventId
                                    + "&" + "actiontype=8" + "&token=" + token;
                            // Each menu action sends the same action endpoint with its own
                            // actiontype code, the device number, the event id and the token.
                            new SendOutGoingCallStatusTask(outGoingCallUrl, context)
                                    .execute();

                        }
                        if(menuItems[item].equalsIgnoreCase("Open Link")){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(detailUrl));
                            // The link opens only if some installed app can handle the URI. The
                            // server is notified whether or not anything opened.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                               activity.startActivity(intent);
                            }
                            // send Open click
                            String detailsClickedUrl = ApiConfig.BASE_API
                                    + "rest/recos/action?"
                                    + "mobileorimeino="
                                    + imeiNo + "&eventid=" + eventId
                                    + "&" + "actiontype=6" + "&token=" + token;
                            new SendOutGoingCallStatusTask(detailsClickedUrl, context)
                                    .execute();
                        }
                        if (menuItems[item]
                                .equalsIgnoreCase("Make a Call")) {
                            // The event and number are recorded before the permission check, so
                            // they are stored even when the call is not placed yet.
                            SharedPreferences preferences = context.getSharedPreferences(
                                    loginPrefName, 0);
                            SharedPreferences.Editor prefsEditor = preferences.edit();
                            prefsEditor.putString("currently_selected_event_id", eventId);
                            prefsEditor
                                    .putString("currently_selected_phone_number", phoneNo);
                            prefsEditor.commit();
                            try {
                                // When the call-tracking permissions are missing, they are
                                // requested with code 20 on Android 6 and above, and no call is
                                // made. The user must choose the item again after granting. Below
                                // Android 6, nothing happens in that case.
                                if (!Utility.hasPermissions(context, PermissionUtils.callTracking_permissions)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        ActivityCompat.requestPermissions(activity,
                                                PermissionUtils.callTracking_permissions,
                                                20);
                                    }
                                }else{
                                    // ACTION_CALL dials immediately, without showing the dialer
                                    // first, which is why it sits behind the permission check.
                                    String url = "tel:"
                                            + phoneNo;
                                    Intent intent = new Intent(
                                            Intent.ACTION_CALL);

                                    intent.setData(Uri.parse(url));
                                    activity.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (menuItems[item].equalsIgnoreCase("Get Details")) {
                            // The full text and large-image file name are passed to the detail
                            // screen, and a view event is then sent to the server.
                            Intent intent = new Intent(activity, EventDetailScreen.class);
                            intent.putExtra("eventFullDetails", eventFullDetail);
                            intent.putExtra("imageFileName", imageFileName);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Log.v("LOG_TAG", "Get Details Full Text : " + eventFullDetail);
                            Log.v("LOG_TAG", "large Image : " + imageFileName);
                            activity.startActivity(intent);
                            String detailsClickedUrl = ApiConfig.BASE_API
                                    + "rest/recos/action?"
                                    + "mobileorimeino="
                                    + imeiNo + "&eventid=" + eventId
                                    + "&" + "actiontype=7" + "&token=" + token;
                            new SendOutGoingCallStatusTask(detailsClickedUrl, context)
                                    .execute();
                        }


                        if (menuItems[item]
                                .equalsIgnoreCase("Save this recommendation")) {
                            // save logic
                            WriteXml writeXml = new WriteXml();

                            try {
                                // The entry is written with save type "saved", which later removes
                                // the save item from this marker's menu and switches on the saved
                                // branch above. Parse, IO and transform failures are only printed,
                                // so the user gets no message either way.
                                writeXml.saveRecomInXml(context, SplashScreen.fileName, "Need to fetch", detailUrl, distance, eventDetails,
                                        eventFullDetail, eventId, eventLatLng,
                                        imageFileName, phoneNo, thumbnail, "saved", markerName,likes);
                            } catch (ParserConfigurationException e) {
                                e.printStackTrace();
                            } catch (SAXException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (TransformerException e) {
                                e.printStackTrace();
                            }
                        }

                        if ((menuItems[item].equalsIgnoreCase("Report inaccurate location"))){

                            // The report carries the recommendation's own coordinates. The
                            // discount request below carries the user's coordinates instead, and
                            // both send the result to SendInAccurateLocReport.
                            String inLocationUrl = ApiConfig.BASE_API + ApiConfig.INACCURATE_LOC + imeiNo + "&eventid="
                            + eventId + ApiConfig.INLOC_LATLNG + eventLatLng + ApiConfig.IMAGE_TOKEN + token;

                            // "location" makes the result a toast. Any other type, such as "code",
                            // shows it in the coupon dialog.
                            new SendInAccurateLocReport(inLocationUrl,"location").execute();
                        }


                        if ((menuItems[item].equalsIgnoreCase("Get discount code"))){

                            String codeUrl = ApiConfig.BASE_API + ApiConfig.DISCOUNT_CODE + imeiNo + "&eventid="
                                    + eventId + ApiConfig.INLOC_LATLNG + userLatLng + ApiConfig.IMAGE_TOKEN + token;

                            new SendInAccurateLocReport(codeUrl,"code").execute();
                        }

                        if ((menuItems[item].equalsIgnoreCase("Like this recommendation"))){

                            String likeUrl = ApiConfig.BASE_API + ApiConfig.LIKE_PARAM + "mobileorimeino="+
                            imeiNo + "&eventid=" + eventId + "&token=" + token;

                            // LikerecomTask shows the server's message as a toast.
                            new LikerecomTask(likeUrl).execute();
                        }
                    }
                });
                builder.show();
            }
        });

        // Each marker tap resets the thumbnail redraw flag and logs the tap with the server.
        // Returning false keeps the map's default handling, which centers the marker and opens its
        // info window.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                infoWindowState = 0;
                // The tapped marker's own event: this runs before its balloon is rendered.
                String clickedEventId = marker.getSnippet().equals("-1") ? eventId
                        : recommendations.get(Integer.parseInt(marker.getSnippet())).getEventId();
                String detailsClickedUrl = ApiConfig.BASE_API
                        + "rest/recos/clicked?"
                        + "mobileorimeino="
                        + imeiNo + "&eventid=" + clickedEventId
                        +"&token=" + token;
                // Sending the tap is fire-and-forget. Its onPreExecute also clears whatever image
                // the shared thumbnail view currently holds.
                new SendballoonDataTask(detailsClickedUrl).execute();
                return false;
            }
        });
    }




    /**
     * Fetches the thumbnail off the main thread. onPostExecute sets it on thumbnailView and then
     * re-shows the marker's window to redraw it.
     */
    public class LoadBitmapTask extends AsyncTask<Void,Void,Void> {

        /**
         * A thumbnail value taken from the recommendation, possibly without the token it needs.
         */
        String url;
        Bitmap bitmap = null;
        Marker marker;

        public LoadBitmapTask(String url,Marker marker){

            this.url = url;
            this.marker = marker;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Guards against both a null reference and the literal text "null".
            if(url != null && !url.equalsIgnoreCase("null")) {
                // own server images need the token appended
                if (url.contains("sampleco") && isOwnServerUrl(url)) {
                    // The token is added only when the URL contains that marker text and its host
                    // matches the API host, so it is not sent to other hosts.
                    bitmap = loadImageFromUrl(url + "&token=" + token);
                } else {
                    bitmap = loadImageFromUrl(url);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the main thread. It updates whichever view render last assigned to
            // thumbnailView, and a null bitmap clears the image.
            thumbnailView.setImageBitmap(bitmap);
            // Showing the window again calls the adapter, which renders and starts another
            // LoadBitmapTask. Because the flag is now 1, that second task only sets the image and
            // does not re-show the window, which ends the cycle.
            if(infoWindowState == 0) {
                marker.showInfoWindow();
                infoWindowState = 1;
            }
        }
    }



    // get direction data asynchronously
    public class GetDirectionTask extends AsyncTask<Void, Void, Void> {
        /**
         * Null when getMyLocation finds no fix. It is then passed on to the direction lookup as it
         * is.
         */
        LatLng origin;
        LatLng destination;
        GMapV2Direction md ;
        RecommendationActivity recom =  new RecommendationActivity();
        Document doc;


        /**
         * This runs on the caller's thread when the task is created. Each getMyLocation call reads
         * the providers again, so the coordinates may come from different calls.
         */
        public GetDirectionTask(double eventlatitude, double eventlongitude) {

            if(getMyLocation()!= null)
                origin = new LatLng(getMyLocation().getLatitude(),getMyLocation().getLongitude());

            destination = new LatLng(eventlatitude, eventlongitude);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... paramataer) {
            md = new GMapV2Direction();
            // The directions document is fetched on the background thread, with "driving" as the
            // travel mode. The result is only parsed into points in onPostExecute.
            doc = md.getDocument(origin,destination,"driving");

            return null;
        }

        @Override
        protected void onPostExecute(Void root) {

            // Any exception while turning the document into points, or while drawing, shows the
            // toast and leaves no line on the map.
            try {
                ArrayList<LatLng> directionPoint = md.getDirection(doc);
                // The route is drawn as a 4-pixel red line through every returned point, in order.
                PolylineOptions rectLine = new PolylineOptions().width(4).color(Color.RED);

                for (int i = 0; i < directionPoint.size(); i++) {
                    rectLine.add(directionPoint.get(i));
                }
                System.out.println("Recline= " + rectLine);

                // The polyline is kept so the next Get Direction request can remove it first.
                directionLine = map.addPolyline(rectLine);

            } catch (Exception e) {

                Toast.makeText(activity, "Can't find directions", Toast.LENGTH_LONG).show();
            }
        }

    }



    /**
     * Serves both the inaccurate-location report and the discount-code request. reportType only
     * decides how the server's reply is shown.
     */
    public class SendInAccurateLocReport extends AsyncTask<Void, Void, Void>{
        String url;
        XMLObject xmlObject ;
        String reportType;
        public SendInAccurateLocReport(String url,String reportType) {
            this.url = url;
            this.reportType = reportType;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("InAccurate loc Url" + url);
        }

        @Override
        protected Void doInBackground(Void... paramataer) {
            try {

                // Guards against a null URL and against the literal text "null".
                if (url != null && !url.equalsIgnoreCase("null")) {

                    InputStream inputStream = apiConnection
                            .makeGetConnection(url);
                    System.out.println("Input stream= " + inputStream);

                    // The static status field is read after the request returns. Only a 200 or 204
                    // reply is parsed. Any other reply is closed unread, leaving xmlObject null so
                    // nothing is shown.
                    if (ApiConnection.statuscode
                            .equalsIgnoreCase("200")
                            || ApiConnection.statuscode
                            .equalsIgnoreCase("204")) {
                        xmlObject = XmlParser.parseXml(inputStream);
                    } else if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The reply is walked into the shared feedBackResponse before its status is checked.
            if(xmlObject != null){
                FetchFeedBackResponse(xmlObject);

                // Both "ok" and "NOTOK" carry a message meant for the user. Any other status, or
                // none, gets the generic toast.
                if("ok".equalsIgnoreCase(feedBackResponse.getStauts())|| "NOTOK".equalsIgnoreCase(feedBackResponse.getStauts())) {
                   if(reportType.equalsIgnoreCase("location")) {
                       Toast.makeText(context, feedBackResponse.getMessage(), Toast.LENGTH_SHORT).show();
                   }else {
                       CouponDialog(feedBackResponse.getMessage());
                   }
                } else {
                    Toast.makeText(context,"Your feedback not posted at this time", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }


    /**
     * Walks the reply tree depth-first and copies the values of any "message" and "status" nodes.
     * A later node overwrites an earlier one. For example, a root holding <status>ok</status> and
     * <message>Done</message> yields status "ok" and message "Done", and the location report then
     * shows "Done" as a toast.
     */
    public void FetchFeedBackResponse(XMLObject xmlObject) {

        if (xmlObject != null) {
            if (xmlObject.getName().equalsIgnoreCase("message")) {
                if (xmlObject.getValue() != null) {
                    String message = xmlObject.getValue();
                    System.out.println("Message= " + message);
                    feedBackResponse.setMessage(xmlObject.getValue());
                }
            }
            if (xmlObject.getName().equalsIgnoreCase("status")) {
                if (xmlObject.getValue() != null) {
                    String status = xmlObject.getValue();
                    System.out.println("Status= " + status);
                    feedBackResponse.setStatus(xmlObject.getValue());
                }
            }

            List<XMLObject> childs = xmlObject.getChilds();
            // The recursion stops at nodes with no children. Null child lists are tolerated.
            if (childs != null && childs.size() > 0) {
                for (XMLObject child : childs) {
                    FetchFeedBackResponse(child);
                }
            }
        }
    }

    /**
     * Shows the server's message as a discount code in the custom dialog, under the heading "Your
     * Code is..", with an OK button that only dismisses it. Failures to build the dialog are
     * printed and nothing is shown.
     */
    public void CouponDialog(String couponMessage){
        try {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            TextView yetAccurateLocationTextView = (TextView) dialog.findViewById(R.id.messageText);
            TextView couponTextView = (TextView)dialog.findViewById(R.id.helpText);
            couponTextView.setText("Your Code is..");
            yetAccurateLocationTextView.setText(couponMessage);
            Button okButton = (Button) dialog.findViewById(R.id.okbutton);


            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a like for the current event and shows the server's reply.
     */
    public class LikerecomTask extends AsyncTask<Void, Void, Void> {
            String url;
            XMLObject response;

            public LikerecomTask(String url) {
                this.url = url;
            }

            @Override
            protected void onPreExecute() {
                System.out.println("Tap request to server" + url);
                // Clears the image in the shared thumbnail view before the request is sent.
                thumbnailView.setImageBitmap(null);
            }

            @Override
            protected Void doInBackground(Void... paramataer) {
                if (url != null && !url.equalsIgnoreCase("null")) {

                    try {
                        // Any connection or parse failure leaves response null. fetchLikeMessage
                        // then returns without showing a toast.
                        response = XmlParser.parseXml(apiConnection
                                .makeGetConnection(url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                fetchLikeMessage(response);
            }
        }

        /**
         * Recursively shows a toast for every "message" node found. A reply with two such nodes
         * shows two toasts, and a message node without a value shows "Error occur".
         */
        public void fetchLikeMessage(XMLObject xmlobj){

            if(xmlobj != null && xmlobj.getName().equalsIgnoreCase("message")){
                if(xmlobj.getValue() != null)
                    Toast.makeText(context,xmlobj.getValue(),Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context,"Error occur",Toast.LENGTH_SHORT).show();

            }

            // The null check comes after the message test because that test already guards against
            // null. It stops the recursion before the child lookup.
            if (xmlobj == null) {
                return;
            }
            List<XMLObject> childs = xmlobj.getChilds();
            if (childs != null && childs.size() > 0) {
                for (XMLObject child : childs) {
                    fetchLikeMessage(child);
                }
            }

        }

    /**
     * Reports a marker tap to the server. The reply body is never read.
     */
    public class SendballoonDataTask extends AsyncTask<Void, Void, Void> {
        String url;

        public SendballoonDataTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("Tap request to server" + url);
            thumbnailView.setImageBitmap(null);
        }


        @Override
        protected Void doInBackground(Void... paramataer) {

            if (url != null && !url.equalsIgnoreCase("null")) {

                InputStream inputStream = apiConnection
                        .makeGetConnection(url);
                System.out.println("Input stream= " + inputStream);

                if (ApiConnection.statuscode
                        .equalsIgnoreCase("200")
                        || ApiConnection.statuscode
                        .equalsIgnoreCase("204")) {
                    System.out.println("Send Balloon tap on server");

                }
                // The stream is closed whatever the status, once the status has been logged.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Compares the URL's host with the API base URL's host, ignoring case. An empty or missing
     * host, or a URL that does not parse, counts as not the API's server.
     */
    private boolean isOwnServerUrl(String url) {
        try {
            String host = new URL(url).getHost();
            String apiHost = new URL(String.valueOf(ApiConfig.BASE_API)).getHost();
            return host != null && !host.isEmpty() && host.equalsIgnoreCase(apiHost);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Blocks while downloading, so it is only called from doInBackground. It returns null on a
     * malformed URL, an IO error, or data BitmapFactory cannot decode.
     */
    public Bitmap loadImageFromUrl(String url){
        Bitmap bitmap = null;
        try {
            URL newurl = new URL(url);
            bitmap = BitmapFactory.decodeStream(
                    ((HttpURLConnection) newurl.openConnection()).getInputStream());
            System.out.println("Bitmap ="+bitmap);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Renders into infoWindowView. The map uses these contents only when getInfoWindow returns
     * null.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        render(arg0, infoWindowView);
        return infoWindowView;
    }

    /**
     * The map calls this first. Because it always returns a view, that view forms the whole window
     * frame, and rendering it also registers the click listeners.
     */
    @Override
    public View getInfoWindow(Marker arg0) {
        render(arg0, infoContentsView);
        return infoContentsView;
    }

}
