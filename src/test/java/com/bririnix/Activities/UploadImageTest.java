/*
 * Tests UploadImage, the photo counterpart of UploadFiles, through OrderFormsTest's helpers. A
 * photo sent for order 5001 comes back in orderimageurl1 and opens in ViewOrderimage. A missing
 * location does not stop the send, a photo survives the screen being recreated, and offline photos
 * are queued. One test locks the server object from another thread for 3 s to check that tapping
 * the image does not wait on the server.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;


@RunWith(RobolectricTestRunner.class)
public class UploadImageTest extends OrderFormsTest {

    @Test
    public void aPhotoIsUploadedListedWithTheOrderAndViewedAgain() throws Exception {
        UploadImage screen = open(UploadImage.class, 0);
        takePhoto(screen, R.id.Btn_Stuploded1);
        assertEquals("Change image", ((Button) screen.findViewById(R.id.Btn_Stuploded1)).getText().toString());
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        // Photos are marked filetype img, where documents use doc.
        assertEquals("img", server.received.get(server.received.size() - 1).params.get("filetype"));

        loadOrders();
        assertTrue(CommonValues.orderimageurl1.get(0).endsWith("5001_Image1.jpg"));
        // A slot with no image holds the string false.
        assertEquals("false", CommonValues.orderimageurl2.get(0));
        UploadImage again = open(UploadImage.class, 0);
        assertEquals("Change image", ((Button) again.findViewById(R.id.Btn_Stuploded1)).getText().toString());
        // with the server busy the tap still returns at once, and the viewer shows the image when it arrives
        CountDownLatch busy = new CountDownLatch(1);
        // The thread holds the server object's lock for 3 s; the latch makes the test wait until
        // the lock is taken before tapping.
        new Thread(() -> {
            synchronized (server) {
                busy.countDown();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }).start();
        busy.await();
        long tapped = System.currentTimeMillis();
        again.findViewById(R.id.Img_Start1).performClick();
        // The tap must return within 2 s, under the 3 s lock, so the image is not fetched before
        // the viewer starts.
        assertTrue(System.currentTimeMillis() - tapped < 2000);
        Intent view = shadowOf(again).getNextStartedActivity();
        assertEquals(ViewOrderimage.class.getName(), view.getComponent().getClassName());
        // ViewOrderimage's first content child is the ImageView that receives the image.
        ViewGroup content = Robolectric.buildActivity(ViewOrderimage.class, view).setup().get().findViewById(android.R.id.content);
        ImageView shown = (ImageView) content.getChildAt(0);
        // Within waitFor's 15 s the lock is released and the bitmap arrives.
        waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
    }

    /** With no location known yet, the photo is still sent. */
    @Test
    public void withNoLocationThePhotoIsStillSent() throws Exception {
        UploadImage screen = open(UploadImage.class, 0);
        takePhoto(screen, R.id.Btn_Stuploded1);
        // Cleared after the photo is taken, just before the send.
        AllUserData.CurrentMyLocation = null;
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        // The photo travels as the file part orderimage1 of the last request.
        assertTrue(server.received.get(server.received.size() - 1).files.containsKey("orderimage1"));
    }

    /** The screen made again while the camera is open (the phone turned) still takes the photo. */
    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAgainIsKept() throws Exception {
        // The returned screen is the one that received the camera result, and slot 3 is checked on
        // it.
        UploadImage screen = photoAcrossRecreate(UploadImage.class, 0, R.id.Btn_Stuploded3);
        assertEquals("Change image", ((Button) screen.findViewById(R.id.Btn_Stuploded3)).getText().toString());
    }

    @Test
    public void offlineThePhotosAreQueued() throws Exception {
        UploadImage screen = open(UploadImage.class, 0);
        takePhoto(screen, R.id.Btn_Stuploded1);
        offline();
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_collectorderimagedata.size());
        // Queued photos are stored under imagedata#orderid, as documents are under filedata#.
        assertEquals(1, stored("imagedata#5001"));
        assertEquals(0, server.table("files").size());
    }
}
