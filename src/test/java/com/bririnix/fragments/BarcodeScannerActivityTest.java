/*
 * Opens BarcodeScannerActivity for order 1001 and answers its camera request with a generated
 * picture. A QR code's text goes to the server's scans table along with the order id and location.
 * Offline, the same scan is queued in CommonValues.Array_barcodedata and in the offlineData prefs.
 * A picture with no code in it shows a toast and finishes the screen. Setup puts the executive's
 * token, device id, location and an assigned order into static state and grants the camera
 * permission.
 */
package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.provider.MediaStore;

import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest extends ServerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void executiveWithAnOrder() {
        // The scanner reads the credentials and location from these statics, not from an intent.
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.CurrentMyLocation = new Location("gps");
        AllUserData.CurrentMyLocation.setLatitude(12.97);
        AllUserData.CurrentMyLocation.setLongitude(77.59);
        // The queue and the sequence string are static; resetting them lets the offline test
        // expect exactly one entry and the sequence "#barcode#".
        CommonValues.Array_barcodedata.clear();
        CommonValues.SEQUENCE_DETAILS = "#";
        server.table("orders").add(Map.of("orderid", "1001", "status", "3", "executive", "3001"));
        // Granting the camera permission lets the screen's permission check pass, so it asks for a
        // picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the scanner for order 1001 and answers its camera request with the picture. */
    private BarcodeScannerActivity scan(Bitmap picture) {
        Intent start = new Intent(app, BarcodeScannerActivity.class).putExtra("OrderID", "1001").putExtra("index", 0);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, start).setup().get();
        // The activity has asked for a picture through an image-capture intent for result.
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture goes back in the "data" extra, where a camera app puts its thumbnail.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return scanner;
    }

    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text as a 160 by 160 module matrix, read below one pixel per module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        int[] pixels = new int[160 * 160];
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                // Row-major index: pixel (x 5, y 2) lands at 2 * 160 + 5 = 325.
                pixels[y * 160 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // The stride of 160 matches the row length used to fill the array.
        picture.setPixels(pixels, 0, 160, 0, 0, 160, 160);
        return picture;
    }

    @Test
    public void theCodeInThePictureIsSentForTheOrder() throws Exception {
        BarcodeScannerActivity scanner = scan(qrCode("PARCEL-77"));

        assertEquals("OK", resultText());
        assertEquals("PARCEL-77", server.table("scans").get(0).get("scannedCode"));
        assertEquals("1001", server.table("scans").get(0).get("orderid"));
        // The latlong comes from CurrentMyLocation, set in setup to 12.97, 77.59.
        assertEquals("12.97,77.59", server.table("scans").get(0).get("latlong"));
        Dialog result = ShadowDialog.getLatestDialog();
        // Closing the result dialog finishes the scanner.
        result.findViewById(R.id.buttonClose).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void offlineTheScanIsQueuedAsTheReplayReadsIt() throws Exception {
        // With no active network, the scan is treated as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        scan(qrCode("PARCEL-77"));

        assertEquals("OK*", resultText());
        assertTrue(server.received.isEmpty());
        String entry = CommonValues.Array_barcodedata.get(0);
        // The queued entry is device id, code, latlong, order id and a number, separated by "|".
        assertTrue(entry, entry.matches("executive-device\\|PARCEL-77\\|12\\.97,77\\.59\\|1001\\|\\d+"));
        // The offline prefs hold the queue as a JSON array under the CommonValues.barcode key.
        assertEquals("[\"" + entry + "\"]", app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).getString(CommonValues.barcode, ""));
        // The sequence starts at "#" and gains "barcode#", recording the order in which kinds of
        // work were queued.
        assertEquals("#barcode#", app.getSharedPreferences("offlineData", Context.MODE_PRIVATE).getString(CommonValues.offline_sequence, ""));
    }

    @Test
    public void aPictureWithoutACodeSendsNothing() {
        Bitmap blank = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // A plain white picture contains no code to decode.
        blank.eraseColor(Color.WHITE);

        BarcodeScannerActivity scanner = scan(blank);

        assertEquals("No code found in the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertTrue(server.received.isEmpty());
    }
}
