/*
 * Runs one scan per launch. onCreate checks the camera permission and takePicture starts the
 * camera app. onActivityResult decodes the returned picture, and sendScannedCode posts the code
 * with the current position or queues it. Each outcome closes the activity, either at once or
 * through the Close button of the result dialog. The order id read in onCreate is the one value
 * these steps share.
 */
package com.bririnix.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a barcode or QR code for an order (extras "OrderID" and "index"): takes a camera picture,
 * reads the code from it with ZXing and sends it to rest/delivery/scancode. Without network, or
 * when the call fails, the scan is queued for DeliveryFragment's offline replay as
 * "imei|code|latlong|orderid|actionDate" under the "barcode#" key, and "OK*" is shown.
 */
public class BarcodeScannerActivity extends AppCompatActivity {
    /**
     * Used as both the permission request code and the activity request code. The two arrive in
     * different callbacks, and neither callback checks it.
     */
    private static final int REQUEST_PICTURE = 1;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the early return, so a recreated activity still knows its order.
        orderId = getIntent().getStringExtra("OrderID");
        // After recreation the camera request is already pending and its result still arrives
        // here, so the camera is not started a second time.
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which comes when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            Toast.makeText(this, "The camera is needed to scan a code", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void takePicture() {
        try {
            // With no output Uri given, the camera app returns only a small thumbnail Bitmap in
            // the "data" extra, and that thumbnail is what gets decoded.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without that extra, closes the activity with no
        // message.
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            finish();
            return;
        }
        String code = decode(picture);
        if (code == null) {
            Toast.makeText(this, "No code found in the picture", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            sendScannedCode(code);
        }
    }

    /** The text of the barcode or QR code in the picture, or null when there is none. */
    static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Holds one ARGB int per pixel, which RGBLuminanceSource turns into grey levels. A 160 by
        // 120 thumbnail gives 19200 ints.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search, which helps on a small thumbnail.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void sendScannedCode(final String code) {
        // Uses the current fix first, else the last known one, else "0,0". For example, 12.5 and
        // 77.25 give "12.5,77.25".
        Location location = AllUserData.CurrentMyLocation != null ? AllUserData.CurrentMyLocation : AllUserData.LastMyLocation;
        final String latlong = location == null ? "0,0" : location.getLatitude() + "," + location.getLongitude();
        // Without network the request is skipped and the scan is queued at once.
        if (!Utility.isNetworkAvailable(this)) {
            queue(code, latlong);
            return;
        }
        RequestParams params = new RequestParams();
        // The token goes both in the query string and, with the other params, in the GET
        // parameters that the client appends to the URL.
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        params.put("scannedCode", code);
        params.put("latlong", latlong);
        params.put("orderid", orderId);
        AsyncHttpClient client = new AsyncHttpClient();
        // Two minutes, in milliseconds.
        client.setTimeout(120000);
        client.get(ApiConfig.BASE_API + "rest/delivery/scancode?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is read as UTF-8, and the first string of the parsed reply is shown.
                showResult(new ParseResponse(BarcodeScannerActivity.this).ParseResponseForCustAddress(new String(responseBody, StandardCharsets.UTF_8))[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure, whether an error status or no connection, queues the scan for
                // replay.
                queue(code, latlong);
            }
        });
    }

    /** Keeps the scan for the replay. */
    private void queue(String code, String latlong) {
        // Example: device "123", code "ABC", no location, order "42" and time t in milliseconds
        // give "123|ABC|0,0|42|t".
        String entry = AllUserData.deviceImeNo + "|" + code + "|" + latlong + "|" + orderId + "|" + System.currentTimeMillis();
        Utility.queueOffline(this, CommonValues.Array_barcodedata, CommonValues.Temp_Array_barcode, CommonValues.barcode, entry);
        showResult("OK*");
    }

    private void showResult(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_confirm);
        // Not cancelable, so only Close dismisses it, and Close also ends the activity.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textViewOrderPlaced)).setText(message);
        ((Button) dialog.findViewById(R.id.buttonClose)).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // The reply may arrive after the activity has begun finishing. Showing a dialog on a
        // finishing activity's window can fail, so the dialog is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
