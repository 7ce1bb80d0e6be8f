package com.bririnix.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririnix.util.AllUserData;

/**
 * Shows an order's image full screen: the bitmap the calling screen put in AllUserData.Viewimage
 * (empty when that is null). Back closes it.
 */
public class ViewOrderimage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(AllUserData.Viewimage);
        setContentView(image);
    }
}
