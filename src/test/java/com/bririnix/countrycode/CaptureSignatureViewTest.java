/*
 * Draws one horizontal stroke on a CaptureSignatureView with synthetic touch events, then reads
 * back the bitmap and the JPEG bytes it produces. NATIVE graphics mode makes Robolectric render
 * real pixels, so single pixel colours can be checked.
 */
package com.bririnix.countrycode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureSignatureViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aStrokeIsSavedInBlackOnWhiteAsJpeg() {
        CaptureSignatureView pad = new CaptureSignatureView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The view needs a size before anything is drawn; 200 by 100 is why the bitmap width is
        // 200.
        pad.layout(0, 0, 200, 100);

        touch(pad, MotionEvent.ACTION_DOWN, 20, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 50);
        touch(pad, MotionEvent.ACTION_UP, 180, 50);

        Bitmap signature = pad.getBitmap();
        assertEquals(200, signature.getWidth());
        // (100, 50) lies on the stroke from x 20 to x 180 at y 50, while (100, 10) lies 40 px
        // above it, on the background.
        assertEquals(Color.BLACK, signature.getPixel(100, 50));
        assertEquals(Color.WHITE, signature.getPixel(100, 10));
        byte[] jpeg = pad.getBytes();
        // Every JPEG stream starts with the bytes FF D8, its start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
