/*
 * Startup activity that takes the user through location consent and runtime permissions, then
 * checks the device against the server before opening the next screen. onStart shows a one-time
 * consent dialog, and showRuntimePermissions and the permission callback lead to the device-id
 * sharing prompt in openDialog; the accepted paths end in runRestOncreate. That method resolves
 * the device id and runs VerificationTask, which fetches the checkuser XML and walks it with
 * FetchData into a UserVerifyer. A non-ok status opens UserAuthenticationScreen, while an ok
 * status calls StoreUserData, which repeats the request, copies the parsed settings into
 * AllUserData statics and picks the login, pre-landing or main screen. Exceptions in
 * runRestOncreate and VerificationTask are posted back through SendFeedBackTask.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bririnix.data.UserVerifyer;
import com.bririnix.delivery.R;
import com.bririnix.friends.data.FriendsResponseData;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.NotificationUtils;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;
import com.bririnix.xmlparser.XMLObject;
import com.bririnix.xmlparser.XmlParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

@SuppressLint("HandlerLeak")
public class SplashScreen extends Activity {

    /**
     * Created in runRestOncreate before the first VerificationTask, because onPreExecute
     * dereferences it. It is shown while checking and dismissed when a parsed response arrives or
     * when a SendFeedBackTask finishes.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so both lists outlive this activity. runRestOncreate creates them together only
     * while phoneContacts is null, so phonenoList is non-null whenever phoneContacts is.
     */
    public static ArrayList<FriendsResponseData> phoneContacts;
    public static ArrayList<String> phonenoList;
    Context mainContext, currentContext;
    /**
     * loginPreferences opens "login_prefs", imeiDetailsPreferences opens "Imeidetails" in onCreate
     * and again in onStart, and imeiSharePreferences opens "IMEISharePref". Every caller of
     * openDialog first sets imeiSharePreferences, and openDialog depends on that.
     */
    SharedPreferences loginPreferences, imeiDetailsPreferences, imeiSharePreferences;
    ApiConnection apiConnection = new ApiConnection();
    /**
     * Used as an extra key in StoreUserData, where its value is "authentication_screen".
     */
    public static String prefopenFrom = "pref_open";
    /**
     * Sent as the "token" field of every feedback request built in this class.
     */
    public String token = "YOUR_API_TOKEN";
    /**
     * Copied from userdata in StoreUserData's success handler, after FetchData has filled it.
     */
    public String chkFrequency;
    /**
     * Built from the external storage root. runRestOncreate creates an empty file here when none
     * exists.
     */
    public static String fileName = Environment.getExternalStorageDirectory() + "/Android/data/com.bririnix.delivery/savedRecoms.xml";
    public static boolean friendStatus = false;
    public static String loginPrefName = "login_prefs";
    /**
     * When this is true at startup, runRestOncreate skips server verification and routes straight
     * on with intentfrom "messageview". It then clears the flag, so the next launch verifies
     * again.
     */
    public static boolean message_view_background = false;

    /**
     * Mirrors the "hasAllowedIMEIShare" preference, which is reloaded before each
     * openDialog/runRestOncreate decision.
     */
    public static boolean hasUserAllowedShareIMEI = false;
    /**
     * Counts extra checkuser attempts after empty or failed responses. It is reset to 0 when a
     * parsed response arrives.
     */
    private int countForUserCheckApi;
    /**
     * Created in runRestOncreate before VerificationTask runs, filled by FetchData, then read by
     * onPostExecute and StoreUserData.
     */
    private UserVerifyer userdata;

    /**
     * Assigned in onStart. It is registered in onResume and after an ok verification, and
     * unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code passed with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;
    private static final String TAG = "SplashScreen";
    ParseResponse responseParser;


    /**
     * Called only after verification reports an ok status. It repeats the checkuser GET through
     * AsyncHttpClient, lets ParseResponse write the reply into the "sp_userdata" preferences, then
     * reads those keys back into AllUserData statics before choosing the next screen.
     */
    private void StoreUserData() {

        try {
            RequestParams params = new RequestParams();
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            String url = ApiConfig.BASE_API + "eerrest/checkuser";

            AsyncHttpClient client = new AsyncHttpClient();
            // 120 * 1000 = 120000 ms, a two-minute timeout for this request.
            client.setTimeout(120 * 1000);

            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // If decoding fails, s stays empty and the parser still runs on the empty
                    // string.
                    String s = "";
                    try {
                        s = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("Config Response: ", "" + s);
                    responseParser = new ParseResponse(SplashScreen.this);
                    // ParseResponseForUserData writes through this editor, and the getters below
                    // read the same preferences file right after, so parsing must come first.
                    SharedPreferences myDispatcherUserDataPref = getSharedPreferences("sp_userdata", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spUserEditor = myDispatcherUserDataPref.edit();
                    responseParser.ParseResponseForUserData(s, spUserEditor);
                    AllUserData.deliveryVendorLegsType = myDispatcherUserDataPref.getInt("deliveryVendorLegsType", 0);

                    AllUserData.vendorLogoUrl = myDispatcherUserDataPref.getString("vendorLogoUrl", "");
                    // The fastest interval is stored as-is, with a default of 5000 and no unit
                    // conversion. The slowest is stored in minutes and converted, so a stored 3
                    // becomes 180000 ms, and an absent key gives 0.
                    AllUserData.deliveryBoyLocUpdateFastestIntervalMillis = myDispatcherUserDataPref.getLong("deliveryBoyLocUpdateFastestIntervalSecs", 5000L);
                    AllUserData.deliveryBoyLocUpdateSlowestIntervalMillis = TimeUnit.MINUTES.toMillis(myDispatcherUserDataPref.getInt("deliveryBoyLocUpdateSlowestIntervalMints", 0));
                    AllUserData.deliveryBoyRefreshPriority = myDispatcherUserDataPref.getString("deliveryBoyRefreshPriority", "");

                    Log.e("Delay" + myDispatcherUserDataPref.getInt("deliveryBoyLocUpdateSlowestIntervalMints", 0), "" + AllUserData.deliveryBoyLocUpdateSlowestIntervalMillis);
                    AllUserData.vendorName = myDispatcherUserDataPref.getString("vendorName", "");
                    AllUserData.autoAddressChangeOnCameraPan = myDispatcherUserDataPref.getString("AddressChangeOnCameraPan", "false");
                    AllUserData.locupdatecutoff = myDispatcherUserDataPref.getInt("locupdatecutoff", 0);
                    AllUserData.deliveryBoyRefreshLocationSpeedKmph = myDispatcherUserDataPref.getInt("deliveryBoyRefreshLocationSpeedKmph", 0);
                    AllUserData.deliveryBoyRefreshLocationPeriodSec = myDispatcherUserDataPref.getInt("deliveryBoyRefreshLocationPeriodSec", 0);
                    // The defaults of 60000 here and 10000 for autoRefreshPeriod apply only when
                    // the parser stored no such key.
                    AllUserData.deliveryBoyRefreshMyOrdersPeriodMints = myDispatcherUserDataPref.getInt("deliveryBoyRefreshMyOrdersPeriodMints", 60000);
                    AllUserData.DeferredDateWindowDays = myDispatcherUserDataPref.getInt("Deferred_DateWindowDays", 0);
                    AllUserData.DateDifferenceDays = myDispatcherUserDataPref.getInt("DifferenceDays", 0);
                    AllUserData.DateOffsetDays = myDispatcherUserDataPref.getInt("OffsetDays", 0);

                    AllUserData.autoRefreshPeriod = myDispatcherUserDataPref.getInt("autoRefreshPeriod", 10000);
                    AllUserData.labelCF1 = myDispatcherUserDataPref.getString("labelCF1", "");
                    AllUserData.labelCF2 = myDispatcherUserDataPref.getString("labelCF2", "");
                    AllUserData.labelCF3 = myDispatcherUserDataPref.getString("labelCF3", "");

                    Intent i = new Intent();
                    // Routing order: a case-insensitive "true" loginScreen wins. Otherwise the
                    // pre-landing page is chosen, and failing that, the main slider activity.
                    if (AllUserData.loginScreen.equalsIgnoreCase("true")) {
                        i.setClass(SplashScreen.this, LoginActivity.class);
                    } else {
                        // This comparison is case-sensitive, unlike loginScreen. The pre-landing
                        // page opens at most once per process, since the flag is static and set
                        // here. Returning skips the extras and finish below.
                        if (AllUserData.listBasedPreLandingPage.equals("true") && !AllUserData.is_listBasedPreLandingPageCalled && Objects.equals(AllUserData.userType, "22")) {
                            AllUserData.is_listBasedPreLandingPageCalled = true;
                            getPreLandingPageData();
                            return;
                        } else {
                            i.setClass(SplashScreen.this, NavigationSliderMainActivity.class);
                        }
                    }


                    // Both values come from the UserVerifyer that FetchData filled during
                    // VerificationTask.
                    chkFrequency = userdata.getFrequency();
                    friendStatus = userdata.getFrendCheck();

                    i.putExtra("intentfrom", "SplashScreen");
                    i.putExtra("token", userdata.getToken());
                    i.putExtra("distance", userdata.getFrequency());
                    i.putExtra(prefopenFrom, "authentication_screen");
                    i.putExtra("User_Message", userdata.getMessage());
                    // FLAG_ACTIVITY_CLEAR_TOP together with finish() leaves the chosen screen
                    // without this splash behind it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(i);
                    finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // On failure a short message is shown and the splash screen closes.
                    System.out.println("Get my order details Response failure");
                    // The message joins the string resource, the request URL and the HTTP status
                    // code.
                    Toast.makeText(SplashScreen.this, getString(R.string.not_able_fetch_data) + url + getString(R.string.pls_try_later) + statusCode, Toast.LENGTH_LONG).show();
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if building or sending the request throws. The activity stays open in
            // that case.
            Toast.makeText(getApplicationContext(), "onFailure" + "Check user exist api" + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("onFailure", "Check user exist api" + e.getMessage());
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null active network gives false.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager con_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Log.v("SplashScreen.Java", "Internet Connection Not Present");
            return false;
        }
    }

    /**
     * On Android 6 and later, the location permission set is requested and the flow continues in
     * onRequestPermissionsResult. Older versions grant at install, so the IMEI-share check runs
     * directly.
     */
    private void checkRunTimePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The result comes back under REQUEST_READ_PHONE_STATE, which is the only case
                // onRequestPermissionsResult handles.
                requestPermissions(PermissionUtils.checkLocation_permissions, REQUEST_READ_PHONE_STATE);
            } else {
                //below android 6 runtime permissions are not required
                Log.e(" ", " ");

                imeiSharePreferences = getSharedPreferences("IMEISharePref", MODE_PRIVATE);
                hasUserAllowedShareIMEI = imeiSharePreferences.getBoolean("hasAllowedIMEIShare", false);
                if (!hasUserAllowedShareIMEI) {

                    openDialog();

                } else {
                    runRestOncreate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PreLandingPageActivity and marks it as shown for this process. This activity is not
     * finished here.
     */
    private void getPreLandingPageData() {
        try {
            Intent i = new Intent();

            i.setClass(this, PreLandingPageActivity.class);
            startActivity(i);
            AllUserData.is_listBasedPreLandingPageCalled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the full trace into an in-memory writer and returns it as text. The feedback tasks
     * use this as the "feedback" field.
     */
    public static String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Requires imeiSharePreferences to be open. On Android 8 and later, consent is recorded
     * without asking. Older versions show the firstrun dialog, where Yes stores true and
     * continues, and No stores false and closes the activity.
     */
    private void openDialog() {
        try {
            // No prompt is shown on this branch: the preference and the static flag are set to
            // true, then startup continues.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                SharedPreferences.Editor editor = imeiSharePreferences.edit();
                editor.putBoolean("hasAllowedIMEIShare", true);
                editor.apply();
                hasUserAllowedShareIMEI = true;

                runRestOncreate();
            } else {

                // On dismissal, Yes continues startup and No finishes the activity, so startup
                // only proceeds after a choice.
                final Dialog dialog = new Dialog(SplashScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.firstrun);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                Button Yes = (Button) dialog.getWindow().findViewById(R.id.Yes);
                Yes.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        SharedPreferences.Editor editor = imeiSharePreferences.edit();
                        editor.putBoolean("hasAllowedIMEIShare", true);
                        editor.apply();
                        hasUserAllowedShareIMEI = true;
                        dialog.dismiss();

                        runRestOncreate();

                    }
                });
                Button No = (Button) dialog.getWindow().findViewById(R.id.No);
                No.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = imeiSharePreferences.edit();
                        // Storing false means the next launch shows this dialog again.
                        editor.putBoolean("hasAllowedIMEIShare", false);
                        editor.apply();
                        hasUserAllowedShareIMEI = false;
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes startup only once fine location is granted. Otherwise it finishes and returns, so
     * nothing below runs without that permission.
     */
    private void runRestOncreate() {
        try {
            // Startup ends here without fine location, whichever path led here.
            if (ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(SplashScreen.this, "Location Permission not provided.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Shortcut used when the app is opened from a message. No server check runs, and
            // routing follows the same order as StoreUserData.
            if (message_view_background) {
                Intent i = new Intent();

                if (AllUserData.loginScreen.equalsIgnoreCase("true")) {
                    i.setClass(SplashScreen.this, LoginActivity.class);
                } else {
                    if (AllUserData.listBasedPreLandingPage.equals("true") && !AllUserData.is_listBasedPreLandingPageCalled && Objects.equals(AllUserData.userType, "22")) {
                        AllUserData.is_listBasedPreLandingPageCalled = true;
                        getPreLandingPageData();
                        // The flag is cleared before returning, so the pre-landing path does not
                        // leave it set.
                        message_view_background = false;
                        return;
                    } else {
                        i.setClass(SplashScreen.this, NavigationSliderMainActivity.class);
                    }
                }

                if (message_view_background) {
                    i.putExtra("intentfrom", "messageview");
                    // The flag is cleared after it is read, so only this launch gets
                    // "messageview".
                    message_view_background = false;
                } else {
                    i.putExtra("intentfrom", "");
                }
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Exception " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mainContext = this;

            // Static lists, so they are created once and kept across later launches in the same
            // process.
            if (phoneContacts == null) {
                phoneContacts = new ArrayList<FriendsResponseData>();
                phonenoList = new ArrayList<String>();
                System.out.println();
            }
            // The file is created empty only when missing, so existing content is kept.
            File exists = new File(fileName);
            if (!exists.exists())
                createXmlFileForRecommendatins();
            userdata = new UserVerifyer();

            // Uses the stored device id, otherwise reads it from the device.
            try {
                // A stored id wins. This includes one saved by FetchData from an "optiliveID" tag.
                // Only an empty stored value triggers a fresh lookup.
                AllUserData.deviceImeNo = imeiDetailsPreferences.getString("deviceImeNo", "");
                if (AllUserData.deviceImeNo.isEmpty())
                    AllUserData.deviceImeNo = getDeviceId(SplashScreen.this);
            } catch (Exception e) {
                e.printStackTrace();
                // getDeviceId wraps any failure in a RuntimeException, which lands here and falls
                // back to ANDROID_ID.
                AllUserData.deviceImeNo = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            progressDialog = new ProgressDialog(SplashScreen.this);
            currentContext = this;
            // Without a network, the user only sees an error dialog whose OK button closes the
            // activity. No request is made.
            if (!Utility.isNetworkAvailable(SplashScreen.this)) {
                final Dialog dialog;
                dialog = new Dialog(SplashScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_error_dialog);
                TextView textView = (TextView) dialog.findViewById(R.id.messageText);
                Button okbutton = (Button) dialog.findViewById(R.id.okbutton);

                textView.setText(R.string.no_internet);
                okbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        SplashScreen.this.finish();
                    }
                });
                dialog.show();
            } else {
                // The device id goes straight into the query string. Retries in onPostExecute
                // rebuild the same URL.
                VerificationTask task = new VerificationTask(ApiConfig.BASE_API + "eerrest/checkuser?mobileorimeino=" + AllUserData.deviceImeNo);
                task.execute();
            }
        } catch (Exception e) {
            // Setup errors are posted to the feedback endpoint with the trace, device id and
            // token.
            try {
                HashMap<String, String> feedbackParams = new HashMap<String, String>();
                feedbackParams.put("feedback", SplashScreen.getStackTrace(e));
                feedbackParams.put("mobileorimeino", AllUserData.deviceImeNo);
                feedbackParams.put("token", SplashScreen.this.token);
                SplashScreen.SendFeedBackTask task = new SplashScreen.SendFeedBackTask(ApiConfig.BASE_API + "rest/user/feedback", feedbackParams);
                task.execute();
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Exception " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Entry point after location consent. With the permissions already held, it goes straight to
     * the IMEI-share check. Otherwise it asks for them first.
     */
    private void showRuntimePermissions() {
        if (Utility.hasPermissions(SplashScreen.this, PermissionUtils.checkLocation_permissions)) {

            imeiSharePreferences = getSharedPreferences("IMEISharePref", MODE_PRIVATE);
            hasUserAllowedShareIMEI = imeiSharePreferences.getBoolean("hasAllowedIMEIShare", false);
            if (!hasUserAllowedShareIMEI) {

                openDialog();

            } else {
                runRestOncreate();
            }

        } else {
            checkRunTimePermission();
        }
    }

    /**
     * Walks an XMLObject tree depth-first, matching each node name case-insensitively against
     * known tags and copying non-null values into userdata or preferences. Because every node is
     * checked, a later node with the same tag overwrites an earlier one.
     */
    public void FetchData(XMLObject obj) {
        if (obj != null) {
            try {
                if (obj.getName().equalsIgnoreCase("frequency") && obj.getValue() != null) {
                    String frequency = obj.getValue();
                    System.out.println("Frequency= " + frequency);
                    userdata.setFrequency(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("locupdatecutoff") && obj.getValue() != null) {
                    String locupdatecutoff = obj.getValue();
                    System.out.println("locupdatecutoff= " + locupdatecutoff);
                    // A non-numeric value throws here. The catch below then skips the remaining
                    // checks and the children of this node.
                    userdata.setLocupdatecutoff(Integer.parseInt(locupdatecutoff));
                }
                if (obj.getName().equalsIgnoreCase("message") && obj.getValue() != null) {
                    String message = obj.getValue();
                    System.out.println("Message= " + message);
                    userdata.setMessage(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("status") && obj.getValue() != null) {
                    String status = obj.getValue();
                    System.out.println("Status= " + status);
                    userdata.setStatus(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("url") && obj.getValue() != null) {
                    String url = obj.getValue();
                    System.out.println("URl= " + url);
                    userdata.setUrl(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase(UserVerifyer.FRND_MODE_CHECK) && obj.getValue() != null) {
                    userdata.setFrndModCheck(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("gcmswitch") && obj.getValue() != null) {
                    userdata.setGcmSwitch(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("gcmunregister") && obj.getValue() != null) {
                    userdata.setGcmUnregister(obj.getValue());
                }
                if (obj.getName().equalsIgnoreCase("gcmreregister") && obj.getValue() != null) {
                    userdata.setGcmReRegister(obj.getValue());
                }

                // The server can replace the device id. It is stored under "deviceImeNo" so
                // runRestOncreate reuses it on later launches.
                if (obj.getName().equalsIgnoreCase("optiliveID") && obj.getValue() != null) {
                    AllUserData.deviceImeNo = obj.getValue();
                    SharedPreferences.Editor editor = imeiDetailsPreferences.edit();
                    editor.putString("deviceImeNo", AllUserData.deviceImeNo);
                    editor.apply();
                }

                if (obj.getName().equalsIgnoreCase("rateus") && obj.getValue() != null) {
                    loginPreferences = getSharedPreferences(loginPrefName, MODE_PRIVATE);
                    SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                    // Boolean.parseBoolean gives true only for "true", in any case. Any other text
                    // stores false.
                    loginPrefsEditor.putBoolean("can_show_rate_dialog", Boolean.parseBoolean(obj.getValue()));
                    loginPrefsEditor.apply();
                }

                // Recursion covers nested tags. A leaf with no children ends the walk for that
                // branch.
                List<XMLObject> childs = obj.getChilds();
                if (childs != null && childs.size() > 0) {
                    for (XMLObject child : childs) {
                        FetchData(child);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SdCardPath")
    public void createXmlFileForRecommendatins() {
        try {

            File myFile = new File(fileName);
            System.out.println("MyFile= " + myFile);
            myFile.getParentFile().mkdirs();
            myFile.createNewFile();
        } catch (IOException e) {

        }
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context) {
        String androidId;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);


            } else {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("HardwareIds") final String deviceId = tm.getDeviceId();
                if (deviceId != null) {
                    androidId = tm.getDeviceId();

                } else {
                    androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                }
            }
            Log.e("Andrid ID", " ");
            return androidId;
        } catch (Exception e) {
            // Any failure becomes unchecked here, and runRestOncreate catches it and uses
            // ANDROID_ID instead.
            throw new RuntimeException(
                    e);
        }
    }

    /**
     * Runs one checkuser GET off the main thread and parses the XML into mObject. onPostExecute
     * then routes, retries or reports. Each retry is a new instance, so mObject starts null every
     * time.
     */
    public class VerificationTask extends AsyncTask<Void, Void, Void> {
        String url;
        InputStream is;
        XMLObject mObject;

        public VerificationTask(String url) {
            System.out.println("url= " + url);
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // Retries reuse the same dialog, so it is only configured and shown when not already
            // visible, and never on a finishing activity.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("Checking account credentials..");
                progressDialog.setCancelable(false);
                if (!SplashScreen.this.isFinishing())
                    progressDialog.show();

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                System.out.println("dasds");
                is = apiConnection.makeGetConnection(url);
                System.out.println("Input stream= " + is);
                // Only status "200" with a stream is parsed. Any other result closes the stream
                // and leaves mObject null, which sends onPostExecute into the retry branch.
                if (is != null && ApiConnection.statuscode.equalsIgnoreCase("200")) {
                    mObject = XmlParser.parseXml(is);

                } else {
                    mObject = null;
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.printStackTrace();
                final HashMap<String, String> feedbackParams = new HashMap<String, String>();
                feedbackParams.put("feedback", "Occur doInBackground of verfification task" + SplashScreen.getStackTrace(e));
                feedbackParams.put("mobileorimeino", AllUserData.deviceImeNo);
                feedbackParams.put("token", SplashScreen.this.token);

                // The feedback task is started from the main looper, since AsyncTask.execute must
                // be called on the UI thread.
                Handler mainHandler = new Handler(SplashScreen.this.mainContext.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SendFeedBackTask task = new SendFeedBackTask(ApiConfig.BASE_API + "rest/user/feedback", feedbackParams);
                        task.execute();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Connectivity is checked again, because the network may have dropped during the
                // request. This dialog also ends the activity on OK.
                if (!Utility.isNetworkAvailable(SplashScreen.this)) {
                    final Dialog dialog;
                    dialog = new Dialog(SplashScreen.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.custom_error_dialog);
                    TextView textView = (TextView) dialog.findViewById(R.id.messageText);
                    Button okbutton = (Button) dialog.findViewById(R.id.okbutton);

                    textView.setText(SplashScreen.this.getString(R.string.internet_check));
                    okbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            SplashScreen.this.finish();
                        }
                    });
                    dialog.show();

                } else {
                    if (mObject != null) {
                        countForUserCheckApi = 0;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        System.out.println("Mobject= " + mObject);
                        FetchData(mObject);

                        System.out.println("user Sttaus= " + userdata.getStatus());

                        // The token, device id, frequency and cutoff are saved for later screens
                        // before the status decides the route.
                        loginPreferences = getSharedPreferences(loginPrefName, MODE_PRIVATE);
                        SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                        loginPrefsEditor.putString("token", userdata.getToken());
                        loginPrefsEditor.putString("imeino", AllUserData.deviceImeNo);
                        loginPrefsEditor.putString("frequency", userdata.getFrequency());
                        loginPrefsEditor.putInt("locupdatecutoff", userdata.getLocupdatecutoff());
                        loginPrefsEditor.apply();
                        // Only the ok status leads to StoreUserData. Any other value sends the
                        // user to authentication with the server message.
                        if (userdata.getStatus().equalsIgnoreCase(UserVerifyer.statusOk)) {
                            StoreUserData();
                            // The receiver is registered again here, because onResume may have run
                            // before this point.
                            LocalBroadcastManager.getInstance(mainContext)
                                    .registerReceiver(mRegistrationBroadcastReceiver,
                                            new IntentFilter("registrationComplete"));
                            LocalBroadcastManager.getInstance(mainContext)
                                    .registerReceiver(mRegistrationBroadcastReceiver,
                                            new IntentFilter("pushNotification"));
                            NotificationUtils.clearNotifications(getApplicationContext());

                        } else {
                            Intent i = new Intent();
                            i.setClass(SplashScreen.this, UserAuthenticationScreen.class);
                            i.putExtra("token", userdata.getToken());
                            i.putExtra("imeino", AllUserData.deviceImeNo);
                            i.putExtra("frequency", userdata.getFrequency());
                            i.putExtra("message", userdata.getMessage());
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            SplashScreen.this.finish();
                        }
                    } else {
                        // Trace: with the count at 0, 1 and 2, each failure retries and increments
                        // it. At 3 the error dialog shows, so the device makes at most four
                        // requests in total.
                        if (countForUserCheckApi < 3) {
                            countForUserCheckApi++;
                            VerificationTask task = new VerificationTask(ApiConfig.BASE_API + "eerrest/checkuser?mobileorimeino=" + AllUserData.deviceImeNo);
                            task.execute();
                        } else {
                            final Dialog dialog;
                            dialog = new Dialog(SplashScreen.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog.setContentView(R.layout.customdialog);
                            TextView textView = (TextView) dialog.findViewById(R.id.messageText);
                            Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
                            // The text joins the resource, the checkuser URL, the retry advice and
                            // the last HTTP status code.
                            textView.setText(SplashScreen.this.getString(R.string.not_able_fetch_data).concat(ApiConfig.BASE_API).concat("eerrest/checkuser?mobileorimeino=").concat(SplashScreen.this.getString(R.string.pls_try_later)).concat(ApiConnection.statuscode));
                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    SplashScreen.this.finish();
                                }
                            });
                            dialog.show();

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors while routing are posted to the feedback endpoint. The user sees nothing
                // extra.
                final HashMap<String, String> feedbackParams = new HashMap<String, String>();
                feedbackParams.put("feedback", "Occur onPostExecute of verfification task" + SplashScreen.getStackTrace(e));
                feedbackParams.put("mobileorimeino", AllUserData.deviceImeNo);
                feedbackParams.put("token", SplashScreen.this.token);
                SplashScreen.SendFeedBackTask task = new SplashScreen.SendFeedBackTask(ApiConfig.BASE_API + "rest/user/feedback", feedbackParams);
                task.execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature is asked for before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Opened here so the preferences exist before onStart and runRestOncreate read the
            // stored device id.
            imeiDetailsPreferences = getSharedPreferences("Imeidetails", MODE_PRIVATE);
            NotificationUtils.clearNotifications(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // super.onPause() sits inside the try, so an exception from unregistering would skip
            // it.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the background-location entry sets the label. Other permissions in the result are
        // ignored by this loop.
        for (int i = 0; i < permissions.length; i++) {
            try {
                // And then you determine your callback by reading the resulting state based on the permission string.
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AllUserData.LOCATION_PERMISSSION = "Allow all the time";

                    } else {
                        AllUserData.LOCATION_PERMISSSION = "Deny";

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        // Any other request code ends here without continuing startup.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:

                imeiSharePreferences = getSharedPreferences("IMEISharePref", MODE_PRIVATE);
                hasUserAllowedShareIMEI = imeiSharePreferences.getBoolean("hasAllowedIMEIShare", false);
                if (!hasUserAllowedShareIMEI) {

                    openDialog();

                } else {
                    runRestOncreate();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        try {
            // onStart runs before onResume and assigns the receiver, so it exists when it is
            // registered here.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));

            // register new push message receiver
            // by doing this, the activity will be notified each time a new message arrives
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));

            // clear the notification area when the app is opened
            NotificationUtils.clearNotifications(getApplicationContext());
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Values saved under "restBaseURL" and "restFileUploadURL" override the built-in defaults
        // before any request is built. When a key is absent, the current value stays.
        SharedPreferences sharedpreferences_userdata = getSharedPreferences("sp_userdata", MODE_PRIVATE);

        ApiConfig.BASE_API = sharedpreferences_userdata.getString("restBaseURL", ApiConfig.BASE_API);
        ApiConfig.FileUploadURL = sharedpreferences_userdata.getString("restFileUploadURL", ApiConfig.FileUploadURL);
        imeiDetailsPreferences = getSharedPreferences("Imeidetails", MODE_PRIVATE);
        // The consent dialog appears until the user accepts once. After that, onStart goes
        // straight to the permission check.
        if (!imeiDetailsPreferences.getBoolean("location_permission", false)) {

            final Dialog dialog = new Dialog(SplashScreen.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.location_permission);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            Button Yes = (Button) dialog.getWindow().findViewById(R.id.Yes);
            Yes.setOnClickListener(view -> {

                dialog.dismiss();
                final SharedPreferences.Editor editor = imeiDetailsPreferences.edit();
                editor.putBoolean("location_permission", true);
                editor.apply();
                // The flag is stored before the permission step, so declining the system prompt
                // later does not bring this dialog back.
                showRuntimePermissions();
            });
            Button No = (Button) dialog.getWindow().findViewById(R.id.No);
            No.setOnClickListener(view -> {
                dialog.dismiss();
                SplashScreen.this.finish();
            });
            dialog.show();
        } else {
            showRuntimePermissions();
        }
        // A new receiver is built on each onStart. Only a push notification action shows a toast;
        // "registrationComplete" is ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // nothing to do on registration

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }


            }
        };
    }

    /**
     * Posts crash feedback to the server in the background. The parsed reply is stored in mobject,
     * and afterwards any visible progress dialog is closed.
     */
    public class SendFeedBackTask extends AsyncTask<Void, Void, Void> {
        String url;
        XMLObject mobject;
        HashMap feedbackParams;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ApiConnection apiConnection = new ApiConnection();
                // Exceptions from posting or parsing are caught and printed, so a failed report
                // ends silently.
                InputStream instr = apiConnection.makePostConnection(url, feedbackParams);
                mobject = XmlParser.parseXml(instr);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // A report sent after a failed check also clears the "Checking account
                // credentials.." dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the URL and parameters for doInBackground.
         */
        public SendFeedBackTask(String url, HashMap<String, String> feedbackParams) {
            System.out.println("FeedBack url= " + url);
            this.url = url;
            this.feedbackParams = feedbackParams;
        }
    }
}
