package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class UploadImageTest extends OrderFormsTest {

    @Test
    public void aPhotoIsUploadedListedWithTheOrderAndViewedAgain() throws Exception {
        UploadImage screen = open(UploadImage.class, 0);
        takePhoto(screen, R.id.Btn_Stuploded1);
        assertEquals("Change image", ((Button) screen.findViewById(R.id.Btn_Stuploded1)).getText().toString());
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        assertEquals("img", server.received.get(server.received.size() - 1).params.get("filetype"));

        loadOrders();
        assertTrue(CommonValues.orderimageurl1.get(0).endsWith("5001_Image1.jpg"));
        assertEquals("false", CommonValues.orderimageurl2.get(0));
        UploadImage again = open(UploadImage.class, 0);
        assertEquals("Change image", ((Button) again.findViewById(R.id.Btn_Stuploded1)).getText().toString());
        AllUserData.Viewimage = null;
        again.findViewById(R.id.Img_Start1).performClick();
        assertEquals(ViewOrderimage.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(AllUserData.Viewimage);
    }

    @Test
    public void offlineThePhotosAreQueued() throws Exception {
        UploadImage screen = open(UploadImage.class, 0);
        takePhoto(screen, R.id.Btn_Stuploded1);
        offline();
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_collectorderimagedata.size());
        assertTrue(app.getSharedPreferences("offlineData", 0).contains("imagedata#5001"));
        assertEquals(0, server.table("files").size());
    }
}
