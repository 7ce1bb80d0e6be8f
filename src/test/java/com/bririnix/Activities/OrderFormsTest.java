package com.bririnix.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Base of the order form tests: the seeded executive starts the app (the account values these
 * screens read come from the account reply) and the orders are loaded from the server as the
 * current orders screen loads them, so the per-order lists are filled by
 * ParseResponseForMyOrdersDelBoy.
 */
public abstract class OrderFormsTest extends StartedApp {

    @Before
    public void signInAndLoadOrders() throws Exception {
        start("executive-device");
        AllUserData.labelCaptureOdometer = "";
        AllUserData.Payment_listofSp_Custname = null;
        AllUserData.Payment_ListofCust = null;
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.9716);
        AllUserData.CurrentMyLocation.setLongitude(77.5946);
        // queues and state left by earlier tests in this process
        for (java.util.List<?> queue : Arrays.asList(CommonValues.Array_customformresponse, CommonValues.Array_HashMap_customformresponse,
                CommonValues.Array_feedbackanswers, CommonValues.Array_HashMap_feedbackanswers, CommonValues.Array_collectorderimagedata,
                CommonValues.Array_collectorderfiledata, CommonValues.Array_otppaymentconfirm, CommonValues.Array_collectorderdistdata)) {
            queue.clear();
        }
        CommonValues.SEQUENCE_DETAILS = "#";
        CommonValues.customform.clear();
        // FileProvider keeps its roots across tests, and each test has its own storage folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        loadOrders();
    }

    /** GET rest/delivery/myorders and parse it, as the current orders screen does. */
    protected void loadOrders() {
        RequestParams params = new RequestParams();
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        boolean[] parsed = {false};
        new AsyncHttpClient().get(server.url() + "rest/delivery/myorders", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                new ParseResponse(app).ParseResponseForMyOrdersDelBoy(new String(body, StandardCharsets.UTF_8), app);
                parsed[0] = true;
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> parsed[0]);
    }

    /** The screen opened for the order at index, with the extras the order screen gives. */
    protected <T extends Activity> T open(Class<T> screen, int index) {
        return Robolectric.buildActivity(screen, orderIntent(screen, index)).setup().get();
    }

    private Intent orderIntent(Class<? extends Activity> screen, int index) {
        return new Intent(app, screen).putExtra("OrderID", CommonValues.arrListOrderID.get(index)).putExtra("index", index);
    }

    /** Takes a photo from the button's picker: the camera app writes it where the screen asked. */
    protected void takePhoto(Activity screen, int button) throws Exception {
        shadowOf(screen).receiveResult(openCamera(screen, button).intent, Activity.RESULT_OK, null);
    }

    /** The screen for the order at index, made again (the phone turned) while the camera opened from the button is out; the photo comes back to the new screen. */
    protected <T extends Activity> T photoAcrossRecreate(Class<T> screen, int index, int button) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, orderIntent(screen, index)).setup();
        ShadowActivity.IntentForResult capture = openCamera(controller.get(), button);
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        return controller.get();
    }

    /** Opens the camera from the button's picker and has it write a photo where the screen asked; gives the request. */
    protected ShadowActivity.IntentForResult openCamera(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        try (OutputStream photo = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        return capture;
    }

    /** How many uploads the offline store keeps under the prefix (a queue's key and an order id). */
    protected long stored(String prefix) {
        return app.getSharedPreferences("offlineData", 0).getAll().keySet().stream().filter(key -> key.startsWith(prefix)).count();
    }

    protected static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
