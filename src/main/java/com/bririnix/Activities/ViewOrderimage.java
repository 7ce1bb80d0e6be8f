package com.bririnix.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririnix.util.AllUserData;

/**
 * Shows an order's image full screen: the bitmap the calling screen put in AllUserData.Viewimage
 * (empty when that is null), or the stored image at the extra imageurl, fetched off the main
 * thread and shown when it arrives (empty if it cannot be had). Back closes it.
 */
public class ViewOrderimage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(AllUserData.Viewimage);
        setContentView(image);
        String url = getIntent().getStringExtra("imageurl");
        if (url != null) {
            new Thread(() -> {
                Bitmap stored = UploadImage.getBitmapFromURL(url);
                runOnUiThread(() -> image.setImageBitmap(stored));
            }).start();
        }
    }
}
